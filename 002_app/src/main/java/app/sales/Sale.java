package app.sales;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import accounttype.AccountDao;
import app.MainFrame;
import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import app.payment.DebtSelection;
import app.payment.Payment2;
import app.payment.PaymentDao;
import logging.ProgramLog;
import uteis.Money;
import uteis.Uteis;

/**
 * A sale (comanda) row of the {@code vendas} table, either open or closed.
 *
 */
public class Sale {
	private int id;
	private int cashRegisterId;
	private int clientId;
	private Timestamp openedAt;
	private Timestamp closedAt;
	private Timestamp lastChangedAt;
	private int openedById;
	private int closedById;
	private int lastChangedById;
	private int commissionPolicy;
	private boolean closed;
	private boolean cancelled;
	private boolean cancelledByReopen;
	private int reopenId;
	private int originalSaleId;
	private Money total;
	private Money totalWithTips;
	private String clientName;
	
	public Sale() {
	}
	
	/**
	 * Populates this sale from the current row of {@code rs}, matching by column label.
	 *
	 * @param rs database row of a sale; may be {@code null}
	 */
	public Sale(ResultSetWrapper rs) {
		// With a null row, every field keeps its default, so numbers are 0 and objects null.
		if (rs == null) {
			return;
		}
		try {
			ResultSetMetaData md = rs.getMetaData();
			// Columns are matched by label without regard to case, and unknown columns are
			// ignored.
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String name = md.getColumnLabel(i);
				if (name.equalsIgnoreCase("id")) {
					id = rs.getInt(i);
				} else if (name.equalsIgnoreCase("id_caixa")) {
					cashRegisterId = rs.getInt(i);
				} else if (name.equalsIgnoreCase("id_cliente")) {
					clientId = rs.getInt(i);
				} else if (name.equalsIgnoreCase("data_abertura")) {
					openedAt = rs.getTimestamp(i);
				} else if (name.equalsIgnoreCase("data_encerramento")) {
					closedAt = rs.getTimestamp(i);
				} else if (name.equalsIgnoreCase("data_ult_alteracao")) {
					lastChangedAt = rs.getTimestamp(i);
				} else if (name.equalsIgnoreCase("id_usuario_abertura")) {
					openedById = rs.getInt(i);
				} else if (name.equalsIgnoreCase("id_usuario_encerramento")) {
					closedById = rs.getInt(i);
				} else if (name.equalsIgnoreCase("id_usuario_ult_alteracao")) {
					lastChangedById = rs.getInt(i);
				} else if (name.equalsIgnoreCase("politica_comissao")) {
					commissionPolicy = rs.getInt(i);
				} else if (name.equalsIgnoreCase("flag_encerrada")) {
					closed = rs.getBoolean(i);
				} else if (name.equalsIgnoreCase("flag_cancelada")) {
					cancelled = rs.getBoolean(i);
				} else if (name.equalsIgnoreCase("flag_cancelada_devido_reabertura")) {
					cancelledByReopen = rs.getBoolean(i);
				} else if (name.equalsIgnoreCase("id_reabertura")) {
					reopenId = rs.getInt(i);
				} else if (name.equalsIgnoreCase("id_venda_original")) {
					originalSaleId = rs.getInt(i);
				} else if (name.equalsIgnoreCase("valor_total")) {
					total = new Money(rs.getLong(i));
				} else if (name.equalsIgnoreCase("valor_total_mais_gorj_cred")) {
					totalWithTips = new Money(rs.getLong(i));
				} else if (name.equalsIgnoreCase("nome_cliente")) {
					clientName = rs.getString(i);
				}
			}
		} catch (SQLException e) {
			// A SQL error is logged, and the fields read before it keep their values.
			ProgramLog.logException(e);
		}
	}
	
	public int getId()                 { return id; }
	public int getCashRegisterId()     { return cashRegisterId; }
	
	/**
	 * For open sales, looks up the customer by the name from
	 * {@link OpenSaleCustomerDao#getCustomerName(int)}; for closed sales returns
	 * the stored {@code clientId}.
	 */
	public int getClientId() {
		// An open sale takes its client from the name in the open-sale record, and a blank name
		// gives -1.
		if (closed) {
			return clientId;
		}
		String name = OpenSaleCustomerDao.getCustomerName(id);
		if (name == null || name.trim().equals("")) {
			return -1;
		}
		return DaoCliProf.findIdByNomeFormat(true, name);
	}
	
	public Timestamp getOpenedAt()     { return openedAt; }
	public Timestamp getClosedAt()     { return closedAt; }
	public Timestamp getLastChangedAt() { return lastChangedAt; }
	public int getOpenedById()         { return openedById; }
	public int getClosedById()         { return closedById; }
	public int getLastChangedById()    { return lastChangedById; }
	public int getCommissionPolicy()   { return commissionPolicy; }
	public boolean isClosed()          { return closed; }
	public boolean isCancelled()       { return cancelled; }
	public boolean isCancelledByReopen() { return cancelledByReopen; }
	public int getReopenId()           { return reopenId; }
	public int getOriginalSaleId()     { return originalSaleId; }
	
	/** @return sale total as loaded */
	public Money getTotal()            { return total; }
	
	/**
	 * Computes the sale total minus the payments of this sale whose method id is 6.
	 *
	 * @return total minus the sum of payments with method id 6
	 */
	public Money getBalance() {
		// Payments whose method id is 6 are summed and subtracted from the total. For example, a
		// total of 100 with a method-6 payment of 30 gives 70. A null total makes this throw.
		Vector payments = PaymentDao.listByVenda(id, false);
		Money paidCredit = new Money(0L);
		if (payments != null) {
			for (int i = 0; i < payments.size(); i++) {
				Payment2 p = (Payment2) payments.get(i);
				if (p.getEffectiveMethodId() == 6) {
					paidCredit.add(p.getValue());
				}
			}
		}
		return total.minus(paidCredit);
	}
	
	public Money getTotalWithTips() { return totalWithTips; }
	
	/**
	 * Resolves the customer name: the cached name, else the open-sale record
	 * (open sale), else the name of the stored customer id.
	 */
	public String getClientName() {
		// The name is cached after its first lookup, including a name found from the client id.
		if (clientName != null) {
			return clientName;
		}
		if (!closed) {
			clientName = OpenSaleCustomerDao.getCustomerName(id);
			if (clientName != null) {
				return clientName;
			}
		}
		if (clientId > 0) {
			clientName = DaoCliProf.findNomeById(true, clientId);
			return clientName;
		}
		return null;
	}
	
	/** @return {@code true} if {@link #getReopenId()} is positive */
	public boolean isReopened() {
		return getReopenId() > 0;
	}
	
	/** @return the login name of the user who opened this sale */
	public String getOpenedByName() {
		return AccountDao.getLoginById(openedById);
	}
	
	/** @return the login name of the user who closed this sale */
	public String getClosedByName() {
		return AccountDao.getLoginById(closedById);
	}
	
	/** @return the login name of the user who last updated this sale */
	public String getLastChangedByName() {
		return AccountDao.getLoginById(lastChangedById);
	}
	
	public void setId(int id)                  { this.id = id; }
	public void setCashRegisterId(int id)      { this.cashRegisterId = id; }
	public void setClientId(int id)            { this.clientId = id; }
	public void setOpenedAt(Timestamp t)       { this.openedAt = t; }
	public void setClosedAt(Timestamp t)       { this.closedAt = t; }
	public void setLastChangedAt(Timestamp t)  { this.lastChangedAt = t; }
	public void setOpenedById(int id)          { this.openedById = id; }
	public void setClosedById(int id)          { this.closedById = id; }
	public void setLastChangedById(int id)     { this.lastChangedById = id; }
	public void setCommissionPolicy(int p)     { this.commissionPolicy = p; }
	public void setClosed(boolean b)           { this.closed = b; }
	public void setCancelled(boolean b)        { this.cancelled = b; }
	public void setCancelledByReopen(boolean b) { this.cancelledByReopen = b; }
	public void setReopenId(int id)            { this.reopenId = id; }
	public void setOriginalSaleId(int id)      { this.originalSaleId = id; }
	public void setTotal(Money total)          { this.total = total; }
	public void setTotalWithTips(Money total)  { this.totalWithTips = total; }
	
	/**
	 * Copies another sale over this one, resets {@code closedAt} and
	 * {@code closedById}, and sets {@code cancelled}, {@code closed}, and
	 * {@code cancelledByReopen} all to {@code false}.  Used when the user reopens a
	 * closed sale.
	 *
	 * @param other the sale to copy from; must not be {@code null}
	 */
	public void copyFrom(Sale other) {
		// The client id comes from other.getClientId(), which may query the database when the
		// other sale is open.
		cashRegisterId = other.getCashRegisterId();
		clientId = other.getClientId();
		openedAt = other.getOpenedAt();
		closedAt = null;
		lastChangedAt = Uteis.nowTimestamp();
		openedById = other.getOpenedById();
		closedById = -1;
		lastChangedById = MainFrame.userId;
		commissionPolicy = other.getCommissionPolicy();
		closed = false;
		cancelled = false;
		cancelledByReopen = false;
		// The reopen count goes 0 to 1, then 1 to 2, and so on. originalSaleId always points to
		// the first sale in the chain.
		reopenId = other.getReopenId() <= 0 ? 1 : other.getReopenId() + 1;
		originalSaleId = other.isReopened() ? other.getOriginalSaleId() : other.getId();
		total = other.getTotal();
		totalWithTips = other.getTotalWithTips();
	}
	
	/**
	 * Returns the sale that this one was reopened from, if this sale itself is a reopen.
	 *
	 * @return the previous version of this sale, or {@code null} if this sale is not a reopen
	 */
	public Sale createReopen() {
		return isReopened() ? SaleRepository.findPreviousVersion(this) : null;
	}
	
	/**
	 * Prints the receipt of this sale with its own client name and totals.
	 *
	 * @return the result of the receipt printer
	 */
	public boolean settle() {
		Money total = getTotal();
		// Prints the total minus the balance, which equals the sum of the method-6 payments.
		// A sale closed with no client has no name, and the receipt then leaves the client line out.
		Money balance = total.minus(getBalance());
		String name = getClientName();
		
		Vector items = id > 0 ? SaleRepository.listItemsWithDetails(id) : null;
		ReceiptPrinter printer = new ReceiptPrinter(items, getOpenedAt(), name != null ? name.trim() : null, total, balance, null);
		
		return printer.printToSettingsPrinter();
	}
	
	/**
	 * Prints the receipt of this sale with the given client name, totals and debts.
	 *
	 * @param clientName  client name for the receipt
	 * @param total       total to print (may differ from {@link #getTotal()})
	 * @param balance     balance to print
	 * @param selectedDebts              optional debts to print; may be null
	 * @return the result of the receipt printer
	 */
	public boolean settleWith(String clientName, Money total, Money balance,
			DebtSelection selectedDebts) {
		// With an id of zero or less, no item list is loaded and null is passed.
		Vector items = id > 0 ? SaleRepository.listItemsWithDetails(id) : null;
		ReceiptPrinter printer = new ReceiptPrinter(items, getOpenedAt(), clientName, total, balance, selectedDebts);
		return printer.printToSettingsPrinter();
	}
}
