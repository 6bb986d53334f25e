/*
 * Swing tab for paying professionals: a table of commissions up to a chosen date, all and none
 * check buttons, a running total and pay, undo and close buttons. Changing the date reloads the
 * table through DateChangeListener, data model changes go to TableChangeListener2, and reloadData
 * refreshes the total through TotalLabelUpdater2 on the event thread. paySelected checks
 * permission and selection, asks a PaymentDialog for a payment mode, then hands the picker date
 * and selected ids to CommissionDao in one batch. On success it reloads the completed payments tab
 * through the menu bar, removes this tab and queues a success message.
 */
package commission;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import accounttype.AccessControl;
import app.cashier.CashRegister;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import calendar.DateChooser;

public class PaymentPanel extends JPanel {

   /**
    * Checkable table of professionals; selectedIds and totalSelected read from it, and the
    * package's listeners check, uncheck and reload it.
    */
   ProfessionalCommissionTable model;
   private DateChooser datePicker;
   boolean ready = false;
   /**
    * Filled by TotalLabelUpdater2 with a caption, the currency symbol and the selected total.
    */
   JLabel totalLabel = new JLabel("");
   private JPanel contentPanel;
   private GradientButton undoButton;

   public PaymentPanel() {
      super(new FlowLayout(FlowLayout.CENTER, 0, 0));

      // Starts at the current date and time, so by default the table covers commissions up to now.
      Date roDate = Calendar.getInstance().getTime();

      model = new ProfessionalCommissionTable(null);
      datePicker = new DateChooser();
      datePicker.setDate(roDate);
      datePicker.setFieldEnabled(false);
      // Every DateChange event reloads the table and total for the newly chosen date.
      datePicker.addPropertyChangeListener("DateChange",
              new DateChangeListener(this));

      // TableScrollPane2 sizes itself from this panel's model and the main frame's size.
      JScrollPane scrollPane = new TableScrollPane2(this, model);
      JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      datePanel.add(Box.createHorizontalStrut(15));
      datePanel.add(new JLabel("Incluir comissões até: "));
      datePanel.add(datePicker);
      JPanel commissionPanel = new JPanel(new BorderLayout(0, 0));
      commissionPanel.add(Box.createVerticalStrut(10), "North");
      commissionPanel.add(datePanel, "West");
      commissionPanel.add(Box.createVerticalStrut(20), "South");

      GradientButton allButton = new GradientButton("Todos");
      allButton.setFocusable(false);
      allButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      allButton.setMargin(new Insets(1, 1, 1, 1));
      // Height is forced to 16 while keeping the natural width, giving a compact button.
      allButton.setPreferredSize(new Dimension(
              allButton.getPreferredSize().width, 16));
      allButton.addActionListener(new ShowAllListener(this));
      GradientButton noneButton = new GradientButton("Nenhum");
      noneButton.setFocusable(false);
      noneButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      noneButton.setMargin(new Insets(1, 1, 1, 1));
      noneButton.setPreferredSize(new Dimension(
              noneButton.getPreferredSize().width, 16));
      noneButton.addActionListener(new ClearSelectionListener(this));
      JPanel checksPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      checksPanel.add(Box.createHorizontalStrut(15));
      checksPanel.add(allButton);
      checksPanel.add(Box.createHorizontalStrut(10));
      checksPanel.add(noneButton);

      JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      totalPanel.add(totalLabel);
      totalPanel.add(Box.createHorizontalStrut(10));

      JPanel southPanel = new JPanel(new BorderLayout(0, 0));
      southPanel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
      southPanel.add(checksPanel, "West");
      southPanel.add(totalPanel, "East");
      southPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);

      JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
      mainPanel.add(commissionPanel, "North");
      mainPanel.add(scrollPane, "Center");
      mainPanel.add(Box.createHorizontalStrut(10), "West");
      mainPanel.add(Box.createHorizontalStrut(10), "East");
      mainPanel.add(southPanel, "South");

      GradientButton payButton = new GradientButton("Pagar selecionados");
      payButton.addActionListener(new PaySelectedListener(this));
      undoButton = new GradientButton("Desfazer Último Pagamento");
      undoButton.addActionListener(new UndoPaymentListener(this));
      GradientButton closeButton = new GradientButton("Fechar");
      closeButton.addActionListener(new ClosePaymentListener(this));
      JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
      buttonsPanel.add(payButton);
      buttonsPanel.add(undoButton);
      buttonsPanel.add(closeButton);

