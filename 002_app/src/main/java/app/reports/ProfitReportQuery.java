package app.reports;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.grid.ResultTable;
import logging.ProgramLog;

/**
 * Lucro bruto das vendas encerradas (serviços e produtos juntos) somado por período.
 */
public class ProfitReportQuery {

	/**
	 * category 0 agrupa por dia (chave yyyyMMdd), 1 por mês (yyyyMM) e os demais por ano (yyyy);
	 * a coluna 0 é a chave e a 1 o lucro em centavos. Datas nulas não limitam o período, e a
	 * data final inclui o dia inteiro.
	 */
	public static ResultTable queryMerged(int category, Date startDate, Date endDate) {
		// Unit cost is multiplied by 100 so that it is in the same cents as valor_total and
		// comissao.
		String sql = "select to_char(v.data_abertura, ?) as periodo, sum(x.lucro) as \"Lucro Bruto\" \n" +
			"from vendas v, \n" +
			"     (select id_venda, valor_total - quantidade*custo_produtos_unitario*100 - comissao as lucro from vendas_servicos \n" +
			"      union all \n" +
			"      select id_venda, valor_total - quantidade*custo_produtos_unitario*100 - comissao from vendas_produtos) x \n" +
			"where v.id = x.id_venda \n" +
			"  and v.flag_cancelada = false \n" +
			"  and v.flag_encerrada = true \n" +
			"  and (cast(? as timestamp) is null or v.data_abertura >= ?) \n" +
			"  and (cast(? as timestamp) is null or v.data_abertura < ?) \n" +
			"group by 1 \n" +
			"order by 1";
		// Each timestamp is bound twice: once for the null test and once for the comparison.
		Timestamp start = startDate == null ? null : new Timestamp(startDate.getTime());
		Timestamp end = null;
		if (endDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(endDate);
			// The upper bound is one day after endDate at the same time of day. For a midnight end
			// on the 10th, sales through 23:59:59 on the 10th count.
			cal.add(Calendar.DATE, 1);
			end = new Timestamp(cal.getTimeInMillis());
		}
		// These are PostgreSQL to_char patterns giving keys such as 20240131, 202401 or 2024,
		// which sort in date order.
		String key = category == 0 ? "YYYYMMDD" : category == 1 ? "YYYYMM" : "YYYY";
		ResultSetWrapper rsw = null;
		try {
			rsw = PostgresServer.query(sql, key, start, start, end, end);
			return new ResultTable(rsw);
		} catch (Exception e) {
			// Errors are logged with the SQL and give null, so callers must handle a null table.
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			if (rsw != null) rsw.closeAll();
		}
	}
}
