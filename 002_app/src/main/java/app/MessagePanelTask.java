/*
 * Shows the message of a DelayedMessageTask in a scroll pane, drawn by a LogoLabel. When showAgain
 * is set, the dialog offers to stop showing the message; that choice clears VariableStore option
 * flag 39 and hides the menu bar's what's-new item. Otherwise a plain message dialog appears.
 */
package app;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.database.VariableStore;
import app.swing.MessageDialogs;
import uteis.Uteis;

class MessagePanelTask implements Runnable {
    final DelayedMessageTask caller;

    MessagePanelTask(DelayedMessageTask caller) {
        this.caller = caller;
    }

    @Override
    public void run() {
        JLabel label = new LogoLabel(this, this.caller.message);

        Uteis.setLabelBold(label, false);
        JScrollPane scroll = new JScrollPane(label);
        Dimension tamTela = Toolkit.getDefaultToolkit().getScreenSize();
        // The pane is the label size plus 20 px, capped at the screen width minus 50 and the
        // height minus 150. Example: a 900x700 label on a 1366x768 screen gives 920x618, so the
        // pane scrolls vertically.
        scroll.setPreferredSize(new Dimension(Math.min(label.getPreferredSize().width + 20, tamTela.width - 50), Math.min(label.getPreferredSize().height + 20, tamTela.height - 150)));
        if (this.caller.showAgain) {
            String[] opcoes = new String[]{"Fechar", "Não mostrar mais esta mensagem"};
            // Option type 2 is OK_CANCEL_OPTION and -1 is PLAIN_MESSAGE. Closing the dialog
            // returns -1 and is treated like "Fechar".
            int resposta = JOptionPane.showOptionDialog(MainFrame.mainFrame, scroll, "Mensagem", 2, -1, null, opcoes, null);
            if (resposta == 1) {
                VariableStore.setOptionFlag39(false);
                MainFrame.menuBar.setWhatsNewVisible(false);
            }
        } else {
            MessageDialogs.showMessage(scroll, "Mensagem", -1);
        }
    }
}
