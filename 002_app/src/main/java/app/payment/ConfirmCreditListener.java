/*
 * Ok handler for CreditDialog. When a maximum credit is given, it checks the typed value against
 * it and clamps the field if needed. In every branch it then sets confirmed and closes the dialog,
 * so showAndGetCredit reads the field as it was left.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class ConfirmCreditListener implements ActionListener {
    
    final Money maxCredit;
    final CreditDialog dialog;

    ConfirmCreditListener(final CreditDialog outer, final Money money) {
        this.dialog = outer;
        maxCredit = money;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a maximum, the value is accepted unchecked.
        if (maxCredit == null) {
            dialog.confirmed = true;
            dialog.closeDialog();
            return;
        } else {
            Money credit = new Money(dialog.valueField.getText());
            if (!credit.isZero() && credit.isGreaterThan(maxCredit)) {
                JOptionPane.showMessageDialog(
                        MainFrame.mainFrame,
                        "O valor a deixar como crédito não pode ser maior que o troco.\n" +
                        "O crédito será alterado automaticamente.",
                        "Valor máximo excedido",
                        JOptionPane.INFORMATION_MESSAGE);
                // With a maximum of 10 and a typed 15, the field ends up holding the maximum with
                // two decimals. A zero or negative maximum empties the field instead.
                if (maxCredit.isPositive()) {
                    dialog.valueField.setText(maxCredit.format(false,2));
                } else {
                    dialog.valueField.setText("");
                }
            }
            dialog.confirmed = true;
            dialog.closeDialog();
        }
    }
}
