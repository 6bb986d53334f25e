/*
 * Shows the payments of one sale in a draggable dialog over the main frame. The constructor wraps
 * a PaymentsPanel and registers for two of its property changes: one closes the dialog and one
 * refits it. Layout is deferred, and show refreshes the panel, shows the dialog, then disposes it
 * once setVisible returns.
 */
package app.payment;

import javax.swing.SwingUtilities;

import app.MainFrame;
import app.swing.DraggableDialog;

public class PaymentsDialog {
    DraggableDialog dialog;

    private PaymentsPanel paymentsPanel;

    public PaymentsDialog(int saleId) {
        dialog = new DraggableDialog(MainFrame.mainFrame, "Pagamentos da Venda");
        paymentsPanel = new PaymentsPanel(saleId, true);
        paymentsPanel.addPropertyChangeListener("CloseVisualizacaoPagamentos", new PaymentsCloseListener(this));
        paymentsPanel.addPropertyChangeListener("chkMostrarAnuladosMudou", new AnuladosToggleListener(this));
        dialog.add(paymentsPanel);
        dialog.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);
        // Packing and centering run on a later event-thread turn, after the panel has been added.
        SwingUtilities.invokeLater(new PaymentsLayoutRunnable(this));
    }

    public void show() {
        paymentsPanel.refresh();
        paymentsPanel.focusClose();
        dialog.setVisible(true);
        // Disposes the dialog after setVisible returns, even if the close listener already did so.
        close();
    }

    final void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
