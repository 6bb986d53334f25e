/*
 * Holds one card brand's fee and settlement settings, built either from explicit values or from a
 * database row. The row constructor walks every column of the result set and copies only the ones
 * whose labels it recognises, matched case-insensitively, so a query may return any subset or
 * order of columns. Fields it does not find keep Java defaults such as 0, null and false. The
 * explicit constructor and setBrandName derive the accent-free name from brandName, while the row
 * constructor reads both from separate columns.
 */
package app.cards;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.CollatorSorter;
import uteis.DecimalNumber;

public class CardBrandFees {

	private int brandId;
	private String brandName;
	/**
	 * Accent-stripped copy of brandName from CollatorSorter.removeAccents; it has no setter of its
	 * own and changes only through setBrandName.
	 */
	private String brandFormattedName;
	/**
	 * Percentage rates; the row constructor leaves each one null when its column is SQL NULL, so
	 * callers must handle null.
	 */
	private DecimalNumber creditRate;
	private DecimalNumber creditInstallmentRate;
	private DecimalNumber debitRate;
	private int creditSettlementDays;
	private int debitSettlementDays;
	private int maxCreditInstallments;
	/**
	 * timestamp and registrationDate are filled only by the row constructor and have no setters.
	 */
	private Timestamp timestamp;
	private Date registrationDate;
	/**
	 * True after the explicit constructor; after the row constructor it stays false unless a
	 * flag_ativo column is present.
	 */
	private boolean active;

	public CardBrandFees(int brandId, String brandName, DecimalNumber creditRate,
			DecimalNumber creditInstallmentRate, DecimalNumber debitRate,
			int creditSettlementDays, int debitSettlementDays,
			int maxCreditInstallments) {
		this.brandId = brandId;
		this.brandName = brandName;
		this.brandFormattedName = CollatorSorter.removeAccents(brandName);
		this.creditRate = creditRate;
		this.creditInstallmentRate = creditInstallmentRate;
		this.debitRate = debitRate;
		this.creditSettlementDays = creditSettlementDays;
		this.debitSettlementDays = debitSettlementDays;
		this.maxCreditInstallments = maxCreditInstallments;
		this.active = true;
	}

	/**
	 * With a null wrapper nothing is read and every field keeps its default. An SQLException is
	 * logged and not rethrown, so a row that fails partway yields an object with only the columns
	 * read before the failure set.
	 */
	public CardBrandFees(ResultSetWrapper dbResultSet) {
		if (dbResultSet != null) {
			try {
				ResultSetMetaData metaData = dbResultSet.getMetaData();
				// JDBC column indexes start at 1, hence the 1..count loop.
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					String columnName = metaData.getColumnLabel(i);
					if (columnName.equalsIgnoreCase("id"))
						this.brandId = dbResultSet.getInt(i);
					else if (columnName.equalsIgnoreCase("bandeira"))
						this.brandName = dbResultSet.getString(i);
					else if (columnName.equalsIgnoreCase("bandeira_format"))
						this.brandFormattedName = dbResultSet.getString(i);
					else if (columnName
							.equalsIgnoreCase("taxa_percentual_credito"))
						this.creditRate = dbResultSet.getBigDecimal(i) == null ? null
								: new DecimalNumber(dbResultSet.getBigDecimal(i));
					else if (columnName
							.equalsIgnoreCase("taxa_percentual_credito_parcelado"))
						this.creditInstallmentRate = dbResultSet
								.getBigDecimal(i) == null ? null
								: new DecimalNumber(dbResultSet.getBigDecimal(i));
					else if (columnName
							.equalsIgnoreCase("taxa_percentual_debito"))
						this.debitRate = dbResultSet.getBigDecimal(i) == null ? null
								: new DecimalNumber(dbResultSet.getBigDecimal(i));
					else if (columnName.equalsIgnoreCase("prazo_repasse_credito"))
						this.creditSettlementDays = dbResultSet.getInt(i);
					else if (columnName.equalsIgnoreCase("prazo_repasse_debito"))
						this.debitSettlementDays = dbResultSet.getInt(i);
					else if (columnName
							.equalsIgnoreCase("max_parcelas_credito"))
						this.maxCreditInstallments = dbResultSet.getInt(i);
					else if (columnName.equalsIgnoreCase("timestamp"))
						this.timestamp = dbResultSet.getTimestamp(i);
					else if (columnName.equalsIgnoreCase("data_cadastro"))
						this.registrationDate = dbResultSet.getDate(i);
					else if (columnName.equalsIgnoreCase("flag_ativo"))
						this.active = dbResultSet.getBoolean(i);
				}
			} catch (SQLException e) {
				ProgramLog.logException(e);
			}
		}
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		// Recomputes the accent-free name so it stays in step with the new name.
		this.brandName = brandName;
		this.brandFormattedName = CollatorSorter.removeAccents(brandName);
	}

	public String getBrandFormattedName() {
		return brandFormattedName;
	}

	public DecimalNumber getCreditRate() {
		return creditRate;
	}

	public void setCreditRate(DecimalNumber creditRate) {
		this.creditRate = creditRate;
	}

	public DecimalNumber getCreditInstallmentRate() {
		return creditInstallmentRate;
	}

	public void setCreditInstallmentRate(DecimalNumber creditInstallmentRate) {
		this.creditInstallmentRate = creditInstallmentRate;
	}

	public DecimalNumber getDebitRate() {
		return debitRate;
	}

	public void setDebitRate(DecimalNumber debitRate) {
		this.debitRate = debitRate;
	}

	public int getCreditSettlementDays() {
		return creditSettlementDays;
	}

	public void setCreditSettlementDays(int creditSettlementDays) {
		this.creditSettlementDays = creditSettlementDays;
	}

	public int getDebitSettlementDays() {
		return debitSettlementDays;
	}

	public void setDebitSettlementDays(int debitSettlementDays) {
		this.debitSettlementDays = debitSettlementDays;
	}

	public int getMaxCreditInstallments() {
		return maxCreditInstallments;
	}

	public void setMaxCreditInstallments(int maxCreditInstallments) {
		this.maxCreditInstallments = maxCreditInstallments;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public Date getRegistrationDate() {
		return registrationDate;
	}
	
}
