/*
 * Lets the user enter the cheques of one payment as rows, with a spinner that sets how many rows
 * exist. Spinner changes go through adjustRows, which appends or removes rows and may split the
 * base value among them. connectRow wires each row so Enter clicks Ok and the bank combos
 * cooperate. The cheques vector is both input and output: the Ok, Cancel, Delete and window-close
 * listeners replace it with the new list, null or an empty vector before closing, and showDialog
 * returns it.
 */
package app.cheque;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import spinner.RepeatSpinner;
import uteis.Money;

public class ChequeGridPanel extends Box {

    private boolean installment;
    private JSpinner quantitySpinner;
    private Box chequeList;
    /**
     * Sorted in place by fillRows, so row i shows element i; ChequeOkListener depends on this when
     * it copies ids back.
     */
    Vector cheques;
    private DraggableDialog dialog;
    GradientButton okButton;
    private GradientButton cancelButton;
    private GradientButton deleteButton;
    /**
     * Raised by ChequeComboItemListener while it sets other rows' banks, so the events those calls
     * fire are ignored.
     */
    boolean adjusting;
    /**
     * Null when the given value is not positive. The first new row starts with this value, and
     * adjustRows splits it across rows.
     */
    private Money baseValue;
    private String defaultIssuer;
    /**
     * Count of input cheques whose id is not -1. While it is above zero, Delete is refused and
     * adjustRows does not re-split values.
     */
    int linkedCount;
    private Date startDate;

    public ChequeGridPanel(boolean installment, Vector cheques, Money value, String defaultIssuer, Date issueDate) {
        super(BoxLayout.Y_AXIS);

        this.installment = installment;
        this.cheques = cheques;
        this.dialog = new DraggableDialog(MainFrame.mainFrame, installment ? "Cheques a prazo" : "Cheques à vista");
        this.adjusting = false;
        this.baseValue = (value.isPositive() ? value : null);
        this.defaultIssuer = defaultIssuer;
        this.startDate = issueDate;
        this.linkedCount = 0;
        
        if (this.cheques != null) {
            Iterator iterator = cheques.iterator();
            while (iterator.hasNext()) {
                if (((ChequeItem) iterator.next()).getId() != -1) {
                    this.linkedCount++;
                }
            }
        }

        this.quantitySpinner = new RepeatSpinner(Math.max(this.linkedCount, 1), Math.max(this.linkedCount, 1), 12);
        this.quantitySpinner.setBorder(BorderFactory.createLineBorder(Color.GRAY));

        JPanel quantityRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
        quantityRow.add(Box.createHorizontalStrut(16));
        quantityRow.add(new JLabel("Quantidade de cheques:"));
        quantityRow.add(Box.createHorizontalStrut(5));
        quantityRow.add(this.quantitySpinner);
        // Attached before fillRows, so the setValue call there reaches adjustRows, which finds the
        // counts already equal and does nothing.
        this.quantitySpinner.addChangeListener(new ChequeQuantityListener(this));
        this.add(quantityRow);

        JPanel headerRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        headerRow.add(Box.createHorizontalStrut(105));
        headerRow.add(new JLabel(" Valor"));
        if (installment) {
            headerRow.add(Box.createHorizontalStrut(58));
            headerRow.add(new JLabel(" Vencimento"));
            headerRow.add(Box.createHorizontalStrut(83));
        } else {
            headerRow.add(Box.createHorizontalStrut(83));
        }
        headerRow.add(new JLabel("Banco"));
        headerRow.add(Box.createHorizontalStrut(60));
        headerRow.add(new JLabel("Nro do Cheque"));
        headerRow.add(Box.createHorizontalStrut(90));
        headerRow.add(new JLabel("Emitente"));
        this.add(headerRow);

        this.chequeList = Box.createVerticalBox();
        this.fillRows();
        this.add(this.chequeList);

        JPanel actionRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        this.okButton = new GradientButton("Ok");
        this.okButton.addActionListener(new ChequeOkListener(this));
        
        this.cancelButton = new GradientButton("Cancelar");
        this.cancelButton.addActionListener(new ChequeCancelListener(this));
        
        actionRow.add(this.okButton);
        actionRow.add(this.cancelButton);
        
        this.deleteButton = new GradientButton("Excluir Cheques");
        this.deleteButton.addActionListener(new ChequeDeleteListener(this));
        actionRow.add(this.deleteButton);

        this.add(actionRow);
    }

    final void close() {
        if (this.dialog != null) {
            this.dialog.setVisible(false);
            this.dialog.dispose();
        }
    }

    /**
     * Enter in any text field clicks Ok, and the combo also gets Enter handling, first-bank
     * copying and sibling reloads. position must be the row's index in chequeList, because the
     * item listener skips that index.
     */
    private void connectRow(ChequeRowPanel row, int position) {
        row.getValueField().addActionListener(new ChequeOkClickListener(this));
        
        row.getDueDatePicker().getTextField().addActionListener(new ChequeOkClickListener(this));
        
        row.getChequeNumberField().addActionListener(new ChequeOkClickListener(this));
        
        row.getIssuerField().addActionListener(new ChequeOkClickListener(this));
        
        row.getBankSelector().getCombo().addKeyListener(new ChequeKeyListener(this));
        
        row.getBankSelector().getCombo().addItemListener(new ChequeComboItemListener(this, position));
        
        row.getBankSelector().getCombo().addPropertyChangeListener("ComboBoxBdRefreshed", new ChequeComboRefreshListener(this));
    }

