package app.cashier;

import app.cells.ImageCell;
import app.payable.Account;
import app.payable.PayableAccountDialog;
import app.payable.PayableStats;

final class OpenSaleCell extends ImageCell {
    final Account sale;
    final CashRegisterSummary owner;
    final StatementTable table;

    OpenSaleCell(short symbol, int width, String label, String decoration, Account sale, CashRegisterSummary owner, StatementTable table) {
        super(symbol, width, label, decoration);
        this.sale = sale;
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void refresh() {
        PayableAccountDialog window = new PayableAccountDialog(PayableStats.getStats(
                                        this.sale.getAccountId()), true, owner.getId(), false);
        window.showDialog();
        table.setEntries( owner, CashRegister.listEntries(owner) );
        // Fires a property change so that listeners can resize.
        table.firePropertyChange("resize", false, true);
    }
}
