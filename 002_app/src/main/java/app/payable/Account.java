/*
 * Holds one installment of a payable bill. It can be built from a query row, from the installments
 * dialog's value, due date, settlement and cash box fields, or from every field at once. Ids left
 * at -1 mean none is set, and number and count of 1 mean a single installment. An installment
 * counts as settled once it has a payment date.
 */
package app.payable;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;

import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

/**
 * One installment of a bill or expense (a row of contas_a_pagar); the installments of one bill
 * share the group id (id_junta_parcelas).
 */
public class Account {
	/**
	 * Stays -1 until a row read from the database supplies an id.
	 */
	private int id = -1;
	private String description;
	private int supplierId = -1;
	private String supplier;
	private String invoiceNumber;
	private Date invoiceDate;
	private String notes;
	/**
	 * Every installment of the same bill carries this id, and getAccountId returns it.
	 */
	private int groupId = -1;
	private int number = 1;
	private int count = 1;
	private Money value;
	private Money totalValue;
	private Date dueDate;
	private Date paymentDate;
	private boolean autoSettle;
	private int cashBoxId = -1;

	public Account(int id, String description, int supplierId, String invoiceNumber, Date invoiceDate, String notes, int groupId,
			int number, int count, Money value, Money totalValue, Date dueDate, Date paymentDate, boolean autoSettle, int cashBoxId) {
		// Chaining sets value, due date, auto-settle, payment date and cash box first. The
		// remaining fields, including totalValue, are set below.
		this(value, dueDate, autoSettle, paymentDate, cashBoxId);
		this.id = id;
		this.description = description;
		this.supplierId = supplierId;
		this.invoiceNumber = invoiceNumber;
		this.invoiceDate = invoiceDate;
		this.notes = notes;
		this.groupId = groupId;
		this.number = number;
		this.count = count;
		this.totalValue = totalValue;
	}

	/** An installment as edited in the installments dialog. */
	public Account(Money value, Date dueDate, boolean autoSettle, Date paymentDate, int cashBoxId) {
		this.value = value;
		this.dueDate = dueDate;
		this.autoSettle = autoSettle;
		this.paymentDate = paymentDate;
		this.cashBoxId = cashBoxId;
	}

	/** Reads the columns present in the row, matched by label; nome_fornecedor gives the supplier. */
	public Account(ResultSetWrapper rs) {
		// Only columns present in the row are read, so a query without nome_fornecedor leaves
		// supplier null, and any other missing column keeps its default.
		try {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String c = md.getColumnLabel(i);
				// Labels are compared ignoring case. For id_fornecedor and id_caixa, getObject is
				// checked first so that an SQL null becomes -1 and is not read as a number.
				if (c.equalsIgnoreCase("id")) id = rs.getInt(i);
				else if (c.equalsIgnoreCase("descricao")) description = rs.getString(i);
				else if (c.equalsIgnoreCase("id_fornecedor")) supplierId = rs.getObject(i) != null ? rs.getInt(i) : -1;
				else if (c.equalsIgnoreCase("nome_fornecedor")) supplier = rs.getString(i);
				else if (c.equalsIgnoreCase("nota_fiscal")) invoiceNumber = rs.getString(i);
				else if (c.equalsIgnoreCase("data_nota_fiscal")) invoiceDate = rs.getDate(i);
				else if (c.equalsIgnoreCase("observacao")) notes = rs.getString(i);
				else if (c.equalsIgnoreCase("id_junta_parcelas")) groupId = rs.getInt(i);
				else if (c.equalsIgnoreCase("numero_da_parcela")) number = rs.getInt(i);
				else if (c.equalsIgnoreCase("qtd_parcelas")) count = rs.getInt(i);
				else if (c.equalsIgnoreCase("valor")) value = new Money(rs.getLong(i));
				else if (c.equalsIgnoreCase("valor_total")) totalValue = new Money(rs.getLong(i));
				else if (c.equalsIgnoreCase("data_vencimento")) dueDate = rs.getDate(i);
				else if (c.equalsIgnoreCase("data_quitacao")) paymentDate = rs.getDate(i);
				else if (c.equalsIgnoreCase("flag_quitacao_programada")) autoSettle = rs.getBoolean(i);
				else if (c.equalsIgnoreCase("id_caixa")) cashBoxId = rs.getObject(i) != null ? rs.getInt(i) : -1;
			}
		} catch (SQLException e) {
			// A failed read is logged and not rethrown, so the object keeps the columns read
			// before the failure and defaults for the rest.
			ProgramLog.logException(e);
		}
	}

	public int getId() { return id; }
	public String getDescription() { return description; }
	public int getSupplierId() { return supplierId; }
	public String getSupplier() { return supplier; }
	public String getInvoiceNumber() { return invoiceNumber; }
	public Date getInvoiceDate() { return invoiceDate; }
	public String getNotes() { return notes; }
	/** The group id shared by all installments of the bill. */
	public int getAccountId() { return groupId; }
	public int getNumber() { return number; }
	public int getCount() { return count; }
	/**
	 * For example, number 2 and count 3 give "2/3".
	 */
	public String getInstallmentText() { return number + "/" + count; }
	public Money getValue() { return value; }
	public Money getTotalValue() { return totalValue; }
	public Date getDueDate() { return dueDate; }
	public Date getPaymentDate() { return paymentDate; }
	/**
	 * Returns the same field as getPaymentDate, and isSettled is true exactly when that field is
	 * not null.
	 */
	public Date getPaidDate() { return paymentDate; }
	public boolean isSettled() { return paymentDate != null; }
	public boolean isAutoSettle() { return autoSettle; }
	public int getCashBoxId() { return cashBoxId; }
}
