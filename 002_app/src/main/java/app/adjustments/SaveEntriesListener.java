/*
 * Handles the Ok button. It checks every filled amount, warns when the same kind of entry was
 * posted recently, runs InsertFieldsTask through PostgresServer, and closes the dialog on success.
 * Most failing steps set the dialog's saved flag to false and return, leaving the dialog open for
 * correction.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import uteis.Money;

class SaveEntriesListener implements ActionListener {

    final String typeName;
    final PayrollEntryDialog dialog;

    SaveEntriesListener(PayrollEntryDialog dialog, String typeName) {
        this.dialog = dialog;
        this.typeName = typeName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // No fields means no professionals were listed, so there is nothing to save and the dialog
        // simply closes.
        if (dialog.valueFields == null) {

            dialog.saved = false;

            dialog.closeDialog();

            return;
        }

        boolean filled = false;

        for (int i = 0; i < dialog.valueFields.length; i++) {

            if (!dialog.valueFields[i].getText().equals("")) {

                filled = true;

                // The first filled field holding zero or a negative amount stops the whole save,
                // so none of the valid fields are inserted either.
                if (new Money(dialog.valueFields[i].getText()).isNotPositive()) {

                    dialog.saved = false;

                    dialog.focusField(i);

                    javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                            "Os valores devem ser maiores que zero.",
                            "Mensagem",
                            JOptionPane.INFORMATION_MESSAGE);

                    return;
                }
            }
        }

        if (!filled) {

            dialog.saved = false;

            javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                    "Nenhum campo preenchido.",
                    "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);

            return;
        }

        // Salary entries are checked against the last 20 days, thirteenth-salary and vacation
        // entries against the last 300.
        int intervaloDias = dialog.type == PayrollEntryDialog.TYPE_SALARY ? 20 : 300;

        // A result of -1 means an error and 1 means a matching entry exists. Any other value goes
        // ahead without asking.
        int existe = CommissionAdjustmentDao.existsRecent(typeName, intervaloDias);

        if (existe == -1) {

            javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                    "Erro ao tentar inserir o " + typeName.toLowerCase() + " no banco de dados.",
                    "Mensagem",
                    JOptionPane.ERROR_MESSAGE);

            dialog.saved = false;

            return;
        }

        if (existe == 1) {

            int reply = javax.swing.JOptionPane.showConfirmDialog(app.MainFrame.mainFrame,
                    "Já existe " + typeName.toLowerCase() + " lançado nos últimos " + intervaloDias + " dias."
                    + "\nDeseja continuar assim mesmo?",
                    "Mensagem",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null);

            // Closing the confirmation window counts the same as answering No.
            if (reply == JOptionPane.NO_OPTION || reply == JOptionPane.CLOSED_OPTION) {

                dialog.saved = false;

                return;
            }
        }


        // On failure InsertFieldsTask has already shown its own error, so only success is reported
        // here.
        dialog.saved = app.database.PostgresServer.executeBooleanOperation(true, new InsertFieldsTask(this));

        if (dialog.saved) {

            javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                    "Operação realizada com sucesso.",
                    "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);

            dialog.closeDialog();
        }
    }
}
