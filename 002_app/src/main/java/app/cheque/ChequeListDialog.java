/*
 * Shows a ChequeListPanel in its own dialog, with a title chosen by the filterByIssuer flag.
 * showDialog refreshes the panel and defers packing and showing to the event queue. The panel's
 * CloseControleCheques and progressDone events close and repack the dialog.
 */
package app.cheque;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.DraggableDialog;
import commission.PaymentPanel;

public class ChequeListDialog {

    DraggableDialog frame;
    private ChequeListPanel panel;

    public ChequeListDialog(boolean filterByIssuer, int filterByCashRegister) {
        this.frame = new DraggableDialog(MainFrame.mainFrame, filterByIssuer ? "Cheques Recebidos" : "Negociar Cheque");

        this.panel = new ChequeListPanel(filterByIssuer, filterByCashRegister, true);
        this.panel.addPropertyChangeListener("CloseControleCheques", new ChequeListCloseListener(this));
        this.panel.addPropertyChangeListener("progressDone", new ChequeListResizeListener(this));

        this.frame.add(this.panel);
        this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public void showDialog() {
        // refresh runs first on the caller's thread; the pack-and-show step waits until already
        // queued events have run.
        this.panel.refresh();

        SwingUtilities.invokeLater(new ChequeListPackTask(this));
    }

    /**
     * Before hiding, reloads the first PaymentPanel found among MainFrame.tabs' components; the
     * break stops at that one.
     */
    final void close() {
        if (this.frame != null) {
            Component[] components = MainFrame.tabs.getComponents();
            for (int i = 0; i < components.length; i++) {
                Component component = components[i];
                if (component instanceof PaymentPanel) {
                    ((PaymentPanel) component).reloadData();
                    break;
                }
            }

            this.frame.setVisible(false);
            this.frame.dispose();
        }
    }

}
