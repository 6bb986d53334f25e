/*
 * An image cell that, on refresh, shows the note of its cash entry in an information dialog over
 * the main frame.
 */
package app.cashier;

import javax.swing.JOptionPane;

import app.cells.ImageCell;
import app.MainFrame;

/**
 * Uma célula que mostra uma mensagem.
 */
final class MessageCell extends ImageCell {
    final CashEntry row;

    MessageCell(short actionNumber, int refId, String message, String icon, CashEntry ce) {
        super(actionNumber, refId, message, icon);
        this.row = ce;
    }

    @Override
    public void refresh() {
        // Reads the note from the entry when the dialog opens, not from the message given to the
        // constructor.
        JOptionPane.showMessageDialog(MainFrame.mainFrame, row.getNote(), "Mensagem", JOptionPane.INFORMATION_MESSAGE );
    }
}
