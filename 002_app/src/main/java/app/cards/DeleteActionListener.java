/*
 * Handles the delete button. When no payment is shared with another sale, it empties the payment
 * list and closes; otherwise it only shows a message.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;

class DeleteActionListener implements ActionListener {//Ativa um listener de acordo com o deleteButton.

    final CardListPanel2 panel;//Declara um valor do pai.

    DeleteActionListener(CardListPanel2 panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {

        if (panel.sharedCount == 0) {

            // An empty vector, unlike the null that cancel sets, makes showDialog return a list
            // with no payments.
            panel.payments = new Vector();
            panel.close();

        } else {

            JOptionPane.showMessageDialog(MainFrame.mainFrame, "N\u00e3o \u00e9 poss\u00edvel excluir os pagamentos pois algum deles est\u00e1 vinculado a\nmais de uma venda. Isto acontece, por exemplo, quando se paga uma d\u00edvida\njuntamente com uma venda.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
