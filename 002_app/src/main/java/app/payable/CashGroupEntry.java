package app.payable;

import uteis.Money;

/**
 * Amount drawn from one cash register by a bill's installments; ordered by register id.
 */
class CashGroupEntry implements Comparable {
	private final int cashId;
	private final Money amount;

	CashGroupEntry(int cashId, Money amount) {
		this.cashId = cashId;
		this.amount = amount.copy();
	}

	int getCashId() {
		return cashId;
	}

	Money getAmount() {
		return amount;
	}

	void addAmount(Money value) {
		amount.add(value);
	}

	@Override
	public int compareTo(Object o) {
		return Integer.compare(cashId, ((CashGroupEntry) o).cashId);
	}
}
