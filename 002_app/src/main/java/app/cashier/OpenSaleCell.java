/*
 * An image cell tied to a payable account. On refresh it opens that account's dialog, then reloads
 * the owning cash register's statement into the table.
 */
package app.cashier;

import app.cells.ImageCell;
import app.payable.Account;
import app.payable.PayableAccountDialog;
import app.payable.PayableStats;

final class OpenSaleCell extends ImageCell {
    final Account account;
    final CashRegisterSummary owner;
    final StatementTable table;

    OpenSaleCell(short kind, int index, String text, String image, Account account, CashRegisterSummary owner, StatementTable table) {
        super(kind, index, text, image);
        this.account = account;
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void refresh() {
        PayableAccountDialog window = new PayableAccountDialog(PayableStats.getStats(
                                        this.account.getAccountId()), true, owner.getId(), false);
        window.showDialog();
        // After showDialog returns, rows are rebuilt from a fresh CashRegister.listEntries call.
        // The "resize" event uses different old and new values, so Swing does not suppress it.
        table.setEntries( owner, CashRegister.listEntries(owner) );
        table.firePropertyChange("resize", false, true);
    }
}
