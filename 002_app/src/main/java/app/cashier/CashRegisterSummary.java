/*
 * Holds one cash register row read from a ResultSetWrapper: opening and closing times, the users
 * who opened and closed it, the initial cash, the totals per payment kind and the closed flag. The
 * constructor maps columns by label, so it fills only the fields whose columns the query returned.
 * The others stay at 0, null or false. The login names of the two users are looked up through
 * AccountDao only when first requested, and then cached.
 */
package app.cashier;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import accounttype.AccountDao;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

// POJO
public class CashRegisterSummary {
	/**
	 * A null result leaves every field at its default. Labels are matched case-insensitively and
	 * unknown labels are ignored. An SQLException is logged, and any fields set before it keep
	 * their values.
	 */
	public CashRegisterSummary(ResultSetWrapper result) {
		if (result != null) {
			try {
				ResultSetMetaData metaData = result.getMetaData();
				for (int i=1; i <= metaData.getColumnCount(); i++) {
					String columnName = metaData.getColumnLabel(i);
					if (columnName.equalsIgnoreCase("id")) {
						this.id = result.getInt(i);
					} else if (columnName.equalsIgnoreCase("data_abertura")) {
						this.openedAt = result.getTimestamp(i);
					} else if (columnName.equalsIgnoreCase("data_fechamento")) {
						this.closedAt = result.getTimestamp(i);
					} else if (columnName.equalsIgnoreCase("id_usuario_abertura")) {
						this.openUserId = result.getInt(i);
					} else if (columnName.equalsIgnoreCase("id_usuario_fechamento")) {
						this.closeUserId = result.getInt(i);
					} else if (columnName.equalsIgnoreCase("dinheiro_inicial")) {
						// Each amount column is read as a long and wrapped in a new Money, so
						// every summary owns its own Money objects.
						this.initialMoney = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("dinheiro")) {
						this.money = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("cheques_a_prazo")) {
						this.chequesTerm = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("cheques_a_vista")) {
						this.chequesCash = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("cartoes_debito")) {
						this.debitCards = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("cartoes_credito")) {
						this.creditCards = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("fiado")) {
						this.fiado = new Money(result.getLong(i));
					} else if (columnName.equalsIgnoreCase("flag_fechado")) {
						this.closed = result.getBoolean(i);
					}
				}
			} catch (SQLException e) {
				ProgramLog.logException(e);
			}
		}
	}
	
	// membros

	private int id;
	private Timestamp openedAt;
	private Timestamp closedAt;
	private int openUserId;
	private int closeUserId;
	private Money initialMoney;
	private Money money;
	private Money chequesTerm;
	private Money chequesCash;
	private Money debitCards;
	private Money creditCards;
	private Money fiado;
	private boolean closed;
	
	/**
	 * Caches for the login lookups below; null means the lookup has not run yet.
	 */
	private String openUserIdText = null;
	private String closeUserIdText = null;

	// getters

	public int getId() {
		return id;
	}

	public Timestamp getOpenedAt() {
		return openedAt;
	}
	
	public Timestamp getClosedAt() {
		return closedAt;
	}

	public int getOpenUserId() {
		return openUserId;
	}

	public int getCloseUserId() {
		return closeUserId;
	}

	public Money getInitialMoney() {
		return initialMoney;
	}

	public Money getMoney() {
		return money;
	}

	public Money getChequesTerm() {
		return chequesTerm;
	}

	public Money getChequesCash() {
		return chequesCash;
	}

	public Money getDebitCards() {
		return debitCards;
	}

	public Money getCreditCards() {
		return creditCards;
	}

	public Money getFiado() {
		return fiado;
	}

	public boolean isClosed() {
		return closed;
	}

	public String getCloseUserIdText() {
		if (closeUserIdText == null) {
			// String concatenation turns the lookup result into text, and a null reference becomes
			// "null". The cache is therefore non-null after the first call, and later calls skip
			// the lookup.
			closeUserIdText = AccountDao.getLoginById(closeUserId)+"";
		}
		return closeUserIdText;
	}

	public String getOpenUserIdText() {
		if (openUserIdText == null) {
			openUserIdText = AccountDao.getLoginById(openUserId)+"";
		}
		return openUserIdText;
	}

}
