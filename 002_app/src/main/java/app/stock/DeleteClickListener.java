/*
 * Calls the dialog's delete when fired; the dialog attaches it to the Excluir button, which is
 * shown only when editing.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteClickListener implements ActionListener {
    DeleteClickListener(StockMovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.delete();
    }

    final StockMovementDialog dialog;
}
