package app.cashflow;

import java.awt.Dimension;

import javax.swing.JComponent;

import uteis.Money;

/**
 * Contract a cell-rendering host exposes to its renderers.
 */
public interface CellRendererHost {
	public Money getModel2();

	public Money getSelectionModel2();

	public JComponent getComponent();

	public Dimension getMinimumSize();

	public int getRowCount();
}
