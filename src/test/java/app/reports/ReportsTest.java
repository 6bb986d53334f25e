/*
 * Writes its own rows with plain SQL through PostgresServer.query once before the tests, then
 * reads them back with CashFlowReport.listCashFlow. mine keeps only report rows whose involved
 * party is this run's client or supplier and renders each as "type value income expense" in cents,
 * so the expected rows compare as text. The day is chosen far ahead and shifted by System.nanoTime
 * so rows from earlier runs in the shared database are unlikely to share it.
 */
package app.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.cashflow.CashFlowEntry;
import app.cashflow.CashFlowReport;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;

/**
 * The cash flow report (Relatórios -> Fluxo de Caixa, CashFlowReport2.loadData) on a day of its own
 * far ahead: two payments received (one by card, net of its fee), a bill paid and a bill to pay.
 */
class ReportsTest {
    static Date dia, diaSeguinte, proximoPagamento;
    static String cliente, fornecedor;

    @BeforeAll
    static void dados() throws Exception {
        TestDatabase.start();
        long n = System.nanoTime();
        Calendar c = Calendar.getInstance();
        c.clear();
        // The day is shifted by n % 3000, at most 2999 days either way since nanoTime may be
        // negative, which keeps it far ahead.
        c.set(2090, Calendar.JANUARY, 1);
        c.add(Calendar.DATE, (int) (n % 3000));
        dia = c.getTime();
        c.add(Calendar.DATE, 1);
        diaSeguinte = c.getTime();
        // The third argument of listCashFlow is set to the following day in every call here.
        proximoPagamento = diaSeguinte;
        cliente = "Cliente fluxo " + n;
        fornecedor = "Fornecedor fluxo " + n;

        // Every insert ends in "returning id", so insert reads the new row's key from the single
        // result row.
        int idCliente = insert("insert into clientes (nome, nome_format, flag_ativo, flag_falta_sem_aviso, flag_chega_atrasado) "
                + "values (?, ?, true, false, false) returning id", cliente, cliente);
        int idVenda = insert("insert into vendas (id_cliente, data_abertura, flag_encerrada, flag_cancelada, valor_total) "
                + "values (?, ?, true, false, 15000) returning id", idCliente, new java.sql.Timestamp(dia.getTime()));
        int idPai = insert("insert into pagamentos_pai (id_venda, troco_bruto, data_criacao, flag_anulado, flag_pagamento_divida_fiada, "
                + "flag_pagamento_cheque_devolvido) values (?, 0, ?, false, false, false) returning id", idVenda, new java.sql.Timestamp(dia.getTime()));
        String pag = "insert into pagamentos (id_venda, id_pagamento_pai, id_forma_pagamento_lista, valor, valor_taxa_cartao, flag_anulado, data_repasse) "
                + "values (?, ?, ?, ?, ?, false, ?) returning id";
        // The card payment of 50,00 with a 1,50 fee shows as 48,50 net (4850 below); the 7,77
        // payment dated the next day lies outside a one-day period.
        insert(pag, idVenda, idPai, 1, 10000, null, dia);              // dinheiro
        insert(pag, idVenda, idPai, 2, 5000, 150, dia);                // crédito, taxa 1,50
        insert(pag, idVenda, idPai, 1, 777, null, diaSeguinte);        // fora do período

        int idForn = insert("insert into fornecedores (nome, nome_format, flag_ativo) values (?, ?, true) returning id", fornecedor, fornecedor);
        String conta = "insert into contas_a_pagar (descricao, id_fornecedor, valor, numero_da_parcela, qtd_parcelas, data_vencimento, data_quitacao) "
                + "values (?, ?, ?, 1, 1, ?, ?) returning id";
        // Aluguel is due on the day and unpaid, so it shows as type 7 at -50,00; Luz is due the
        // next day but paid on the day, so it shows as type 5 at -30,00.
        insert(conta, "Aluguel", idForn, 5000, dia, null);              // a pagar
        insert(conta, "Luz", idForn, 3000, diaSeguinte, dia);           // paga no dia
    }

    /**
     * Returns the first column of the first row and closes the result set in finally, even when
     * the assertion fails.
     */
    private static int insert(String sql, Object... params) throws Exception {
        ResultSetWrapper rs = PostgresServer.query(sql, params);
        try {
            assertTrue(rs.next());
            return rs.getInt(1);
        } finally {
            rs.closeAll();
        }
    }

    /**
     * Incomes have a zero expense and bills a negative value with zero income, as the rendered
     * strings show.
     */
    private static List<String> mine(Vector rows) {
        assertNotNull(rows);
        List<String> out = new ArrayList<>();
        for (Object o : rows) {
            CashFlowEntry e = (CashFlowEntry) o;
            if (cliente.equals(e.getInvolved()) || fornecedor.equals(e.getInvolved())) {
                out.add(e.getFlowTypeId() + " " + e.getValue().getCents() + " " + e.getIncome().getCents() + " " + e.getExpense().getCents());
            }
        }
        return out;
    }

    @Test
    void fluxoDeCaixaDetalhadoDoDia() {
        // flow type, value, income, expense (cents); ordered by date, event date, type
        List<String> rows = mine(CashFlowReport.listCashFlow(dia, dia, proximoPagamento, 0, 0));
        // Two sales payments of type 4, Luz of type 5 and Aluguel of type 7; the 7,77 payment is
        // missing because it is dated the next day.
        assertEquals(4, rows.size(), rows.toString());
        assertTrue(rows.contains("4 10000 10000 0"), rows.toString());
        assertTrue(rows.contains("4 4850 4850 0"), rows.toString());
        assertTrue(rows.contains("5 -3000 0 -3000"), rows.toString());
        assertTrue(rows.contains("7 -5000 0 -5000"), rows.toString());
    }

    @Test
    void filtroDeTipoEConsolidacaoTotal() {
        // only "Contas ou Despesas a Pagar" (index 7 of the event type box)
        Vector aPagar = CashFlowReport.listCashFlow(dia, dia, proximoPagamento, 7, 0);
        // Filter 7 leaves only the bill still to pay, and every returned row carries type 7.
        assertEquals(List.of("7 -5000 0 -5000"), mine(aPagar));
        for (Object o : aPagar) {
            assertEquals(7, ((CashFlowEntry) o).getFlowTypeId());
        }
        // "Total" consolidation of "Vendas" sums the day's payments, not the next day's
        Vector total = CashFlowReport.listCashFlow(dia, dia, proximoPagamento, 4, 6);
        assertEquals(1, total.size());
        CashFlowEntry e = (CashFlowEntry) total.get(0);
        assertEquals("Vendas", e.getFlowTypeName());
        assertEquals(14850, e.getValue().getCents());
        // the period of two days takes the next day's payment too
        CashFlowEntry dois = (CashFlowEntry) CashFlowReport.listCashFlow(dia, diaSeguinte, proximoPagamento, 4, 6).get(0);
        assertEquals(14850 + 777, dois.getValue().getCents());
    }
}
