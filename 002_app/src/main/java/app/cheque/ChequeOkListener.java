/*
 * Ok button handler for the cheque grid. It validates each row and, if all rows pass, replaces the
 * grid's cheques with a new list and closes. The first failing row stops the run with a message
 * and puts focus on the bad field, leaving cheques unchanged and the dialog open. Ids of
 * previously stored cheques are copied onto the new items by position, relying on fillRows having
 * built the rows in the order of the sorted cheques vector.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class ChequeOkListener implements ActionListener {
    final ChequeGridPanel owner;

    ChequeOkListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Vector result = new Vector();

        for (int index = 0; index < this.owner.rowCount(); index++) {
            ChequeRowPanel row = this.owner.rowAt(index);
            if (row != null) {
                Money value = new Money(row.getValueField().getText());

                if (value.isInvalid()) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha os valores dos cheques corretamente.", "Valor incorreto", JOptionPane.INFORMATION_MESSAGE);
                    
                    row.getValueField().requestFocus();
                    row = null;

                    return;
                }

                // A due date is required for every row, installment or not, and its year must be
                // 2000 or later.
                boolean validDate = false;

                Timestamp dueDate = null;
                if (row.getDueDatePicker().getDate() != null) {
                    dueDate = new Timestamp(row.getDueDatePicker().getDate().getTime());

                    if (dueDate != null) {
                        Calendar calendar = Calendar.getInstance();
                        
                        calendar.setTime(dueDate);

                        if (calendar.get(Calendar.YEAR) >= 2000) {
                            validDate = true;
                        }
                    }
                }

                if (!validDate) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha as datas de vencimento com valores válidos.", "Vencimento incorreto", JOptionPane.INFORMATION_MESSAGE);
                    
                    // Selects the whole date text before focusing, so the user can retype it.
                    row.getDueDatePicker().getTextField().setSelectionStart(0);
                    row.getDueDatePicker().getTextField().setSelectionEnd(row.getDueDatePicker().getTextField().getText().length());
                    row.getDueDatePicker().getTextField().requestFocus();
                    row = null;

                    return;
                }

                // The issuer field must not be blank.
                if (row.getIssuerField().getText().trim().length() <= 0) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o emitente do cheque.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                    
                    row.getIssuerField().requestFocus();
                    return;
                }

                int bankId = row.getBankId();
                String chequeNumber = row.getChequeNumberField().getText();
                String issuer = row.getIssuerField().getText();
                String bankName = null;
                
                // The row index becomes the item's last constructor argument, and the bank name is
                // left null.
                result.add(new ChequeItem(value, dueDate, bankId, chequeNumber, issuer, bankName, index));
            }
        }

        // Ids are copied only from elements whose id is not -1, into the result item at the same
        // index; ChequeRowComparator placed those elements first.
        if (this.owner.cheques != null) {
            for (int index = 0; index < this.owner.cheques.size(); index++) {
                ChequeItem original = (ChequeItem) this.owner.cheques.get(index);
                
                if (original.getId() != -1) {
                    ((ChequeItem) result.get(index)).setId(original.getId());
                }
            }
        }
        this.owner.cheques = result;
        this.owner.close();

    }
}
