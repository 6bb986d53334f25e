/*
 * Puts the sale items table in a scroll pane whose preferred height is shared with the payments
 * panel. Each side gets half the available height plus whatever the other side leaves unused,
 * capped at what its own table needs.
 */
package app.sales;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;
import app.payment.PaymentsPanel;

class ItemsScrollPane extends JScrollPane {
    final SaleTable table;
    final PaymentsPanel itemsPanel;
    final SaleSummaryPanel summary;

    ItemsScrollPane(final SaleSummaryPanel sp, final Component view, final SaleTable tb, final PaymentsPanel tbPay) {
        super(view);
        summary = sp;
        table = tb;
        itemsPanel = tbPay;
    }

    // shares the available height with the payments panel
    @Override
    public Dimension getPreferredSize() {
        final int h1 = table.getMinimumSize().height + table.getTableHeader().getPreferredSize().height + 3;
        final int h2 = itemsPanel.getTable().getMinimumSize().height + itemsPanel.getTable().getTableHeader().getPreferredSize().height + 3;
        int heightDisponivel;
        if (summary.frame.isVisible() && !summary.adjusting) {
            heightDisponivel = summary.frame.getSize().height - 270;
        } else {
            heightDisponivel = MainFrame.mainFrame.getHeight() - 284;
        }
        int alturaRequerida;
        // Example: 500 px available gives 250 each; payments needing h2 = 50 leave 200 spare, so
        // the items may take up to 450, capped at h1; with no payment rows, the items take h1
        // outright.
        if (itemsPanel.getRowCount() > 0) {
            final int heightRestante = heightDisponivel / 2;
            final int espacoSaidas = Math.max(0, heightRestante - h2);
            alturaRequerida = Math.min(h1, heightRestante + espacoSaidas);
        } else {
            alturaRequerida = h1;
        }
        return new Dimension(500, alturaRequerida);
    }
}
