/*
 * Lays out one installment row in a left-aligned flow and keeps the visible controls in step with
 * two combos. A change in the paid combo or in the drawer combo runs updateVisibility, revalidates
 * the row and repacks the owning dialog so it fits the new set of controls. The starting
 * selections come from the constructor arguments, and the package-level getters let the dialog
 * read each control back.
 */
package app.payable;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.items.ItemComboBox;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.text.LimitedTextField;
import calendar.DateChooser;
import uteis.Money;

/**
 * One installment row of the installments dialog: value, due date, whether it was paid, and then
 * either the auto-settle choice or the payment date and the cash drawer it was paid from.
 */
class CustomerPanel extends JPanel implements ItemListener {

    /**
     * May be null, in which case itemStateChanged skips the repack.
     */
    private DraggableDialog dialog;
    private int installmentNumber;
    private LimitedTextField valueField;
    private DateChooser dueDatePanel;
    private ComboBoxVini paidCombo;
    private ComboBoxVini autoSettleCombo;
    private DateChooser paymentDatePanel;
    private ComboBoxVini drawerUsedCombo;
    private ItemComboBox cashBoxSelector;

    CustomerPanel(DraggableDialog dialog, boolean editable, int number, Money value, Date dueDate, boolean autoSettle, Date paymentDate,
            int cashBoxId, int currentCashId) {
        // Not locked to a cash box, and -1 for both form choices, so neither of them applies.
        this(dialog, editable, number, value, dueDate, autoSettle, paymentDate, cashBoxId, currentCashId, false, -1, -1);
    }

    /**
     * lockedToCashBox is set when the form was opened for one cash register: the first row then
     * keeps that register. paidIndex and drawerIndex are the form's own choices, used for a row
     * without a payment date of its own.
     */
    CustomerPanel(DraggableDialog dialog, boolean editable, int number, Money value, Date dueDate, boolean autoSettle, Date paymentDate,
            int cashBoxId, int currentCashId, boolean lockedToCashBox, int paidIndex, int drawerIndex) {
        super(new FlowLayout(FlowLayout.LEFT, 5, 2));
        this.dialog = dialog;
        this.installmentNumber = number;
        valueField = new LimitedTextField(5, 11, true, true);
        // Horizontal alignment 0 is SwingConstants.CENTER. A null, zero or negative value leaves
        // the field empty.
        valueField.setHorizontalAlignment(0);
        valueField.setText(value != null && value.isPositive() ? value.format(false, 2) : "");
        dueDatePanel = new DateChooser();
        dueDatePanel.setDate(dueDate);
        String[] yesNo = { "Sim", "Não" };
        paidCombo = new ComboBoxVini(yesNo);
        // Paid when the row has a payment date, or when it is row 1 and the form chose "Sim"
        // (index 0); row 2 with the same choice and no date stays unpaid.
        boolean paid = paymentDate != null || (paidIndex == 0 && number == 1);
        paidCombo.setSelectedIndex(paid ? 0 : 1);
        String[] yesNo2 = { "Sim", "Não" };
        autoSettleCombo = new ComboBoxVini(yesNo2);
        autoSettleCombo.setSelectedIndex(autoSettle ? 0 : 1);
        paymentDatePanel = new DateChooser();
        paymentDatePanel.setDate(paymentDate);
        String[] drawerOptions = { "", "Sim", "Não" };
        drawerUsedCombo = new ComboBoxVini(drawerOptions);
        // Options are blank (0), Sim (1) and Não (2). A known cash box gives Sim; a paid row with
        // no payment date takes the form's drawer choice when that is above 0, and other paid rows
        // get Não; unpaid rows stay blank. For example, row 1 paid through paidIndex 0 with
        // drawerIndex 1 starts at Sim.
        drawerUsedCombo.setSelectedIndex(cashBoxId > 0 ? 1 : (paid ? (paymentDate == null && drawerIndex > 0 ? drawerIndex : 2) : 0));
        cashBoxSelector = new ItemComboBox(new AccountListProvider(null));
        cashBoxSelector.selectById(cashBoxId > 0 ? cashBoxId : currentCashId);
        // The locked first row is forced to Sim and both drawer controls are frozen, so it stays
        // on that cash register.
        if (lockedToCashBox && number == 1) {
            drawerUsedCombo.setSelectedIndex(1);
            drawerUsedCombo.setEnabled(false);
            cashBoxSelector.setEnabled(false);
        }
        add(new JLabel(number + "ª"));
        add(valueField);
        add(dueDatePanel);
        add(paidCombo);
        add(autoSettleCombo);
        add(paymentDatePanel);
        add(new JLabel("Usou dinheiro da gaveta:"));
        add(drawerUsedCombo);
        add(cashBoxSelector);
        add(Box.createHorizontalStrut(5));
        // The listeners are attached after the starting selections are set, so setup does not
        // trigger a repack.
        paidCombo.addItemListener(this);
        drawerUsedCombo.addItemListener(this);
        updateVisibility();
        if (!editable) {
            valueField.setEnabled(false);
            dueDatePanel.setEnabled(false);
            paidCombo.setEnabled(false);
            autoSettleCombo.setEnabled(false);
            paymentDatePanel.setEnabled(false);
            drawerUsedCombo.setEnabled(false);
            cashBoxSelector.setEnabled(false);
        }
    }

    private void updateVisibility() {
        boolean paid = paidCombo.getSelectedIndex() == 0;
        autoSettleCombo.setVisible(!paid);
        paymentDatePanel.setVisible(paid);
        // Child 6 is the "Usou dinheiro da gaveta:" label, counting the add calls from 0, so
        // changing their order breaks this lookup.
        getComponent(6).setVisible(paid);
        drawerUsedCombo.setVisible(paid);
        cashBoxSelector.setVisible(paid && drawerUsedCombo.getSelectedIndex() == 1);
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // A selection change fires a DESELECTED and then a SELECTED event; skipping the first
        // keeps the update and repack to one per change.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        updateVisibility();
        revalidate();
        if (dialog != null) {
            dialog.pack();
        }
    }

    LimitedTextField getValueField() {
        return valueField;
    }

    DateChooser getDueDatePanel() {
        return dueDatePanel;
    }

    ComboBoxVini getPaidCombo() {
        return paidCombo;
    }

    ComboBoxVini getAutoSettleCombo() {
        return autoSettleCombo;
    }

    DateChooser getPaymentDatePanel() {
        return paymentDatePanel;
    }

    ComboBoxVini getDrawerUsedCombo() {
        return drawerUsedCombo;
    }

    ItemComboBox getCashBoxSelector() {
        return cashBoxSelector;
    }

    int getInstallmentNumber() {
        return installmentNumber;
    }
}
