/*
 * Migrates the database schema and stored settings step by step, from the version date recorded in
 * the database up to the newest step this class defines, and then reconciles that stored version
 * with the running code. The public constructor reads the stored version and refuses to go on
 * without one; applyUpdates then runs, in a fixed order, every step whose date lies after it (and
 * not after an optional target), each step issuing DDL and data fixes through executeUpdate or
 * VariableStore calls. After the steps it records the newest step's date and label, or, when the
 * database is ahead of the code, tries to download and launch a newer build. A marker file is
 * created for the length of the run and removed only if this run created it. showUpdateMessage
 * depends on AppConfig.dbUser, which applyUpdates assigns, to decide whether to show the release
 * notes.
 */
package app;

import app.database.VariableStore;
import app.database.SequenceGenerator;
import app.error.UpdateException;
import app.schedule.Appointment;
import app.schedule.Booking;
import app.schedule.ScheduleRepository;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.items.NamedItem;
import app.lists.ListDao;
import app.ui2.ProgressState;
import accounttype.AccountDao;
import accounttype.AccountType2;
import accounttype.User;
import logging.ProgramLog;
import uteis.StringCipher;
import uteis.Uteis;
import uteis.CollatorSorter;
import updateVersion.UpdateChecker;
import web.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import static app.database.PostgresServer.executeUpdate;

/**
 * All instance state sits in three fields fixed by the constructors; applyUpdates and needsUpdate
 * read them but never reassign them, and the static members work without an instance.
 */
public class Updater {

    /**
     * Version date read from the database, compared as plain text against each step's date string,
     * so it must use the same zero-padded year-month-day layout for text order to match calendar
     * order.
     */
    private String currentVersion;
    /**
     * Inclusive upper bound for which steps run; null means no bound, so every step after
     * currentVersion is applied.
     */
    private String targetVersion;

    /**
     * Gate for everything: when false, needsUpdate returns false for every step and the final
     * version reconciliation block is skipped.
     */
    private boolean versionKnown;

    /**
     * Called only from run(), with null versions and versionKnown false, so applyUpdates runs no
     * step there but still creates and removes the marker file and assigns AppConfig.serverProcess
     * and AppConfig.dbUser.
     */
    private Updater(String currentVersion, String targetVersion, boolean versionKnown) {
        this.currentVersion = currentVersion;
        this.targetVersion = targetVersion;
        this.versionKnown = versionKnown;
    }
    
    /**
     * Needs a readable stored version: when VariableStore returns null the failure is logged and
     * then thrown as UpdateException, so an instance built here always has versionKnown true and a
     * non-null currentVersion. Passing null as targetVersion removes the upper bound.
     */
    public Updater(String targetVersion) throws UpdateException {   
    
        String dbVersion = VariableStore.getReferenceDateText();
        
        if (dbVersion != null) {            
            this.currentVersion = dbVersion;
            this.targetVersion = targetVersion;
            this.versionKnown = true;            
        } else {
            ProgramLog.log("Não foi possível realizar os Updates, pois não foi possível detectar a versão.");        
            throw new UpdateException("Não foi possível realizar os Updates, pois não foi possível detectar a versão.");
        }

    }

