/*
 * Holds one statement line: its number, timestamp, description and amount. They are set once in
 * the constructor and are exposed only through getters, with no setters.
 */
package commission;

import java.sql.Timestamp;

import uteis.Money;

public class StatementRow {

	private int lineNumber;
	
	private Timestamp date;
	private String description;
	private Money amount;

	public StatementRow(int lineNumber, Timestamp date, String description, Money amount) {
		this.lineNumber = lineNumber;
		this.date = date;
		this.description = description;
		this.amount = amount;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public Timestamp getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public Money getAmount() {
		return amount;
	}

}
