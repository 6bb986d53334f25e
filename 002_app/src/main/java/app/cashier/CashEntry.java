/*
 * Holds one cash-register movement as a mutable record: number, timestamp, payee, description, six
 * money amounts (one per payment kind), a reference id and an HTML note. Three constructors fill
 * it: all amounts; all amounts plus reference and note; or only a reference, with every amount
 * started at zero. The add methods call add on the stored Money object and ignore any return
 * value, while the setters replace the object. The type codes below are declared here but not read
 * by this class.
 */
package app.cashier;

import java.sql.Timestamp;

import uteis.Money;
import uteis.Uteis;

public class CashEntry {
	public static final int TYPE_CASH = 1;
	public static final int TYPE_CHEQUE = 2;
	public static final int TYPE_CARD = 3;
	public static final int TYPE_TRANSFER = 4;
	public static final int TYPE_OTHER = 5;
	public static final int TYPE_VALE = 6;
	public static final int TYPE_SALE = 7;
	public static final int TYPE_REFUND = 8;
	private int number;
	private Timestamp date;
	private String payee;
	private String description;
	private Money cashAmount;
	private Money chequesAmount;
	private Money cardsAmount;
	private Money transferAmount;
	private Money otherAmount;
	private Money valeAmount;
	private int refId;
	private String note;

	public CashEntry(int number, Timestamp date, String payee,
			 String description, Money cashAmount,
			 Money chequesAmount, Money cardsAmount,
			 Money transferAmount, Money otherAmount,
			 Money valeAmount) {
		// A refId of -1 and a null note mark a row without either.
		this(number,
		     date,
		     payee,
		     description,
		     cashAmount,
		     chequesAmount,
		     cardsAmount,
		     transferAmount,
		     otherAmount,
		     valeAmount,
		     -1,
		     null);
	}

	/**
	 * Stores every argument as given, so Money objects passed in are shared with the caller; a
	 * later add on this entry acts on those same objects.
	 */
	public CashEntry(int number, Timestamp date,
			 String payee, String description,
			 Money cashAmount, Money chequesAmount,
			 Money cardsAmount, Money transferAmount,
			 Money otherAmount, Money valeAmount,
			 int refId, String note) {
		this.number = number;
		this.date = date;
		this.payee = payee;
		this.description = description;
		this.cashAmount = cashAmount;
		this.chequesAmount = chequesAmount;
		this.cardsAmount = cardsAmount;
		this.transferAmount = transferAmount;
		this.otherAmount = otherAmount;
		this.valeAmount = valeAmount;
		this.refId = refId;
		this.note = note;
	}

	/**
	 * Each amount gets its own new zero Money, so the add methods never act on an object shared
	 * between fields or entries. The note stays null.
	 */
	public CashEntry(int number, Timestamp date, String payee,
			 String description, int refId) {
		this.number = number;
		this.date = date;
		this.payee = payee;
		this.description = description;
		cashAmount = new Money(0L);
		chequesAmount = new Money(0L);
		cardsAmount = new Money(0L);
		transferAmount = new Money(0L);
		otherAmount = new Money(0L);
		valeAmount = new Money(0L);
		this.refId = refId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public Timestamp getDate() {
		return date;
	}

	public String getPayee() {
		return payee;
	}

	public String getDescription() {
		return description;
	}

	public Money getCashAmount() {
		return cashAmount;
	}

	public Money getChequesAmount() {
		return chequesAmount;
	}

	public Money getCardsAmount() {
		return cardsAmount;
	}

	public Money getTransferAmount() {
		return transferAmount;
	}

	public Money getOtherAmount() {
		return otherAmount;
	}

	public Money getValeAmount() {
		return valeAmount;
	}

	public void setDate(Timestamp timestamp) {
		date = timestamp;
	}

	public void setPayee(String string) {
		payee = string;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setCashAmount(Money money) {
		cashAmount = money;
	}

	public void setChequesAmount(Money money) {
		chequesAmount = money;
	}

	public void setCardsAmount(Money money) {
		cardsAmount = money;
	}

	public void setTransferAmount(Money money) {
		transferAmount = money;
	}

	public void setOtherAmount(Money money) {
		otherAmount = money;
	}

	public void setValeAmount(Money money) {
		valeAmount = money;
	}

	public int getRefId() {
		return refId;
	}

	public void setRefId(int i) {
		refId = i;
	}

	/**
	 * Changes the amount only through add on the held object and never reassigns the field; the
	 * same pattern holds for the five add methods below.
	 */
	public void addCashAmount(Money money) {
		cashAmount.add(money);
	}

	public void addChequesAmount(Money money) {
		chequesAmount.add(money);
	}

	public void addCardsAmount(Money money) {
		cardsAmount.add(money);
	}

	public void addTransferAmount(Money money) {
		transferAmount.add(money);
	}

	public void addOtherAmount(Money money) {
		otherAmount.add(money);
	}

	public void addValeAmount(Money money) {
		valeAmount.add(money);
	}

	/**
	 * Returns true only when all six amounts are zero, for example an entry built by the
	 * reference-only constructor and never added to. A null amount, which the setters and the full
	 * constructors allow, makes this throw.
	 */
	public boolean isComplete() {
		return cashAmount.isZero() && otherAmount.isZero() && transferAmount.isZero() && cardsAmount.isZero()
				&& chequesAmount.isZero() && valeAmount.isZero();
	}

	public String getNote() {
		return note;
	}

	// Note as a single line of plain text, without its HTML markup
	public String getNoteText() {
		// A null or empty note gives an empty string, so callers can display the result without a
		// null check.
		if (note == null || note.length() == 0) {
			return "";
		}

		// Removes the bold label prefix, turns <br> and newlines into spaces, strips the remaining
		// tags, replaces &nbsp; with a space, then collapses runs of three spaces and then runs of
		// two. Worked example: five spaces become three after the first pass and two after the
		// second.
		return Uteis.stripHtmlTags(
			note.replace("<b>Observação:</b><br>", "").replace("<br>", " ").replace("\n", " ")).replace("&nbsp;", " ").replace("   ",
														" ").replace("  ",
															     " ");
	}
}
