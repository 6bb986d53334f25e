/*
 * Collects counts, money totals, timestamps, salon and administrator details and machine data from
 * many DAOs and VariableStore, then packs them into one query string. sendUsageLog is the sending
 * path: it returns during shutdown, only logs the URL outside production, and sends only while
 * PostgresServer.isOcioso is true. A response containing "resp = " counts as success and stamps
 * dtUltimoEnvioLogUso. Any other response hands the same URL to UsageLogRetrier, either on the
 * current thread or on a new one.
 */
package app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import accounttype.AccountDao;
import accounttype.User;
import app.cards.CardDao;
import app.cashier.CashRegister;
import app.catalog.CatalogDao;
import app.cheque.ChequeDao;
import app.config.SalonDao;
import app.config.SalonData;
import app.customer2.DaoCliProf;
import app.database.DatabaseVersion;
import app.database.PostgresServer;
import app.database.VariableStore;
import app.license.PlanManager;
import app.payable.PayableStats;
import app.payment.CreditQueries;
import app.payment.PaymentDao;
import app.payment.TipDao;
import app.sales.SaleRepository;
import app.schedule.ScheduleRepository;
import app.stock.StockMovementDao;
import commission.CommissionDao;
import commission.ValeQueries;
import logging.ProgramLog;
import supplier.SupplierDao;
import uteis.CidadeEstadoPaisFromInternet;
import uteis.Uteis;
import web.HttpUtils;

/**
 * Sends salon usage data to a remote server.
 */
public class UsageLogSender {

