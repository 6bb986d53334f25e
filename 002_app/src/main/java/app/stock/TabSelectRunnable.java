/*
 * Runs later on the Swing event thread to select the Estoque tab at tabIndex, refresh it as a
 * StockPanel, and then show the message. A negative index skips the tab step, and a null message
 * skips the dialog.
 */
package app.stock;

import javax.swing.JOptionPane;

import app.MainFrame;

class TabSelectRunnable implements Runnable {
    final int tabIndex;
    final String message;

    TabSelectRunnable(StockMovementDialog dialog, int tabIndex, String message) {
        this.dialog = dialog;
        this.tabIndex = tabIndex;
        this.message = message;
    }

    @Override
    public void run() {
        if (tabIndex >= 0) {
            MainFrame.tabs.setSelectedIndex(tabIndex);
            ((StockPanel)MainFrame.tabs.getComponentAt(tabIndex)).refresh();
        }

        if (message != null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, message, "Mensagem", 1);
        }

    }

    final StockMovementDialog dialog;
}
