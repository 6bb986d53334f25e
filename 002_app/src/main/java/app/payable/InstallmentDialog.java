/*
 * Lets the user split a payable into 1 to 12 installments, each shown as a CustomerPanel row with
 * value, due date and payment fields. The constructor builds rows from the initial accounts or
 * from the form's defaults. RowCountChangeListener calls updateRows to add or remove rows as the
 * count spinner moves, and SaveRowsListener or CancelListener set results before hiding the
 * dialog. showAndGetResults displays the dialog and returns whatever results then holds, while the
 * row listeners make Enter in any row field press Ok.
 */
package app.payable;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.MainFrame;
import app.cashier.CashRegister;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import spinner.RepeatSpinner;
import uteis.Money;

public class InstallmentDialog extends Box {

    private JSpinner countSpinner;

    private Box rowsBox;

    /**
     * Shared with the listeners: it starts as the initial accounts, becomes null after cancel or
     * close, or becomes the validated Account list after Ok.
     */
    Vector results;

    private DraggableDialog dialog;

    /**
     * Package-visible so the Enter-key listeners can trigger it with doClick.
     */
    GradientButton okButton;

    private GradientButton cancelButton;

    private Money defaultValue;

    private Date firstDate;

    private Date secondDate;

    /**
     * Cash box id handed to a single default row; -1 when no box applies.
     */
    private int cashBoxSelector;

    /**
     * Id of the currently open cash register, read once at construction and given to every row.
     */
    private int currentCashId;

    private boolean alreadyPaid;

    private boolean allowEdit;

    /**
     * Selected index of the form's paid combo, passed to the default row.
     */
    private int paymentTypeIndex;

    /**
     * Selected index of the form's cash-drawer combo, passed to the default row.
     */
    private int paidIndex;

    public InstallmentDialog(boolean editable,
            Vector initialData,
            Money defaultValue,
            Date firstDate,
            boolean alreadyPaid,
            Date secondDate,
            int cashBoxSelector,
            boolean allowEdit,
            int paymentTypeIndex,
            int paidIndex) {
        super(BoxLayout.Y_AXIS);
        results = initialData;
        dialog = new DraggableDialog(MainFrame.mainFrame, "Parcelas");
        // An invalid amount is dropped to null so the default row starts without a value.
        this.defaultValue = defaultValue != null && defaultValue.isValid() ? defaultValue : null;
        this.firstDate = firstDate;
        this.alreadyPaid = alreadyPaid;
        this.secondDate = secondDate;
        this.cashBoxSelector = cashBoxSelector;
        currentCashId = CashRegister.findOpenRegisterId();
        this.allowEdit = allowEdit;
        this.paymentTypeIndex = paymentTypeIndex;
        this.paidIndex = paidIndex;
        // The spinner starts at the number of initial accounts, or 1 when there are none.
        int countValue = initialData != null && initialData.size() > 0 ? initialData.size() : 1;
        countSpinner = new RepeatSpinner(countValue, 1, 12);
        countSpinner.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
        panel.add(Box.createHorizontalStrut(16));
        panel.add(new JLabel("Quantidade de Parcelas:"));
        panel.add(Box.createHorizontalStrut(5));
        panel.add(countSpinner);
        countSpinner.addChangeListener(new RowCountChangeListener(this, editable));
        add(panel);
        JPanel labelsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        labelsPanel.add(Box.createHorizontalStrut(53));
        labelsPanel.add(new JLabel(" Valor"));
        labelsPanel.add(Box.createHorizontalStrut(55));
        labelsPanel.add(new JLabel(" Vencimento"));
        labelsPanel.add(Box.createHorizontalStrut(30));
        labelsPanel.add(new JLabel(" Parcela já foi paga"));
        labelsPanel.add(Box.createHorizontalStrut(36));
        add(labelsPanel);
        rowsBox = Box.createVerticalBox();
        buildRows(editable);
        add(rowsBox);
        JPanel result = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        okButton = new GradientButton("Ok");
        okButton.addActionListener(new SaveRowsListener(this, allowEdit));
        result.add(okButton);
        cancelButton = new GradientButton("Cancelar");
        cancelButton.addActionListener(new CancelListener(this));
        result.add(cancelButton);
        add(result);
        // Read-only mode keeps the rows visible but locks the count, hides Ok and relabels Cancel
        // as a close button.
        if (!editable) {
            countSpinner.setEnabled(false);
            okButton.setVisible(false);
            cancelButton.setText("Fechar");
        }
    }

    /**
     * Called by the listeners and again after setVisible returns in showAndGetResults.
     */
    final void hideDialog() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * Wires the row's text fields and its auto-settle combo so that Enter clicks Ok.
     */
    private void bindRowListeners(CustomerPanel row) {
        row.getValueField().addActionListener(new OkClickListener(this));
        row.getDueDatePanel().getTextField().addActionListener(new OkClickListener(this));
        row.getAutoSettleCombo().addKeyListener(new EnterKeyOkListener(this));
        row.getPaymentDatePanel().getTextField().addActionListener(new OkClickListener(this));
    }

