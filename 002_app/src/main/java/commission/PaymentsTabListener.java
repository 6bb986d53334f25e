/*
 * Reacts to the payments panel being shown or resized. The first show only marks the panel ready
 * and focuses the tab button. Later shows reload its data, but only while the main tab set still
 * contains a tab titled Pagar Profissionais.
 */
package commission;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import app.MainFrame;
import app.swing.GradientButton;

class PaymentsTabListener extends ComponentAdapter {

    final GradientButton tabButton;
    final PaymentPanel paymentsPanel;

    PaymentsTabListener(final PaymentPanel paymentsPanel, final GradientButton tabButton) {
        this.paymentsPanel = paymentsPanel;
        this.tabButton = tabButton;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        if (paymentsPanel.ready) {
            if (MainFrame.tabs.indexOfTab("Pagar Profissionais") >= 0) {
                paymentsPanel.reloadData();
            }
        } else {
            paymentsPanel.ready = true;
            tabButton.requestFocus();
        }
    }

    @Override
    public void componentResized(final ComponentEvent e) {
        // Resize events are skipped while the component is hidden. The panel's model is
        // revalidated before the panel itself.
        if (e.getComponent().isVisible()) {
            paymentsPanel.model.revalidate();
            paymentsPanel.revalidate();
        }
    }
}
