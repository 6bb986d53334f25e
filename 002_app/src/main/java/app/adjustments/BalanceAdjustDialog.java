/*
 * Collects a balance adjustment for one professional: an add or subtract choice, an amount and a
 * reason, laid out in a two-row form with Ok and Cancel buttons. The constructor builds the
 * widgets and wires listener classes from this package, which reach back into the dialog's
 * package-private fields. One listener focuses the operation box on open, one reformats the amount
 * on focus loss, Enter moves from amount to reason and from reason presses Ok, and Ok saves
 * through BalanceSaveAction. showDialog checks permission 40 first, then shows the window, and
 * once setVisible returns it closes it and reports the saved flag.
 */
package app.adjustments;

import app.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.text.LimitedTextField;

public class BalanceAdjustDialog {

   /**
    * Owned by the main frame; close() hides and disposes it, and both the save path and showDialog
    * call close().
    */
   private DraggableDialog window = new DraggableDialog(MainFrame.mainFrame, "Ajuste de Saldo");
   /**
    * Package-private so the listener classes in this package can read and focus these widgets.
    */
   LimitedTextField valueField;
   LimitedTextField reasonField;
   ComboBoxVini operationBox;
   /**
    * Set true only by BalanceSaveAction, after the insert returns a positive id; showDialog
    * returns it.
    */
   boolean saved = false;

   /**
    * professionalId is not kept by the dialog; it goes straight to BalanceSaveAction, which writes
    * the adjustment for that professional.
    */
   public BalanceAdjustDialog(int professionalId) {
      this.reasonField = new LimitedTextField(16, 1024);
      this.reasonField.setPreferredSize(new Dimension(this.reasonField.getPreferredSize().width, 20));
      // Index 0 adds and index 1 subtracts, because BalanceSaveAction negates the amount when
      // index 1 is selected; reordering these entries would invert the sign of saved adjustments.
      String[] operations = new String[]{" Acrescentar", " Subtrair"};
      this.operationBox = new ComboBoxVini(operations);
      this.operationBox.setSelectedIndex(0);
      this.operationBox.setPreferredSize(new Dimension(this.operationBox.getPreferredSize().width, 20));
      this.valueField = new LimitedTextField(7, 14, true, true);
      // 0 is SwingConstants.CENTER.
      this.valueField.setHorizontalAlignment(0);
      this.valueField.setDisabledTextColor( Theme.disabledTextColor);
      this.valueField.setPreferredSize(new Dimension(this.valueField.getPreferredSize().width, 20));
      this.valueField.setBorder(BorderUtils.createThinLineBorder(new Color(122, 138, 153), new Insets(0, 2, 0, 2)));
      // Rewrites the amount in a fixed format, or blanks it, each time the field loses focus.
      this.valueField.addFocusListener(new CurrencyFocusListener(this));
      this.window.addWindowListener(new BalanceDialogOpenedListener(this));
      JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      fieldPanel.add(this.operationBox);
      fieldPanel.add(Box.createHorizontalStrut(10));
      fieldPanel.add(this.valueField);
      fieldPanel.add(Box.createHorizontalStrut(3));
      fieldPanel.add(new JLabel("reais"));
      JLabel[] labels = new JLabel[]{new JLabel("Ajuste:"), new JLabel("Motivo:")};
      JComponent[] components = new JComponent[]{fieldPanel, this.reasonField};
      JPanel formPanel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.EAST;

      // Each pass lays out one row: the label sits in a fixed cell, and its component fills the
      // rest of the row and stretches. Labels and components are paired by index, so both arrays
      // must keep the same length.
      for(int i = 0; i < labels.length; ++i) {
         constraints.gridwidth = GridBagConstraints.RELATIVE;
         constraints.fill  = GridBagConstraints.NONE;
         constraints.weightx = 0.0D;
         constraints.insets = new Insets(2, 10, 5, 5);
         formPanel.add(labels[i], constraints);
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.fill  = GridBagConstraints.HORIZONTAL;
         constraints.weightx = 1.0D;
         constraints.insets = new Insets(2, 0, 5, 10);
         formPanel.add(components[i], constraints);
      }

      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
      GradientButton okButton = new GradientButton("Ok");
      GradientButton cancelButton = new GradientButton("Cancelar");
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      JLabel title = new JLabel("Ajuste de Saldo");
      // 0.5F centres the title within the vertical box.
      title.setAlignmentX(0.5F);
      title.setFont(new Font("Dialog", Font.BOLD, 22));
      Box titleBox = Box.createVerticalBox();
      titleBox.add(Box.createVerticalStrut(15));
      titleBox.add(title);
      titleBox.add(Box.createVerticalStrut(15));
      JPanel contentPanel = new JPanel( new BorderLayout());
      contentPanel.add(titleBox, "North");
      contentPanel.add(formPanel, "Center");
      contentPanel.add(buttonPanel, "South");
      this.window.add(contentPanel);
      this.window.pack();
      this.window.setResizable(false);
      this.window.setLocationRelativeTo(MainFrame.mainFrame);
      // 2 is DISPOSE_ON_CLOSE, so closing from the title bar leaves saved false.
      this.window.setDefaultCloseOperation(2);
      okButton.addActionListener(new BalanceSaveAction(this, professionalId));
      // Enter in the amount moves to the reason, and Enter in the reason clicks Ok, so keyboard
      // entry runs the same checks as a mouse click.
      this.valueField.addActionListener(new FocusReasonAction(this));
      this.reasonField.addActionListener(new OkButtonClickAction(this, okButton));
      cancelButton.addActionListener(new CancelAction(this));
   }

   public boolean showDialog() {
      // Without permission 40 the window is disposed without being shown and false is returned;
      // the true argument is passed through unchanged.
      if (!AccessControl.hasPermission(40, true)) {
         this.close();
         return false;
      } else {
         this.window.setVisible(true);
         // Disposes the window even if a listener already closed it; close only guards against a
         // null window.
         this.close();
         return this.saved;
      }
   }

   /**
    * Hides, then disposes; safe to call more than once, as it is after a successful save.
    */
   final void close() {
      if (this.window != null) {
         this.window.setVisible(false);
         this.window.dispose();
      }
   }


}