    private void buildRows(boolean editable) {
        // With zero or one initial account, a single row is built from the form's values rather
        // than from that account.
        if (results == null || results.size() <= 1) {
            CustomerPanel row = new CustomerPanel(dialog, editable, 1, defaultValue, firstDate, alreadyPaid, secondDate, cashBoxSelector, currentCashId, allowEdit, paymentTypeIndex, paidIndex);
            bindRowListeners(row);
            rowsBox.add(row);
            return;
        }
        // Sorts the caller's vector in place so rows with a cash box come first, then by
        // installment number; rows are numbered 1..n in that order.
        Collections.sort(results, new InstallmentRowComparator(this));
        for (int i = 0; i < results.size(); i++) {
            Account account = (Account) results.get(i);
            CustomerPanel row = new CustomerPanel(dialog,
                    editable,
                    i + 1,
                    account.getValue(),
                    account.getDueDate(),
                    account.isAutoSettle(),
                    account.getPaymentDate(),
                    account.getCashBoxId(),
                    currentCashId,
                    allowEdit,
                    paymentTypeIndex,
                    paidIndex);
            bindRowListeners(row);
            rowsBox.add(row);
        }
        // The spinner already holds this count from the constructor, so updateRows finds no
        // difference and returns.
        countSpinner.setValue(results.size());
    }

    /**
     * Grows or shrinks the row list to match the spinner. When the amounts still sum to the
     * default value, it then redistributes that value over the new row count.
     */
    final void updateRows(boolean editable) {
        int count = getRowCount();
        int newCount = ((SpinnerNumberModel) countSpinner.getModel()).getNumber().intValue();
        if (count == newCount) {
            return;
        }
        // The sum is taken before any row is added or removed, so it reflects the amounts at the
        // old count.
        Money total = new Money(0L);
        for (int i = 0; i < getRowCount(); i++) {
            CustomerPanel row = getRowAt(i);
            if (row != null && row.getValueField() != null) {
                total = total.plus(new Money(row.getValueField().getText()));
            }
        }
        for (; count < newCount; count++) {
            Date dueDate = null;
            Money value = null;
            // The very first row is due one month from today and takes the default value.
            if (count == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 1);
                dueDate = calendar.getTime();
                value = defaultValue;
            } else {
                // Later rows take the first row's due date shifted by count months, so the third
                // row (count 2) is due two months after the first; their values stay empty.
                CustomerPanel firstRow = getRowAt(0);
                if (firstRow != null) {
                    Calendar calendar = Calendar.getInstance();
                    dueDate = firstRow.getDueDatePanel().getDate();
                    if (dueDate != null) {
                        calendar.setTime(dueDate);
                        calendar.add(Calendar.MONTH, count);
                        dueDate = calendar.getTime();
                    }
                }
            }
            // New rows use the shorter constructor, with the open register id as their cash box
            // and no payment date.
            CustomerPanel row = new CustomerPanel(dialog,
                    editable,
                    count + 1,
                    value,
                    dueDate,
                    false,
                    null,
                    currentCashId,
                    currentCashId);
            bindRowListeners(row);
            rowsBox.add(row);
        }
        // Removes rows from the end until the count matches.
        for (; count > newCount; rowsBox.remove(--count));
        // Split the default value evenly; the leftover units go one by one to the last rows
        if (total.equals(defaultValue)) {
            Money baseValue = defaultValue.divide(getRowCount());
            Money plusValue = new Money(1L);
            Money splitValue = defaultValue.minus(baseValue.multiply(getRowCount()));
            for (int i = getRowCount() - 1; i >= 0; i--) {
                CustomerPanel row = getRowAt(i);
                if (row != null && row.getValueField() != null) {
                    Money valueToSet = baseValue;
                    if (splitValue.isValid() && !splitValue.equals(new Money(0L))) {
                        valueToSet = valueToSet.plus(plusValue);
                        splitValue = splitValue.minus(plusValue);
                    }
                    row.getValueField().setText(valueToSet.format(false, 2));
                }
            }
        }
        // Repacks so the dialog resizes to fit the new number of rows.
        rowsBox.revalidate();
        dialog.pack();
    }

    final int getRowCount() {
        return rowsBox.getComponentCount();
    }

    /**
     * Returns null for an index past the last row; callers check for null.
     */
    CustomerPanel getRowAt(int index) {
        if (index < rowsBox.getComponentCount()) {
            return (CustomerPanel) rowsBox.getComponent(index);
        }
        return null;
    }

    /**
     * Adds this panel to the dialog, installs the close listener and focus policy, and shows it.
     * Once setVisible returns, it gives back results as left there: the initial data if untouched,
     * null after cancel or close, or the Account list built by Ok.
     */
    public Vector showAndGetResults() {
        dialog.add(this);
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        dialog.addWindowListener(new DialogCloseListener(this));
        FocusSkipPolicy.install(dialog);
        dialog.setVisible(true);
        hideDialog();
        return results;
    }
}
