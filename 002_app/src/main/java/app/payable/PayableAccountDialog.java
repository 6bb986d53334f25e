/*
 * Builds the dialog used to add, change or view a payable account or expense, which may be split
 * into installments, then checks the input and turns it back into Account objects. The constructor
 * lays out the form, applies any preset cash box, and then calls fillFields to load the given
 * accounts. The number of accounts decides the form's mode: with one, the value and dates can be
 * edited; with several, they are locked and handled as a group. validate runs the field checks in
 * a fixed order and, through checkCashBalance, compares per-cash-box totals before and after
 * editing against each box's balance. buildItems produces the Account list, and showInTab opens or
 * selects the payable tab in MainFrame.
 */
package app.payable;

import app.MainFrame;
import app.Theme;
import app.cashier.CashRegister;
import app.cashier.CashRegisterSummary;
import app.items.ItemComboBox;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TooltipInfoPanel;
import app.swing.ToolTipVini;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import accounttype.AccessControl;
import app.database.SequenceGenerator;
import calendar.DateChooser;
import supplier.SupplierComboBox;
import uteis.Money;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class PayableAccountDialog
{
  /**
   * Window that holds the form; close() hides and disposes it.
   */
  DraggableDialog frame;
  LimitedTextField descriptionField;
  LimitedTextField valueField;
  private LimitedTextField invoiceNumberField;
  DateChooser dueDateField;
  DateChooser paymentDateField;
  private DateChooser invoiceDateField;
  private LimitedTextArea notesArea;
  SupplierComboBox supplierField;
  ItemComboBox cashBoxCombo;
  private GradientButton newSupplierButton;
  GradientButton installmentsButton;
  ComboBoxVini autoSettleCombo;
  ComboBoxVini paidCombo;
  ComboBoxVini cashDrawerCombo;
  JLabel dueDateLabel;
  JLabel paidLabel;
  JLabel autoSettleLabel;
  JLabel paymentDateLabel;
  JLabel cashDrawerLabel;
  JPanel dueDatePanel;
  JPanel paidPanel;
  JPanel autoSettlePanel;
  JPanel paymentDatePanel;
  JPanel cashDrawerPanel;
  JPanel cashBoxPanel;
  /**
   * Same Vector reference the caller passed in; buildItems reads each installment's value, dates
   * and cash box from it when the value field is locked.
   */
  Vector originalItems;
  /**
   * Separate copy taken at construction, so checkCashBalance compares against the items as they
   * were before editing, even if originalItems is changed later.
   */
  private Vector initialItems;
  /**
   * Id of the first given account, or -1 when none is given; it decides whether the delete button
   * is added.
   */
  int accountId;
  /**
   * Preset cash box id, where a positive value locks the cash box choice and shows the payment
   * fields; -1 or 0 means none.
   */
  int cashBoxId;
  private String title;
  /**
   * Returned by showDialog; it starts false and is set only by code outside this class, reached
   * through the package-level field.
   */
  boolean confirmed = false;
  private boolean isNew;
  /**
   * When false, showInTab does not open a payable tab that is missing, and only selects among the
   * tabs that are already open.
   */
  boolean createTabs;

  public PayableAccountDialog()
  {
    this(new Vector(), true, -1, true);
  }

  public PayableAccountDialog(int accountId)
  {
    this(new Vector(), true, accountId, true);
  }

  public PayableAccountDialog(Vector items)
  {
    this(items, true, -1, true);
  }

  public PayableAccountDialog(Vector items, boolean editable)
  {
    this(items, editable, -1, true);
  }

  /**
   * The other constructors call this one with a new empty Vector, editable true and createTabs
   * true; only the id-only constructor passes accountId as the cash box id.
   */
  public PayableAccountDialog(Vector items, boolean editable, int initialCashBoxId, boolean createTabs)
  {
    originalItems = items;
    // A null list gives a null snapshot, which groupByCash treats as having no old cash use.
    initialItems = items != null ? new Vector(items) : null;
    // Null and empty both count as new, which gives the "Adicionar" title and leaves fillFields
    // with nothing to load.
    isNew = (items == null) || (items.size() == 0);
    // A read-only dialog gets no verb prefix, only "Conta a Pagar ou Despesa".
    title = (editable ? (isNew ? "Adicionar " : "Alterar ") : "") + "Conta a Pagar ou Despesa";
    frame = new DraggableDialog(MainFrame.mainFrame, title);
    accountId = ((items != null) && (items.size() > 0)) ? ((Account)items.get(0)).getId() : -1;
    this.createTabs = createTabs;
    if ((items != null) && (items.size() > 0))
    {
      Account firstAccount = (Account)items.get(0);
      // An unpaid account that is already tied to a cash box overrides the caller's cash box. For
      // example, with getPaymentDate() null and getCashBoxId() 7, cashBoxId becomes 7, so the
      // block further down locks the dialog to box 7.
      if ((firstAccount != null) && (firstAccount.getPaymentDate() == null) && (firstAccount.getCashBoxId() > 0))
        initialCashBoxId = firstAccount.getCashBoxId();
    }
    cashBoxId = initialCashBoxId;

    Border border = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));
    descriptionField = new LimitedTextField(15, 300);
    descriptionField.setBorder(border);
    valueField = new LimitedTextField(5, 11, true, true);
    // Alignment 0 is SwingConstants.CENTER; the height is fixed at 20 while the preferred width is
    // kept.
    valueField.setHorizontalAlignment(0);
    valueField.setPreferredSize(new Dimension(valueField.getPreferredSize().width, 20));

    valueField.addFocusListener(new FieldFormatOnBlurListener(this));
    valueField.setBorder(border);
    valueField.setBackground(Theme.backgroundColor);
    valueField.setForeground(Theme.foregroundColor);
    valueField.addMouseListener(new ValueFieldMouseListener(this));
    invoiceNumberField = new LimitedTextField(15, 300);
    invoiceNumberField.setBorder(border);
    dueDateField = new DateChooser();
    paymentDateField = new DateChooser();
    invoiceDateField = new DateChooser();
    String[] yesNoOptions = { "Sim", "Não" };
    autoSettleCombo = new ComboBoxVini(yesNoOptions);
    // Index 0 is "Sim" and index 1 is "Não", so automatic settling starts off.
    autoSettleCombo.setSelectedIndex(1);
    String[] yesNoOptions2 = { "Sim", "Não" };
    paidCombo = new ComboBoxVini(yesNoOptions2);
    // With a preset cash box, the account starts out as already paid.
    paidCombo.setSelectedIndex(cashBoxId > 0 ? 0 : 1);
    paidCombo.addItemListener(new PaidComboListener(this));
    notesArea = new LimitedTextArea(1024);
    notesArea.setWrapStyleWord(true);
    notesArea.setLineWrap(true);
    notesArea.setBorder(new LineBorder(new Color(255, 255, 255, 0)));
    supplierField = new SupplierComboBox();
    newSupplierButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
    newSupplierButton.setMargin(new Insets(0, 1, 0, 1));
    newSupplierButton.setBorder(null);
    newSupplierButton.setContentAreaFilled(false);
    newSupplierButton.setFocusable(false);
    ToolTipVini.install(newSupplierButton, "Novo Fornecedor");
    newSupplierButton.addActionListener(new NewSupplierListener(this));
    JPanel supplierPanel = new JPanel(new BorderLayout(0, 0));
    supplierPanel.add(Box.createHorizontalStrut(4), "West");
    supplierPanel.add(newSupplierButton, "East");
    JPanel supplierRow = new JPanel(new BorderLayout(0, 0));
    supplierRow.add(supplierField, "Center");
    supplierRow.add(supplierPanel, "East");
    installmentsButton = new GradientButton("Parcelas...");
    installmentsButton.setMargin(new Insets(0, 3, 0, 3));
    installmentsButton.addActionListener(new InstallmentOpenListener(this, editable));
    Dimension scrollSize = new Dimension(222, 52);
    JScrollPane notesScroll = new JScrollPane(notesArea);
    notesScroll.setPreferredSize(scrollSize);
    notesScroll.setMinimumSize(scrollSize);
    notesScroll.setMaximumSize(scrollSize);
    notesScroll.setSize(scrollSize);
    // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so long notes wrap in the fixed 222 by
    // 52 area instead of scrolling sideways.
    notesScroll.setHorizontalScrollBarPolicy(31);
    frame.addWindowListener(new FocusOnOpenListener(this));
    // FlowLayout alignment 0 is LEFT, with no gaps, so each row hugs the left edge of its grid
    // cell.
    JPanel valuePanel = new JPanel(new FlowLayout(0, 0, 0));
    valuePanel.add(valueField);
    valuePanel.add(Box.createHorizontalStrut(3));
    valuePanel.add(new JLabel("reais"));
    valuePanel.add(Box.createHorizontalStrut(48));
    valuePanel.add(installmentsButton);
    dueDatePanel = new JPanel(new FlowLayout(0, 0, 0));
    dueDatePanel.add(dueDateField);
    paidPanel = new JPanel(new FlowLayout(0, 0, 0));
    paidPanel.add(paidCombo);
    paidPanel.add(new TooltipInfoPanel(6, "<html><div style='text-align: justify;'>Informe se você já pagou esta conta ou não.</div></html>"));
    autoSettlePanel = new JPanel(new FlowLayout(0, 0, 0));
    autoSettlePanel.add(autoSettleCombo);
    autoSettlePanel.add(new TooltipInfoPanel(6, "<html><div style='text-align: justify;'>Se você escolher a opção de quitar automaticamente,<br>a conta será quitada automaticamente após a<br>data do vencimento.<br><br>Caso contrário, você deverá quitar a conta<br>manualmente no sistema após pagá-la.</div></html>"));
    paymentDatePanel = new JPanel(new FlowLayout(0, 0, 0));
    // The payment date row is hidden until a cash box preset, fillFields or the paid combo
    // listener shows it.
    paymentDatePanel.setVisible(false);
    paymentDatePanel.add(paymentDateField);
    paymentDatePanel.add(new TooltipInfoPanel(6, "<html><div style='text-align: justify;'>A data da quitação é a data em que a conta<br>foi paga.<br><br>Preencha este campo somente e quando<br>a conta já tiver sido paga.</div></html>"));
    // Index 0 is a blank entry, so when no cash box is preset the user must choose "Sim" or "Não"
    // before a paid account passes validate.
    String[] cashBoxOptions = { "", "Sim", "Não" };
    cashDrawerCombo = new ComboBoxVini(cashBoxOptions);
    cashDrawerCombo.setSelectedIndex(cashBoxId > 0 ? 1 : 0);
    cashDrawerCombo.addItemListener(new PaymentDetailsToggle(this));
    cashBoxCombo = new ItemComboBox(new AccountListProvider(this));
    cashBoxCombo.setPreferredSize(new Dimension(97, cashBoxCombo.getPreferredSize().height));
    // Alignment 1 is CENTER; the panel stays hidden until the preset block or the listeners show
    // it.
    cashBoxPanel = new JPanel(new FlowLayout(1, 0, 0));
    cashBoxPanel.add(new JLabel("Do caixa: "));
    cashBoxPanel.add(cashBoxCombo);
    cashBoxPanel.setVisible(false);
    String cashDrawerHelp = "<html><div style='text-align: justify;'>Informe se você tirou dinheiro da Gaveta do Caixa<br>para pagar esta conta.<br><br>Se você informar que \"Sim\", será realizada uma<br>retirada automática na Gaveta do Caixa, no valor<br>informado no campo \"Valor da Conta\".</div></html>";
    cashDrawerPanel = new JPanel(new FlowLayout(0, 0, 0));
    cashDrawerPanel.setVisible(false);
    cashDrawerPanel.add(cashDrawerCombo);
    cashDrawerPanel.add(new TooltipInfoPanel(6, cashDrawerHelp));
    cashDrawerPanel.add(Box.createHorizontalStrut(6));
    cashDrawerPanel.add(cashBoxPanel);
    JPanel invoicePanel = new JPanel(new FlowLayout(0, 0, 0));
    invoicePanel.add(invoiceNumberField);
    invoicePanel.add(Box.createHorizontalStrut(8));
    invoicePanel.add(new JLabel("Data NF:"));
    invoicePanel.add(Box.createHorizontalStrut(4));
    invoicePanel.add(invoiceDateField);
    dueDateLabel = new JLabel(" Vencimento:");
    paidLabel = new JLabel("    Conta já foi paga:");
    autoSettleLabel = new JLabel(" Quitar automaticamente:");
    paymentDateLabel = new JLabel(" Data de Quitação:");
    paymentDateLabel.setVisible(false);
    cashDrawerLabel = new JLabel(" Usou dinheiro da gaveta:");
    cashDrawerLabel.setVisible(false);
    // A preset cash box fixes the box choice, copies the box's opening date into both the payment
    // and due dates when the box is found, and swaps the auto-settle row for the payment date and
    // cash drawer rows. The drawer combo is already on "Sim" (index 1) and is disabled so that
    // choice stays.
    if (cashBoxId > 0)
    {
      cashBoxCombo.selectById(cashBoxId);
      cashBoxCombo.setEnabled(false);
      CashRegisterSummary cashRegister = CashRegister.findById(cashBoxId);
      if (cashRegister != null)
      {
        paymentDateField.setDate(cashRegister.getOpenedAt());
        dueDateField.setDate(cashRegister.getOpenedAt());
      }
      paymentDateLabel.setVisible(true);
      paymentDatePanel.setVisible(true);
      cashDrawerLabel.setVisible(true);
      cashDrawerPanel.setVisible(true);
      cashDrawerCombo.setEnabled(false);
      autoSettleLabel.setVisible(false);
      autoSettlePanel.setVisible(false);
      cashBoxPanel.setVisible(true);
    }
    else if (isNew)
    {
      int openRegisterId = CashRegister.findOpenRegisterId();
      // A new account preselects the register returned by findOpenRegisterId, but leaves the
      // drawer rows hidden, since paid starts as "Não" here.
      if (openRegisterId > 0) cashBoxCombo.selectById(openRegisterId);
    }
    // labels and components are parallel arrays of 12 entries each; entry i of one is drawn beside
    // entry i of the other, and blank labels pair with the vertical spacers. Both arrays must be
    // changed together.
    JLabel[] labels = { new JLabel(" Descrição:"), new JLabel(" Fornecedor:"), new JLabel(), new JLabel(" Valor da Conta:"), dueDateLabel, paidLabel, cashDrawerLabel, autoSettleLabel, paymentDateLabel, new JLabel(), new JLabel(" Nota Fiscal:"), new JLabel(" Observações:") };
    Component[] components = { descriptionField, supplierRow, Box.createVerticalStrut(10), valuePanel, dueDatePanel, paidPanel, cashDrawerPanel, autoSettlePanel, paymentDatePanel, Box.createVerticalStrut(10), invoicePanel, notesScroll };
    JPanel formPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    // Anchor 13 is GridBagConstraints.EAST, so labels sit flush against their fields.
    constraints.anchor = 13;
    for (int i = 0; i < labels.length; i++)
    {
      // RELATIVE (-1) for the label, then REMAINDER (0) with horizontal fill (2) for the
      // component, closes each row, so every pair takes exactly one grid row. Rows whose panels
      // are hidden collapse.
      constraints.gridwidth = -1;
      constraints.fill = 0;
      constraints.weightx = 0.0D;
      constraints.insets = new Insets(2, 10, 5, 5);
      formPanel.add(labels[i], constraints);
      constraints.gridwidth = 0;
      constraints.fill = 2;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(2, 0, 5, 10);
      formPanel.add(components[i], constraints);
    }
    JPanel buttonPanel = new JPanel(new FlowLayout(1, 10, 5));
    GradientButton saveButton = new GradientButton("Salvar");
    GradientButton cancelButton = new GradientButton("Cancelar");
    GradientButton deleteButton = new GradientButton("Excluir");
    buttonPanel.add(saveButton);
    buttonPanel.add(cancelButton);
    // Delete is offered only when an existing account was given, which is when the first item's id
    // is not -1.
    if (accountId >= 0)
    {
      buttonPanel.add(deleteButton);
    }
    JLabel titleLabel = new JLabel(title);
    titleLabel.setAlignmentX(0.5F);
    // Style 1 is Font.BOLD.
    titleLabel.setFont(new Font("Dialog", 1, 22));
    Box titleBox = Box.createVerticalBox();
    titleBox.add(Box.createVerticalStrut(15));
    titleBox.add(titleLabel);
    titleBox.add(Box.createVerticalStrut(25));
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(titleBox, "North");
    contentPanel.add(formPanel, "Center");
    contentPanel.add(buttonPanel, "South");
    frame.add(contentPanel);
    frame.pack();
    frame.setResizable(false);
    frame.setLocationRelativeTo(MainFrame.mainFrame);
    // 2 is DISPOSE_ON_CLOSE.
    frame.setDefaultCloseOperation(2);
    saveButton.addActionListener(new SaveInstallmentsListener(this));
    cancelButton.addActionListener(new RefreshListener(this));
    deleteButton.addActionListener(new DeleteAccountListener(this));
    // Runs after the layout and the cash box preset, so values from the given accounts replace
    // those defaults and the dialog is packed and centered again.
    fillFields(items);
    // Read-only mode disables every input, hides save and delete, and renames cancel to "Fechar".
    if (!editable)
    {
      descriptionField.setEnabled(false);
      valueField.setEnabled(false);
      invoiceNumberField.setEnabled(false);
      dueDateField.setEnabled(false);
      paymentDateField.setEnabled(false);
      invoiceDateField.setEnabled(false);
      notesArea.setEnabled(false);
      supplierField.setEnabled(false);
      newSupplierButton.setEnabled(false);
      paidCombo.setEnabled(false);
      autoSettleCombo.setEnabled(false);
      cashDrawerCombo.setEnabled(false);
      cashBoxCombo.setEnabled(false);
      saveButton.setVisible(false);
      deleteButton.setVisible(false);
      cancelButton.setText("Fechar");
    }
  }

  /**
   * Looks for an open payable tab in the order "a Pagar", "já Quitadas", then the combined tab,
   * and keeps the first index found. A paid account needs the combined tab: if another payable tab
   * is open, all three are removed and the combined one is opened. Otherwise the combined tab is
   * opened only when createTabs allows it. An unpaid account opens "a Pagar" only when no payable
   * tab exists and createTabs is set. The tab is selected later, on the event thread, with the
   * index, which may still be -1, plus the tab selected before and the text.
   */
  void showInTab(String text, boolean paid)
  {
    Component selectedComponent = MainFrame.tabs.getSelectedComponent();
    int indexOfTab = MainFrame.tabs.indexOfTab("Contas e Despesas a Pagar");
    if (indexOfTab < 0) indexOfTab = MainFrame.tabs.indexOfTab("Contas e Despesas já Quitadas");
    if (indexOfTab < 0) indexOfTab = MainFrame.tabs.indexOfTab("C. Pagar e Quitadas");
    if (paid)
    {
      if (MainFrame.tabs.indexOfTab("C. Pagar e Quitadas") < 0)
      {
        if (indexOfTab >= 0)
        {
          removeOldTabs();
          MainFrame.menuBar.openPayableTab("C. Pagar e Quitadas");
          indexOfTab = MainFrame.tabs.indexOfTab("C. Pagar e Quitadas");
        }
        else if (createTabs)
        {
          MainFrame.menuBar.openPayableTab("C. Pagar e Quitadas");
          indexOfTab = MainFrame.tabs.indexOfTab("C. Pagar e Quitadas");
        }
      }
    }
    else if ((indexOfTab < 0) && (createTabs))
    {
      MainFrame.menuBar.openPayableTab("Contas e Despesas a Pagar");
      indexOfTab = MainFrame.tabs.indexOfTab("Contas e Despesas a Pagar");
    }
    SwingUtilities.invokeLater(new TabSelectTask(this, indexOfTab, selectedComponent, text));
  }

  /**
   * Loads the given accounts into the form. The first account supplies the shared fields and the
   * value field shows the sum of all values, so three installments of 100, 100 and 50 show 250.
   * With two or more accounts, the value becomes read-only with a hand cursor (12) and the due,
   * paid, drawer, auto-settle and payment date rows are hidden. With one account, the text cursor
   * (2) is used and the rows follow its paid state.
   */
  private void fillFields(Vector items)
  {
    if ((items != null) && (items.size() > 0))
    {
      boolean editable = items.size() < 2;
      Money totalValue = new Money(0L);
      for (int i = 0; i < items.size(); i++)
      {
        Account account = (Account)items.get(i);
        // Null accounts and null values are skipped, so they add nothing to the total.
        if ((account != null) && (account.getValue() != null)) totalValue.add(account.getValue());
      }
      Account account = (Account)items.get(0);
      descriptionField.setText(account.getDescription());
      supplierField.selectById(account.getSupplierId());
      invoiceNumberField.setText(account.getInvoiceNumber());
      invoiceDateField.setDate(account.getInvoiceDate());
      notesArea.setText(account.getNotes());
      int paidFlag = account.getPaymentDate() != null ? 1 : 0;
      valueField.setText(items != null ? totalValue.format(false, 2) : "");
      dueDateField.setDate(account.getDueDate());
      paidCombo.setSelectedIndex(paidFlag != 0 ? 0 : 1);
      autoSettleCombo.setSelectedIndex(account.isAutoSettle() ? 0 : 1);
      paymentDateField.setDate(account.getPaymentDate());
      valueField.setEditable(editable);
      valueField.setCursor(java.awt.Cursor.getPredefinedCursor(editable ? 2 : 12));
      if (account.getCashBoxId() > 0)
      {
        // Index 1 is "Sim" and index 2 is "Não"; the blank entry is never chosen for an existing
        // account.
        cashDrawerCombo.setSelectedIndex(1);
        cashBoxCombo.selectById(account.getCashBoxId());
      }
      else
      {
        cashDrawerCombo.setSelectedIndex(2);
      }
      dueDateLabel.setVisible(editable);
      paidLabel.setVisible(editable);
      // An unpaid single account shows auto-settle; a paid one shows the payment date instead. The
      // two rows never show together here.
      autoSettleLabel.setVisible(editable && (paidFlag == 0));
      paymentDateLabel.setVisible(editable && (paidFlag != 0));
      // The drawer row appears for a paid account, or whenever a cash box was preset, even if the
      // account is unpaid.
      cashDrawerLabel.setVisible(editable && ((paidCombo.getSelectedIndex() == 0) || (cashBoxId > 0)));
      dueDatePanel.setVisible(editable);
      paidPanel.setVisible(editable);
      autoSettlePanel.setVisible(editable && (paidFlag == 0));
      paymentDatePanel.setVisible(editable && (paidFlag != 0));
      cashDrawerPanel.setVisible(editable && ((paidCombo.getSelectedIndex() == 0) || (cashBoxId > 0)));
      // Pack again because rows were shown or hidden, then center horizontally.
      frame.pack();
      centerOnScreen(frame);
    }
  }

  /**
   * Checks run in a fixed order, and the first one that fails shows a message, focuses the field
   * in question and returns false. isShowing() is true only for visible, displayed fields, so the
   * rows hidden in installment mode are skipped.
   */
  protected boolean validate()
  {
    if (descriptionField.getText().trim().length() == 0)
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a descrição da conta.", "Mensagem", 1);
      descriptionField.selectAll();
      descriptionField.requestFocus();
      return false;
    }
    // In installment mode the value field still shows but is read-only; its text is the formatted
    // total, so it is normally filled.
    if ((valueField.isShowing()) && (valueField.getText().trim().length() == 0))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o valor da conta.", "Mensagem", 1);
      valueField.selectAll();
      valueField.requestFocus();
      return false;
    }
    // Runs before the date checks, so a shortage of cash is reported first. Focus returns to the
    // value only when the user can change it.
    if (!checkCashBalance(valueField.isEditable()))
    {
      if (valueField.isEditable())
      {
        valueField.selectAll();
        valueField.requestFocus();
      }
      return false;
    }
    if ((dueDateField.isShowing()) && (dueDateField.getDate() == null))
    {
      // A DateChooser with text but no date holds text that could not be read as a date, which
      // gets a different message from an empty field.
      if (dueDateField.getTextField().getText().length() > 0) javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data de vencimento inválida.", "Mensagem", 1); else
        javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o vencimento da conta.", "Mensagem", 1);
      dueDateField.getTextField().selectAll();
      dueDateField.getTextField().requestFocus();
      return false;
    }
    // Choosing "Não" for paid clears any typed payment date, so the later payment date checks see
    // an empty field.
    if (paidCombo.getSelectedIndex() == 1) paymentDateField.setDate(null);
    // Index 0 of cashDrawerCombo is the blank entry, so a paid account needs an explicit "Sim" or
    // "Não".
    if ((paidCombo.getSelectedIndex() == 0) && (cashDrawerCombo.getSelectedIndex() == 0))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informe se você usou dinheiro da gaveta do caixa \npara pagar esta conta.", "Mensagem", 1);
      cashDrawerCombo.requestFocus();

      return false;
    }
    // The missing box is reported only when there are boxes to choose from; with an empty combo, a
    // "Sim" answer passes and buildItems stores -1 for the box.
    if ((paidCombo.getSelectedIndex() == 0) && (cashDrawerCombo.getSelectedIndex() == 1) && (cashBoxCombo.getSelectedIndex() < 0) && (cashBoxCombo.getItemCount() > 0))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informe de qual caixa o dinheiro foi retirado ou selecione a\nopção \"Não\" no campo \"Usou dinheiro do caixa\".", "Mensagem", 1);

      cashBoxCombo.requestFocus();
      return false;
    }
    // Text that does not read as a date is reported before the empty-field message below.
    if ((paymentDateField.isShowing()) && (paymentDateField.getDate() == null) && (paymentDateField.getTextField().getText().length() > 0))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data de quitação inválida.", "Mensagem", 1);
      paymentDateField.getTextField().selectAll();
      paymentDateField.getTextField().requestFocus();
      return false;
    }
    if ((paymentDateField.isShowing()) && (paymentDateField.getDate() == null))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data de quitação (data em que a conta foi paga).\nOu marque o campo \"Conta já foi paga\" com a opção \"Não\".", "Mensagem", 1);

      paymentDateField.getTextField().selectAll();
      paymentDateField.getTextField().requestFocus();
      return false;
    }
    // The payment date is compared with the current time, so today's date passes unless the
    // chooser returns a time later than now.
    if ((paymentDateField.isShowing()) && (paymentDateField.getDate() != null) && (paymentDateField.getDate().after(Calendar.getInstance().getTime())))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html><div style='text-align: justify;'>A data da quitação é a data em que a conta foi paga.<br>Preencha este campo somente e quando a conta já tiver sido paga.<br><br>Por isto, a data de quitação deve ser menor ou igual à data de hoje.</div></html>", "Mensagem", 1);

      paymentDateField.getTextField().selectAll();
      paymentDateField.getTextField().requestFocus();
      return false;
    }
    if ((paymentDateField.isShowing()) && (paymentDateField.getDate() != null) &&
      (cashBoxCombo.getSelectedEntry() != null) && (cashBoxCombo.getSelectedEntry().getId() > 0))
    {
      // the cash box entry's name starts with its opening date
      String cashBoxText = cashBoxCombo.getSelectedEntry().getName();
      String dateFormatPattern = "dd/MM/yyyy";
      // Takes the first 10 characters, the length of "dd/MM/yyyy". If they do not parse, the
      // exception is caught and this check is skipped.
      String cashBoxDateText = cashBoxText.substring(0, dateFormatPattern.length());
      try {
        java.util.Date cashBoxDate = new java.text.SimpleDateFormat(dateFormatPattern).parse(cashBoxDateText);
        // Applies only when the drawer answer is "Sim" (index 1); a payment with "Não" may predate
        // the box.
        if ((cashDrawerCombo.getSelectedIndex() == 1) && (paymentDateField.getDate().before(cashBoxDate)))
        {
          javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "A data de quitação deve ser maior ou igual à data do caixa.\nAltere a data de quitação ou a data do caixa.", "Mensagem", 1);

          paymentDateField.getTextField().selectAll();
          paymentDateField.getTextField().requestFocus();
          return false;
        }
      }
      catch (java.text.ParseException localParseException)
      {
      }
    }
    // The invoice date is optional, but any text typed into it must read as a date.
    if ((invoiceDateField.getDate() == null) && (invoiceDateField.getTextField().getText().length() > 0))
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data da nota fiscal inválida.", "Mensagem", 1);
      invoiceDateField.getTextField().selectAll();
      invoiceDateField.getTextField().requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Groups cash use by box id for the items before editing and for the items being built, then
   * checks each new group against the matching old one, found by binary search. Only a positive
   * increase is checked against the box's balance. For example, if box 5 held 100 before and now
   * holds 150, the difference is 50, and a balance of 30 fails. A box with no old group is
   * compared against zero. A null balance skips the check.
   */
  private boolean checkCashBalance(boolean editable) {
    Vector oldGroups = groupByCash(initialItems);
    // binarySearch needs oldGroups sorted by the same order that CashGroupEntry's comparison
    // defines; newGroups is searched one entry at a time and needs no sorting.
    java.util.Collections.sort(oldGroups);
    Vector newGroups = groupByCash(buildItems());
    for (int i = 0; i < newGroups.size(); i++) {
      CashGroupEntry newGroup = (CashGroupEntry)newGroups.get(i);
      int index = java.util.Collections.binarySearch(oldGroups, newGroup);
      CashGroupEntry oldGroup = index >= 0 ? (CashGroupEntry)oldGroups.get(index) : new CashGroupEntry(newGroup.getCashId(), new Money(0L));
      Money difference = newGroup.getAmount().minus(oldGroup.getAmount()) ;
      if (difference.isPositive()) {
        Money cashBalance = CashRegister.buildSummary(newGroup.getCashId()).getCashBalance();
        if ((cashBalance != null) && (difference.isGreaterThan(cashBalance))) {
          showInsufficientBalance(editable, cashBalance, difference, oldGroup, newGroup);
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Only items that are paid or settle automatically and are tied to a cash box draw money, so
   * every other item is left out. Empty or null input gives an empty list.
   */
  private Vector groupByCash(Vector items) {
    Vector groups = new Vector();
    if (items != null) {
      for (int i = 0; i < items.size(); i++) {
        Account account = (Account)items.get(i);
        if (((account.isAutoSettle()) || (account.getPaymentDate() != null)) && (account.getCashBoxId() > 0))
        {
          addToCashGroup(account, groups); }
      }
    }
    return groups;
  }

  /**
   * Adds the account's value to the group that has the same cash box id, or appends a new group if
   * none matches. For example, accounts for boxes 3, 3 and 8 give two groups, with box 3 holding
   * the sum of the first two values.
   */
  private void addToCashGroup(Account account, Vector groups) {
    for (int i = 0; i < groups.size(); i++) {
      if (((CashGroupEntry)groups.get(i)).getCashId() == account.getCashBoxId()) {
        ((CashGroupEntry)groups.get(i)).addAmount(account.getValue());
        return;
      }
    }
    groups.add(new CashGroupEntry(account.getCashBoxId(), account.getValue()));
  }

  /**
   * When the value can be edited, a short message is enough. In installment mode the message names
   * the box by its opening time and the text from getCloseUserIdText(), shows its balance and the
   * shortfall, and explains the difference when the box already carried an old amount. Nothing is
   * shown in that mode when the box is not found.
   */
  private void showInsufficientBalance(boolean editable, Money cashBalance, Money difference, CashGroupEntry previousGroup, CashGroupEntry currentGroup)
  {
    if (editable) {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, " Valor insuficiente no caixa selecionado.\n Realize um reforço no caixa antes, ou marque a opção \"Não\" no campo \"Usou dinheiro da gaveta\".", "Mensagem", 1);
    }
    else
    {
      CashRegisterSummary cashRegister = CashRegister.findById(currentGroup.getCashId());
      if (cashRegister != null) {
        if (previousGroup.getAmount().isPositive())
        {
          javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, " Valor insuficiente no caixa \"" + Uteis.formatDateTimeMedium((java.util.Date)cashRegister.getOpenedAt()) + " - " + cashRegister.getCloseUserIdText() + "\".\n O caixa tem saldo de " + cashBalance + ", mas precisaria ter " + difference + ", que é a diferença do valor das \n parecelas atuais (" + currentGroup.getAmount() + ") menos o valor das parecelas anteriormente (" + previousGroup.getAmount() + "). \n Realize um reforço no caixa antes, ou marque a opção \"Não\" no campo \"Usou dinheiro da gaveta\".", "Mensagem", 1);
        }
        else
        {
          javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, " Valor insuficiente no caixa \"" + Uteis.formatDateTimeMedium((java.util.Date)cashRegister.getOpenedAt()) + " - " + cashRegister.getCloseUserIdText() + "\".\n O caixa tem saldo de " + cashBalance + ", mas precisaria ter " + difference + ". \n Realize um reforço no caixa antes, ou marque a opção \"Não\" no campo \"Usou dinheiro da gaveta\".", "Mensagem", 1);
        }
      }
    }
  }

  /**
   * Turns the form back into Account objects, each with id -1 and all sharing one value from
   * SequenceGenerator. An editable value gives one account, numbered 1 of 1, whose value and total
   * both come from the field. A locked value gives one account per original installment, numbered
   * i + 1 of size: the form supplies the shared fields and the total, while each installment keeps
   * its own value, dates, auto-settle flag and cash box. With neither, a message is shown and the
   * empty Vector is returned.
   */
  protected Vector buildItems()
  {
    int nextSequence = SequenceGenerator.nextValue(1);
    Vector items = new Vector();
    if (valueField.isEditable())
    {
      // The cash box id is kept only when the account is paid or a box was preset, the drawer
      // answer is "Sim" and a box is selected; otherwise it is -1, so the account draws no cash in
      // checkCashBalance.
      items.add(new Account(-1, descriptionField.getText(), supplierField.getSelectedEntry() != null ? supplierField.getSelectedEntry().getId() : -1, invoiceNumberField.getText(), invoiceDateField.getDate(), notesArea.getText(), nextSequence, 1, 1, new Money(valueField.getText()), new Money(valueField.getText()), dueDateField.getDate(), paidCombo.getSelectedIndex() == 0 ? paymentDateField.getDate() : null, autoSettleCombo.getSelectedIndex() == 0, ((paidCombo.getSelectedIndex() == 0) || (cashBoxId > 0)) && (cashDrawerCombo.getSelectedIndex() == 1) && (cashBoxCombo.getSelectedEntry() != null) ? cashBoxCombo.getSelectedEntry().getId() : -1));
    }
    else if ((originalItems != null) && (originalItems.size() > 0))
    {
      int size = originalItems.size();
      // The total is read from the field, which fillFields filled with the sum of the original
      // values.
      Money totalValue = new Money(valueField.getText());
      for (int i = 0; i < size; i++)
      {
        Account account = (Account)originalItems.get(i);
        items.add(new Account(-1, descriptionField.getText(), supplierField.getSelectedEntry() != null ? supplierField.getSelectedEntry().getId() : -1, invoiceNumberField.getText(), invoiceDateField.getDate(), notesArea.getText(), nextSequence, i + 1, size, account.getValue(), totalValue, account.getDueDate(), account.getPaymentDate(), account.isAutoSettle(), account.getCashBoxId()));
      }
    }
    else
    {
      javax.swing.JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha corretamente os campos da conta a pagar.", "Mensagem", 1);
    }
    return items;
  }

  /**
   * When AccessControl denies permission 36, the window is disposed without being shown and false
   * is returned. Otherwise the window is shown and the method returns confirmed as it stands once
   * setVisible returns.
   */
  public boolean showDialog()
  {
    if (!AccessControl.hasPermission(36, true))
    {
      close();
      return false;
    }
    frame.setVisible(true);
    return confirmed;
  }

  final void close()
  {
    // Hides the window before disposing it; a null frame is ignored.
    if (frame != null)
    {
      frame.setVisible(false);
      frame.dispose();
    }
  }

  public void setSupplierId(int supplierId)
  {
    supplierField.selectById(supplierId);
  }

  public void setValue(Money value)
  {
    // Null, zero and negative amounts leave the field empty; a positive amount is written with two
    // decimals.
    valueField.setText((value != null) && (value.isPositive()) ? value.format(false, 2) : "");
  }

  public void setDescription(String description)
  {
    descriptionField.setText(description);
  }

  public void setInvoiceNumber(String invoiceNumber)
  {
    invoiceNumberField.setText(invoiceNumber);
  }

  /**
   * Removes each of the three payable tabs that is open; each title is looked up again after
   * earlier removals, so the shifted indexes stay correct.
   */
  private void removeOldTabs() {
    String[] tabTitles = { "Contas e Despesas a Pagar", "Contas e Despesas já Quitadas", "C. Pagar e Quitadas" };
    for (int i = 0; i < tabTitles.length; i++) {
      int indexOfTab = MainFrame.tabs.indexOfTab(tabTitles[i]);
      if (indexOfTab >= 0)
        MainFrame.tabs.remove(indexOfTab);
    }
  }

  /**
   * Centers only horizontally and keeps the current y. For example, on a screen 1920 wide, a
   * window 600 wide moves to x = 660.
   */
  void centerOnScreen(java.awt.Window window) {
    window.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - window.getWidth()) / 2, window.getY());
  }
}
