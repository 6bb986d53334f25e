package app.payable;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

/**
 * Data access for contas_a_pagar (bills and expenses, one row per installment).
 */
public class PayableStats {

	private static final String SELECT = "select cp.*, f.nome as nome_fornecedor from contas_a_pagar cp \n" +
			"left outer join fornecedores f on f.id = cp.id_fornecedor \n";

	/** The installments of the bill with this group id, in installment order. */
	public static Vector getStats(int groupId) {
		return list(SELECT + "where cp.id_junta_parcelas = ? order by cp.numero_da_parcela", groupId);
	}

	/** The installments of the bill that holds the installment with this id. */
	public static Vector findById(int accountId) {
		return list(SELECT + "where cp.id_junta_parcelas = (select id_junta_parcelas from contas_a_pagar where id = ?) \n" +
				"order by cp.numero_da_parcela", accountId);
	}

	public static Account findAccount(int accountId) {
		Vector v = list(SELECT + "where cp.id = ?", accountId);
		return v != null && v.size() > 0 ? (Account) v.get(0) : null;
	}

	public static int countPayables() {
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query("select count(1) from contas_a_pagar");
			return rs != null && rs.next() ? rs.getInt(1) : -1;
		} catch (Exception e) {
			ProgramLog.logException(e);
			return -1;
		} finally {
			close(rs);
		}
	}

	/** Settles the auto-settle installments whose due date has come. */
	public static int refresh() {
		return PostgresServer.executeUpdate("update contas_a_pagar set data_quitacao = data_vencimento \n" +
				"where flag_quitacao_programada = true and data_quitacao is null and data_vencimento <= current_date");
	}

	public static boolean insertAccounts(Vector accounts) {
		boolean ok = true;
		for (int i = 0; i < accounts.size() && ok; i++) {
			Account a = (Account) accounts.get(i);
			ok = PostgresServer.executeUpdate("insert into contas_a_pagar(descricao, id_fornecedor, nota_fiscal, data_nota_fiscal, observacao, \n" +
					"id_junta_parcelas, numero_da_parcela, qtd_parcelas, valor, valor_total, data_vencimento, data_quitacao, \n" +
					"flag_quitacao_programada, id_caixa) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					a.getDescription(), a.getSupplierId() > 0 ? a.getSupplierId() : null, a.getInvoiceNumber(), a.getInvoiceDate(),
					a.getNotes(), a.getAccountId(), a.getNumber(), a.getCount(), a.getValue(), a.getTotalValue(), a.getDueDate(),
					a.getPaymentDate(), a.isAutoSettle(), a.getCashBoxId() > 0 ? a.getCashBoxId() : null) > 0;
		}
		return ok;
	}

	/** Replaces all installments of the bill that holds accountId with the given ones. */
	public static boolean updateAccount(int accountId, Vector accounts) {
		return deleteAccount(accountId) && insertAccounts(accounts);
	}

	/** Deletes the bill that holds accountId, with all its installments. */
	public static boolean deleteAccount(int accountId) {
		return PostgresServer.executeUpdate("delete from contas_a_pagar where id_junta_parcelas = \n" +
				"(select id_junta_parcelas from contas_a_pagar where id = ?)", accountId) > 0;
	}

	private static Vector list(String sql, Object... params) {
		ResultSetWrapper rs = null;
		try {
			Vector v = new Vector();
			rs = PostgresServer.query(sql, params);
			while (rs != null && rs.next())
				v.add(new Account(rs));
			return v;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			close(rs);
		}
	}

	private static void close(ResultSetWrapper rs) {
		if (rs != null) {
			try {
				rs.closeAll();
			} catch (Exception e) {
				ProgramLog.logException(e);
			}
		}
	}
}
