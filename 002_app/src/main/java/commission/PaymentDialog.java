/*
 * Asks whether money from the cash drawer paid a bill and, if so, which register it came from, and
 * returns the answer as an int. The 'Sim/Não' combo shows or hides the register lookup through
 * PaymentComboListener. ConfirmPaymentListener checks the choice against the payment amount before
 * storing selectedCashId and closing. Cancel and the title-bar close both leave the value at 0.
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
import javax.swing.JPanel;

import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.TooltipInfoPanel;
import app.items.ItemComboBox;
import uteis.Money;

public class PaymentDialog {
   DraggableDialog dialog;
   // 0 = cancelled, -1 = no cash drawer money used, otherwise the chosen cash register id
   int selectedCashId;
   ItemComboBox cashLookup;
   ComboBoxVini usedCashCombo;
   JPanel cashPanel;
   private JPanel contentPanel;
   private final String title;

   public PaymentDialog(int initialCashId, Money amount) {
      this.title = "Realizar Pagamentos";
      this.selectedCashId = 0;
      this.dialog = new DraggableDialog(MainFrame.mainFrame, this.title);
      // Index 0 is a blank entry, so the user must pick an answer. ConfirmPaymentListener refuses
      // index 0, and only index 1 ('Sim') reveals the register lookup.
      String[] options = new String[]{"", "Sim", "Não"};
      this.usedCashCombo = new ComboBoxVini(options);
      this.usedCashCombo.setSelectedIndex(0);
      this.usedCashCombo.addItemListener(new PaymentComboListener(this));
      // The provider fills the lookup with the registers listed by CashRegister, each labelled by
      // opening time and closing user.
      this.cashLookup = new ItemComboBox(new CashListProvider(this));
      this.cashLookup.setPreferredSize(new Dimension(97, this.cashLookup.getPreferredSize().height));
      this.cashPanel = new JPanel(new FlowLayout(1, 0, 0));
      this.cashPanel.add(new JLabel("Do caixa: "));
      this.cashPanel.add(this.cashLookup);
      // Stays hidden until 'Sim' is chosen.
      this.cashPanel.setVisible(false);
      // A zero or negative initialCashId leaves the lookup on its default entry.
      if (initialCashId > 0) {
         this.cashLookup.selectById(initialCashId);
      }

      String infoText = "<html><div style='text-align: justify;'>Informe se você tirou dinheiro da Gaveta do Caixa<br>para pagar esta conta.<br><br>Se você informar que \"Sim\", será realizada uma<br>retirada automática na Gaveta do Caixa.</div></html>";
      this.contentPanel = new JPanel(new FlowLayout(0, 0, 0));
      this.contentPanel.add(this.usedCashCombo);
      this.contentPanel.add(new TooltipInfoPanel(6, infoText));
      this.contentPanel.add(Box.createHorizontalStrut(6));
      this.contentPanel.add(this.cashPanel);
      this.dialog.addWindowListener(new PaymentWindowListener(this));
      JLabel[] labels = new JLabel[]{new JLabel(" Usou dinheiro da gaveta:")};
      JComponent[] components = new JComponent[]{this.contentPanel};
      JPanel formPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      // 13 is GridBagConstraints.EAST, so the label sits right-aligned against its component.
      gbc.anchor = 13;

      for(int i = 0; i < labels.length; ++i) {
         // RELATIVE then REMAINDER widths put the label and its component on one row, and
         // horizontal fill lets the component stretch.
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

      JPanel buttonPanel = new JPanel(new FlowLayout(1, 15, 15));
      GradientButton okButton = new GradientButton("Ok");
      GradientButton cancelButton = new GradientButton("Cancelar");
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(new TitledPanel(this.title), "North");
      mainPanel.add(formPanel, "Center");
      mainPanel.add(buttonPanel, "South");
      this.dialog.add(mainPanel);
      this.dialog.pack();
      this.dialog.setResizable(false);
      this.dialog.setLocationRelativeTo(MainFrame.mainFrame);
      // 2 is DISPOSE_ON_CLOSE. Closing from the title bar keeps selectedCashId at 0.
      this.dialog.setDefaultCloseOperation(2);
      // The amount goes only to the Ok listener, which compares it with the chosen register's cash
      // balance.
      okButton.addActionListener(new ConfirmPaymentListener(this, amount));
      cancelButton.addActionListener(new CancelPaymentListener(this));
   }

   /**
    * selectedCashId is read after setVisible returns. By then the Ok or Cancel listener has stored
    * it, or it still holds the initial 0.
    */
   public int showDialog() {
      this.dialog.setVisible(true);
      this.close();
      return this.selectedCashId;
   }

   final void close() {
      if (this.dialog != null) {
         this.dialog.setVisible(false);
         this.dialog.dispose();
      }

   }
}
