/*
 * Builds and runs a form that sets a commission either as a percentage or as a fixed amount in
 * reais. The type combo toggles which input field is visible. Confirm reads only the visible
 * field, so visibility decides which kind of CommissionValue is produced. The dialog ends in one
 * of three ways: Ok or Enter stores a result and closes; Cancel or the title-bar close leaves the
 * result null; Restore Default sets restoreDefaults and closes. Callers call showDialog, and when
 * it returns null they check isRestoreDefaults.
 */
package commission;

import app.MainFrame;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.text.LimitedTextField;
import uteis.Money;

public class CommissionDialog {
   DraggableDialog dialog;
   LimitedTextField amountField;
   LimitedTextField percentField;
   ComboBoxVini typeCombo;
   JLabel unitLabel;
   /**
    * Stays null unless confirm accepts a value; showDialog returns it unchanged.
    */
   private CommissionValue result = null;
   /**
    * Set only by RestoreDefaultsListener after the user answers Yes, and read through
    * isRestoreDefaults.
    */
   boolean restoreDefaults = false;

   public CommissionDialog() {
      this.dialog = new DraggableDialog(MainFrame.mainFrame, "Personalizar Comissões");
      this.amountField = new LimitedTextField(7, 10, true, true);
      this.amountField.setHorizontalAlignment(0);
      this.amountField.setPreferredSize(new Dimension(this.amountField.getPreferredSize().width, 20));
      this.amountField.addFocusListener(new AmountFocusListener(this));
      // Hidden at start because the combo opens on 'Percentual'. CommissionTypeListener swaps the
      // two fields' visibility.
      this.amountField.setVisible(false);
      this.amountField.addActionListener(new AmountActionListener(this));
      this.percentField = new LimitedTextField(5, 3, true);
      this.percentField.setHorizontalAlignment(0);
      this.percentField.setPreferredSize(new Dimension(this.percentField.getPreferredSize().width, 20));
      this.percentField.addActionListener(new PercentActionListener(this));
      this.unitLabel = new JLabel("%");
      String[] tipos = new String[]{"Percentual", "Fixa"};
      this.typeCombo = new ComboBoxVini(tipos);
      this.typeCombo.setSelectedIndex(0);
      this.typeCombo.addActionListener(new CommissionTypeListener(this));
      this.dialog.addWindowListener(new CommissionWindowListener(this));
      JPanel valuePanel = new JPanel(new FlowLayout(0, 0, 0));
      valuePanel.add(this.amountField);
      valuePanel.add(this.percentField);
      valuePanel.add(Box.createHorizontalStrut(3));
      valuePanel.add(this.unitLabel);
      JLabel[] labels = new JLabel[]{new JLabel(" Tipo:"), new JLabel(" Comissão:")};
      JComponent[] components = new JComponent[]{this.typeCombo, valuePanel};
      JPanel formPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      // 13 is GridBagConstraints.EAST, so each label sits against the right edge of its cell, next
      // to its field.
      gbc.anchor = 13;

      for(int i = 0; i < labels.length; ++i) {
         // RELATIVE width with no fill puts the label in the next-to-last cell. The following
         // REMAINDER width with horizontal fill lets the component take the rest of the row,
         // giving one label/component pair per row.
         gbc.gridwidth = -1;
         gbc.fill = 0;
         gbc.weightx = (double)0.0F;
         gbc.insets = new Insets(2, 10, 5, 5);
         formPanel.add(labels[i], gbc);
         gbc.gridwidth = 0;
         gbc.fill = 2;
         gbc.weightx = (double)1.0F;
         gbc.insets = new Insets(2, 0, 5, 10);
         formPanel.add(components[i], gbc);
      }

      JPanel buttonPanel = new JPanel(new FlowLayout(1, 5, 5));
      GradientButton okButton = new GradientButton("Ok");
      GradientButton cancelButton = new GradientButton("Cancelar");
      GradientButton restoreButton = new GradientButton("Restaurar Padrão");
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      buttonPanel.add(restoreButton);
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(new TitledPanel("Personalizar Comissões"), "North");
      mainPanel.add(formPanel, "Center");
      mainPanel.add(buttonPanel, "South");
      // 55-pixel struts pad the form and buttons on both sides.
      mainPanel.add(Box.createHorizontalStrut(55), "West");
      mainPanel.add(Box.createHorizontalStrut(55), "East");
      this.dialog.add(mainPanel);
      this.dialog.pack();
      this.dialog.setResizable(false);
      this.dialog.setLocationRelativeTo(MainFrame.mainFrame);
      // 2 is DISPOSE_ON_CLOSE. Closing from the title bar disposes the dialog without setting a
      // result, so showDialog returns null.
      this.dialog.setDefaultCloseOperation(2);
      okButton.addActionListener(new ConfirmActionListener2(this));
      cancelButton.addActionListener(new CancelActionListener(this));
      restoreButton.addActionListener(new RestoreDefaultsListener(this));
      // This request is made before the window is shown. CommissionWindowListener requests focus
      // again when the window opens.
      this.percentField.requestFocus();
   }

   public CommissionValue showDialog() {
      this.dialog.setVisible(true);
      // Runs after setVisible returns. It closes again in case the window ended by another route;
      // disposing an already disposed window has no further effect.
      this.close();
      return this.result;
   }

   final void close() {
      if (this.dialog != null) {
         this.dialog.setVisible(false);
         this.dialog.dispose();
      }

   }

   // Validates whichever field is visible (percentage or fixed amount) and stores the result
   final void confirm() {
      if (this.percentField.isVisible()) {
         String text = this.percentField.getText();
         if (text.trim().length() == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o campo \"comissão\".", "Mensagem", 1);
            this.percentField.requestFocus();
            return;
         }

         // Example: '150' parses to 150 and is rejected, while '0' and '100' are both accepted.
         // The same range check also rejects negative values.
         int percent = Integer.parseInt(text);
         if (percent <= 100 && percent >= 0) {
            this.result = new CommissionValue(percent, true);
            this.close();
         } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "A comissão não pode ser maior que 100%.", "Mensagem", 1);
            this.percentField.requestFocus();
            this.percentField.selectAll();
         }
      } else if (this.amountField.isVisible()) {
         String text = this.amountField.getText();
         if (text.trim().length() == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o campo \"comissão\".", "Mensagem", 1);
            this.amountField.requestFocus();
            return;
         }

         // Zero is accepted; only a negative amount is refused.
         Money value = new Money(text);
         if (value.isNegative()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "A comissão deve ser maior ou igual a zero.", "Mensagem", 1);
            this.amountField.requestFocus();
            this.amountField.selectAll();
         } else {
            // The CommissionValue keeps the Money object, while the percent branch passes an int.
            this.result = new CommissionValue(value, true);
            this.close();
         }
      }

   }

   public boolean isRestoreDefaults() {
      return this.restoreDefaults;
   }
}