      JLabel mainLabel = new JLabel("Pagar Profissionais");
      mainLabel.setAlignmentX(0.5f);
      mainLabel.setFont(new Font("Dialog", Font.BOLD, 22));
      JLabel secondLabel = new JLabel("(Salários, Comissões e Outros)");
      secondLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      secondLabel.setAlignmentX(0.5f);
      Box mainBox = Box.createVerticalBox();
      mainBox.add(Box.createVerticalStrut(15));
      mainBox.add(mainLabel);
      mainBox.add(Box.createVerticalStrut(10));
      mainBox.add(secondLabel);
      mainBox.add(Box.createVerticalStrut(20));

      contentPanel = new JPanel(new BorderLayout());
      contentPanel.add(mainBox, "North");
      contentPanel.add(mainPanel, "Center");
      contentPanel.add(buttonsPanel, "South");
      this.add(contentPanel);

      addComponentListener(new PaymentsTabListener(this, payButton));
      // Any change in the underlying data model is reported to TableChangeListener2.
      model.getDataModel().addTableModelListener(new
              TableChangeListener2(this));
      // First load uses the date just set, so the table is filled before the tab is shown.
      reloadData();
   }

   public ProfessionalCommissionTable getModel() {
      return model;
   }

   /**
    * With no date chosen the table is left as it is, but the total label is still refreshed.
    */
   public void reloadData() {
      Date aux;
      if ((aux = datePicker.getDate()) != null) {
         model.load(aux);
      }
      updateTotalLabel();
   }

   /**
    * Queued with invokeLater so the label is written on the event thread after the current event
    * finishes.
    */
   final void updateTotalLabel() {
      SwingUtilities.invokeLater(new TotalLabelUpdater2(this));
   }

   /**
    * Checks run in order: permission, at least one selected id, then the payment dialog; each
    * failure returns before anything is written.
    */
   public void paySelected() {
      // AccessControl decides with 41 and true; a false result ends the method here with no
      // payment.
      if (!AccessControl.hasPermission(41, true)) {
         return;
      }
      Vector c = model.selectedIds();
      // Both null and an empty vector count as nothing selected and show a hint to use the first
      // column.
      if (c == null || c.size() == 0) {
         MessageDialogs.showMessage(
                 app.MainFrame.mainFrame,
                 "Selecione os profissionais que deseja pagar\n"
                 + "utilizando a primeira coluna da tabela.",
                 "Mensagem",
                 JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      // The open register id and the current selected total go to the dialog, which returns an int
      // mode.
      int value = CashRegister.findOpenRegisterId();
      int mode = new PaymentDialog(value, model.totalSelected()).showDialog();

      // Mode 0 ends here and nothing is paid.
      if (mode == 0) {
         return;
      }
       // The batch covers the selected ids with the picker date and no second date, passing the
       // chosen mode as the type.
       boolean result = checkPayment(model, mode);
      if ((c != null) && result) {
         // On success the completed payments tab is reloaded, this tab is removed by its title,
         // and the success message is queued so it shows after the tab change.
         app.MainFrame.menuBar.reloadPaymentsTab();
         int index = app.MainFrame.tabs.indexOfTab("Pagar Profissionais");
         if (index != -1) {
            app.MainFrame.tabs.remove(index);
         }
         SwingUtilities.invokeLater(new PaymentSuccessTask(this));
      }
      else {
         // Any false result from the batch lands here with an error saying the commission sum is
         // not valid.
         MessageDialogs.showMessage(
                 app.MainFrame.mainFrame,
                 "A soma das comissões não é válida.",
                 "Mensagem",
                 JOptionPane.ERROR_MESSAGE);
      }
   }

   private boolean checkPayment(ProfessionalCommissionTable table, int mode) {
      return checkPaymentInRange(table, datePicker.getDate(), null, mode);
   }

   /**
    * Passes its two dates, the table's current selectedIds and the type straight to
    * executeBatchForProfessionals and returns its result.
    */
   private boolean checkPaymentInRange(ProfessionalCommissionTable table,
           Date minimumDate,
           Date maximumDate,
           int type) {
      return CommissionDao.executeBatchForProfessionals(minimumDate,
              maximumDate, table.selectedIds(), type);
   }

}
