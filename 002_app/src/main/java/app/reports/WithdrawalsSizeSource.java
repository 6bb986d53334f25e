/*
 * Size limits for the withdrawals table panel, taken from the panel's available height and the
 * content panel's current width.
 */
package app.reports;

import app.grid.SizeProvider;

class WithdrawalsSizeSource implements SizeProvider {

	final WithdrawalsPanel owner;

	WithdrawalsSizeSource(WithdrawalsPanel owner) {
		this.owner = owner;
	}

	public int getMaxHeight() {
		return this.owner.getAvailableHeight();
	}

	public int getMaxWidth() {
		return this.owner.getContentPanel().getSize().width;
	}
}
