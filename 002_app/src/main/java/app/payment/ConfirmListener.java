/*
 * Handles the debt dialog's confirm button. It checks that something is marked and snapshots the
 * two tables' marked vectors into the owner's result. It then runs the payment, delete or restore
 * step chosen by flags fixed at construction, or simply closes the dialog.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.items.NamedItem;

class ConfirmListener implements ActionListener {
    final boolean keepOpen;

    final boolean noPrevious;

    final boolean exclude;

    final boolean restore;

    final boolean receive;

    final NamedItem client;

    final DebtDialog owner;

    ConfirmListener(DebtDialog owner, boolean keepOpen, boolean noPrevious, boolean exclude, boolean restore,
            boolean receive, NamedItem client) {
        this.owner = owner;
        this.keepOpen = keepOpen;
        this.noPrevious = noPrevious;
        this.exclude = exclude;
        this.restore = restore;
        this.receive = receive;
        this.client = client;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With keepOpen or noPrevious set, confirming while both getModel2 and getSelectionModel2
        // are empty shows a hint and leaves the dialog open. With neither flag set, an empty
        // selection is accepted.
        if ((keepOpen || noPrevious) && (owner.fiadosTable.getModel2().size() == 0)
                && (owner.chequesTable.getSelectionModel2().size() == 0)) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione a(s) dívida(s) marcando\n"
                    + "a primeira coluna da tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        owner.result = new DebtSelection(owner.clientId, owner.fiadosTable.getModel2(), owner.chequesTable
                .getSelectionModel2());
        // Only one action runs, tested in the order receive, exclude, restore. In these modes the
        // dialog is not closed here: each action closes it itself on success, or clears result and
        // leaves it open.
        if (exclude || restore || receive) {
            if (receive && owner.result != null)
                owner.pay(client);
            else if (exclude && owner.result != null)
                owner.delete();
            else if (restore && owner.result != null)
                owner.restore();
        } else {
            owner.close();
        }
    }
}
