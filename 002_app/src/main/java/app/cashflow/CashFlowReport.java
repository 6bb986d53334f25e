package app.cashflow;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Uteis;

/**
 * Builds the cash-flow rows: money that came in or went out, and what is due to come in or go out,
 * each on the date it leaves or enters the salon. Expenses are negative.
 */
public class CashFlowReport
{
	// flow type names, in the order of the event type box (flow type id = position + 1)
	private static final String NAMES = "Trocos Cartões e Cheques;Recebimentos de Dívidas;Recebimentos Cheques Devolvidos;Vendas;"
			+ "Contas ou Despesas Pagas;Contas ou Despesas Vencidas;Contas ou Despesas a Pagar;Comissões a Pagar;Comissões a Desbloquear;"
			+ "Pagamentos a Profissionais;Vales Emitidos;Vales a Descontar das Comissões;Ajustes;Salários;Décimos Terceiros;Férias;Repasses de Gorjetas";
	// period each consolidation groups by (6, "Total", is one group)
	private static final String[] UNITS = { "day", "day", "week", "month", "quarter", "year" };

	// columns of every source: id_tipo_fluxo, data, valor, envolvido, bandeira, id_forma_pagamento_lista, detalhe, data_evento, id_botao_detalhe
	// 1 change given; left after the tips of the payment
	private static final String CHANGE_SQL = "select 1, pp.data_criacao, -(pp.troco_bruto - g.total), c.nome, null, null, null, pp.data_criacao, pp.id_venda \n" +
			"from pagamentos_pai pp \n" +
			"     cross join lateral (select coalesce(sum(valor), 0) as total from gorjetas where id_pagamento_pai = pp.id and flag_anulado = false) g \n" +
			"     left outer join vendas v on v.id = pp.id_venda left outer join clientes c on c.id = v.id_cliente \n" +
			"where pp.flag_anulado = false and pp.troco_bruto > g.total \n";
	// 2 debts, 3 returned cheques, 4 sales: each payment when the money arrives (cards net of fee); unpaid fiado at its due date
	private static final String PAYMENTS_SQL = "select case when pp.flag_pagamento_divida_fiada then 2 when pp.flag_pagamento_cheque_devolvido then 3 else 4 end, \n" +
			"       cast(p.data_repasse as timestamp), p.valor - coalesce(p.valor_taxa_cartao, 0), c.nome, b.bandeira, p.id_forma_pagamento_lista, null, \n" +
			"       pp.data_criacao, pp.id_venda \n" +
			"from pagamentos p \n" +
			"     inner join pagamentos_pai pp on pp.id = p.id_pagamento_pai \n" +
			"     left outer join vendas v on v.id = pp.id_venda left outer join clientes c on c.id = v.id_cliente \n" +
			"     left outer join cartoes b on b.id = p.id_bandeira left outer join cheques ch on ch.id = p.id_cheque \n" +
			"where p.flag_anulado = false and pp.flag_anulado = false and p.id_forma_pagamento_lista between 1 and 6 \n" +
			"  and coalesce(p.flag_estornado_devido_cancelamento, false) = false and p.flag_divida_ocultada = false \n" +
			"  and coalesce(ch.flag_devolvido, false) = false \n";
	// 5 paid, 6 overdue (due now), 7 to pay
	private static final String PAYABLES_SQL = "select case when cp.data_quitacao is not null then 5 when cp.data_vencimento < current_date then 6 else 7 end, \n" +
			"       cast(case when cp.data_quitacao is not null then cp.data_quitacao when cp.data_vencimento < current_date then current_date \n" +
			"            else cp.data_vencimento end as timestamp), -cp.valor, f.nome, null, null, \n" +
			"       cp.descricao || case when cp.qtd_parcelas > 1 then ' (' || cp.numero_da_parcela || '/' || cp.qtd_parcelas || ')' else '' end, \n" +
			"       cast(cp.data_vencimento as timestamp), cp.id \n" +
			"from contas_a_pagar cp left outer join fornecedores f on f.id = cp.id_fornecedor \n";
	// 8 commissions payable on the next payment date, 9 blocked ones, payable once the sale's last payment is passed on
	private static final String COMMISSIONS_SQL = "select t.tipo, t.data, -t.valor, s.profissional, null, null, s.cliente, s.data_abertura, s.id_venda \n" +
			"from (select v.id as id_venda, v.data_abertura, c.nome as cliente, pr.nome as profissional, cast(? as timestamp) as proximo, \n" +
			"             sum(greatest(i.resto - i.retido, 0)) as a_pagar, sum(greatest(least(i.retido, i.resto), 0)) as bloqueado, \n" +
			"             (select max(p.data_repasse) from pagamentos p where p.id_venda = v.id and p.flag_anulado = false) as desbloqueio \n" +
			"      from (%ITEMS%) i \n" +
			"           inner join vendas v on v.id = i.id_venda left outer join clientes c on c.id = v.id_cliente \n" +
			"           left outer join profissionais pr on pr.id = i.id_profissional \n" +
			"      group by v.id, v.data_abertura, c.nome, pr.id, pr.nome) s \n" +
			"     cross join lateral (values (8, s.proximo, s.a_pagar), (9, greatest(s.proximo, cast(s.desbloqueio as timestamp)), s.bloqueado)) t(tipo, data, valor) \n" +
			"where t.valor > 0 \n";
	// pending commission of a sale item (%s: servico or produto) and the part of it the preferences hold back
	private static final String ITEMS_SQL = "select x.id_venda, x.id_profissional, \n" +
			"       coalesce(x.comissao, 0) - coalesce((select sum(cp.valor) from comissoes_processadas_%ss cp where cp.id_venda_%s = x.id), 0) as resto, \n" +
			"       case when coalesce(x.flag_comissao_desbloqueada, false) then 0 else round(coalesce(x.comissao, 0) * \n" +
			"         (select case when coalesce(sum(p.valor), 0) <= 0 or coalesce(sum(p.valor) filter (where %BLOCKS%), 0) <= 0 then 0 \n" +
			"                      when coalesce(pf.flag_bloquear_parcial, false) then least(1.0, sum(p.valor) filter (where %BLOCKS%) / cast(sum(p.valor) as numeric)) \n" +
			"                      else 1.0 end \n" +
			"          from pagamentos p inner join pagamentos_pai pp on pp.id = p.id_pagamento_pai left outer join cheques ch on ch.id = p.id_cheque \n" +
			"          where p.id_venda = x.id_venda and p.flag_anulado = false and pp.flag_anulado = false)) end as retido \n" +
			"from vendas_%ss x inner join vendas v on v.id = x.id_venda left outer join preferencias_comissoes pf on true \n" +
			"where v.flag_encerrada = true and v.flag_cancelada = false and x.id_profissional is not null and x.flag_comissao_a_processar = true \n";
	// unpaid fiado, cheques returned or not yet due, cards not yet passed on
	private static final String BLOCKS = "(p.id_forma_pagamento_lista = 6 and coalesce(pf.flag_bloquear_comissoes_fiado_cheque, false)) \n" +
			"  or (p.id_forma_pagamento_lista in (4, 5) and coalesce(pf.flag_bloquear_comissoes_fiado_cheque, false) and not coalesce(ch.flag_anulado, false) \n" +
			"      and (coalesce(ch.flag_devolvido, false) or (not coalesce(ch.flag_a_vista, false) and ch.data_vencimento > current_date))) \n" +
			"  or (p.id_forma_pagamento_lista = 2 and coalesce(pf.flag_bloquear_cartao_credito, false) and p.data_repasse > current_date) \n" +
			"  or (p.id_forma_pagamento_lista = 3 and coalesce(pf.flag_bloquear_cartao_debito, false) and p.data_repasse > current_date)";
	// 10 what each professional received in each payment run: commissions and adjustments less vales
	private static final String PROFESSIONAL_PAYMENTS_SQL = "select 10, pc.data, -sum(t.valor), pr.nome, null, null, null, pc.data, 0 \n" +
			"from processamento_comissoes pc inner join ( \n" +
			"  select cp.id_processamento, x.id_profissional, cp.valor from comissoes_processadas_servicos cp inner join vendas_servicos x on x.id = cp.id_venda_servico \n" +
			"  union all select cp.id_processamento, x.id_profissional, cp.valor from comissoes_processadas_produtos cp inner join vendas_produtos x on x.id = cp.id_venda_produto \n" +
			"  union all select id_processamento, id_profissional, valor from ajustes_comissao \n" +
			"  union all select id_processamento, id_profissional, -valor from vales) t on t.id_processamento = pc.id \n" +
			"     left outer join profissionais pr on pr.id = t.id_profissional \n" +
			"group by pc.id, pc.data, pr.id, pr.nome \n";
	// 11 vales given
	private static final String VALES_SQL = "select 11, v.data, -v.valor, pr.nome, null, null, v.observacao, v.data, 0 \n" +
			"from vales v left outer join profissionais pr on pr.id = v.id_profissional \n";
	// 12 vales not yet discounted: they lower the next payment
	private static final String PENDING_VALES_SQL = "select 12, cast(? as timestamp), v.valor, pr.nome, null, null, v.observacao, v.data, 0 \n" +
			"from vales v left outer join profissionais pr on pr.id = v.id_profissional where v.id_processamento is null \n";
	// 13 adjustments, 14 salaries, 15 thirteenth salaries, 16 vacations, not yet paid: paid on the next payment date
	private static final String PENDING_ADJUSTMENTS_SQL = "select case a.observacao when 'Salário' then 14 when 'Décimo Terceiro' then 15 when 'Férias' then 16 else 13 end, \n" +
			"       cast(? as timestamp), -a.valor, pr.nome, null, null, a.observacao, a.data, 0 \n" +
			"from ajustes_comissao a left outer join profissionais pr on pr.id = a.id_profissional where a.id_processamento is null \n";
	// 17 tips passed on to the professionals
	private static final String TIPS_SQL = "select 17, g.data_repasse, -g.valor, pr.nome, null, null, null, g.data_criacao, pp.id_venda \n" +
			"from gorjetas g left outer join profissionais pr on pr.id = g.id_profissional \n" +
			"     left outer join pagamentos_pai pp on pp.id = g.id_pagamento_pai \n" +
			"where g.flag_anulado = false and g.data_repasse is not null \n";

