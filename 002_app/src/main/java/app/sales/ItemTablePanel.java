/*
 * Sizes the payments panel of a sale summary so that it and the items scroll pane share the dialog
 * height. It uses the same calculation as ItemsScrollPane with the roles swapped. The summary's
 * frame visibility and adjusting flag decide which window height gets split.
 */
package app.sales;

import java.awt.Dimension;

import app.MainFrame;
import app.payment.PaymentsPanel;

class ItemTablePanel extends PaymentsPanel {
    final SaleTable saleTable;
    final SaleSummaryPanel summary;

    ItemTablePanel(final SaleSummaryPanel sp, final int idVenda, final boolean permitirMostrarCancelado, final boolean showCancelByReopenColumn, final SaleTable tb) {
        super(idVenda, permitirMostrarCancelado, showCancelByReopenColumn);
        summary = sp;
        saleTable = tb;
    }

    // shares the available height with the items table
    @Override
    protected Dimension computePreferredSize() {
        final int h1 = saleTable.getMinimumSize().height + saleTable.getTableHeader().getPreferredSize().height + 3;
        int h2 = getTable().getMinimumSize().height + getTable().getTableHeader().getPreferredSize().height + 3;
        if (!summary.frame.isVisible()) {
            h2 += 22;
        }
        int heightDisponivel;
        // While the dialog is hidden or the summary is packing, the main frame height minus 284 is
        // split; otherwise the dialog's own height minus 270.
        if (summary.frame.isVisible() && !summary.adjusting) {
            heightDisponivel = summary.frame.getSize().height - 270;
        } else {
            heightDisponivel = MainFrame.mainFrame.getHeight() - 284;
        }
        int alturaRequerida;
        // Example: 600 px available gives a half of 300; if the items need h1 = 100, 200 px are
        // spare, so this panel may take up to 500 but never more than its own h2.
        if (saleTable.getRowCount() > 0) {
            final int heightRestante = heightDisponivel / 2;
            final int espacoPagamentos = Math.max(0, heightRestante - h1);
            alturaRequerida = Math.min(h2, heightRestante + espacoPagamentos);
        } else {
            // With no item rows, the payments panel simply asks for its full height.
            alturaRequerida = h2;
        }
        return new Dimension(750, alturaRequerida);
    }
}