    /**
     * Returns null while stoppingPostgres is set, so callers must check for null. Otherwise every
     * query below runs on the calling thread before the URL is returned.
     */
    private static String buildUsageLogUrl() {
        if (PostgresServer.stoppingPostgres) {
            return null;
        }
        // The date-time pattern uses hyphens only, so formatted values need no URL encoding when
        // appended raw.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // These counts stay as ints because the threshold at possoColocaFuncionamentoNoServidor
        // reuses them.
        final int reservasSize = ScheduleRepository.countStandaloneAppointments();
        final int vendasSize = SaleRepository.countOpenSales();
        final int cliSize = DaoCliProf.countAtivos(true);
        final int produtosSize = CatalogDao.countActive(false);
        final int servicosSize = CatalogDao.countActive(true);
        final String id = VariableStore.getMachineId();
        final String dataCpu = simpleDateTimeFormat.format(Calendar.getInstance().getTime());
        final String dataExpiracao = simpleDateFormat.format(VariableStore.getExpirationDate());
        final String dataPrimeiroUso = simpleDateFormat.format(VariableStore.getFirstUseDate());
        final String macAddress31 = VariableStore.getText31();
        final String macAddress = Uteis.getMacAddress();
        final String programVersion = VariableStore.getSenha();
        final String dataVersao = VariableStore.getReferenceDateText();
        final String cliSizeStr = cliSize + "";
        final String profSizeStr = DaoCliProf.countAtivos(false) + "";
        final String servicosSizeStr = servicosSize + "";
        final String produtosSizeStr = produtosSize + "";
        final String vendasSizeStr = vendasSize + "";
        final String caixasSizeStr = CashRegister.countRegisters() + "";
        final String reservasSizeStr = reservasSize + "";
        final String chequesSizeStr = ChequeDao.countCheques() + "";
        final String procComissoesSizeStr = CommissionDao.countProcessings() + "";
        final String tipsSizeStr = TipDao.countActiveTips() + "";
        final String creditsSizeStr = CreditQueries.countActiveCredits() + "";
        final String valesSizeStr = ValeQueries.countVales() + "";
        final String contasAPagarSizeStr = PayableStats.countPayables() + "";
        final String contasAReceberFiadoSizeStr = PaymentDao.countOpenDebts() + "";
        final String contasAReceberChequesDevSizeStr = ChequeDao.countReturned() + "";
        final String movimentacoesEstoqueSizeStr = StockMovementDao.countMovements() + "";
        final String fornecedoresSizeStr = SupplierDao.countActive() + "";
        final String usuariosSizeStr = AccountDao.countActiveUsers() + "";
        // Each of the three optional timestamps becomes a null String when absent. String
        // concatenation then writes the text "null" into the URL for that parameter.
        final String tsUltimoAgendamentoStr;
        final Timestamp tsUltimoAgendamento = ScheduleRepository.getLatestTimestamp();
        if (tsUltimoAgendamento != null) {
            tsUltimoAgendamentoStr = simpleDateTimeFormat.format(tsUltimoAgendamento);
        } else {
            tsUltimoAgendamentoStr = null;
        }
        final String tsUltimaVendaStr;
        final Timestamp tsUltimaVenda = SaleRepository.findLastUpdate();
        if (tsUltimaVenda != null) {
            tsUltimaVendaStr = simpleDateTimeFormat.format(tsUltimaVenda);
        } else {
            tsUltimaVendaStr = null;
        }
        final String tsCadastroAtualizadoStr;
        final Timestamp hora48 = VariableStore.getTimestamp48();
        if (hora48 != null) {
            tsCadastroAtualizadoStr = simpleDateTimeFormat.format(hora48);
        } else {
            tsCadastroAtualizadoStr = null;
        }
        final int reservas30d = ScheduleRepository.countRecentAppointments();
        final int vendas30d = SaleRepository.countRecentlyUpdatedSales();
        final int bdSize = PostgresServer.getTamanhoHdBancoEmKb();
        // The salon and administrator fields default to empty strings, so a missing SalonData or
        // User yields empty parameters. urlEncode passes these to URLEncoder.encode, which does
        // not accept null.
        String nomeSalao = "";
        String nomeProprietario = "";
        String emailSalon = "";
        String telefoneSalao = "";
        String cepSalao = "";
        String enderecoSalao = "";
        String numeroSalao = "";
        String complementoSalao = "";
        String bairroSalao = "";
        String cidadeSalao = "";
        String estadoSalao = "";
        String nomeCompletoAdm = "";
        String emailAdm = "";
        String telefoneAdm = "";
        String celularAdm = "";
        String cpfAdm = "";
        SalonData salonData = SalonDao.findLatest();
        if (salonData != null) {
            // Each non-null text is trimmed, except the salon e-mail, which is sent as stored.
            nomeSalao = salonData.getSalonName() != null ? salonData.getSalonName().trim() : "";
            nomeProprietario = salonData.getName() != null ? salonData.getName().trim() : "";
            emailSalon = salonData.getEmail() != null ? salonData.getEmail() : "";
            telefoneSalao = salonData.getPhone() != null ? salonData.getPhone().trim() : "";
            cepSalao = salonData.getZipCode() != null ? salonData.getZipCode().trim() : "";
            enderecoSalao = salonData.getAddress() != null ? salonData.getAddress().trim() : "";
            // The number is sent only when positive; zero or a negative value becomes an empty
            // parameter.
            numeroSalao = salonData.getNumber() > 0 ? salonData.getNumber() + "" : "";
            complementoSalao = salonData.getComplement() != null ? salonData.getComplement().trim() : "";
            bairroSalao = salonData.getNeighborhood() != null ? salonData.getNeighborhood().trim() : "";
            cidadeSalao = salonData.getCity() != null ? salonData.getCity().trim() : "";
            estadoSalao = salonData.getState() != null ? salonData.getState().trim() : "";
        }
        User adm = AccountDao.findUser(1);
        if (adm != null) {
            nomeCompletoAdm = adm.getFullName() != null ? adm.getFullName().trim() : "";
            emailAdm = adm.getEmail() != null ? adm.getEmail().trim() : "";
            telefoneAdm = adm.getPhone() != null ? adm.getPhone().trim() : "";
            celularAdm = adm.getCellphone() != null ? adm.getCellphone().trim() : "";
            cpfAdm = adm.getCpf() != null ? adm.getCpf().trim() : "";
        }
        // A null most-common client city becomes an empty string for the same reason as the
        // defaults above.
        String cidadeClientes = DaoCliProf.findCidadeMaisComum();
        cidadeClientes = cidadeClientes != null ? cidadeClientes.trim() : "";
        // True when any of the three sums reaches its limit. For example, 30 appointments plus 25
        // open sales gives 55, which is at least 50, so the flag is true even with few clients or
        // catalog items. The flag is passed on to CidadeEstadoPaisFromInternet.
        final boolean possoColocaFuncionamentoNoServidor = reservasSize + vendasSize >= 50 || cliSize >= 20 || produtosSize + servicosSize >= 20;
        final CidadeEstadoPaisFromInternet internetLocation = new CidadeEstadoPaisFromInternet(possoColocaFuncionamentoNoServidor);
        // Only free-text values go through urlEncode. Ids, dates, MACs, versions, counts and
        // totals are appended raw. The card-rate and sales-sum calls are evaluated while the
        // string is built, so more queries run here.
        final String url1 = "https://salonapp.example/salonapp/log_usoViaPost.php"
                + "?ident=" + id
                + "&dataCpu=" + dataCpu
                + "&dataExpiracao=" + dataExpiracao
                + "&dataPrimeiroUso=" + dataPrimeiroUso
                + "&primeiroMac=" + macAddress31
                + "&macAtual=" + macAddress
                + "&versao=" + programVersion
                + "&dataVersao=" + dataVersao
                + "&cli=" + cliSizeStr
                + "&prof=" + profSizeStr
                + "&serv=" + servicosSizeStr
                + "&prod=" + produtosSizeStr
                + "&vendas=" + vendasSizeStr
                + "&caixas=" + caixasSizeStr
                + "&reservas=" + reservasSizeStr
                + "&cheques=" + chequesSizeStr
                + "&procComissoes=" + procComissoesSizeStr
                + "&gorjetas=" + tipsSizeStr
                + "&creditos=" + creditsSizeStr
                + "&vales=" + valesSizeStr
                + "&nomeSalao=" + urlEncode(nomeSalao)
                + "&nomeProprietario=" + urlEncode(nomeProprietario)
                + "&email=" + urlEncode(emailSalon)
                + "&telefone=" + urlEncode(telefoneSalao)
                + "&cep=" + urlEncode(cepSalao)
                + "&endereco=" + urlEncode(enderecoSalao)
                + "&numero=" + urlEncode(numeroSalao)
                + "&complemento=" + urlEncode(complementoSalao)
                + "&bairro=" + urlEncode(bairroSalao)
                + "&cidade=" + urlEncode(cidadeSalao)
                + "&estado=" + urlEncode(estadoSalao)
                + "&contasAPagar=" + contasAPagarSizeStr
                + "&contasAReceberFiado=" + contasAReceberFiadoSizeStr
                + "&contasAReceberChequesDev=" + contasAReceberChequesDevSizeStr
                + "&movimentacoesEstoque=" + movimentacoesEstoqueSizeStr
                + "&fornecedores=" + fornecedoresSizeStr
                + "&usuarios=" + usuariosSizeStr
                + "&nomeCompletoAdm=" + urlEncode(nomeCompletoAdm)
                + "&emailAdm=" + urlEncode(emailAdm)
                + "&telefoneAdm=" + urlEncode(telefoneAdm)
                + "&celularAdm=" + urlEncode(celularAdm)
                + "&cpfAdm=" + urlEncode(cpfAdm)
                + "&os=" + urlEncode(System.getProperty("os.name") + " / " + System.getProperty("os.version") + " / " + System.getProperty("os.arch"))
                + "&javaVersion=" + urlEncode(System.getProperty("java.version"))
                + "&pgsqlVersion=" + urlEncode(DatabaseVersion.getVersion())
                + "&diretorio=" + urlEncode(AppConfig.baseDir.getAbsolutePath())
                + "&cidadeClientes=" + urlEncode(cidadeClientes)
                + "&cidadeNet=" + urlEncode(internetLocation.getCity())
                + "&ufNet=" + urlEncode(internetLocation.getState())
                + "&paisNet=" + urlEncode(internetLocation.getCountry())
                + "&tsUltimoAgendamento=" + tsUltimoAgendamentoStr
                + "&tsUltimaVenda=" + tsUltimaVendaStr
                + "&agendamentosUlt30dias=" + reservas30d
                + "&vendasUlt30dias=" + vendas30d
                + "&bdSize=" + bdSize
                + "&plano=" + PlanManager.getCurrentPlan()
                + "&tsCadastroAtualizado=" + tsCadastroAtualizadoStr
                + "&taxaDebitoMinX100=" + CardDao.findExtremeRate("taxa_percentual_debito", false)
                + "&taxaDebitoMaxX100=" + CardDao.findExtremeRate("taxa_percentual_debito", true)
                + "&taxaCredVistaMinX100=" + CardDao.findExtremeRate("taxa_percentual_credito", false)
                + "&taxaCredVistaMaxX100=" + CardDao.findExtremeRate("taxa_percentual_credito", true)
                + "&taxaCredParcMinX100=" + CardDao.findExtremeRate("taxa_percentual_credito_parcelado", false)
                + "&taxaCredParcMaxX100=" + CardDao.findExtremeRate("taxa_percentual_credito_parcelado", true)
                + "&faturAcum=" + SaleRepository.sumSalesTotal(false)
                + "&fatur30d=" + SaleRepository.sumSalesTotal(true)
                + "&faturDebito=" + SaleRepository.sumPaymentsByForm(3, false, false)
                + "&faturDebito30d=" + SaleRepository.sumPaymentsByForm(3, true, false)
                + "&faturCredVista=" + SaleRepository.sumPaymentsByForm(2, false, false)
                + "&faturCredVista30d=" + SaleRepository.sumPaymentsByForm(2, true, false)
                + "&faturCredParc=" + SaleRepository.sumPaymentsByForm(2, false, true)
                + "&faturCredParc30d=" + SaleRepository.sumPaymentsByForm(2, true, true)
                + "&faturProdutos=" + SaleRepository.sumProductSalesTotal(false)
                + "&faturProdutos30d=" + SaleRepository.sumProductSalesTotal(true)
                + "&qtdProdutosVendidos=" + SaleRepository.sumProductQuantity(false)
                + "&qtdProdutosVendidos30d=" + SaleRepository.sumProductQuantity(true)
                + "&qtdProfAtivos30d=" + DaoCliProf.countProfissionaisRecentes()
                + "&qtdCliAtivos90d=" + DaoCliProf.countClientesRecentes(90)
                + "&qtdCliAtivos180d=" + DaoCliProf.countClientesRecentes(180)
                + "";
        return url1;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
     * run.
     */
    private static String urlEncode(String s) {
        String charset = StandardCharsets.UTF_8.name();
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException ex) {
            // never thrown, theoretically
            throw new AssertionError("Errrrrr: " + charset + " is unknown!!!!");
        }
    }

