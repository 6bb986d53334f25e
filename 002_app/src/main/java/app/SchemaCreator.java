/*
 * Builds the full PostgreSQL schema for a new database and fills it with starting rows. The one
 * method, computeValue, sends every DDL statement through PostgresServer.executeUpdate. Each table
 * named by a foreign key, inline or added later by ALTER, is created earlier than the table that
 * points at it. After the tables it inserts the preference row, two agenda groups, the variaveis
 * rows and the listas entries, and last calls two VariableStore generators. No create statement
 * has an if not exists clause, so the run assumes none of these tables exist yet.
 */
package app;

import app.database.PostgresServer;
import app.database.VariableStore;
import app.lists.ListDao;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import uteis.IntegerValidator;
import uteis.StringCipher;
import uteis.Uteis;

/**
 * Subclass of IntegerValidator that does all of its work in the computeValue override and keeps no
 * fields; its state is what it writes to the database.
 */
final class SchemaCreator extends IntegerValidator
{
	/**
	 * Runs each statement one after another and returns 1 after the last call returns, reading no
	 * result from executeUpdate, so what happens when one statement fails is up to PostgresServer.
	 * Order is the key rule: a table must exist before any foreign key, index or insert names it.
	 * Moving a create below a table that references it would make that later statement fail.
	 */
	@Override
	public int computeValue()
	{
		// Lookup rows grouped by id_lista: unique(id_lista, valor_format) lets one formatted value
		// appear in several lists but only once in each. flag_ativo is not null with no default,
		// so every insert must set it. Created first because servicos.tipo_servico and
		// produtos.tipo_produto reference listas(id).
		PostgresServer.executeUpdate("create table listas (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_lista int, \n" +
				"valor varchar(100), \n" +
				"valor_format varchar(100), \n" +
				"flag_ativo boolean not null, \n" +
				"unique(id_lista, valor_format) ) ", null);

		// unique(nome_format) rejects a second client whose formatted name equals an existing one,
		// though PostgreSQL lets several rows with a null nome_format pass. The three not-null
		// flags have no default and must be given on insert. agenda, cheques, vendas, creditos and
		// gorjetas reference this table, so it comes before them.
		PostgresServer.executeUpdate("create table clientes (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300), \n" +
				"nome_format varchar(300), \n" +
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
				"data_cadastro date, \n" +
				"flag_ativo boolean not null, \n" +
				"flag_falta_sem_aviso boolean not null, \n" +
				"flag_chega_atrasado boolean not null, \n" +
				"unique(nome_format) ) ", null);
		PostgresServer.executeUpdate("create index indNomeClientes on clientes(nome_format)", null);

		// Same contact columns as clientes, without data_cadastro and the two attendance flags,
		// plus ordem. Many later tables hold foreign keys to profissionais(id), so it must exist
		// before servicos and every agenda, sales and commission table.
		PostgresServer.executeUpdate("create table profissionais (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300), \n" +
				"nome_format varchar(300), \n" +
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
				"ordem int, \n" +
				"unique(nome_format) ) ", null);
		PostgresServer.executeUpdate("create index indNomeProfissionais on profissionais(nome_format)", null);

		// tipo_servico must be null or an existing listas id, and deleting a listas row that is
		// still referenced here is rejected because the key has no cascade. Money columns are
		// bigint and percentage columns int, the same types used by the history, override and
		// sale-line tables below.
		PostgresServer.executeUpdate("create table servicos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300), \n" +
				"tipo_servico int references listas(id), \n" +
				"nome_format varchar(300), \n" +
				"observacao varchar(10240), \n" +
				"flag_ativo boolean not null, \n" +
				"duracao int, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"custo_produtos bigint, \n" +
				"preco_venda bigint, \n" +
				"desconto_maximo_percentual int, \n" +
				"desconto_promocional_percentual int, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"flag_desconta_custo_comissao boolean, \n" +
				"id_usuario int, \n" +
				"unique(nome_format) ) ", null);
		PostgresServer.executeUpdate("create index indNomeServicos on servicos(nome_format)", null);

		// Repeats every column of servicos from data_inicio_vigencia through id_usuario, tied to
		// servicos by id_servico. With no unique constraint a service may have any number of rows
		// here, including several with the same start timestamp.
		PostgresServer.executeUpdate("create table servicos_historico (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_servico int, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"custo_produtos bigint, \n" +
				"preco_venda bigint, \n" +
				"desconto_maximo_percentual int, \n" +
				"desconto_promocional_percentual int, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"flag_desconta_custo_comissao boolean, \n" +
				"id_usuario int, \n" +
				"foreign key(id_servico) references servicos(id) \n" +
				") ", null);

		// The unique key allows one row per professional, service and start timestamp, so the same
		// pair can hold several rows with different start times. PostgreSQL treats nulls as
		// distinct, so rows with a null in any of those three columns are not blocked.
		PostgresServer.executeUpdate("create table comissoes_diferenciadas_servicos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_profissional int, \n" +
				"id_servico int, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"foreign key(id_profissional) references profissionais(id), \n" +
				"foreign key(id_servico) references servicos(id), \n" +
				"unique(id_profissional, id_servico, data_inicio_vigencia)) ", null);
		
		// Same column set as servicos except duracao, which only servicos has. tipo_produto points
		// into listas in the same way as tipo_servico.
		PostgresServer.executeUpdate("create table produtos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300), \n" +
				"tipo_produto int references listas(id), \n" +
				"nome_format varchar(300), \n" +
				"observacao varchar(10240), \n" +
				"flag_ativo boolean not null, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"custo_produtos bigint, \n" +
				"preco_venda bigint, \n" +
				"desconto_maximo_percentual int, \n" +
				"desconto_promocional_percentual int, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"flag_desconta_custo_comissao boolean, \n" +
				"id_usuario int, \n" +
				"unique(nome_format) ) ", null);
		PostgresServer.executeUpdate("create index indNomeProdutos on produtos(nome_format)", null);

		// Mirror of servicos_historico for produtos, keyed by id_produto, again with no uniqueness
		// on the start timestamp.
		PostgresServer.executeUpdate("create table produtos_historico (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_produto int, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"custo_produtos bigint, \n" +
				"preco_venda bigint, \n" +
				"desconto_maximo_percentual int, \n" +
				"desconto_promocional_percentual int, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"flag_desconta_custo_comissao boolean, \n" +
				"id_usuario int, \n" +
				"foreign key(id_produto) references produtos(id) \n" +
				") ", null);

		// Mirror of the service override table for products, with the same three-column unique key
		// and the same null behaviour.
		PostgresServer.executeUpdate("create table comissoes_diferenciadas_produtos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_profissional int, \n" +
				"id_produto int, \n" +
				"data_inicio_vigencia timestamp, \n" +
				"flag_comissao_percentual boolean, \n" +
				"comissao_fixa bigint, \n" +
				"comissao_percentual int, \n" +
				"foreign key(id_profissional) references profissionais(id), \n" +
				"foreign key(id_produto) references produtos(id), \n" +
				"unique(id_profissional, id_produto, data_inicio_vigencia)) ", null);
		
		// Slots are stored per date with start and end times. id_cliente and id_profissional are
		// checked against their tables, and id_serie is a plain int. flag_confirmado is not null
		// with no default. The 11-character cor fits the widest comma-separated colour of the form
		// used by variables 5 and 6, such as 190,205,255.
		PostgresServer.executeUpdate("create table agenda (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"data date, \n" +
				"hora_inicio time, \n" +
				"hora_fim time, \n" +
				"id_cliente int, \n" +
				"id_profissional int, \n" +
				"observacao varchar(10240), \n" +
				"cor varchar(11), \n" +
				"id_serie int, \n" +
				"flag_confirmado boolean not null, \n" +
				"timestamp timestamp, \n" +
				"foreign key(id_cliente) references clientes(id), \n" +
				"foreign key(id_profissional) references profissionais(id)) ", null);
		// Index on data so rows of a single day can be located without scanning the whole agenda
		// table.
		PostgresServer.executeUpdate("create index indDataAgenda on agenda(data)", null);

		// Rows are keyed by semana instead of a date. Only id_profissional carries a foreign key,
		// so the database does not check id_cliente values here.
		PostgresServer.executeUpdate("create table series_agenda (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"semana int, \n" +
				"hora_inicio time, \n" +
				"hora_fim time, \n" +
				"id_cliente int, \n" +
				"id_profissional int, \n" +
				"telefone varchar(300), \n" +
				"observacao varchar(10240), \n" +
				"cor varchar(11), \n" +
				"timestamp timestamp, \n" +
				"foreign key(id_profissional) references profissionais(id)) ", null);

		// Same date and time columns as agenda plus telefone, without cor or id_serie. Only
		// id_profissional is checked by a foreign key, and flag_confirmado again needs an explicit
		// value.
		PostgresServer.executeUpdate("create table encaixes (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"data date, \n" +
				"hora_inicio time, \n" +
				"hora_fim time, \n" +
				"id_cliente int, \n" +
				"id_profissional int, \n" +
				"telefone varchar(300), \n" +
				"observacao varchar(10240), \n" +
				"flag_confirmado boolean not null, \n" +
				"timestamp timestamp, \n" +
				"foreign key(id_profissional) references profissionais(id)) ", null);
		PostgresServer.executeUpdate("create index indDataEncaixe on encaixes(data)", null);

		PostgresServer.executeUpdate("create table grupos_agenda (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300))", null);

		// The composite primary key lets a professional appear at most once in each group. Both
		// foreign keys cascade on delete and update, so removing or renumbering a group or a
		// professional removes or updates the membership rows with it.
		PostgresServer.executeUpdate("create table grupos_profissionais_agenda (  \n" +
				"id_grupo int, \n" +
				"id_profissional int, \n" +
				"ordem int, \n" +
				"foreign key(id_profissional) references profissionais(id) on delete cascade on update cascade, \n" +
				"foreign key(id_grupo) references grupos_agenda(id) on delete cascade on update cascade, \n" +
				"primary key(id_grupo, id_profissional))", null);

		// Text store for settings: valor is varchar(1024), so every value, numeric or boolean, is
		// written as text, and encrypted values must fit in 1024 characters.
		PostgresServer.executeUpdate("create table variaveis (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"nome varchar(300)," +
				"valor varchar(1024))", null);
		// Added after the table exists. PostgreSQL treats nulls as distinct, which lets the many
		// null-named rows inserted below coexist, while a second row with the same non-null nome
		// is rejected.
		PostgresServer.executeUpdate("ALTER TABLE variaveis ADD CONSTRAINT constraintNomeUnico UNIQUE (nome);", null);

		// One row per cash session with a bigint amount for each payment kind. flag_fechado is not
		// null with no default. cheques, sangrias, reforcos, vendas, pagamentos_pai, gorjetas and
		// vales all reference caixa(id).
		PostgresServer.executeUpdate("create table caixa (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"data_abertura timestamp, \n" +
				"data_fechamento timestamp, \n" +
				"id_usuario_abertura int, \n" +
				"id_usuario_fechamento int, \n" +
				"dinheiro_inicial bigint, \n" +
				"dinheiro bigint, \n" +
				"cheques_a_prazo bigint, \n" +
				"cheques_a_vista bigint, \n" +
				"cartoes_debito bigint, \n" +
				"cartoes_credito bigint, \n" +
				"fiado bigint, \n" +
				"flag_fechado boolean not null \n" +
				") ", null);
		// Two single-column indexes, one for searches by opening time and one for filtering on the
		// closed flag.
		PostgresServer.executeUpdate("create index indDtAberturaCaixa on caixa(data_abertura)", null);
		PostgresServer.executeUpdate("create index indFlagFechadoCaixa on caixa(flag_fechado)", null);

		// Placed after caixa and clientes, which it references, and before sangrias,
		// pagamentos_pai, pagamentos and vales, which reference it.
		PostgresServer.executeUpdate("create table cheques (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_caixa int, \n" +
				"id_cliente int, \n" +
				"valor bigint, \n" +
				"data_vencimento timestamp, \n" +
				"flag_a_vista boolean, \n" +
				"flag_quitado boolean, \n" +
				"flag_anulado boolean, \n" +
				"flag_saiu_do_caixa boolean, \n" +
				"flag_anulou_em_caixa_diferente boolean, \n" +
				"flag_devolvido boolean, \n" +
				"data_criacao timestamp, \n" +
				"data_quitacao timestamp, \n" +
				"data_anulacao timestamp, \n" +
				"id_usuario_criacao int, \n" +
				"id_usuario_quitacao int, \n" +
				"id_usuario_anulacao int, \n" +
				"id_banco int, \n" +
				"nro_cheque varchar(100), \n" +
				"emitente varchar(1024), \n" +
				"observacao varchar(10240), \n" +
				"ordem int, \n" +
				"foreign key(id_caixa) references caixa(id), \n" +
				"foreign key(id_cliente) references clientes(id) \n" +
				") ", null);
		PostgresServer.executeUpdate("create index indDataCriacaoCheques on cheques(data_criacao)", null);
		PostgresServer.executeUpdate("create index indFlagQuitadoCheques on cheques(flag_quitado)", null);
		PostgresServer.executeUpdate("create index indFlagDevolvidoCheques on cheques(flag_devolvido)", null);

		// id_cheque may be null; when set it must be an existing cheques id, and that cheque
		// cannot then be deleted while this row points at it.
		PostgresServer.executeUpdate("create table sangrias (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_caixa int, \n" +
				"id_usuario int, \n" +
				"data timestamp, \n" +
				"valor bigint, \n" +
				"id_cheque int, \n" +
				"observacao varchar(10240), \n" +
				"foreign key(id_caixa) references caixa(id), \n" +
				"foreign key(id_cheque) references cheques(id) \n" +
				") ", null);

		PostgresServer.executeUpdate("create table reforcos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_caixa int, \n" +
				"id_usuario int, \n" +
				"data timestamp, \n" +
				"valor bigint, \n" +
				"observacao varchar(10240), \n" +
				"foreign key(id_caixa) references caixa(id) \n" +
				") ", null);

		// vendas declares no foreign keys inline. The three ALTER statements below add them once
		// the table exists.
		PostgresServer.executeUpdate("create table vendas (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_caixa int, \n" +
				"id_cliente int, \n" +
				"data_abertura timestamp, \n" +
				"data_encerramento timestamp, \n" +
				"data_ult_alteracao timestamp, \n" +
				"id_usuario_abertura int, \n" +
				"id_usuario_encerramento int, \n" +
				"id_usuario_ult_alteracao int, \n" +
				"politica_comissao int, \n" +
				"flag_encerrada boolean, \n" +
				"flag_cancelada boolean, \n" +
				"flag_cancelada_devido_reabertura boolean, \n" +
				"id_reabertura int, \n" +
				"id_venda_original int, \n" +
				"valor_total bigint, \n" +
				"valor_total_mais_gorj_cred bigint \n" +
				") ", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas ADD CONSTRAINT fk_vend_caixa FOREIGN KEY (id_caixa) references caixa(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas ADD CONSTRAINT fk_vend_cli FOREIGN KEY (id_cliente) references clientes(id)", null);
		// Self-reference: id_venda_original must be null or an existing vendas id, so a sale row
		// that another row names as its original cannot be deleted.
		PostgresServer.executeUpdate("ALTER TABLE vendas ADD CONSTRAINT fk_vend_vend FOREIGN KEY (id_venda_original) references vendas(id)", null);
		PostgresServer.executeUpdate("create index indDtAbertVend on vendas(data_abertura)", null);
		PostgresServer.executeUpdate("create index indFlagEncerVend on vendas(flag_encerrada)", null);

		// Minimal table whose ids are used by vales, ajustes_comissao and both
		// comissoes_processadas tables, so it is created before all four.
		PostgresServer.executeUpdate("create table processamento_comissoes (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"data timestamp \n" +
				") ", null);

		PostgresServer.executeUpdate("create table pagamentos_pai (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda int, \n" +
				"id_caixa int, \n" +
				"total_venda_ou_divida bigint, \n" +
				"valor_a_pagar bigint, \n" +
				"troco_bruto bigint, \n" +
				"data_criacao timestamp, \n" +
				"id_usuario_criacao int, \n" +
				"flag_anulado boolean, \n" +
				"flag_pagamento_divida_fiada boolean, \n" +
				"flag_pagamento_cheque_devolvido boolean, \n" +
				"id_cheque_devolvido int, \n" +
				"flag_pagamento_divida_do_mesmo_caixa boolean \n" +
				") ", null);
		// The keys of pagamentos_pai are added by ALTER, and cheques already exists for
		// fk_pp_cheque because it was created earlier.
		PostgresServer.executeUpdate("ALTER TABLE pagamentos_pai ADD CONSTRAINT fk_pp_venda FOREIGN KEY (id_venda) references vendas(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE pagamentos_pai ADD CONSTRAINT fk_pp_caixa FOREIGN KEY (id_caixa) references caixa(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE pagamentos_pai ADD CONSTRAINT fk_pp_cheque FOREIGN KEY (id_cheque_devolvido) references cheques(id)", null);

		// Child rows of pagamentos_pai; the three constraints after it link each row to a sale,
		// its parent payment and an optional cheque.
		PostgresServer.executeUpdate("create table pagamentos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda int, \n" +
				"id_pagamento_pai int, \n" +
				"id_forma_pagamento_lista int, \n" +
				"valor bigint, \n" +
				"data_vencimento timestamp, \n" +
				"flag_quitado boolean, \n" +
				"flag_anulado boolean, \n" +
				"flag_anulou_em_caixa_diferente boolean, \n" +
				"flag_estornado_devido_cancelamento boolean, \n" +
				"flag_valor_parcial_cheque boolean, \n" +
				"flag_devolvido_em_negociacao boolean, \n" +
				"id_cheque int, \n" +
				"data_quitacao timestamp, \n" +
				"data_anulacao timestamp, \n" +
				"id_usuario_quitacao int, \n" +
				"id_usuario_anulacao int \n" +
				") ", null);
		PostgresServer.executeUpdate("ALTER TABLE pagamentos ADD CONSTRAINT fk_pag_venda FOREIGN KEY (id_venda) references vendas(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE pagamentos ADD CONSTRAINT fk_pag_pp FOREIGN KEY (id_pagamento_pai) references pagamentos_pai(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE pagamentos ADD CONSTRAINT fk_pag_cheque FOREIGN KEY (id_cheque) references cheques(id)", null);
		PostgresServer.executeUpdate("create index indFlagQuitadoPag on pagamentos(flag_quitado)", null);
		PostgresServer.executeUpdate("create index indFormaPag on pagamentos(id_forma_pagamento_lista)", null);

		// Sale line for a service. Its columns match vendas_produtos one for one, differing only
		// in id_servico versus id_produto, so a change to one usually needs the same change in the
		// other.
		PostgresServer.executeUpdate("create table vendas_servicos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda int, \n" +
				"id_servico int, \n" +
				"id_profissional int, \n" +
				"quantidade int, \n" +
				"custo_produtos_unitario bigint, \n" +
				"valor_unitario bigint, \n" +
				"flag_desconto_percentual boolean, \n" +
				"desconto_percentual int, \n" +
				"desconto_fixo_unitario bigint, \n" +
				"acrescimo_fixo_unitario bigint, \n" +
				"valor_total bigint, \n" +
				"comissao bigint, \n" +
				"flag_comissao_a_processar boolean, \n" +
				"flag_comissao_desbloqueada boolean, \n" +
				"flag_desconta_custos_calccomissao boolean, \n" +
				"flag_foi_percentual_calccomissao boolean, \n" +
				"valor_fixo_calccomissao bigint, \n" +
				"valor_percentual_calccomissao int, \n" +
				"flag_desconto_infui_calccomissao boolean, \n" +
				"flag_acrescimo_infui_calccomissao boolean, \n" +
				"taxa_percent_cartao_credito_calccomissao int, \n" +
				"taxa_percent_cartao_debito_calccomissao int, \n" +
				"valor_cartao_credito_calccomissao bigint, \n" +
				"valor_cartao_debito_calccomissao bigint \n" +
				") ", null);
		// Only the vendas key cascades: deleting a sale deletes its service lines, while deleting
		// a servico or profissional still named by a line is rejected.
		PostgresServer.executeUpdate("ALTER TABLE vendas_servicos ADD CONSTRAINT fk_vs_venda FOREIGN KEY (id_venda) references vendas(id) on delete cascade", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas_servicos ADD CONSTRAINT fk_vs_serv FOREIGN KEY (id_servico) references servicos(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas_servicos ADD CONSTRAINT fk_vs_prof FOREIGN KEY (id_profissional) references profissionais(id)", null);
		// Index on flag_comissao_a_processar so lines with a given value of that flag can be found
		// without a full scan; vendas_produtos gets the matching index below.
		PostgresServer.executeUpdate("create index indFlagComAProcessarServ on vendas_servicos(flag_comissao_a_processar)", null);

		PostgresServer.executeUpdate("create table vendas_produtos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda int, \n" +
				"id_produto int, \n" +
				"id_profissional int, \n" +
				"quantidade int, \n" +
				"custo_produtos_unitario bigint, \n" +
				"valor_unitario bigint, \n" +
				"flag_desconto_percentual boolean, \n" +
				"desconto_percentual int, \n" +
				"desconto_fixo_unitario bigint, \n" +
				"acrescimo_fixo_unitario bigint, \n" +
				"valor_total bigint, \n" +
				"comissao bigint, \n" +
				"flag_comissao_a_processar boolean, \n" +
				"flag_comissao_desbloqueada boolean, \n" +
				"flag_desconta_custos_calccomissao boolean, \n" +
				"flag_foi_percentual_calccomissao boolean, \n" +
				"valor_fixo_calccomissao bigint, \n" +
				"valor_percentual_calccomissao int, \n" +
				"flag_desconto_infui_calccomissao boolean, \n" +
				"flag_acrescimo_infui_calccomissao boolean, \n" +
				"taxa_percent_cartao_credito_calccomissao int, \n" +
				"taxa_percent_cartao_debito_calccomissao int, \n" +
				"valor_cartao_credito_calccomissao bigint, \n" +
				"valor_cartao_debito_calccomissao bigint \n" +
				") ", null);
		// Same rule as for service lines: deleting a sale deletes its product lines, and
		// referenced products or professionals cannot be deleted.
		PostgresServer.executeUpdate("ALTER TABLE vendas_produtos ADD CONSTRAINT fk_vp_venda FOREIGN KEY (id_venda) references vendas(id) on delete cascade", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas_produtos ADD CONSTRAINT fk_vp_prod FOREIGN KEY (id_produto) references produtos(id)", null);
		PostgresServer.executeUpdate("ALTER TABLE vendas_produtos ADD CONSTRAINT fk_vp_prof FOREIGN KEY (id_profissional) references profissionais(id)", null);
		PostgresServer.executeUpdate("create index indFlagComAProcessarProd on vendas_produtos(flag_comissao_a_processar)", null);

		// No primary key, so nothing stops duplicate rows per sale. The cascade removes these rows
		// when their sale is deleted.
		PostgresServer.executeUpdate("create table campos_vendas_abertas (  \n" +
				"id_venda int, \n" +
				"nome_cliente varchar(300), \n" +
				"foreign key(id_venda) references vendas(id) on delete cascade \n" +
				") ", null);
		
		PostgresServer.executeUpdate("create table creditos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_cliente int, \n" +
				"id_pagamento_pai int, \n" +
				"data timestamp, \n" +
				"valor bigint, \n" +
				"flag_anulado boolean, \n" +
				"foreign key(id_cliente) references clientes(id), \n" +
				"foreign key(id_pagamento_pai) references pagamentos_pai(id) \n" +
				") ", null);
		
		// Two separate keys into caixa, one for the creation session and one for the payout
		// session, and each may be null on its own.
		PostgresServer.executeUpdate("create table gorjetas (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_profissional int, \n" +
				"id_cliente int, \n" +
				"id_pagamento_pai int, \n" +
				"id_caixa_criacao int, \n" +
				"data_criacao timestamp, \n" +
				"valor bigint, \n" +
				"id_caixa_repasse int, \n" +
				"data_repasse timestamp, \n" +
				"id_usuario_repasse int, \n" +
				"flag_anulado boolean, \n" +
				"foreign key(id_profissional) references profissionais(id), \n" +
				"foreign key(id_cliente) references clientes(id), \n" +
				"foreign key(id_pagamento_pai) references pagamentos_pai(id), \n" +
				"foreign key(id_caixa_criacao) references caixa(id), \n" +
				"foreign key(id_caixa_repasse) references caixa(id) \n" +
				") ", null);
		
		// id_processamento links the row to processamento_comissoes, and it stays null until a
		// value is written.
		PostgresServer.executeUpdate("create table vales (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_profissional int, \n" +
				"id_caixa int, \n" +
				"id_usuario_emissor int, \n" +
				"data timestamp, \n" +
				"valor bigint, \n" +
				"id_cheque int, \n" +
				"observacao varchar(10240), \n" +
				"id_processamento int, \n" +
				"foreign key(id_caixa) references caixa(id), \n" +
				"foreign key(id_profissional) references profissionais(id), \n" +
				"foreign key(id_processamento) references processamento_comissoes(id), \n" +
				"foreign key(id_cheque) references cheques(id) \n" +
				") ", null);
		
		PostgresServer.executeUpdate("create table ajustes_comissao (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_profissional int, \n" +
				"id_usuario_emissor int, \n" +
				"data timestamp, \n" +
				"valor bigint, \n" +
				"observacao varchar(10240), \n" +
				"id_processamento int, \n" +
				"foreign key(id_profissional) references profissionais(id), \n" +
				"foreign key(id_processamento) references processamento_comissoes(id) \n" +
				") ", null);

		// Each row ties one vendas_servicos line to a processing run. Because those lines cascade
		// from vendas but this key does not, deleting a sale whose service line is referenced here
		// is rejected.
		PostgresServer.executeUpdate("create table comissoes_processadas_servicos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda_servico int, \n" +
				"valor bigint, \n" +
				"id_processamento int, \n" +
				"foreign key(id_venda_servico) references vendas_servicos(id), \n" +
				"foreign key(id_processamento) references processamento_comissoes(id) \n" +
				") ", null);

		PostgresServer.executeUpdate("create table comissoes_processadas_produtos (  \n" +
				"id SERIAL PRIMARY KEY, \n" +
				"id_venda_produto int, \n" +
				"valor bigint, \n" +
				"id_processamento int, \n" +
				"foreign key(id_venda_produto) references vendas_produtos(id), \n" +
				"foreign key(id_processamento) references processamento_comissoes(id) \n" +
				") ", null);

		// No key column. The insert that follows gives it exactly one row, and later code finds
		// that row without an id.
		PostgresServer.executeUpdate("create table preferencias_comissoes (  \n" +
				"flag_considerar_descontos boolean, \n" +
				"flag_considerar_acrescimos boolean, \n" +
				"flag_bloquear_comissoes boolean, \n" +
				"flag_bloquear_parcial boolean, \n" +
				"flag_descontar_taxa_cartoes boolean, \n" +
				"taxa_desconto_cartao_credito int, \n" +
				"taxa_desconto_cartao_debito int \n" +
				") ", null);
		
		// Seeds the single row in listed column order: two flags true, three false, and -1 in both
		// integer columns.
		PostgresServer.executeUpdate("insert into preferencias_comissoes" +
				"(flag_considerar_descontos,flag_considerar_acrescimos,flag_bloquear_comissoes,flag_bloquear_parcial," +
				"flag_descontar_taxa_cartoes,taxa_desconto_cartao_credito,taxa_desconto_cartao_debito) " +
				"values(true,true,false,false,false,-1,-1)", null);
		
		// Each group id comes from PostgresServer.nextSequenceValue for grupos_agenda and is
		// concatenated into the SQL text; two group rows are created.
		PostgresServer.executeUpdate("insert into grupos_agenda(id,nome) values(" + PostgresServer.nextSequenceValue("grupos_agenda") + ",'Cabeleireiros')", null);
		PostgresServer.executeUpdate("insert into grupos_agenda(id,nome) values(" + PostgresServer.nextSequenceValue("grupos_agenda") + ",'Manicures')", null);
		
		// sdf gives eight digits (year, month, day) and safeSDF adds hours, minutes and seconds
		// for fourteen; both use the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat safeSDF = new SimpleDateFormat("yyyyMMddHHmmss");
		StringCipher cipher = new StringCipher();
		
		// Calendar.add on DAY_OF_MONTH carries into month and year, so adding 100 always yields a
		// real day. Uteis.setStartOfDay is applied before formatting, and only the eight date
		// digits reach the cipher.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH,100);
		
		// variables without a name hold encrypted values
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (1,null,'" + cipher.encrypt(sdf.format(Uteis.setStartOfDay(c).getTime())) + "')", null);
		// Named settings are stored as text: on/off options as '0' or '1', times as HH:mm:ss, and
		// colours as three comma-separated numbers.
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (2,'IntervaloHorarioPadraoAgenda','30 Minutos')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (3,'HorarioInicialAgenda','08:00:00')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (4,'HorarioFinalAgenda','20:00:00')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (5,'CorAutomatica1Agenda','190,205,255')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (6,'CorAutomatica2Agenda','177,235,252')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (7,'PermitirMudarDatasPassadasNaAgenda','0')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (8,'ExibirOpcaoDeMudarIntervaloDeHorarioNaAgenda','0')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (9,'ExibirCaixaDeGruposDeProfissionaisNaAgenda','1')", null);
		
		// Rows 10 to 12 start with null values, so code reading these names has to handle null
		// until a value is saved.
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (10,'CidadePadraoCadastros',null)", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (11,'EstadoPadraoCadastros',null)", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (12,'CepPadraoCadastros',null)", null);
		// Rows 13 to 22 hold '1' or '0' per registration field name; at this point seven are '1'
		// and three are '0'.
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (13,'EnderecoAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (14,'BairroAlertaCadastroIncompleto','0')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (15,'CidadeAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (16,'EstadoAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (17,'CepAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (18,'NomeCompletoAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (19,'TelefoneAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (20,'CelularAlertaCadastroIncompleto','0')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (21,'AniversarioAlertaCadastroIncompleto','1')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (22,'EmailAlertaCadastroIncompleto','0')", null);
		
		// Row 23 holds the encrypted fourteen-digit creation moment from safeSDF. Row 26 holds a
		// fixed eight-digit text encrypted the same way.
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (23,null,'" + cipher.encrypt(safeSDF.format(Calendar.getInstance().getTime())) + "')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (26,null,'" + cipher.encrypt("20130210") + "')", null);

		// Ids are given explicitly and not in order: 29 precedes 27 and 28 is never inserted. With
		// explicit ids the SERIAL sequence of variaveis is not advanced. Rows 24 and 25 have both
		// name and value null, and row 27 holds plain, unencrypted text.
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (24,null,null)", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (25,null,null)", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (29,'CorPrincipalTema',null)", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (27,null,'2012-01-01')", null);
		PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (30,'Diretorio Backup','c:/')", null);
		
		// Sets an option in VariableStore after the fixed variaveis rows and before row 31; its
		// effect is decided there.
		VariableStore.setOptionFlag36(true);
		
		// Row 31 is written only if getMacAddress returns non-null and the cipher returns
		// non-null; otherwise variaveis has no id 31. getMacAddress is called twice, once for the
		// test and once for the value.
		if(Uteis.getMacAddress() != null)
		{
			String encryptOut = cipher.encrypt(Uteis.getMacAddress());
			if(encryptOut != null)
				PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (31,null,'" + encryptOut + "')", null);
		}

		// List 1 gets eleven entries, list 3 five and list 2 three. A repeat inside one list would
		// clash with unique(id_lista, valor_format) wherever insertItem stores equal formatted
		// values.
		ListDao.insertItem(1,"Corte");
		ListDao.insertItem(1,"Unhas");
		ListDao.insertItem(1,"Tintura");
		ListDao.insertItem(1,"Escova");
		ListDao.insertItem(1,"Penteado");
		ListDao.insertItem(1,"Barba");
		ListDao.insertItem(1,"Estética");
		ListDao.insertItem(1,"Massagem");
		ListDao.insertItem(1,"Luzes");
		ListDao.insertItem(1,"Hidratação");
		ListDao.insertItem(1,"Depilação");
		
		ListDao.insertItem(3,"Banco do Brasil");
		ListDao.insertItem(3,"Bradesco");
		ListDao.insertItem(3,"Itaú");
		ListDao.insertItem(3,"Caixa");
		ListDao.insertItem(3,"Santander");
		
		ListDao.insertItem(2,"Shampoos");
		ListDao.insertItem(2,"Condicionadores");
		ListDao.insertItem(2,"Tinturas");
		
		// Last steps, after every table and row above exists: generateChaveB is called before
		// generateChaveA.
		VariableStore.generateChaveB();
		VariableStore.generateChaveA();

		// Constant result; no path in this method returns any other value.
		return 1;
	}
}
