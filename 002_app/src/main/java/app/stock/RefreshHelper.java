/*
 * Timed action that previews the stock balance of a movement still being entered in
 * StockMovementDialog. When the dialog has no existing movement, it builds the pending one and
 * stamps it with the current time. It appends that movement to copies of the product's movements,
 * recalculates balances over them and shows the last row's quantity and unit cost in the status
 * label. In every other case the label is cleared.
 */
package app.stock;

import java.sql.Timestamp;
import java.util.Vector;

import uteis.TimedAction;
import uteis.Uteis;

class RefreshHelper extends TimedAction {

    final StockMovementDialog owner;

    RefreshHelper(StockMovementDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onElapsed() {
        if (owner.movement == null) {
            // A null result from buildMovement clears the label.
            StockMovement mov = owner.buildMovement(false);

            if (mov != null) {
                Timestamp now = Uteis.nowTimestamp();
                mov.setTimestamp(now);
                mov.setCreationTimestamp(now);

                // Work on copies so the pending movement can be previewed without touching the real list
                Vector all = new Vector();

                for (int i = 0; i < owner.productMovements.size(); i++) {
                    all.add(((StockMovement) owner.productMovements.get(i)).copy());
                }
                // Appended last, the pending movement is the row whose balance is shown below.
                all.add(mov);

                StockMovementDao.recalculateBalances(all);
                owner.statusLabel.setText(owner.describeStock(((StockMovement) all.get(all.size() - 1)).getBalanceQuantity(), ((StockMovement) all.get(all.size() - 1)).getBalanceUnitCost()));

                all = null;

                System.gc();
            } else {
                owner.statusLabel.setText("");
            }
        } else {
            owner.statusLabel.setText("");
        }
    }
}
