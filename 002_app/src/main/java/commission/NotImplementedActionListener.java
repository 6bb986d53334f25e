/*
 * Listener for buttons whose feature is not available yet. Any action shows a message dialog over
 * the main frame saying the feature is still in development.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;
import app.swing.MessageDialogs;

class NotImplementedActionListener implements ActionListener {

    final PaymentsTable owner;

    NotImplementedActionListener(final PaymentsTable owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MessageDialogs.showMessage(MainFrame.mainFrame, "Funcionalidade em desenvolvimento.\nAguarde o lan\u00e7amento das pr\u00f3ximas vers\u00f5es.", "Mensagem", 1);
    }
}
