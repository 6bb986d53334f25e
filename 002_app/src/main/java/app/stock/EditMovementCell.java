/*
 * Image cell for balance-adjustment rows. Its refresh opens an AdjustmentDialog on the movement,
 * then reloads that product's movements into the table and fires needToPack so that listeners can
 * resize it.
 */
package app.stock;

import app.cells.ImageCell;

class EditMovementCell extends ImageCell {
    final StockMovement item;
    final LedgerTable table;

    EditMovementCell(LedgerTable table,
                     short keyType,
                     int value,
                     String description,
                     String image,
                     StockMovement item) {
        super(keyType, value, description, image);
        this.table = table;
        this.item = item;
    }

    @Override
    public void refresh() {
        new AdjustmentDialog(item).show();
        table.setRows(StockMovementDao.loadMovements(item.getProductId()));
        table.firePropertyChange("needToPack", false, true);
    }
}
