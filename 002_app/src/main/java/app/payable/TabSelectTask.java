package app.payable;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.MainFrame;

/**
 * Shows the saved message, then brings the payables tab forward; with no such tab the previously
 * selected tab stays in front.
 */
class TabSelectTask implements Runnable {

    TabSelectTask(PayableAccountDialog form, int tabIndex, Component previous, String message) {
        this.form = form;
        this.tabIndex = tabIndex;
        this.previous = previous;
        this.message = message;
    }

    @Override
    public void run() {
        JOptionPane.showMessageDialog(MainFrame.mainFrame, message, "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        if (tabIndex >= 0 && tabIndex < MainFrame.tabs.getTabCount()) {
            MainFrame.tabs.setSelectedIndex(tabIndex);
        } else if (previous != null && MainFrame.tabs.indexOfComponent(previous) >= 0) {
            MainFrame.tabs.setSelectedComponent(previous);
        }
    }

    final PayableAccountDialog form;
    final int tabIndex;
    final Component previous;
    final String message;
}
