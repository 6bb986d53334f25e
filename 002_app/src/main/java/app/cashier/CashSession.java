/*
 * Holds one row of a cash-session query. The constructor matches each column label, ignoring case,
 * to a field; unknown columns are ignored, and absent ones leave the field at 0 or null.
 */
package app.cashier;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import accounttype.AccountDao;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

/**
 * Registro de caixa lido de uma consulta ao banco.
 */
public class CashSession {
	private int sessionId;
	private int cashDrawerId;
	private int userId;
	private Timestamp date;
	private Money amount;
	private String note;
	
	// nome ou login do usuário
	private String userName = null;
	// data de abertura do caixa
	private Timestamp openingTime = null;

	public CashSession( ResultSetWrapper row ) {
		// A null row leaves every field at its default.
		if ( row == null ) return;
		try {
			ResultSetMetaData meta = row.getMetaData();
			// JDBC column indexes start at 1, so the loop runs up to and including getColumnCount.
			for ( int i=1; i <= meta.getColumnCount(); ++i ) {
				String name = meta.getColumnLabel(i);
				if ( name.equalsIgnoreCase( "id" ) )
					sessionId = row.getInt(i);
				else
				if ( name.equalsIgnoreCase( "id_caixa" ) )
					cashDrawerId = row.getInt(i);
				else
				if ( name.equalsIgnoreCase( "id_usuario" ) )
					userId = row.getInt(i);
				else
				if ( name.equalsIgnoreCase( "data" ) )
					date = row.getTimestamp(i);
				else
				if ( name.equalsIgnoreCase( "valor" ) )
					amount = new Money( row.getLong(i) );
				else
				if ( name.equalsIgnoreCase( "observacao" ) )
					note = row.getString(i);
				else
				if ( name.equalsIgnoreCase( "ts_caixa" ) || name.equalsIgnoreCase( "data_abertura" ) )
					openingTime = row.getTimestamp(i);
				else
				if ( name.equalsIgnoreCase( "nome_usuario" ) || name.equalsIgnoreCase( "login" ) )
					userName = row.getString(i);
			}
		} catch (SQLException e) {
			// The exception is logged, not thrown, so fields read before the failure keep their
			// values and the rest stay at their defaults.
			ProgramLog.logException(e);
		}
	}

	public int getSessionId() {
		return sessionId;
	}

	public int getCashDrawerId() {
		return cashDrawerId;
	}

	public int getUserId() {
		return userId;
	}

	public Timestamp getDate() {
		return date;
	}

	public Money getAmount() {
		return amount;
	}

	public String getNote() {
		return note;
	}
		
	public String getUserName() {
        // When no name or login column was read, the login is looked up by userId on the first
        // call and cached, so later calls skip the lookup.
        if ( userName == null )				
    		userName = "" + AccountDao.getLoginById(userId);
		return userName;
	}
	
	public Timestamp getOpeningTime() {
		return openingTime;
	}
}
