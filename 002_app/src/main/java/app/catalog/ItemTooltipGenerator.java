/*
 * Supplies tooltip text for the item selected in ItemEditPanel: the average unit cost from that
 * item's latest stock movement summary, or null so no tooltip appears.
 */
package app.catalog;

import java.awt.Point;

import app.stock.StockBalance;
import app.stock.StockMovementDao;
import app.swing.ToolTipTextGenerator;
import app.database.VariableStore;

class ItemTooltipGenerator implements ToolTipTextGenerator {
    final boolean editing;
    final ItemEditPanel panel;
    ItemTooltipGenerator(ItemEditPanel panel, boolean editing) {
        this.panel = panel;
        this.editing = editing;
    }

    @Override
    public String getToolTipText2(Point location) {
        // The stock lookup runs only when an item is selected, the panel is not in editing mode,
        // and VariableStore.isOptionFlag36 is true.
        if (panel.selectedItem != null && (!editing && VariableStore.isOptionFlag36())) {
            StockBalance summary = StockMovementDao.getLatestMovementSummary(panel.selectedItem.getId());
            // A missing summary or missing cost also yields null.
            if (summary != null && summary.getAverageUnitCost() != null) {
                return summary.getAverageUnitCost().toDisplayString();
        }

    }

        return null;
    }
}
