/*
 * Inserts one adjustment for each filled amount field, pairing field i with the professional at
 * index i of the dialog's list. SaveEntriesListener runs it through
 * PostgresServer.executeBooleanOperation once every filled value has passed its checks.
 */
package app.adjustments;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.customer2.Professional;
import uteis.BooleanSource;
import uteis.Money;

class InsertFieldsTask extends BooleanSource {

    final SaveEntriesListener saveListener;

    InsertFieldsTask(SaveEntriesListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public boolean evaluate() {

        int correct = 0;

        for (int i = 0; i < saveListener.dialog.valueFields.length; i++) {

            // Blank fields are skipped, and the listener has already checked each non-blank one as
            // positive.
            if (!saveListener.dialog.valueFields[i].getText().equals("")) {

                Professional pro = (Professional) saveListener.dialog.professionals.get(i);

                Money valor = new Money(saveListener.dialog.valueFields[i].getText());

                // A result that is not positive counts as a failure. The field is focused, an
                // error is shown and false is returned at once, so later fields are not processed.
                if ((CommissionAdjustmentDao.insertAdjustment(pro.getId(), saveListener.typeName, valor) > 0 ? 1 : 0) == 0) {

                    saveListener.dialog.focusField(i);

                    javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame,
                            "Não foi possível inserir o " + saveListener.typeName.toLowerCase() + ".",
                            "Mensagem",
                            JOptionPane.ERROR_MESSAGE);

                    return false;
                }
            }
        }

        return true;
    }

}