    /**
     * A null list leaves row creation to adjustRows and the spinner value. Otherwise one row is
     * built per cheque, in sorted order, keeping its id.
     */
    private void fillRows() {
        if (this.cheques == null) {
            this.adjustRows();
        } else {
            Collections.sort(this.cheques, new ChequeRowComparator(this));

            for (int index = 0; index < this.cheques.size(); index++) {
                ChequeItem item = (ChequeItem) this.cheques.get(index);

                ChequeRowPanel row = new ChequeRowPanel(index + 1, this.installment, item.getValue(), item.getDate(), item.getBankId(), item.getChequeNumber(), item.getIssuer(), item.getId());

                this.connectRow(row, index);

                this.chequeList.add(row);
            }

            this.quantitySpinner.setValue(this.cheques.size());
        }
    }

    /**
     * Runs only when the row count differs from the spinner value. It appends or drops rows at the
     * end, may re-split baseValue, then repacks the dialog to fit.
     */
    final void adjustRows() {
        int currentCount = this.rowCount();
        int desiredCount = ((SpinnerNumberModel) this.quantitySpinner.getModel()).getNumber().intValue();

        if (currentCount != desiredCount) {
            Money accumulatedValue = new Money(0L);

            // Sum of the rows as they were before this change; compared with baseValue below.
            for (int i = 0; i < this.rowCount(); i++) {
                ChequeRowPanel row = this.rowAt(i);
                if (row != null && row.getValueField() != null) {
                    Money rowValue = new Money(row.getValueField().getText());
                    accumulatedValue = accumulatedValue.add(rowValue);
                }
            }

            while (currentCount < desiredCount) {
                Date dueDate = null;
                Money value = null;
                int bankId = -1;
                
                // The first row is due one month after startDate and carries the whole baseValue.
                if (currentCount == 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(this.startDate);
                    
                    calendar.add(Calendar.MONTH, 1);
                    
                    dueDate = calendar.getTime();
                    value = this.baseValue;
                } else {
                    // Later rows get no value, the first row's bank, and a due date currentCount
                    // months after the first row's. For example, if the first row falls on the
                    // 10th, the row added at currentCount 2 falls on the 10th two months later.
                    ChequeRowPanel firstRow = this.rowAt(0);
                    if (firstRow != null) {
                        Calendar calendar = Calendar.getInstance();
                        
                        dueDate = firstRow.getDueDatePicker().getDate();
                        if (dueDate != null) {
                            calendar.setTime(dueDate);
                            calendar.add(Calendar.MONTH, currentCount);
                            
                            dueDate = calendar.getTime();
                        }
                        
                        if (firstRow.getBankSelector().getSelectedItem() != null) {
                            bankId = firstRow.getBankSelector().getSelectedItem().getId();
                        }
                    }
                }

                // The first row's bank is kept only if every existing row shows it; otherwise the
                // new row gets -1. With no rows the loop does not run, and bankId is already -1.
                boolean sameBank = true;
                for (int i = 0; i < this.rowCount() && sameBank; i++) {
                    ChequeRowPanel row = this.rowAt(i);
                    if (row == null || row.getBankSelector().getSelectedItem() == null || row.getBankSelector().getSelectedItem().getId() != bankId) {
                        sameBank = false;
                    }
                }
                if (!sameBank) {
                    bankId = -1;
                }
                
                // Incremented first, so the row label is 1-based while connectRow gets the 0-based
                // index.
                currentCount++;

                ChequeRowPanel newRow = new ChequeRowPanel(currentCount, this.installment, value, dueDate, bankId, null, this.defaultIssuer, -1);

                this.connectRow(newRow, currentCount - 1);

                this.chequeList.add(newRow);
            }

            // Rows leave from the end, so the positions given to connectRow stay right for the
            // rows that remain.
            while (currentCount > desiredCount) {
                this.chequeList.remove(--currentCount);
            }

            // Split the total evenly, spreading the remainder one unit at a time from the last row
            if (accumulatedValue.equals(this.baseValue) && this.linkedCount <= 0) {
                // Runs only when the old rows still total baseValue, so amounts the user changed
                // are kept. Example: if divide yields 3 units for 10 over 3 rows, the remainder is
                // 10 - 9 = 1, and the rows read 3, 3, 4 from top to bottom.
                Money baseInstallment = this.baseValue.divide(this.rowCount());
                Money remainder = this.baseValue.minus(baseInstallment.multiply(this.rowCount()));

                for (int i = this.rowCount() - 1; i >= 0; i--) {
                    ChequeRowPanel row = this.rowAt(i);
                    if (row != null && row.getValueField() != null) {
                        Money adjustedValue = baseInstallment;
                        if (remainder.isPositive()) {
                            adjustedValue = adjustedValue.plus(new Money(1L));
                            remainder = remainder.subtract(new Money(1L));
                        }
                        row.getValueField().setText(adjustedValue.format(false, 2));
                    }
                }
            }

            this.chequeList.revalidate();

            this.dialog.pack();
        }
    }

    final int rowCount() {
        return this.chequeList.getComponentCount();
    }

    /**
     * Returns null past the end instead of throwing; callers check for it.
     */
    final ChequeRowPanel rowAt(int index) {
        return ((index < this.chequeList.getComponentCount()) ? ((ChequeRowPanel) this.chequeList.getComponent(index)) : null);
    }

    /**
     * Once setVisible returns, closes the dialog and returns cheques as the ending listener left
     * it.
     */
    public Vector showDialog() {
        this.dialog.add(this);
        this.dialog.pack();
        this.dialog.setResizable(false);

        this.dialog.setLocationRelativeTo(MainFrame.mainFrame);
        
        this.dialog.addWindowListener(new ChequeGridCloseListener(this));

        FocusSkipPolicy.install(this.dialog);

        this.dialog.setVisible(true);
        this.close();

        return this.cheques;
    }

}
