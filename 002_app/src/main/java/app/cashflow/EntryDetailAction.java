/*
 * Action cell for sale-type cash-flow rows. Clicking opens the sale summary window for the entry's
 * detail id and passes the cell's current selected state.
 */
package app.cashflow;

import app.sales.SaleSummaryPanel;
import app.cells.ImageCell;

class EntryDetailAction extends ImageCell {
  final CashFlowEntry entry;

  EntryDetailAction(CashFlowEntry entry, int buttonId) {
    super(buttonId);
    this.entry = entry;
  }

  @Override
  public void performAction() {
    SaleSummaryPanel panel = new SaleSummaryPanel(entry.getDetailButtonId(), isSelected());
    panel.showWindow();
  }
}
