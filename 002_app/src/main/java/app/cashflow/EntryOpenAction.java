/*
 * Action cell for payable-account rows. Clicking looks up the payable record by the entry's detail
 * id and opens its account dialog with the flag false.
 */
package app.cashflow;

import app.payable.PayableAccountDialog;
import app.payable.PayableStats;
import app.cells.ImageCell;

class EntryOpenAction extends ImageCell {
  final CashFlowEntry entry;

  EntryOpenAction(CashFlowEntry entry, short type, int buttonId, String title, String icon) {
    super(type, buttonId, title, icon);
    this.entry = entry;
  }

  @Override
  public void performAction() {
    new PayableAccountDialog(PayableStats.findById(entry.getDetailButtonId()), false).showDialog();
  }
    
}
