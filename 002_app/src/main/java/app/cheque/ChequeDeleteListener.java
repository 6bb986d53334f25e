/*
 * Delete button handler. While any loaded cheque has an id other than -1 (linkedCount above zero),
 * it refuses with a message. Otherwise it sets the grid's cheques to an empty vector, which
 * callers can tell apart from the null left by cancelling, and closes the dialog.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;

class ChequeDeleteListener implements ActionListener {
    final ChequeGridPanel owner;

    ChequeDeleteListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.owner.linkedCount > 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é possível excluir os cheques, pois há cheques vinculados a mais de\numa venda. Isto acontece, por exemplo, quando se paga uma dívida\njuntamente com uma venda.\n\nCaso deseje, você poderá substituir o cheque por outra forma\nde pagamento através do menu: Caixa -> Negociar Cheque.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        } else {
            this.owner.cheques = new Vector();

            this.owner.close();
        }
    }
}