    /**
     * The thread runs UsageLogThread, which calls sendUsageLog(true), so any retries stay on that
     * thread instead of spawning another.
     */
    public static void startUsageLogThread() {
        new Thread(new UsageLogThread()).start();
    }

    /**
     * Only the retries move off the caller's thread. The first request and all the queries behind
     * the URL still run on the thread that calls this.
     */
    public static void sendUsageLogAsync() {
        sendUsageLog(false);
    }

    /**
     * With syncronousExecution true, a failed first request can block the caller for up to about
     * 20 minutes of retries.
     */
    static void sendUsageLog(boolean syncronousExecution) {
        if (PostgresServer.shuttingDown) {
            // System must not be trying to shutdown.
            return;
        }
        // Outside production the URL is still built, so all the queries run, and only the result
        // is logged. That result is "null" while Postgres is stopping.
        if (!AppConfig.isProductionEnv) {
            ProgramLog.log("Info: Enviaria log usos se fosse Produção: " + buildUsageLogUrl());
            return;
        }
        // When the database is not idle nothing is sent and no retry is scheduled.
        if (PostgresServer.isOcioso()) {
            String url = buildUsageLogUrl();
            if (url == null) {
                return;
            }
            final String response = HttpUtils.getWithQueryString(url);
            // A null response or one without the marker counts as a failure.
            if (response == null || !response.contains("resp = ")) {
                // retry in the background until the server answers
                Runnable runnable = new UsageLogRetrier(url);
                if (syncronousExecution) {
                    runnable.run();
                } else {
                    new Thread(runnable).start();
                }
                return;
            }
            // Idleness is checked again because it can change during the HTTP request.
            if (PostgresServer.isOcioso()) {
                VariableStore.updateNamedValue("dtUltimoEnvioLogUso", new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()));
            }
        }
    }
}