    /**
     * Steps run strictly top to bottom and later ones rely on tables made by earlier ones
     * (contas_a_pagar references fornecedores, usuarios references tipos_de_contas,
     * permissoes_tipos references both permissoes and tipos_de_contas), so a new step must go
     * after the last one with a later date. The stored version is advanced only once, after all
     * steps, so a run that stops partway leaves it unchanged and the next run evaluates the same
     * steps again.
     */
    public void applyUpdates() {
        // Stops before touching the marker file when the version is flagged as known yet absent;
        // with versionKnown false the steps are instead skipped one by one by needsUpdate.
        if (versionKnown && currentVersion == null) {
            return;
        }
        
        // Remembers whether this call created the marker, so every cleanup below is skipped for a
        // marker that already existed before the call.
        boolean restoringFlagCreated = false;
        if (!AppConfig.restoringFlagFile.exists()) {
            try {
                AppConfig.restoringFlagFile.createNewFile();
            } catch(java.io.IOException e) {
                ProgramLog.logException(e, "Não foi possível criar fRestoring no Updates.executaUpdates()");
                e.printStackTrace();
            }
            // Set even when createNewFile threw, so the later cleanups still try to delete; each
            // of them checks exists() first, which makes that attempt harmless when no file was
            // made.
            restoringFlagCreated = true;
        }
        
        // Pattern for the expiration literals passed to setExpirationDate: eight digits read as
        // four for the year, two for the month and two for the day. ParseException is a checked
        // exception, so every parse is wrapped even though the literals match the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        
        // Line break placed between sentences of the error dialog text shown when a newer build
        // must be installed.
        String LINEFEED = "\n";

        // Each step declares a date and a version label, and needsUpdate looks only at the date.
        // Labels are read in just two places: here, to store an enciphered copy, and in the last
        // step, where the label is handed to VersionInfo and setCredentials.
        String update1Date = "2012-08-07";
        String update1Version = "1.0";
        if (needsUpdate(update1Date)) {
            // Seeds variaveis rows by fixed id: row 32 gets the text '0' and row 33 the version
            // label after StringCipher.encrypt, so the plain label never lands in that row.
            executeUpdate("insert into variaveis(id,nome,valor) values (32,null,'0')", null);
            String versionSec = new StringCipher().encrypt(update1Version);
            executeUpdate("insert into variaveis(id,nome,valor) values (33,null,'" + versionSec + "')", null);
        }

        String update2Date = "2012-08-08";
        String update2Version = "1.01";
        // An empty body means the step has no work on the database; its date still takes part in
        // needsUpdate like any other.
        if (needsUpdate(update2Date)) {
        }

        String update3Date = "2012-08-09";
        String update3Version = "1.02";
        if (needsUpdate(update3Date)) {
        }

        String update4Date = "2012-08-15";
        String update4Version = "1.03";
        if (needsUpdate(update4Date)) {
        }

        String update5Date = "2012-09-08";
        String update5Version = "1.04";
        if (needsUpdate(update5Date)) {
        }

        String update6Date = "2012-09-28";
        String update6Version = "1.05";
        if (needsUpdate(update6Date)) {
        }

        String update7Date = "2012-09-29";
        String update7Version = "1.06";
        if (needsUpdate(update7Date)) {
        }

        String update8Date = "2012-10-04";
        String update8Version = "1.07";
        if (needsUpdate(update8Date)) {
        }

        String update9Date = "2012-10-29";
        String update9Version = "1.08";
        if (needsUpdate(update9Date)) {         
            // Creates the buffers table with a SERIAL key and two integer columns; nothing else in
            // this class reads or fills it.
            executeUpdate("create table buffers (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "buffer int, \n" +
                    "resta int ) ", null);
        }
        
        String update10Date = "2012-11-10";
        String update10Version = "1.09";
        if (needsUpdate(update10Date)) {         
            // flag_ativo is NOT NULL with no default, so every insert into dados_salao must give
            // it explicitly or PostgreSQL rejects the row.
            executeUpdate("create table dados_salao (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "nome varchar(300), \n" +
                    "nome_salao varchar(300), \n" +
                    "telefone varchar(300), \n" +
                    "celular varchar(300), \n" +
                    "email varchar(300), \n" +
                    "endereco varchar(300), \n" +
                    "numero int, \n" +
                    "complemento varchar(300), \n" +
                    "bairro varchar(300), \n" +
                    "cidade varchar(300), \n" +
                    "estado varchar(2), \n" +
                    "cep varchar(15), \n" +
                    "timestamp timestamp, \n" +
                    "flag_ativo boolean not null \n" +
                    ") ", null);
        }
        
        String update11Date = "2012-11-12";
        String update11Version = "1.10";
        if (needsUpdate(update11Date)) {         
        }
        
        String update12Date = "2012-11-22";
        String update12Version = "1.11";
        if (needsUpdate(update12Date)) {         
            try {
                // Overwrites the stored expiration. Several later steps overwrite it again, so
                // after a run that starts from an old version only the value set by the last step
                // that ran remains.
                VariableStore.setExpirationDate(formatter.parse("20130210"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }    
                
        String update13Date = "2012-12-18";
        String update13Version = "1.12";
        if (needsUpdate(update13Date)) {         
            // nome_format is declared unique, so two suppliers whose normalized names are equal
            // cannot both be stored; the index created right after is also on nome_format.
            executeUpdate("create table fornecedores (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "nome varchar(300), \n" +
                    "nome_format varchar(300), \n" +
                    "contato varchar(300), \n" +
                    "telefone varchar(300), \n" +
                    "celular varchar(300), \n" +
                    "email varchar(300), \n" +
                    "site varchar(300), \n" +
                    "razao_social varchar(300), \n" +
                    "cnpj varchar(300), \n" +
                    "inscricao_estadual varchar(300), \n" +
                    "inscricao_municipal varchar(300), \n" +
                    "observacao varchar(1024), \n" +
                    "endereco varchar(300), \n" +
                    "numero int, \n" +
                    "complemento varchar(300), \n" +
                    "bairro varchar(300), \n" +
                    "cidade varchar(300), \n" +
                    "estado varchar(2), \n" +
                    "cep varchar(15), \n" +
                    "timestamp timestamp, \n" +
                    "data_cadastro date, \n" +
                    "flag_ativo boolean not null, \n" +
                    "unique(nome_format) ) ", null);
            executeUpdate("create index indNomeFornecedores on fornecedores(nome_format)", null);
            
            // Created after fornecedores because its id_fornecedor foreign key needs that table to
            // exist in the same step.
            executeUpdate("create table contas_a_pagar (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "descricao varchar(300), \n" +
                    "id_fornecedor int, \n" +
                    "nota_fiscal varchar(300), \n" +
                    "data_nota_fiscal date, \n" +
                    "observacao varchar(1024), \n" +
                    "id_junta_parcelas int, \n" +
                    "numero_da_parcela int, \n" +
                    "qtd_parcelas int, \n" +
                    "valor bigint, \n" +
                    "valor_total bigint, \n" +
                    "data_vencimento date, \n" +
                    "data_quitacao date, \n" +
                    "flag_quitacao_programada boolean, \n" +
                    "foreign key(id_fornecedor) references fornecedores(id) \n" +
                    ") ", null);            
            // The five indexes cover the columns named in them; they are built while the table is
            // still empty, so creation is cheap.
            executeUpdate("create index indIdJuntaContasPagar on contas_a_pagar(id_junta_parcelas)", null);
            executeUpdate("create index indNFContasPagar on contas_a_pagar(nota_fiscal)", null);            
            executeUpdate("create index indVencContaPagar on contas_a_pagar(data_vencimento)", null);
            executeUpdate("create index indQuitContaPagar on contas_a_pagar(data_quitacao)", null);            
            executeUpdate("create index indFlagQuitContaPagar on contas_a_pagar(flag_quitacao_programada)", null);
            
            executeUpdate("create table sequencias (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "valor int \n" +
                    ") ", null);
            
            // Runs after sequencias is created above in the same step, with argument 1.
            SequenceGenerator.createSequence(1);
        }
                        
        String update14Date = "2012-12-21";
        String update14Version = "1.13";
        if (needsUpdate(update14Date)) {         
        }   
        
        String update15Date = "2012-12-22";
        String update15Version = "1.14";
        if (needsUpdate(update15Date)) {         
        }  
        
        String update16Date = "2012-12-23";
        String update16Version = "1.15";
        if (needsUpdate(update16Date)) {         
        }             

        String update17Date = "2013-01-03";
        String update17Version = "1.16";
        if (needsUpdate(update17Date)) {         
        }  
        
        String update18Date = "2013-02-01";
        String update18Version = "1.17";
        if (needsUpdate(update18Date)) {         
            try {
                // Sets the same expiration literal as the next step, so a database that runs only
                // one of the two still ends with this value.
                VariableStore.setExpirationDate(formatter.parse("20130610"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }          

        String update19Date = "2013-02-04";
        String update19Version = "1.18";
        if (needsUpdate(update19Date)) {         
            try {
                VariableStore.setExpirationDate(formatter.parse("20130610"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }  

        String update20Date = "2013-02-06";
        String update20Version = "1.19";
        if (needsUpdate(update20Date)) {         
            try {
                VariableStore.setExpirationDate(formatter.parse("20140210"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }  
        
        String update21Date = "2013-02-07";
        String update21Version = "1.20";
        if (needsUpdate(update21Date)) {         
        } 

        String update22Date = "2013-02-08";
        String update22Version = "1.21";
        if (needsUpdate(update22Date)) {         
        }         

        String update23Date = "2013-03-05";
        String update23Version = "1.22";
        if (needsUpdate(update23Date)) {
            // Keeps only the row with the highest id, leaving dados_salao with at most one row. On
            // an empty table max(id) is null, id < null is never true, and nothing is deleted.
            executeUpdate("delete from dados_salao where id < (select max(id) from dados_salao)", null);
        }   
        
        String update24Date = "2013-03-14";
        String update24Version = "1.23";
        if (needsUpdate(update24Date)) {         
        } 

        String update25Date = "2013-03-25";
        String update25Version = "1.24";
        if (needsUpdate(update25Date)) {         
        } 
        
        String update26Date = "2013-05-13";
        String update26Version = "1.25";
        if (needsUpdate(update26Date)) {
            // Each cost column becomes decimal(20,6) before the division below, so the quotient
            // keeps up to six decimal places in the new type.
            executeUpdate("ALTER TABLE produtos ALTER COLUMN custo_produtos type decimal(20,6)", null);
            executeUpdate("ALTER TABLE servicos ALTER COLUMN custo_produtos type decimal(20,6)", null);
            executeUpdate("ALTER TABLE servicos_historico ALTER COLUMN custo_produtos type decimal(20,6)", null);
            executeUpdate("ALTER TABLE produtos_historico ALTER COLUMN custo_produtos type decimal(20,6)", null);
            executeUpdate("ALTER TABLE vendas_servicos ALTER COLUMN custo_produtos_unitario type decimal(20,6)", null);
            executeUpdate("ALTER TABLE vendas_produtos ALTER COLUMN custo_produtos_unitario type decimal(20,6)", null);
            
            // Divides every stored cost by 100 in all six tables, e.g. 1234 becomes 12.340000. It
            // depends on the type change above having run first in the same step, and it has no
            // guard, so running this step twice would divide twice.
            executeUpdate("update produtos set custo_produtos = custo_produtos/100", null);
            executeUpdate("update servicos set custo_produtos = custo_produtos/100", null);
            executeUpdate("update servicos_historico set custo_produtos = custo_produtos/100", null);
            executeUpdate("update produtos_historico set custo_produtos = custo_produtos/100", null);
            executeUpdate("update vendas_servicos set custo_produtos_unitario = custo_produtos_unitario/100", null);
            executeUpdate("update vendas_produtos set custo_produtos_unitario = custo_produtos_unitario/100", null);
            
            // Created before movimento_estoque because that table's id_tipo foreign key points
            // here.
            executeUpdate("create table tipos_movimento_estoque (  \n" +
                "id SERIAL PRIMARY KEY, \n" +
                "descricao varchar(300), \n" +
                "flag_entrada boolean, \n" +
                "flag_fixa boolean, \n" +
                "flag_ativo boolean \n" +
                " ) ", null);

            // References produtos, tipos_movimento_estoque, fornecedores and clientes, so all four
            // must exist when this statement runs; quantities are bigint and the average unit cost
            // uses the same decimal(20,6) as the costs above.
            executeUpdate("create table movimento_estoque (  \n" +
                "id SERIAL PRIMARY KEY, \n" +
                "id_produto int, \n" +
                "id_tipo int, \n" +
                "data date, \n" +
                "quantidade bigint, \n" +
                "custo_unitario_medio decimal(20,6), \n" +
                "id_junta_parcelas_conta_a_pagar int, \n" +
                "id_fornecedor int, \n" +
                "id_cliente int, \n" +
                "nota_fiscal varchar(300), \n" +
                "observacao varchar(10240), \n" +
                "timestamp timestamp, \n" +
                "ts_criacao timestamp, \n" +
                "id_usuario int, \n" +
                "foreign key(id_produto) references produtos(id), \n" +
                "foreign key(id_tipo) references tipos_movimento_estoque(id), \n" +
                "foreign key(id_fornecedor) references fornecedores(id), \n" +
                "foreign key(id_cliente) references clientes(id) \n" +
                " ) ", null);

            // Seeds the movement types with fixed ids 1 to 7: ids 1 to 3 have flag_entrada true
            // and ids 4 to 7 false, and only id 1 has flag_fixa true.
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(1,'Compra',true,true,true)", null);
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(2,'Devolução de venda',true,false,true)", null);                
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(3,'Bonificação / Brinde',true,false,true)", null);
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(4,'Venda sem comanda',false,false,true)", null);
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(5,'Devolução de compra',false,false,true)", null);
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(6,'Perda / Quebra / Deterioração',false,false,true)", null);
            executeUpdate("insert into tipos_movimento_estoque(id,descricao," +
                    "flag_entrada,flag_fixa,flag_ativo) values(7,'Uso interno / Consumo',false,false,true)", null);
        }   
        
        String update27Date = "2013-06-17";
        String update27Version = "1.25";
        if (needsUpdate(update27Date)) {         
        }           
        
        String update28Date = "2013-07-11";
        String update28Version = "1.26";
        if (needsUpdate(update28Date)) {         
        }         
        
        String update29Date = "2014-02-10";
        String update29Version = "1.27";
        if (needsUpdate(update29Date)) {
            try {
                VariableStore.setExpirationDate(formatter.parse("20150210"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }    
        
        String update30Date = "2014-02-25";
        String update30Version = "1.28";
        if (needsUpdate(update30Date)) {         
            // Widens clientes.observacao to varchar(102400) before the account tables are created.
            executeUpdate("ALTER TABLE clientes ALTER COLUMN observacao type varchar(102400)", null);
            executeUpdate("create table tipos_de_contas (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "nome varchar(300), \n" +
                    "nome_format varchar(300), \n" +
                    "unique(nome_format) ) ", null);
            // usuarios references tipos_de_contas and profissionais, so tipos_de_contas must be
            // created first, as it is just above; login_format is unique, so normalized logins
            // cannot repeat.
            executeUpdate("create table usuarios (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "login varchar(300), \n" +
                    "login_format varchar(300), \n" +
                    "senha varchar(300), \n" +
                    "cod_reseta_senha varchar(50), \n" +
                    "id_tipo_conta int references tipos_de_contas(id), \n" +
                    "id_profissional int references profissionais(id), \n" +
                    "cpf varchar(30), \n" +
                    "rg varchar(30), \n" +
                    "nome_completo varchar(300), \n" +
                    "telefone varchar(300), \n" +
                    "celular varchar(300), \n" +
                    "aniversario varchar(5), \n" +
                    "email varchar(300), \n" +
                    "observacao varchar(10240), \n" +
                    "endereco varchar(300), \n" +
                    "numero int, \n" +
                    "complemento varchar(300), \n" +
                    "bairro varchar(300), \n" +
                    "cidade varchar(300), \n" +
                    "estado varchar(2), \n" +
                    "cep varchar(15), \n" +
                    "timestamp timestamp, \n" +
                    "flag_ativo boolean not null, \n" +
                    "data_cadastro date, \n" +
                    "unique(login_format) ) ", null);
            executeUpdate("create table grupos_de_permissoes (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "nome varchar(300), \n" +
                    "nome_format varchar(300), \n" +
                    "ordem int, \n" +
                    "unique(nome_format) ) ", null);
            // id_depende points at another row of permissoes, so a permission must be inserted
            // after the one it depends on. In the text below every dependency has a lower id than
            // its dependent (2 on 1, 4 on 3, 35 on 34, 41 on 39), so inserting in text order keeps
            // the foreign key satisfied.
            executeUpdate("create table permissoes (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "nome varchar(300), \n" +
                    "nome_format varchar(300), \n" +
                    "tooltip varchar(3000), \n" +
                    "ordem int, \n" +
                    "id_grupo int references grupos_de_permissoes(id), \n" +
                    "id_depende int references permissoes(id) ) ", null);
            // Join table granting permissions to account types; deleting an account type or a
            // permission removes its grant rows through ON DELETE CASCADE.
            executeUpdate("create table permissoes_tipos (  \n" +
                    "id_tipo_conta int references tipos_de_contas(id) ON DELETE CASCADE, \n" +
                    "id_permissao int references permissoes(id) ON DELETE CASCADE) ", null);
            
            // Linhas iniciadas por tab são grupos; as demais são permissões: id, nome, depende, grupo
            String astext = "\tCadastro de Clientes\tDepende\tGrupo\r\n" +
                    "1\tIncluir Novo\t\t1\r\n" +
                    "2\tAlterar / Excluir\t1\t1\r\n" +
                    "3\tVisualizar Relatórios de Clientes\t1\t1\r\n" +
                    "4\tImprimir Relatórios de Clientes\t3\t1\r\n" +
                    "\t\t\t\r\n" +
                    "\tCadastro de Profissionais\t\t\r\n" +
                    "5\tIncluir Novo\t\t2\r\n" +
                    "6\tAlterar / Excluir\t5\t2\r\n" +
                    "\t\t\t\r\n" +
                    "\tCadastro de Serviços\t\t\r\n" +
                    "7\tIncluir Novo\t\t3\r\n" +
                    "8\tAlterar / Excluir\t7\t3\r\n" +
                    "\t\t\t\r\n" +
                    "\tCadastro de Produtos\t\t\r\n" +
                    "9\tIncluir Novo\t\t4\r\n" +
                    "10\tAlterar / Excluir\t9\t4\r\n" +
                    "\t\t\t\r\n" +
                    "\tCadastro de Fornecedores\t\t\r\n" +
                    "11\tIncluir Novo\t\t5\r\n" +
                    "12\tAlterar / Excluir\t11\t5\r\n" +
                    "\t\t\t\r\n" +
                    "\tAgenda\t\t\r\n" +
                    "13\tVisualizar\t\t6\r\n" +
                    "14\tCriar / Excluir / Alterar Reservas\t13\t6\r\n" +
                    "\t\t\t\r\n" +
                    "\tCaixa\t\t\r\n" +
                    "15\tAbrir Caixa\t\t7\r\n" +
                    "16\tFechar Caixa\t\t7\r\n" +
                    "17\tReabrir Caixa\t\t7\r\n" +
                    "18\tRealizar Reforço (Depósito)\t\t7\r\n" +
                    "19\tRealizar Sangria (Retirada)\t\t7\r\n" +
                    "20\tReceber Dívidas\t\t7\r\n" +
                    "21\tNegociar Cheques\t\t7\r\n" +
                    "22\tEmitir Vale\t\t7\r\n" +
                    "23\tRepassar Gorgetas\t\t7\r\n" +
                    "24\tVisualizar Relatórios do Caixa\t\t7\r\n" +
                    "25\tImprimir Relatórios do Caixa\t24\t7\r\n" +
                    "26\tAcessar Caixas Antigos\t\t7\r\n" +
                    "\t\t\t\r\n" +
                    "\tComandas\t\t\r\n" +
                    "27\tVisualizar\t\t8\r\n" +
                    "28\tCriar Novas e Alterar/Cancelar as Comandas Abertas\t27\t8\r\n" +
                    "29\tReabrir, Alterar e Cancelar as Comandas Fechadas\t28\t8\r\n" +
                    "30\tVisualizar Relatórios de Vendas (Comandas)\t27\t8\r\n" +
                    "31\tImprimir Relatórios de Vendas (Comandas)\t30\t8\r\n" +
                    "\t\t\t\r\n" +
                    "\tEstoque\t\t\r\n" +
                    "32\tVisualizar Estoque Atual\t\t8\r\n" +
                    "33\tLançar compra / Movimentar Estoque\t32\t8\r\n" +
                    "34\tVisualizar Relatórios de Estoque\t32\t8\r\n" +
                    "35\tImprimir Relatórios de Estoque\t34\t8\r\n" +
                    "\t\t\t\r\n" +
                    "\tContas\t\t\r\n" +
                    "36\tContas a Pagar\t\t9\r\n" +
                    "37\tContas a Receber\t\t9\r\n" +
                    "38\tControle de Cheques\t\t9\r\n" +
                    "\t\t\t\r\n" +
                    "\tSalários e Comissões\t\t\r\n" +
                    "39\tVisualizar Comissões de Todos os Profissionais\t\t10\r\n" +
                    "40\tLançar Salários / 13º / Férias / Ajustes\t39\t10\r\n" +
                    "41\tPagar Profissionais\t39\t10\r\n" +
                    "42\tVisualizar Pagamentos Realizados\t39\t10\r\n" +
                    "43\tPersonalizar Comissões\t\t10\r\n" +
                    "\t\t\t\r\n" +
                    "\tGestão do Salão\t\t\r\n" +
                    "44\tVisualizar Relatórios de Gestão (Ex: de lucros)\t\t11\r\n" +
                    "45\tImprimir Relatórios de Gestão (Ex: de lucros)\t44\t11\r\n" +
                    "46\tVisualizar / Alterar Preferências do Programa\t\t11\r\n" +
                    "\t\t\t\r\n" +
                    "\tBackup\t\t\r\n" +
                    "47\tFazer Backup\t\t12\r\n" +
                    "48\tRestaurar Backup\t\t12";
            // Turns both CRLF and lone CR into LF, so the split below gives one entry per text
            // line whatever line ending the literal uses.
            astext = astext.replace("\r\n", "\n").replace("\r", "\n");
            String[] lines = astext.split("\n");
            // Group id and order come from this counter, which rises by one at each group line;
            // the group number written in the fourth column of permission lines is never read.
            int curgrupo = 0;
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // Separator lines consist only of tabs, which trim() removes, so they are skipped
                // without changing curgrupo.
                if (!line.trim().isEmpty()) {
                    // A leading tab marks a group line, e.g. "\tCadastro de
                    // Clientes\tDepende\tGrupo" splits into "", "Cadastro de Clientes", "Depende",
                    // "Grupo", and index 1 is taken as the name.
                    if (line.startsWith("\t")) {
                        curgrupo++;
                        String nome = line.split("\t")[1];
                        // Groups get ids 1 to 13 in text order and ordem curgrupo times 1000, so
                        // the first group has ordem 1000 and the last, Backup, 13000.
                        executeUpdate("insert into grupos_de_permissoes(id, nome, " + 
                                "nome_format, ordem) values(" + curgrupo + ",'" + nome + "'," +
                                "'" + CollatorSorter.removeAccents(nome) + "'," + 
                                curgrupo * 1000 + ")", null);
                    } else {
                        // A permission line splits on tabs into id, name, dependency and group
                        // column, e.g. "2\tAlterar / Excluir\t1\t1" gives id 2, dependency 1.
                        String[] fields = line.split("\t");
                        int permid = Integer.parseInt(fields[0]);
                        String nome = fields[1];
                        // An empty or missing third field yields -1, e.g. "1\tIncluir Novo\t\t1"
                        // splits into "1", "Incluir Novo", "", "1", so fields[2] is empty and the
                        // insert writes null for id_depende.
                        int depende = fields.length <= 2 || fields[2].isEmpty() ? -1 : Integer.parseInt(fields[2]);
                        // id_grupo is the current counter and ordem is the id times 1000. Example:
                        // "32\tVisualizar Estoque Atual\t\t8" follows the ninth group line,
                        // Estoque, so it is stored with id_grupo 9 and ordem 32000.
                        executeUpdate("insert into permissoes(id, nome, " + 
                                "nome_format, ordem, id_grupo, id_depende) values(" +
                                permid + ",'" + nome + "','" + CollatorSorter.removeAccents(nome) + "'," + 
                                permid*1000 + "," + curgrupo + "," + (depende > 0 ? depende : "null") + ")", null);
                    }
                }
            }
            
            // Cria os tipos de conta padrão
            AccountType2 admin = new AccountType2(1, "Administrador");
            // Administrador is saved with no grant list. The other three types are saved, then set
            // their granted permission ids and call update.
            AccountDao.saveAccountType(admin);
            
            // The grants below name permission ids inserted just above, so this block must come
            // after the permission loop.
            AccountType2 caixa = new AccountType2(2, "Caixa");
            AccountDao.saveAccountType(caixa);
            // Nineteen permissions for Caixa: the client permissions 1 to 4, the agenda pair 13
            // and 14, most cash-register ids, the first two Comandas ids 27 and 28, and backup 47.
            caixa.setGrantedIds(new int[] { 1, 2, 3, 4, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 27, 28, 47 });
            AccountDao.updateAccountType(caixa);
            
            AccountType2 gerente = new AccountType2(3, "Gerente");
            AccountDao.saveAccountType(gerente);
            // Gerente gets every id from 1 to 38 plus 43, 46, 47 and 48, forty-two in all; 39 to
            // 42, 44 and 45 are left out.
            gerente.setGrantedIds(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 
                    22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 43, 46, 47, 48 });
            AccountDao.updateAccountType(gerente);
            
            AccountType2 prof = new AccountType2(4, "Profissional");
            AccountDao.saveAccountType(prof);
            // Profissional gets a single permission, 13, the first one under the Agenda group.
            prof.setGrantedIds(new int[] { 13 });
            AccountDao.updateAccountType(prof);
            
            // The update59 step reads this same flag and does its work only while the flag is
            // still false.
            VariableStore.setOptionFlag37(true);
        }
        
        String update31Date = "2014-03-23";
        String update31Version = "1.28";
        if (needsUpdate(update31Date)) {         
        }    
        
        String update32Date = "2014-04-07";
        String update32Version = "1.28";
        if (needsUpdate(update32Date)) {         
        }  
        
        String update33Date = "2014-05-06";
        String update33Version = "1.28";
        if (needsUpdate(update33Date)) {         
        }   
        
        String update34Date = "2014-08-27";
        String update34Version = "1.30";
        if (needsUpdate(update34Date)) {         
            try {
                VariableStore.setExpirationDate(formatter.parse("20150610"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }   
        
        String update35Date = "2014-08-29";
        String update35Version = "1.30";
        if (needsUpdate(update35Date)) {         
        }   
        
        String update36Date = "2014-10-01";
        String update36Version = "1.31";
        if (needsUpdate(update36Date)) {         
        }   
        
        String update37Date = "2014-10-02";
        String update37Version = "1.31";
        if (needsUpdate(update37Date)) {         
        }   
        
        String update38Date = "2014-11-07";
        String update38Version = "1.32";
        if (needsUpdate(update38Date)) {         
            // deletas series de profissionais inativos
            Vector profs = DaoCliProf.listInativos(false);
            // A null list skips the deletes and leaves series_agenda as it is.
            if (profs != null) {
                for (int i = 0; i < profs.size(); i++) {
                    // One parameterized delete per professional in the list, each removing all
                    // series_agenda rows carrying that professional's id.
                    executeUpdate("delete from series_agenda where id_profissional = ?", 
                            new Object[]{ ((Professional) profs.get(i)).getId() });
                }
            }
        }   
        
        String update39Date = "2015-01-15";
        String update39Version = "1.32";
        if (needsUpdate(update39Date)) {         
            try {
                VariableStore.setExpirationDate(formatter.parse("20170610"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }         
        
        String update40Date = "2015-12-01";
        String update40Version = "1.33";
        if (needsUpdate(update40Date)) {         
            // bandeira_format is unique, so two card brands with the same normalized name cannot
            // coexist; the three rates use decimal(20,6) like the costs.
            executeUpdate("create table cartoes (  \n" +
                "id SERIAL PRIMARY KEY, \n" +
                "bandeira varchar(300), \n" +
                "bandeira_format varchar(300), \n" +
                "taxa_percentual_credito decimal(20,6), \n" +
                "taxa_percentual_credito_parcelado decimal(20,6), \n" +
                "taxa_percentual_debito decimal(20,6), \n" +
                "prazo_repasse_credito int, \n" +
                "prazo_repasse_debito int, \n" +
                "max_parcelas_credito int, \n" +
                "timestamp timestamp, \n" +
                "data_cadastro date, \n" +
                "flag_ativo boolean not null, \n" +
                "unique(bandeira_format)) ", null);
          
            // The column is added before its foreign key to cartoes, which in turn needs the table
            // created just above.
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN id_bandeira int", null);
            executeUpdate("ALTER TABLE pagamentos ADD CONSTRAINT fk_pag_cartao FOREIGN KEY (id_bandeira) " +
                    "references cartoes(id)", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN taxa_percent_cartao decimal(20,6)", null);
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN valor_taxa_cartao bigint", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN parcela int", null);
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN qtd_parcelas int", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN valor_total_parcelado bigint", null);
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN id_junta_parcelas int", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN id_compartilhado int", null);
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN valor_compartilhado bigint", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN data_repasse date", null);
            
            // The card-rate columns of vendas_servicos and vendas_produtos get the same
            // decimal(20,6) type as the new cartoes rates.
            executeUpdate("ALTER TABLE vendas_servicos ALTER COLUMN taxa_percent_cartao_credito_calccomissao " +
                    "type decimal(20,6)", null);
            executeUpdate("ALTER TABLE vendas_servicos ALTER COLUMN taxa_percent_cartao_debito_calccomissao " +
                    "type decimal(20,6)", null);
            
            executeUpdate("ALTER TABLE vendas_produtos ALTER COLUMN taxa_percent_cartao_credito_calccomissao " +
                    "type decimal(20,6)", null);
            executeUpdate("ALTER TABLE vendas_produtos ALTER COLUMN taxa_percent_cartao_debito_calccomissao " +
                    "type decimal(20,6)", null);

            String nome = "Cadastro de Cartões"; 
            // Group 14 gets ordem 5500, which sorts it between the fifth group created in
            // update30, Cadastro de Fornecedores at 5000, and the sixth, Agenda at 6000.
            executeUpdate("insert into grupos_de_permissoes(id, nome, " + 
                    "nome_format, ordem) values(14,'" + nome + "'," +
                    "'" + CollatorSorter.removeAccents(nome) + "',5500)", null);
            
            nome = "Incluir Novo"; 
            // Permission 49 has ordem 49000 in group 14 and no dependency.
            executeUpdate("insert into permissoes(id, nome, " + 
                    "nome_format, ordem, id_grupo, id_depende) values(49,'" + nome + "','" + 
                    CollatorSorter.removeAccents(nome) + "',49000,14,null)", null);

            nome = "Alterar / Excluir"; 
            // Permission 50 depends on 49, mirroring the Incluir Novo / Alterar / Excluir pairs of
            // the other registry groups.
            executeUpdate("insert into permissoes(id, nome, " + 
                    "nome_format, ordem, id_grupo, id_depende) values(50,'" + nome + 
                    "','" + CollatorSorter.removeAccents(nome) + "',50000,14,49)", null);
           
            // Percorre todos os itens e atualiza
            executeUpdate("update pagamentos set id_compartilhado = id, valor_compartilhado = valor", null);
            // With the line above, every existing payment becomes its own group: id_compartilhado
            // and id_junta_parcelas equal the row's own id and valor_compartilhado its whole
            // valor. The indexes are built after this backfill.
            executeUpdate("update pagamentos set id_junta_parcelas = id", null);
            
            executeUpdate("create index indIdCompartilhado on pagamentos(id_compartilhado)", null);
            executeUpdate("create index indIdJuntaParcelasPag on pagamentos(id_junta_parcelas)", null);
            executeUpdate("create index indDataRepasse on pagamentos(data_repasse)", null);
            
            // Copies the supplier grants onto the new card grants: a type holding 11 gains 49 and
            // one holding 12 gains 50. As seeded in update30, Gerente holds both and gains both,
            // Caixa holds neither and gains nothing.
            Vector<AccountType2> acctypes = AccountDao.listAccountTypes();
            for (int i = 0; i < acctypes.size(); i++) {
                AccountType2 acc = acctypes.get(i);
                if (AccountDao.hasPermission(acc.getId(), 11)) {
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values (" + acc.getId() + ", 49)", null);
                }
                if (AccountDao.hasPermission(acc.getId(), 12)) {
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values (" + acc.getId() + ", 50)", null);
                }
            }

            // Replaces the old card-discount settings with separate credit and debit columns; the
            // drops and the rename assume those old columns exist, since the statements carry no
            // IF EXISTS.
            executeUpdate("ALTER TABLE preferencias_comissoes ADD COLUMN flag_bloquear_cartao_credito boolean", null);
            executeUpdate("ALTER TABLE preferencias_comissoes ADD COLUMN flag_bloquear_cartao_debito boolean", null);
            executeUpdate("ALTER TABLE preferencias_comissoes ADD COLUMN flag_descontar_taxa_cartao_credito boolean", null);
            executeUpdate("ALTER TABLE preferencias_comissoes ADD COLUMN flag_descontar_taxa_cartao_debito boolean", null);
            executeUpdate("ALTER TABLE preferencias_comissoes DROP COLUMN flag_descontar_taxa_cartoes", null);
            executeUpdate("ALTER TABLE preferencias_comissoes DROP COLUMN taxa_desconto_cartao_credito", null);
            executeUpdate("ALTER TABLE preferencias_comissoes DROP COLUMN taxa_desconto_cartao_debito", null);
            executeUpdate("ALTER TABLE preferencias_comissoes RENAME COLUMN flag_bloquear_comissoes TO " +
                    "flag_bloquear_comissoes_fiado_cheque", null);
        }   
        
        String update41Date = "2015-12-08";
        String update41Version = "1.33";
        if (needsUpdate(update41Date)) {         
            // Adds variaveis row 38 with the text '1'.
            executeUpdate("insert into variaveis(id,nome,valor) values (38,null,'1')", null);
        }   
        
        String update42Date = "2015-12-14";
        String update42Version = "1.33";
        if (needsUpdate(update42Date)) {         
        }   
        
        String update43Date = "2016-01-16";
        String update43Version = "1.34";
        if (needsUpdate(update43Date)) {         
        }           
        
        String update44Date = "2016-07-31";
        String update44Version = "1.35";
        if (needsUpdate(update44Date)) {         
            // Fills only missing due dates: the payment's data_repasse when set, otherwise the
            // data_criacao of its parent row in pagamentos_pai.
            executeUpdate("update pagamentos p set data_vencimento = coalesce(data_repasse, " +
                    "(select pp.data_criacao from pagamentos_pai pp where pp.id = p.id_pagamento_pai)) " +
                    "where data_vencimento is null", null);
            
            // Fills each missing data_repasse: payments whose id_forma_pagamento_lista is 6 get
            // the parent's creation date plus one month, payments tied to a cheque with a due date
            // get that cheque date, the rest get the parent's creation date. The self-join on
            // pagamentos p2 lets the FROM clause reach pagamentos_pai and cheques.
            executeUpdate("update pagamentos p set data_repasse = \n" +
                    "case when p.id_forma_pagamento_lista = 6 then pp.data_criacao + interval '1' month \n" +
                    "     when ch.data_vencimento is not null then ch.data_vencimento \n" + 
                    "     else pp.data_criacao end \n" +
                    "from pagamentos p2 \n" +
                    "     inner join pagamentos_pai pp on pp.id = p2.id_pagamento_pai \n" +
                    "     left join cheques ch on ch.id = p2.id_cheque \n" +
                    "where p.id = p2.id \n" +
                    "  and p.data_repasse is null \n", null);            
            
            // Must follow the backfill above; any row whose data_repasse is still null, for
            // instance one with no parent row, makes this ALTER fail.
            executeUpdate("ALTER TABLE pagamentos ALTER COLUMN data_repasse SET NOT NULL", null);
            
            // NOT NULL with DEFAULT FALSE gives every existing row false at the moment the column
            // is added, so no separate backfill is needed.
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN flag_divida_ocultada boolean NOT NULL " +
                    "DEFAULT FALSE", null);
            executeUpdate("ALTER TABLE cheques ADD COLUMN flag_divida_ocultada boolean NOT NULL " +
                    "DEFAULT FALSE", null);
            
            executeUpdate("ALTER TABLE pagamentos ADD COLUMN data_divida_ocultada timestamp", null);
            executeUpdate("ALTER TABLE cheques ADD COLUMN data_divida_ocultada timestamp", null);       
            
            // Remove agendas antigas
            executeUpdate("delete from series_agenda where id in( \n" +
                    "select distinct s.id \n" +
                    "from series_agenda s, \n" +
                    "     agenda a1 \n" +
                    "where s.id = a1.id_serie \n" +
                    "group by s.id \n" +
                    "having (max(a1.data) < current_date - 30 or current_date < '2016-07-10') " +
                    " \n" +
                    "   and max(a1.data) < (select max(a2.data) - 101 from agenda a2) \n" +
                    ")", null);
            // Detaches appointments whose id_serie is zero, negative, or points at a series that
            // no longer exists, including those removed just above.
            executeUpdate("update agenda a set id_serie = null where id_serie <= 0 " + 
                    "or not exists (select 1 from series_agenda sa where sa.id = a.id_serie)", null);
            
            // Existing series get 7 as their interval in days through the column default.
            executeUpdate("ALTER TABLE series_agenda ADD COLUMN periodicidade_dias int NOT NULL DEFAULT 7", null);
            // Holds date ranges for each series; filled by the loop below from the appointments
            // each series has today.
            executeUpdate("create table datas_series_agenda (  \n" +
                    "id SERIAL PRIMARY KEY, \n" +
                    "id_serie int not null, \n" +
                    "data_inicio date not null, \n" +
                    "data_fim date, \n" +
                    "foreign key(id_serie) references series_agenda(id)) ", null);  
            
            // Turns each series' appointments into date ranges. Appointments are walked in the
            // order findAgendaBySeries returns them; those matching the series' weekday,
            // professional, start and end time extend the open range, a gap of more than seven
            // days closes it and starts a new one, and a mismatch detaches the appointment and
            // closes the range.
            Vector<Booking> series = ScheduleRepository.listAllSeries();
            for (int i = 0; i < series.size(); i++) {
                Booking serie = series.get(i);
                Date beginDate = null;
                Date endDate = null;
                Vector<Appointment> listAgenda = AgendaQuery.findAgendaBySeries(serie.getId());
                int size = listAgenda.size();
                for (int j = 0; j < size; j++) {
                    Appointment ag = listAgenda.get(j);
                    if (ag.getWeekday() == serie.getSemana() &&
                            ag.getIdProfissional() == serie.getId_profissional() &&
                            ag.getHoraInicio().equals(serie.getHora_inicio()) && 
                            ag.getHoraFim().equals(serie.getHora_fim())) {
                        // When beginDate is set the previous entry was a matching one, since a
                        // mismatch resets beginDate to null. Example: weekly matches on days d,
                        // d+7, d+14 and then d+35: at d+35 the gap is 21, so [d, d+14] is stored
                        // and a new range opens at d+35.
                        if (beginDate != null && j > 0 && 
                                uteis.Uteis.daysBetween(listAgenda.get(j - 1).getData(), ag.getData()) > 7) {
                            executeUpdate("insert into datas_series_agenda(id_serie, " +
                                    "data_inicio, data_fim) values (?,?,?)", 
                                    new Object[]{ serie.getId(), beginDate, endDate });  
                            
                            beginDate = ag.getData();
                            endDate = ag.getData();
                        } else if (beginDate == null) {
                            beginDate = ag.getData();
                            endDate = ag.getData();
                        } else {
                            endDate = ag.getData();
                        }
                    } else {
                        // Agendamento movido
                        executeUpdate("update agenda set id_serie = null where id = ?", 
                                new Object[] { ag.getAppointmentId() });
                        
                        // A mismatch closes any open range with its real end date before the next
                        // match opens a new one.
                        if (beginDate != null) {
                            executeUpdate("insert into datas_series_agenda" +
                                    "(id_serie, data_inicio, data_fim) values (?,?,?)", 
                                    new Object[]{ serie.getId(), beginDate, endDate });  
                        }
                        beginDate = null;
                        endDate = null;
                    }
                }
                
                // The last open range is stored with a null data_fim, so it stays open-ended
                // instead of ending at its last appointment; in the example above this is the
                // range opened at d+35.
                if (beginDate != null && endDate != null) {
                    executeUpdate("insert into datas_series_agenda" +
                            "(id_serie, data_inicio, data_fim) values (?,?,?)", 
                            new Object[]{ serie.getId(), beginDate, null });  
                }
            }     
            
            // Remove agendamentos vinculados a séries
            executeUpdate("delete from agenda where id_serie is not null and id_serie > 0", null);
            
            // Contas a pagar por caixa
            executeUpdate("ALTER TABLE contas_a_pagar ADD COLUMN id_caixa int", null);
            // Added after the column, referencing caixa; processamento_comissoes gets the same
            // column and constraint just below.
            executeUpdate("ALTER TABLE contas_a_pagar ADD CONSTRAINT fk_cpagar_caixa " +
                    "FOREIGN KEY (id_caixa) references caixa(id)", null);
            
            executeUpdate("ALTER TABLE processamento_comissoes ADD COLUMN id_caixa int", null);
            executeUpdate("ALTER TABLE processamento_comissoes ADD CONSTRAINT fk_proccom_caixa " +
                    "FOREIGN KEY (id_caixa) references caixa(id)", null);
                    
            // Altera nome do grupo e novas permissoes
            executeUpdate("update grupos_de_permissoes set nome='Financeiro', " +
                    "nome_format='FINANCEIRO' where id=10", null);
                    
            // Permissions 51 to 54 go into group 10, renamed just above to Financeiro, with ordem
            // 38200 to 38800, so they sort after permission 38 (38000) and before 39 (39000).
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo) values (51, 'Fluxo de Caixa', 'FLUXO DE CAIXA', 38200, 10)", null);
            
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo) values (52, 'Extrato de Cartões', 'EXTRATO DE CARTOES', 38400, 10)", null);
            
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo) values (53, 'Recebimentos de Clientes', 'RECEBIMENTOS DE CLIENTES', " +
                    "38600, 10)", null);
            
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo) values (54, 'Imprimir os Relatórios Financeiros a Que Tem Acesso', " +
                    "'IMPRIMIR OS RELATORIOS FINANCEIROS A QUE TEM ACESSO', 38800, 10)", null);
            
            // Renames permissions 24, 25 and 4 in place, updating nome_format to the upper-case
            // form without accents written by hand.
            executeUpdate("update permissoes set nome='Visualizar Saldo, Extrato e Cheques da " +
                    "Gaveta', nome_format='VISUALIZAR SALDO, EXTRATO E CHEQUES DA GAVETA' " +
                    "where id=24", null);
            
            executeUpdate("update permissoes set nome='Imprimir Saldo, Extrato e Cheques da " +
                    "Gaveta', nome_format='IMPRIMIR SALDO, EXTRATO E CHEQUES DA GAVETA' " +
                    "where id=25", null);
            
            executeUpdate("update permissoes set nome='Imprimir Relatórios de Clientes e " +
                    "Listar E-mails', nome_format='IMPRIMIR RELATORIOS DE CLIENTES E LISTAR E-MAILS' " +
                    "where id=4", null);
            
            // Permissions 55 and 56 go into group 7 with ordem 25100 and 25200, right after
            // permission 25; 56 depends on 55.
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo) values (55, 'Visualizar Relatórios de Vales, Sangrias e Reforços', " + 
                    "'VISUALIZAR RELATORIOS DE VALES, SANGRIAS E REFORCOS', 25100, 7)", null);
            
            executeUpdate("insert into permissoes(id, nome, nome_format, ordem, " +
                    "id_grupo, id_depende) values (56, 'Imprimir Relatórios de Vales, Sangrias e Reforços', " + 
                    "'IMPRIMIR RELATORIOS DE VALES, SANGRIAS E REFORCOS', 25200, 7, 55)", null);
            
            // Types holding 37 receive all six new permissions 51 to 56; types without 37 but
            // holding 36 or 38 receive only 54. With the seeds from update30, Gerente holds 37 and
            // gains all six, while Caixa holds none of 36 to 38 and gains nothing.
            Vector<AccountType2> acctypes = AccountDao.listAccountTypes();
            for (int i = 0; i < acctypes.size(); i++) {
                AccountType2 acc = acctypes.get(i);
                if (AccountDao.hasPermission(acc.getId(), 37)) {
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 51)", null);
                    
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 52)", null);
                    
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 53)", null);
                    
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 54)", null);
                    
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 55)", null);
                    
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 56)", null);
                } else if (AccountDao.hasPermission(acc.getId(), 36) || 
                        AccountDao.hasPermission(acc.getId(), 38)) {
                    executeUpdate("insert into permissoes_tipos(id_tipo_conta, id_permissao) values " +
                            "(" + acc.getId() + ", 54)", null);
                }
            }
            // Drops processed-commission rows whose valor is zero in both the service and the
            // product tables.
            executeUpdate("delete from comissoes_processadas_servicos where valor = 0", null);
            executeUpdate("delete from comissoes_processadas_produtos where valor = 0", null);
        }   
        
        String update45Date = "2016-08-10";
        String update45Version = "1.35";
        if (needsUpdate(update45Date)) {
        }   
                
        String update46Date = "2016-11-27";
        String update46Version = "1.35";
        if (needsUpdate(update46Date)) {
            // Sales rows with no professional get commission 0 and are no longer flagged for
            // processing.
            executeUpdate("update vendas_servicos set comissao = 0, flag_comissao_a_processar = false where id_profissional is null", null);
            executeUpdate("update vendas_produtos set comissao = 0, flag_comissao_a_processar = false where id_profissional is null", null);
            
            // Remove backup postgres
            FileUtils.deleteQuietly(new File(AppConfig.baseDir, "lib/autoBkp/pg/banco-de-dados"));
        }   
        
        String update47Date = "2017-03-29";
        String update47Version = "1.36";
        if (needsUpdate(update47Date)) {
            
            // Installs PostgreSQL's unaccent extension in this database; the statement has no IF
            // NOT EXISTS, so it expects the extension to be absent.
            executeUpdate("CREATE EXTENSION unaccent", null); 
          
            executeUpdate("ALTER TABLE agenda ADD COLUMN id_servico int", null);
            executeUpdate("ALTER TABLE encaixes ADD COLUMN id_servico int", null);
            executeUpdate("ALTER TABLE series_agenda ADD COLUMN id_servico int", null);
                        
            // nome_format is unique, so category names that normalize alike cannot both be stored;
            // id_integracao gets its own index below.
            executeUpdate("create table categorias_servicos (  \n" +
                "id SERIAL PRIMARY KEY, \n" +
                "nome varchar(300), \n" +
                "nome_format varchar(300), \n" +
                "observacao varchar(10240), \n" +
                "flag_ativo boolean not null, \n" +
                "id_integracao int, \n" +
                "unique(nome_format) ) ", null);
            executeUpdate("create index indNomeCatServ on categorias_servicos(nome_format)", null);
            executeUpdate("create index indIntegrCatServ on categorias_servicos(" +
                    "id_integracao)", null);
            
            String[] arr = new String[] {
                "Barba",
                "Cabelo",
                "Depilação",
                "Estética Corporal",
                "Estética Facial",
                "Manicure e Pedicure",
                "Maquiagem",
                "Massagem",
                "Podologia",
                "Outros",
            };
            
            // Inserts the categories with ids i + 1, so the list order fixes their ids: Barba is
            // 1, Cabelo 2, and Outros, the last entry, is 10.
            for (int i = 0; i < arr.length; i++) {
                executeUpdate("insert into categorias_servicos(id, nome, nome_format, " +
                        "flag_ativo) values (" +
                        (i + 1) + ",'" + arr[i] + "', '" + 
                        CollatorSorter.removeAccents(arr[i]) + "', true)", null);
            }
          
            // Default 10 puts every existing service into Outros until the mapping at the end of
            // this step reassigns them; the foreign key is added after the column.
            executeUpdate("ALTER TABLE servicos ADD COLUMN id_categoria int not null " +
                    "default 10", null);
            executeUpdate("ALTER TABLE servicos ADD CONSTRAINT fk_serv_cat FOREIGN KEY " + 
                    "(id_categoria) references categorias_servicos(id)", null);
            
            executeUpdate("ALTER TABLE servicos_historico ADD COLUMN id_categoria int not null " +
                    "default 10", null);
            // Product columns stay nullable with no default, unlike the service ones.
            executeUpdate("ALTER TABLE produtos ADD COLUMN id_categoria int", null);
            executeUpdate("ALTER TABLE produtos_historico ADD COLUMN id_categoria int", null);            
            
            // Associações
            executeUpdate("create table servicos_profissionais (  \n" +
                "id_profissional int, \n" +
                "id_servico int) ", null);
            
            // Cross join of professionals and services, so every professional is linked to every
            // service already stored.
            executeUpdate("insert into servicos_profissionais(id_profissional, id_servico) \n" +
                "select p.id, s.id \n" +
                "from profissionais p, \n" +
                "     servicos s \n" +
                "order by p.id, " +
                "s.id \n", null);
            // The primary key is added after the bulk insert, on the pair of ids.
            executeUpdate("ALTER TABLE servicos_profissionais ADD PRIMARY KEY" +
                    "(id_profissional, id_servico)", null);
            
            executeUpdate("ALTER TABLE servicos_profissionais ADD CONSTRAINT fk_servprof_prof " +
                    "FOREIGN KEY (id_profissional) references profissionais(id)", null);
            
            executeUpdate("ALTER TABLE servicos_profissionais ADD CONSTRAINT fk_servprof_serv " +
                    "FOREIGN KEY (id_servico) references servicos(id)", null);
            
            // Referencias à integração nas tabelas antigas
            executeUpdate("ALTER TABLE servicos ADD COLUMN id_integracao int", null);
            // Each table gets a nullable id_integracao column, indexed below for lookups on that
            // column.
            executeUpdate("ALTER TABLE produtos ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE clientes ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE profissionais ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE encaixes ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE agenda ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE series_agenda ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE datas_series_agenda ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE servicos_historico ADD COLUMN id_integracao int", null);
            executeUpdate("ALTER TABLE produtos_historico ADD COLUMN id_integracao int", null);
            
            executeUpdate("create index indIntegrServ on servicos(id_integracao)", null);
            executeUpdate("create index indIntegrProd on produtos(id_integracao)", null);
            executeUpdate("create index indIntegrCli on clientes(id_integracao)", null);
            executeUpdate("create index indIntegrProf on profissionais(" +
                    "id_integracao)", null);
            executeUpdate("create index indIntegrEncaixe on encaixes(" +
                    "id_integracao)", null);
            executeUpdate("create index indIntegrAgenda on agenda(id_integracao)", null);
            executeUpdate("create index indIntegrSeriesAg on series_agenda(" +
                    "id_integracao)", null);
            executeUpdate("create index indIntegrDatasSeriesAg on datas_series_agenda(" +
                    "id_integracao)", null);
           
            // Agendador
            executeUpdate("create table refresh_agenda (  \n" +
                "increment bigint not null ) ", null);
            // refresh_agenda holds one row, starting with increment 1.
            executeUpdate("insert into refresh_agenda values (1)", null);
            
            // A shift is unique on start time, end time and weekday, so the same slot cannot be
            // stored twice.
            executeUpdate("create table turnos (  \n" +
                "id SERIAL PRIMARY KEY, \n" +
                "hora_inicio time, \n" +
                "hora_fim time, \n" +
                "semana int, \n" +
                "timestamp timestamp not null default CURRENT_TIMESTAMP, \n" +
                "id_integracao int, \n" +
                "unique(hora_inicio, hora_fim, semana) ) ", null);
            // Links professionals to shifts, each pair at most once through the composite primary
            // key.
            executeUpdate("create table turnos_profissionais (  \n" +
                "id_profissional int references profissionais(id), \n" +
                "id_turno int references turnos(id),primary key(id_profissional, id_turno)) ", null);
            
            // The defaults fill existing rows, so every current appointment, fit-in and series
            // date starts active and every professional is shown in the agenda and online.
            executeUpdate("ALTER TABLE agenda ADD COLUMN flag_ativo " +
                    "boolean not null default true", null);
            executeUpdate("ALTER TABLE encaixes ADD COLUMN flag_ativo " +
                    "boolean not null default true", null);
            executeUpdate("ALTER TABLE datas_series_agenda ADD COLUMN flag_ativo " +
                    "boolean not null default true", null);
            executeUpdate("ALTER TABLE profissionais ADD COLUMN flag_mostrar_na_agenda " +
                    "boolean not null default true", null);
            executeUpdate("ALTER TABLE profissionais ADD COLUMN flag_utiliza_agenda_online " +
                    "boolean not null default true", null);
            
            // Null or non-positive durations are set to 60 before the column becomes NOT NULL;
            // without this backfill the SET NOT NULL below would fail on any null row.
            executeUpdate("update servicos set duracao=60 where duracao is null or " + 
                    "duracao<=0", null);
            executeUpdate("ALTER TABLE servicos ALTER COLUMN duracao SET default 60", null);
            executeUpdate("ALTER TABLE servicos ALTER COLUMN duracao SET NOT NULL", null);
            
            // Added with a default, so existing rows of datas_series_agenda receive the current
            // timestamp at the moment the column is created.
            executeUpdate("ALTER TABLE datas_series_agenda ADD COLUMN timestamp timestamp " +
                    "not null default CURRENT_TIMESTAMP", null);
            
            executeUpdate("create index indTimestampAgenda on agenda(timestamp)", null);
            executeUpdate("create index indTimestampEncaixes on encaixes(timestamp)", null);
            executeUpdate("create index indTimestampSeries on series_agenda(timestamp)", null);
            executeUpdate("create index indTimestampDatasSeries on datas_series_agenda(" +
                    "timestamp)", null);
            
            // Same three-step order for agenda, encaixes and series_agenda: fill nulls, set the
            // default, then require NOT NULL, which would fail if any null were left.
            executeUpdate("update agenda set timestamp=CURRENT_TIMESTAMP where timestamp is null", null);
            executeUpdate("ALTER TABLE agenda ALTER COLUMN timestamp SET default CURRENT_TIMESTAMP", null);
            executeUpdate("ALTER TABLE agenda ALTER COLUMN timestamp SET NOT NULL", null);
            
            executeUpdate("update encaixes set timestamp=CURRENT_TIMESTAMP where timestamp is null", null);            
            executeUpdate("ALTER TABLE encaixes ALTER COLUMN timestamp SET default CURRENT_TIMESTAMP", null);
            executeUpdate("ALTER TABLE encaixes ALTER COLUMN timestamp SET NOT NULL", null);
            
            executeUpdate("update series_agenda set timestamp=CURRENT_TIMESTAMP where timestamp is null", null);
            executeUpdate("ALTER TABLE series_agenda ALTER COLUMN timestamp SET default CURRENT_TIMESTAMP", null);
            executeUpdate("ALTER TABLE series_agenda ALTER COLUMN timestamp SET NOT NULL", null);           
            
            // Three parallel arrays indexed alike: a service-type name, the id found for it (-1
            // until matched) and the target category id, e.g. Barba at index 5 goes to category 1
            // and Unhas at index 1 to category 6.
            String[] nomes_serv = new String[] { "Corte", "Unhas", "Tintura", "Escova", "Penteado", "Barba", 
                "Estética", "Massagem", "Luzes", "Hidratação", "Depilação" };
            int[] id_servs = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
            int[] id_cat_serv = new int[] { 2, 6, 2, 2, 2, 1, 5, 8, 2, 2, 3 };
            
            // Pairs from ListDao list 1 are scanned; only entries with a non-null name and a
            // positive id are matched.
            Vector<NamedItem> types = ListDao.listPairs(1);
            if (types != null) {
                for (int i = 0; i < types.size(); i++) {
                    NamedItem type = types.get(i);
                    if (type != null && type.getName() != null && type.getId() > 0) {
                        for (int k = 0; k < nomes_serv.length; k++) {
                            // Exact, case-sensitive match; break stops at the first name that
                            // fits, and if two pairs share a name the later one overwrites the
                            // earlier id.
                            if (type.getName().equals(nomes_serv[k])) {
                                id_servs[k] = type.getId();
                                break;
                            }
                        }
                    }
                }
            }
            
            // Types never found stay at -1 and are skipped. Example: if the pair named Barba has
            // id 7, id_servs[5] becomes 7 and services with tipo_servico 7 get id_categoria 1;
            // services with unmatched types keep the default 10.
            for (int i = 0; i < id_servs.length; i++) {
                if (id_servs[i] > 0) {
                    executeUpdate("update servicos set id_categoria = " + id_cat_serv[i] + 
                            " where tipo_servico = " + id_servs[i], null);
                }
            }
        }   
        
        String update48Date = "2017-04-21";
        String update48Version = "1.36";
        if (needsUpdate(update48Date)) {            
            // Rewrites a category row whose nome_format is 'ESTATICA FACIAL' to the name and
            // normalized form used when the categories were inserted.
            executeUpdate("update categorias_servicos set nome = 'Estética Facial', " +
                    "nome_format = 'ESTETICA FACIAL' where nome_format = 'ESTATICA FACIAL'", null);
        }   
        
        String update49Date = "2017-05-27";
        String update49Version = "1.36";
        if (needsUpdate(update49Date)) {         
            try {
                VariableStore.setExpirationDate(formatter.parse("20180610"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }  
        
        String update50Date = "2017-06-29";
        String update50Version = "1.37";
        if (needsUpdate(update50Date)) {         
            // The return value is discarded; the call is made only for what it does inside
            // VariableStore.
            VariableStore.getMachineId();
        }  
        
        String update51Date = "2018-04-02";
        String update51Version = "1.38";
        if (needsUpdate(update51Date)) {
            // deleteQuietly removes a directory with its contents or a single file and does not
            // throw when the path is missing.
            FileUtils.deleteQuietly(new File(AppConfig.baseDir, "lib/autoBkp/pg"));
            FileUtils.deleteQuietly(new File(AppConfig.baseDir, "files/tzmappings.dat"));
            
            try {
                VariableStore.setExpirationDate(formatter.parse("20190110"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        
        String update52Date = "2018-04-10";
        String update52Version = "1.38";
        if (needsUpdate(update52Date)) {            
            try {
                VariableStore.setExpirationDate(formatter.parse("20190410"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }           
        
        String update53Date = "2018-04-15";
        String update53Version = "1.38";
        if (needsUpdate(update53Date)) {
            // Sets option flag 46 when either stored token 40 or token 41 is present.
            if (VariableStore.getToken40() != null || VariableStore.getToken41() != null) {
                VariableStore.setOptionFlag46(true);
            }
        }   
        
        String update54Date = "2018-04-18";
        String update54Version = "1.38";
        if (needsUpdate(update54Date)) {            
        }          
        
        String update55Date = "2018-04-19";
        String update55Version = "1.40";
        if (needsUpdate(update55Date)) {            
        }            
        
        String update56Date = "2018-04-22";
        String update56Version = "1.40";
        if (needsUpdate(update56Date)) {            
        }         
        
        String update57Date = "2018-06-01";
        String update57Version = "1.42";
        if (needsUpdate(update57Date)) {
        }  
        
        String update58Date = "2018-06-06";
        String update58Version = "1.44";
        if (needsUpdate(update58Date)) {
        }           
        
        String update59Date = "2019-03-25";
        String update59Version = "1.46";
        if (needsUpdate(update59Date)) {
            // Runs only while flag 37 is false: sets the flag, then stores an empty password for
            // user 1 if that user is found.
            if (!VariableStore.isOptionFlag37()) {
                VariableStore.setOptionFlag37(true);
                User user = AccountDao.findUser(1);
                if (user != null) {
                    user.setPassword("");
                    AccountDao.updateUser(user);
                }
            }
            
            try {
                VariableStore.setExpirationDate(formatter.parse("20200210"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        
        String update60Date = "2019-04-15";
        String update60Version = "1.48";
        if (needsUpdate(update60Date)) {
           
            try {
                VariableStore.setExpirationDate(formatter.parse("20200810"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        
        String update61Date = "2019-05-05";
        String update61Version = "1.50";
        if (needsUpdate(update61Date)) {
           
            try {
                VariableStore.setExpirationDate(formatter.parse("20200825"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }        
        
        String update62Date = "2019-12-19";
        String update62Version = "1.51";
        if (needsUpdate(update62Date)) {
            try {
                // Sets the expiration literal with year 2999, turns option flag 42 off and removes
                // variaveis row 43; the update63 step repeats the same three actions.
                VariableStore.setExpirationDate(formatter.parse("29990826"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            VariableStore.setOptionFlag42(false);
            executeUpdate("delete from variaveis where id = 43", null);
        }        
        
        String update63Date = "2022-05-15";
        String update63Version = "1.52";
        if (needsUpdate(update63Date)) {
            try {
                VariableStore.setExpirationDate(formatter.parse("29990826"));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            VariableStore.setOptionFlag42(false);
            executeUpdate("delete from variaveis where id = 43", null);
        }
        
        // Records the date and label of the last step defined here, whether or not any step ran in
        // this call.
        AppConfig.serverProcess = new VersionInfo(update63Date, update63Version);
            
        // Stores the version read from the database, not the newest step; showUpdateMessage
        // compares this value and calls equals on it, so it must be assigned before that method
        // runs.
        AppConfig.dbUser = currentVersion; // Versão do servidor
        // Compares the newest step date with the stored version as text, with the three outcomes
        // handled below.
        if (versionKnown && update63Date != null) {
            // Equal dates: database and code agree, so only the marker cleanup remains.
            if (update63Date.compareTo(currentVersion) == 0) {
                if (restoringFlagCreated && AppConfig.restoringFlagFile.exists()) {
                    FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
                }
                return;
            } else if (update63Date.compareTo(currentVersion) > 0) {            
                VariableStore.setCredentials(update63Date, update63Version);

                if (restoringFlagCreated && AppConfig.restoringFlagFile.exists()) {
                    FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
                }
                return;
            } else {
                // Database newer than the code: nothing is stored, the marker is removed first,
                // and the user is pointed to a newer build.
                if (restoringFlagCreated && AppConfig.restoringFlagFile.exists()) {
                    FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
                }

                // Always true in this branch, since equal and greater were handled above.
                if (update63Date.compareTo(currentVersion) < 0) {

                    // Without a connection the dialog explains how to install the newer build, and
                    // the method returns without trying a download.
                    if (!HttpUtils.checkConnection()) {
                        ErrorDialogs.showError(
                                "Existe uma versão mais atual do programa que você\n" + 
                       "deve baixar e instalar." + LINEFEED + LINEFEED +
                       "Para isto, basta acessar o site www.gestaofacil.example e" + LINEFEED +
                       "clicar no botão \"Teste Grátis\" e baixar o sistema." + LINEFEED + LINEFEED +
                       "Todos os dados do salão serão mantidos após" + LINEFEED +
                       "a instalação da nova versão.", false);
                        return;
                    
                    } else {
                        System.out.println("Deve baixar nova versão pois: " + update63Date + " < " + currentVersion);
                        
                        // The progress indicator switches to indeterminate because the download
                        // reports no progress of its own.
                        ProgressState.setIndeterminate(true);
                        // If downloadInBackground returns false, none of the branches below run
                        // and control falls through to the final cleanup after the comparison
                        // block.
                        if (new UpdateChecker().downloadInBackground()) {
                            // The downloaded build is recognized by either of two fixed file names
                            // in the base directory.
                            if (new File(AppConfig.baseDir, "BelezaSoft-Update").exists() || 
                                    new File(AppConfig.baseDir, "BelezaSoft-Update-Jar").exists()) {
                                ProgressState.setStatus("Reiniciando o sistema...");
                                // Schedules MainWindowRefreshTask on the Swing event thread with
                                // this instance, then sleeps sixty seconds, 60000 ms, before
                                // returning.
                                SwingUtilities.invokeLater(new MainWindowRefreshTask(this));

                                uteis.Uteis.sleep(60000l);
                                return;

                            } else {                            
                                // Download finished but neither expected file exists, so progress
                                // is set to 99 and the dialog tells the user to install by hand.
                                ProgressState.setStatus("Necessário baixar nova versão.");
                                ProgressState.setProgress(99);

                                ErrorDialogs.showError(
                                        "Existe uma versão mais atual do programa que você\n" + 
                               "deve baixar e instalar." + LINEFEED + LINEFEED +
                               "Para isto, basta acessar o site www.gestaofacil.example e" + LINEFEED +
                               "clicar no botão \"Teste Grátis\" e baixar o sistema." + LINEFEED + LINEFEED +
                               "Todos os dados do salão serão mantidos após" + LINEFEED +
                               "a instalação da nova versão.", false);
                                return;
                            }
                        }
                    }
                }
            }
        }
        
        // Reached when versionKnown is false, as from run(), or when the download call returned
        // false.
        if (restoringFlagCreated && AppConfig.restoringFlagFile.exists()) {
            FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
        }
    }
    
    // Um passo se aplica quando é posterior à versão atual e não passa da versão alvo
    private boolean needsUpdate(String date) {
        // Lower bound is exclusive and upper bound inclusive: with currentVersion equal to a
        // step's date that step is skipped (compareTo returns 0) and the next one runs, and with
        // targetVersion equal to a step's date that step runs while later ones do not.
        return (versionKnown && currentVersion.compareTo(date) < 0 && 
                (targetVersion == null || date.compareTo(targetVersion) <= 0));
    }
    
    /**
     * Builds the unknown-version instance, so applyUpdates runs no step but still handles the
     * marker file and sets AppConfig.serverProcess, and AppConfig.dbUser to null.
     */
    public static void run() {
        new Updater(null, null, false).applyUpdates();
    }
    
    /**
     * Fixed date string that showUpdateMessage compares with the stored version to decide whether
     * the release notes are news.
     */
    public static String getVersionDate() {
        return "2018-04-02";
    }
        
    /**
     * Returns an HTML fragment, two ordered lists with inline styles, embedded as is inside the
     * html block built by showUpdateMessage.
     */
    public static String getReleaseNotes() {
        return "<b><u>Novidades desta versão</u>:</b><br><ol>" +
                "<li style='padding-bottom: 2px;'>Lançamento dos planos pagos do programa, com funcionalidades exclusivas.</li>" +
                "<li style='padding-bottom: 2px;'>Exportação de relatórios para Excel.</li>" +
                "<li style='padding-bottom: 2px;'>Novos relatórios: Clientes que não repetiram o serviço a mais de X dias, Clientes ausentes do salão a mais de X dias, Relatório de Comissões, Profissionais que geram mais Lucro, Clientes que dão mais Lucro, Serviços mais Lucrativos, Produtos mais Lucrativos.</li>" +
                "<li style='padding-bottom: 2px;'>Backup automático na nuvem ao abrir o programa, quando tiver internet.</li>" +
                "<li style='padding-bottom: 2px;'>Possibilidade de desfazer o último pagamento realizado a profissionais.</li>" +
                "<li style='padding-bottom: 2px;'>Preenchimento automático na agenda de acordo com tempo de duração informado no cadastro de serviços.</li>" +
                "<li style='padding-bottom: 2px;'>Possibilidade de zerar dados através do menu \"Sistema -> Backup e Dados -> Apagar Informações\".</li>" +
                "</ol>" +
                "<font size=2><br></font>" +
                "<font size=3 color=#808080>" +
                "<b><u>Previsão para as próximas atualizações:</u></b><br><ol>" + 
                "<li style='padding-bottom: 2px; color:#808080'>Agendamento online, funcionando na internet e em smartphones (Android e iOS).</li>" +
                "<li style='padding-bottom: 2px; color:#808080'>Novos Relatórios que irão ajudar a gerenciar o salão.</li>" +
                "<li style='padding-bottom: 0px; color:#808080'>Existem muitas outras funcionalidades planejadas, mas serão listadas à medida que forem desenvolvidas.</li>" +
                "</ol>";
    }
    
    /**
     * With agora false the message appears only when the stored version differs from the fixed
     * literal in the first test and sorts before getVersionDate(); agora true shows it in every
     * case. AppConfig.dbUser must be non-null here, which applyUpdates ensures when given a known
     * version.
     */
    public static void showUpdateMessage(boolean agora) {
        if (!AppConfig.dbUser.equals("2012-01-01") || 
                agora) {
            // Stored version and software date are compared as text, which follows calendar order
            // for zero-padded year-month-day strings.
            String dateSoft = getVersionDate();
            if (AppConfig.dbUser.compareTo(dateSoft) < 0 || 
                    agora) {
                // Only the automatic announcement sets option flag 39; an explicit request with
                // agora true leaves it as it is.
                if (!agora) {
                    VariableStore.setOptionFlag39(true);
                }
                
                String msg;
                // agora true gets a heading about ongoing work; the automatic case says the update
                // succeeded. Both wrap the same release notes in a 600-pixel div.
                if (agora) {
                    msg = "<html><div style='width: 600px; margin: 0 15px 1px 15px;'>" +
                            "<br>" +
                "<font size=3>" +
                "<div align=center>" +
                    "<font size=5><b>GESTAO FACIL</b></font>" +
                    "<BR><BR>" +
                    "<font size=4><b>ESTAMOS SEMPRE TRABALHANDO EM NOVAS FUNCIONALIDADES</b></font>" +
                    "<br><br><br>" +
                "</div>" +                    
                getReleaseNotes() +
                "</font>" +
                "</font>" +
                "</div></html>";
                } else {
                    msg =
                "<html><div style='width: 600px; margin: 0 15px 1px 15px;'>" +
                "<br>" +
                "<font size=3>" +
                "<div align=center>" +
                    "<font size=5><b>GESTAO FACIL</b></font>" +
                    "<BR><BR>" +
                    "<font size=4><b>ATUALIZAÇÃO REALIZADA COM SUCESSO!</b></font>" +
                    "<br><br><br>" +
                "</div>" +
                "O programa GESTAO FACIL foi atualizado no seu computador." +
                "<br><br>" +
                getReleaseNotes() +
                "</font>" +
                "</font>" +
                "</div></html>";
                }
                // The message is handed to DelayedMessageTask on a new thread, so this method
                // returns at once without waiting for it to be shown.
                new Thread(new DelayedMessageTask(agora, msg)).start();
            }
        }
    }
}