	/**
	 * The rows dated from start to end (whole days) of the event type (0 for all), ordered by date.
	 * Consolidation 0 gives one row per event; any other gives one row per period and flow type,
	 * dated at the start of the period (all at start for 6, "Total"). Null on error.
	 */
	public static Vector listCashFlow(Date start, Date end, Date nextProfessionalPaymentDate, int eventTypeIndex, int consolidationIndex)
	{
		// next dates the commission rows (8, and 9 at the earliest), the pending vales (12) and
		// the pending adjustments (13 to 16), taken at midnight.
		Timestamp next = startOfDay(nextProfessionalPaymentDate, 0);
		// BLOCKS goes in first, so both the servico and the produto copies get it. "%ss" yields
		// names such as comissoes_processadas_servicos and vendas_servicos. For the held-back
		// part: a commission of 40 on a sale paid 100, with 25 of it blocked, holds back 10 with
		// flag_bloquear_parcial and all 40 without it.
		String items = ITEMS_SQL.replace("%BLOCKS%", BLOCKS);
		// Every source yields the same nine columns in the same order. The three next parameters
		// follow the text order of their ? marks here: commissions, pending vales, pending
		// adjustments. Examples: change of 50 with 20 of tips gives -30, and change fully covered
		// by tips gives no row. A card payment of 100 with a fee of 3 gives 97 on its
		// data_repasse. An item with resto 50 and retido 20 gives 30 payable (8) and 20 blocked
		// (9); a retido above resto blocks all 50. PostgreSQL's greatest ignores nulls, so a sale
		// with no payment dates its blocked commission at next.
		String flows = CHANGE_SQL + "union all \n" + PAYMENTS_SQL + "union all \n" + PAYABLES_SQL + "union all \n"
				+ COMMISSIONS_SQL.replace("%ITEMS%", items.replace("%s", "servico") + "union all \n" + items.replace("%s", "produto"))
				+ "union all \n" + PROFESSIONAL_PAYMENTS_SQL + "union all \n" + VALES_SQL + "union all \n" + PENDING_VALES_SQL
				+ "union all \n" + PENDING_ADJUSTMENTS_SQL + "union all \n" + TIPS_SQL;
		// Consolidation 0 keeps every event as its own row, though its date is still cut to the
		// day.
		boolean detailed = consolidationIndex == 0;
		// Past the end of UNITS (6, "Total"), every row is dated at start. Otherwise date_trunc
		// cuts to the unit: a week starts on Monday, and a quarter on the first of January, April,
		// July or October.
		String period = consolidationIndex >= UNITS.length ? "cast(? as timestamp)" : "date_trunc(?, f.data)";
		// PostgreSQL arrays start at 1, so flow type 4 picks "Vendas" from NAMES. entrada keeps
		// the positive part and saida the negative part: a row of -30 has entrada 0 and saida -30,
		// and grouped rows of 100 and -30 give valor 70, entrada 100 and saida -30. End is
		// inclusive by whole days: start and end on the 5th take from the 5th at 00:00 up to, but
		// not including, the 6th at 00:00. An event type of 0 takes all types. Column 3 is the
		// period date.
		String sql = "select f.id_tipo_fluxo, (string_to_array(?, ';'))[f.id_tipo_fluxo] as str_tipo_fluxo, " + period + " as data, \n"
				+ (detailed ? "       cast(f.valor as bigint) as valor, cast(greatest(f.valor, 0) as bigint) as entrada, cast(least(f.valor, 0) as bigint) as saida, \n"
						+ "       f.envolvido, f.bandeira, f.id_forma_pagamento_lista, f.detalhe, f.data_evento, f.id_botao_detalhe \n"
						: "       cast(sum(f.valor) as bigint) as valor, cast(sum(greatest(f.valor, 0)) as bigint) as entrada, cast(sum(least(f.valor, 0)) as bigint) as saida \n")
				+ "from (" + flows + ") f(id_tipo_fluxo, data, valor, envolvido, bandeira, id_forma_pagamento_lista, detalhe, data_evento, id_botao_detalhe) \n"
				+ "where f.data >= ? and f.data < ? and (? = 0 or f.id_tipo_fluxo = ?) \n"
				+ (detailed ? "order by 3, f.data_evento, f.id_tipo_fluxo" : "group by 1, 2, 3 order by 3, 1");
		ResultSetWrapper rs = null;
		try
		{
			Vector result = new Vector();
			// Parameters follow the ? marks in text order: NAMES, the unit or start, next three
			// times, the two day bounds, then eventTypeIndex twice.
			rs = PostgresServer.query(sql, NAMES, consolidationIndex >= UNITS.length ? startOfDay(start, 0) : UNITS[consolidationIndex],
					next, next, next, startOfDay(start, 0), startOfDay(end, 1), eventTypeIndex, eventTypeIndex);
			// A null result set gives an empty list.
			while (rs != null && rs.next())
				result.add(new CashFlowEntry(rs));
			return result;
		}
		catch (Exception e)
		{
			ProgramLog.logException(e, sql);
			// Null on error, unlike the empty list of a period with no flows.
			return null;
		}
		finally
		{
			if (rs != null)
				rs.closeAll();
		}
	}

	/**
	 * Midnight of date in the default time zone, plusDays later. With plusDays 1 on end it gives
	 * the exclusive upper bound.
	 */
	private static Timestamp startOfDay(Date date, int plusDays)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		Uteis.setStartOfDay(c).add(Calendar.DATE, plusDays);
		return new Timestamp(c.getTimeInMillis());
	}
}
