/*
 * Supplies income and expense Money totals, a header component, minimum size and row count.
 */
package app.cashflow;

import java.awt.Dimension;

import javax.swing.JComponent;

import uteis.Money;

public interface CellRendererHost {
	public Money getIncomeTotal();

	public Money getExpenseTotal();

	public JComponent getHeader();

	public Dimension getMinimumSize();

	public int getRowCount();
}
