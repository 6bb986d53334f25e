/*
 * Validates every installment row when Ok is pressed and turns each row into an Account in the
 * dialog's results. Rows are checked in order, and each row's checks run in sequence: a nonzero
 * value, a due date from 2000 on, payment details when the row is marked paid, the cash box when
 * drawer money was used, then the payment date. The first failure shows a message, focuses the
 * offending field and returns with the dialog still open. Only when all rows pass is the dialog
 * hidden, so showAndGetResults returns the full list.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class SaveRowsListener implements ActionListener {

    SaveRowsListener(InstallmentDialog panel, boolean isEditable) {
        this.panel = panel;
        this.isEditable = isEditable;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Starts a fresh list that each valid row is appended to.
        panel.results = new Vector();
        for (int i = 0; i < panel.getRowCount(); i++) {
            CustomerPanel row = panel.getRowAt(i);
            if (row == null) {
                continue;
            }
            Money value = new Money(row.getValueField().getText());
            // A zero amount is rejected.
            if (value.isZero()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Preencha os valores das parcelas corretamente.",
                        "Valor incorreto",
                        JOptionPane.INFORMATION_MESSAGE);
                row.getValueField().requestFocus();
                panel.results = null;
                return;
            }
            Date dueDate = row.getDueDatePanel().getDate();
            boolean validDueDate = false;
            // A due date that does not parse, or whose year is before 2000 (such as 1999), counts
            // as invalid.
            if (dueDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dueDate);
                int year = calendar.get(Calendar.YEAR);
                if (year >= 2000) {
                    validDueDate = true;
                }
            }
            if (!validDueDate) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Preencha as datas de vencimento com valores válidos.",
                        "Vencimento incorreto",
                        JOptionPane.INFORMATION_MESSAGE);
                row.getDueDatePanel().getTextField().setSelectionStart(0);
                row.getDueDatePanel().getTextField().setSelectionEnd(row.getDueDatePanel().getTextField().getText().length());
                row.getDueDatePanel().getTextField().requestFocus();
                panel.results = null;
                return;
            }
            boolean autoSettle = row.getAutoSettleCombo().getSelectedIndex() == 0;
            boolean payed = row.getPaidCombo().getSelectedIndex() == 0;
            // An unpaid row has its payment date set to null before the later payment-date checks.
            if (!payed) {
                row.getPaymentDatePanel().setDate(null);
            } else {
                // Drawer option 0 is treated as unanswered, so a paid row must pick another
                // option; option 1 means drawer money was used.
                if (row.getDrawerUsedCombo().getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame,
                            "Informe se você usou dinheiro da gaveta do caixa \n"
                            + "para pagar a parcela "
                            + row.getInstallmentNumber()
                            + ".",
                            "Mensagem",
                            JOptionPane.INFORMATION_MESSAGE);
                    row.getDrawerUsedCombo().requestFocus();
                    panel.results = null;
                    return;
                }
                // A paid row must carry payment-date text.
                if (row.getPaymentDatePanel().getTextField().getText().isEmpty()) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame,
                            "Preencha a data de quitação (data em que a parcela foi paga).\n"
                            + "Ou marque o campo \"Parcela já foi paga\" com a opção \"Não\".",
                            "Mensagem",
                            JOptionPane.INFORMATION_MESSAGE);
                    row.getPaymentDatePanel().getTextField().selectAll();
                    row.getPaymentDatePanel().getTextField().requestFocus();
                    panel.results = null;
                    return;
                }
            }
            // A register must be chosen only when drawer money was used and registers are listed;
            // with an empty list the row passes without one.
            if (row.getPaidCombo().getSelectedIndex() == 0
                    && row.getDrawerUsedCombo().getSelectedIndex() == 1
                    && row.getCashBoxSelector().getSelectedIndex() < 0
                    && row.getCashBoxSelector().getItemCount() > 0) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Informe de qual caixa o dinheiro foi retirado ou selecione a\n"
                        + "opção \"Não\" no campo \"Usou dinheiro do caixa\".",
                        "Mensagem",
                        JOptionPane.INFORMATION_MESSAGE);
                row.getCashBoxSelector().requestFocus();
                return;
            }
            int cashBoxId = -1;
            // The first row of an editable dialog keeps its chosen register even when it is not
            // marked paid. Otherwise a register id is recorded only for paid rows that used drawer
            // money, and -1 means none.
            if ((row.getPaidCombo().getSelectedIndex() == 0 || (isEditable && i == 0)) && row.getDrawerUsedCombo().getSelectedIndex() == 1 && row.getCashBoxSelector().getSelectedIndex() != -1) {
                cashBoxId = row.getCashBoxSelector().getSelectedEntry().getId();
            }
            boolean validPaymentDate = true;
            Date paymentDate = row.getPaymentDatePanel().getDate();
            // Blank payment text is allowed; non-blank text must parse to a date in or after the
            // year 2000.
            if (row.getPaymentDatePanel().getTextField().getText().trim().length() > 0) {
                if (paymentDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(paymentDate);
                    int year = calendar.get(Calendar.YEAR);
                    if (year < 2000) {
                        validPaymentDate = false;
                    }
                } else {
                    validPaymentDate = false;
                }
            }
            if (!validPaymentDate) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Preencha as datas de quitacao com valores válidos.",
                        "Quitacao incorreto",
                        JOptionPane.INFORMATION_MESSAGE);
                row.getPaymentDatePanel().getTextField().setSelectionStart(0);
                row.getPaymentDatePanel().getTextField().setSelectionEnd(row.getPaymentDatePanel().getTextField().getText().length());
                row.getPaymentDatePanel().getTextField().requestFocus();
                panel.results = null;
                return;
            }
            // No installment number is passed; rows become Accounts in display order.
            Account account = new Account(value, dueDate, autoSettle, paymentDate, cashBoxId);
            panel.results.add(account);
        }
        // Reached only when every row passed, which leaves results complete for showAndGetResults.
        panel.hideDialog();
    }

    final InstallmentDialog panel;

    final boolean isEditable;
}
