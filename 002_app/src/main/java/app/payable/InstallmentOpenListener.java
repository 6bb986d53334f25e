/*
 * Opens the installment dialog from the payable form and writes its outcome back. The form's
 * current amount, due date, and payment and cash-box choices seed the dialog. Afterwards, a null
 * result leaves the form untouched and zero or one installment returns the form to single-payment
 * mode. Two or more installments lock the amount field to their total and hide the per-payment
 * fields, and originalItems carries the installments between openings of the dialog.
 */
package app.payable;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import uteis.Money;

class InstallmentOpenListener implements ActionListener {

    InstallmentOpenListener(PayableAccountDialog form, boolean isEditable) {
        this.form = form;
        this.editable = isEditable;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Abrir parcelas;
        InstallmentDialog installmentPanel = new InstallmentDialog(editable,
                form.originalItems,
                new Money(form.valueField.getText()),
                form.dueDateField.getDate(), form.autoSettleCombo.getSelectedIndex() == 0,
                form.paidCombo.getSelectedIndex() == 0 ? form.paymentDateField.getDate() : null,
                form.paidCombo.getSelectedIndex() == 0 && form.cashDrawerCombo.getSelectedIndex() == 1 && form.cashBoxCombo.getSelectedEntry() != null ? form.cashBoxCombo.getSelectedEntry().getId() : -1,
                form.cashBoxId > 0,
                form.paidCombo.getSelectedIndex(),
                form.cashDrawerCombo.getSelectedIndex());
        Vector vectorInitialData = installmentPanel.showAndGetResults();
        // Null means the dialog was cancelled or closed, so the form keeps its state.
        if (vectorInitialData == null) {
            return;
        }
        Money value = null;
        // An empty list clears the due and payment dates and sets auto-settle to its second
        // option; value stays null, so the amount field is blanked.
        if (vectorInitialData.size() == 0) {
            form.dueDateField.getTextField().setText("");
            form.autoSettleCombo.setSelectedIndex(1);
            form.paymentDateField.getTextField().setText("");
        } else if (vectorInitialData.size() == 1) {
            Account account = (Account) vectorInitialData.get(0);
            form.dueDateField.setDate(account.getDueDate());
            form.autoSettleCombo.setSelectedIndex(account.isAutoSettle() ? 0 : 1);
            form.paymentDateField.setDate(account.getPaymentDate());
            if (account.getCashBoxId() > 0) {
                form.cashBoxCombo.selectById(account.getCashBoxId());
            }
            form.paidCombo.setSelectedIndex(account.getPaymentDate() != null ? 0 : 1);
            // A cash box id above zero maps to drawer option 1; otherwise option 2 is chosen.
            form.cashDrawerCombo.setSelectedIndex(account.getCashBoxId() > 0 ? 1 : 2);
            vectorInitialData = new Vector();
            value = account.getValue();
        } else {
            value = new Money(0L);
            for (int i = 0; i < vectorInitialData.size(); i++) {
                Account account = (Account) vectorInitialData.get(i);
                if (account != null && account.getValue() != null) {
                    value.add(account.getValue());
                }
            }
        }
        form.originalItems = vectorInitialData;
        // Fewer than two installments means the form's own due-date and payment fields are shown
        // again.
        final boolean isSimplePayment = vectorInitialData.size() < 2;
        // True when the paid combo is on its first option, the same test used above to pass a
        // payment date to the dialog.
        final boolean justOnePayment = form.paidCombo.getSelectedIndex() == 0;
        form.valueField.setEditable(isSimplePayment);
        form.valueField.setCursor(Cursor.getPredefinedCursor(isSimplePayment ? Cursor.TEXT_CURSOR : Cursor.HAND_CURSOR));
        form.valueField.setText(value != null ? value.format(false, 2) : "");
        form.dueDateLabel.setVisible(isSimplePayment);
        form.paidLabel.setVisible(isSimplePayment);
        // Auto-settle is offered only for unpaid simple payments, while payment date and cash
        // drawer appear only for paid ones.
        form.autoSettleLabel.setVisible(isSimplePayment && !justOnePayment);
        form.paymentDateLabel.setVisible(isSimplePayment && justOnePayment);
        form.cashDrawerLabel.setVisible(isSimplePayment && form.paidCombo.getSelectedIndex() == 0);
        form.dueDatePanel.setVisible(isSimplePayment);
        form.paidPanel.setVisible(isSimplePayment);
        form.autoSettlePanel.setVisible(isSimplePayment && !justOnePayment);
        form.paymentDatePanel.setVisible(isSimplePayment && justOnePayment);
        form.cashDrawerPanel.setVisible(isSimplePayment && form.paidCombo.getSelectedIndex() == 0);
        // Repacks and recenters because the set of visible fields may have changed.
        form.frame.pack();
        form.centerOnScreen(form.frame);
    }

    final boolean editable;

    final PayableAccountDialog form;
}
