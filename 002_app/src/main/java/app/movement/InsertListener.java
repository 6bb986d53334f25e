/*
 * Adds a new movement type from the list dialog. A blank MovementDialog collects the type and
 * name, and the prefix is stripped. The type is stored and listed only if no row with that
 * description and entry flag exists; otherwise the existing label is simply selected.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.stock.OperationType;

class InsertListener implements ActionListener {

    final MovementListDialog dialog;

    InsertListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OperationType type = (new MovementDialog()).show();

        if (type != null) {
            String description = type.getDescription();

            if (description.contains("(+) Entrada - ")) {
                description = description.replace("(+) Entrada - ", "");
            }

            if (description.contains("(- ) Saída - ")) {
                description = description.replace("(- ) Saída - ", "");
            }

            int existingId = MovementDao.findId(description, type.getEntry());

            // findId returns -1 both when nothing matches and when the query fails, so a lookup
            // error also leads to an insert.
            if (existingId <= 0) {
                MovementDao.insertType(description, type.getEntry());
                dialog.model.addElement(type.getPrefixLabel() + description);
                dialog.select(type.getPrefixLabel() + description);
            } else {
                dialog.select(type.getPrefixLabel() + description);
            }
        }
    }
}
