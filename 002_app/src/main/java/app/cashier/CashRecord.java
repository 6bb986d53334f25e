/*
 * Holds one cash-drawer movement row read from a database result, such as an entry, withdrawal or
 * voucher. The constructor copies whichever columns the query returned into fields, matching
 * column labels without regard to case, and leaves other fields at their defaults. The
 * professional name and issuer login may come from the query. When they don't, their getters look
 * them up on first use and keep the result.
 */
package app.cashier;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import accounttype.AccountDao;
import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class CashRecord {
	/**
	 * Int fields stay 0 and object fields stay null when the query has no column for them, or when
	 * the result wrapper is null.
	 */
	private int id;
	private int professionalId;
	private int cashRegisterId;
	private int issuerUserId;
	private Timestamp date;
	private Money amount;
	private int chequeId;
	private String note;
	private int processingId;
	/**
	 * Null here means "not yet known". The lazy getters below test for exactly this value before
	 * querying.
	 */
	private String issuerLogin = null;
	private Timestamp openedAt = null;
	private String professionalName = null;

	public CashRecord(ResultSetWrapper rs) {
		if (rs == null)
			return;

		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			// The columns are read by label, so an SQL alias counts as the column name. Columns
			// that match no branch are ignored.
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				String columnName = rsmd.getColumnLabel(i);

				// Some fields accept two labels, so queries with different joins fill the same
				// field. For example, "login" or "nome_usuario" both set the issuer login.
				if (columnName.equalsIgnoreCase("id"))
					id = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("id_profissional"))
					professionalId = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("id_caixa"))
					cashRegisterId = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("id_usuario_emissor"))
					issuerUserId = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("data"))
					date = rs.getTimestamp(i);
				else if (columnName.equalsIgnoreCase("valor"))
					amount = new Money(rs.getLong(i));
				else if (columnName.equalsIgnoreCase("id_cheque"))
					chequeId = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("observacao"))
					note = rs.getString(i);
				else if (columnName.equalsIgnoreCase("id_processamento"))
					processingId = rs.getInt(i);
				else if (columnName.equalsIgnoreCase("ts_caixa") || columnName.equalsIgnoreCase("data_abertura"))
					openedAt = rs.getTimestamp(i);
				else if (columnName.equalsIgnoreCase("nome_usuario") || columnName.equalsIgnoreCase("login"))
					issuerLogin = rs.getString(i);
				else if (columnName.equalsIgnoreCase("nome") || columnName.equalsIgnoreCase("nome_profissional"))
					professionalName = rs.getString(i);
			}
		}
		catch (SQLException e) {
			// If reading fails partway, the error is only logged. Fields read before the failure
			// keep their values and the rest keep their defaults.
			ProgramLog.logException(e);
		}
	}

	public int getId() {
		return id;
	}

	public int getProfessionalId() {
		return professionalId;
	}

	public int getCashRegisterId() {
		return cashRegisterId;
	}

	public int getIssuerUserId() {
		return issuerUserId;
	}

	public Timestamp getDate() {
		return date;
	}

	public Money getAmount() {
		return amount;
	}

	public int getChequeId() {
		return chequeId;
	}

	public String getNote() {
		return note;
	}

	public int getProcessingId() {
		return processingId;
	}

	public String getProfessionalName() {
		// The string concatenation turns any lookup result into a non-null String, so later calls
		// return the cached text without querying again.
		if (professionalName == null)
			professionalName = "" + DaoCliProf.findNomeById(false, getProfessionalId());
		return professionalName;
	}

	public String getIssuerLogin() {
		if (issuerLogin == null)
			issuerLogin = "" + AccountDao.getLoginById(issuerUserId);
		return issuerLogin;
	}

	public Timestamp getOpenedAt() {
		return openedAt;
	}

}
