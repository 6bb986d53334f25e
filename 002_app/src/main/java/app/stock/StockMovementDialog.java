/*
 * Builds and runs a form dialog for creating, editing or deleting one stock movement of a product.
 * The private constructor lays out parallel label and component rows in a GridBagLayout, attaches
 * small listener objects that call back into the package-private methods, fills the fields from an
 * existing movement and then calls refreshVisibility. The selected movement type drives both
 * refreshVisibility, which decides which rows are shown and which defaults are set, and
 * buildMovement, which validates the form and signs the quantity; the two derive their flags the
 * same way and must stay in step. save and delete persist through StockMovementDao and, on
 * success, close the window and queue a TabSelectRunnable for the Estoque tab.
 */
package app.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import accounttype.AccessControl;
import app.MainFrame;
import app.Theme;
import app.catalog.CategoryField;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.customer2.TodosAutoCompleteField;
import app.payable.PayableAccountDialog;
import app.movement.MovementTypePanel;
import supplier.SupplierComboBox;
import app.swing.BorderUtils;
import app.swing.ColorButton;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import calendar.DateChooser;
import app.items.NamedItem;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.DecimalNumber;
import uteis.Money;
import uteis.TimedAction;
import uteis.Uteis;

public class StockMovementDialog {

    /**
     * Owned by this object; closeDialog hides and disposes it, after which the dialog cannot be
     * shown again.
     */
    DraggableDialog window;
    JLabel titleLabel;

    CategoryField productCombo;
    MovementTypePanel typeCombo;
    SupplierComboBox supplierCombo;
    /**
     * Free-text customer name, shown in the partner row instead of supplierCombo when the type
     * uses a customer; buildMovement resolves it to an id.
     */
    private TodosAutoCompleteField partnerSearch;
    /**
     * Shows the balance quantity and average unit cost taken from the last loaded movement of the
     * selected product.
     */
    private JLabel lastCostLabel;
    /**
     * Displayed in the row labelled "Estoque Após Movimentação"; this class only ever clears it.
     */
    JLabel statusLabel;
    /**
     * Despite its name, it holds the computed total cost (quantity times unit cost) in the "Custo
     * Total" row; save reads it as the payable account value.
     */
    private JTextField stockAfterField;
    private ColorButton statementButton;
    private DateChooser dateField;
    private LimitedTextField quantityField;
    private LimitedTextField unitCostField;
    private LimitedTextField invoiceNumberField;
   /**
    * Package-private and selected by default; save opens the account dialog only while this is
    * selected and its row is visible.
    */
   JRadioButton yesRadio;
    private JRadioButton noRadio;
    private JScrollPane notesScroll;
   private LimitedTextArea notesArea;

    /**
     * Package-private because SaveClickListener triggers it with doClick.
     */
    GradientButton saveButton;
    private GradientButton saveAndNewButton;
    private GradientButton cancelButton;
    private GradientButton deleteButton;
    private GradientButton newProductButton;
    private GradientButton newSupplierButton;

    private JLabel productLabel;
    private JLabel currentStockLabel;
    private JLabel movementTypeLabel;
    private JLabel movementDateLabel;
    private JLabel quantityLabel;
    private JLabel unitCostLabel;
    private JLabel totalCostLabel;
    private JLabel generateAccountLabel;
    private JLabel supplierLabel;
    private JLabel invoiceLabel;
    private JLabel notesLabel;
    private JLabel stockAfterLabel;

    private JPanel productPanel;
    private JPanel movementTypePanel;
    private JPanel datePanel;
    private JPanel quantityPanel;
    private JPanel unitCostPanel;
    private JPanel totalPanel;
    private JPanel generateAccountPanel;
    private JPanel supplierPanel;
    private JPanel statusPanel;

    // current product selection and its loaded movements
    int selectedId;
    String selectedName;
    StockMovement movement;
    /**
     * Raw Vector of StockMovement, replaced on each product load; null until a product has been
     * loaded, and updateLastCostLabel treats the last element as the latest balance.
     */
    Vector productMovements;
    /**
     * Started by updateLastCostLabel after every product load.
     */
    private TimedAction stockRefresher;

    /**
     * includePurchase sets the title and preselects type 1; productName, when not null, preselects
     * the product. movement is null for a new entry.
     */
    private StockMovementDialog(StockMovement stockMovement, boolean includePurchase, String productName) {
        selectedId = -1;
        selectedName = null;
        movement = null;
        productMovements = null;
        this.stockRefresher = new RefreshHelper(this);
        movement = stockMovement;
        // For example, editing a purchase gives "Alterar Lançamento de Compra", while a new
        // non-purchase entry gives "Movimentação de Estoque".
        String title = (movement != null ? "Alterar " : "") + (includePurchase ? "Lançamento de Compra" : "Movimentação de Estoque");
        window = new DraggableDialog(MainFrame.mainFrame, title);
        // One thin grey border instance is shared by the two read-only display boxes and the total
        // field.
        Border border = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(1, 1, 1, 1));
        productLabel = new JLabel("Produto:");
        currentStockLabel = new JLabel("Estoque Atual:");
        movementTypeLabel = new JLabel("Tipo de Movimentação:");
        movementDateLabel = new JLabel("Data da Movimentação:");
        quantityLabel = new JLabel("Quantidade:");
        unitCostLabel = new JLabel("Custo Unit. Médio de Compra:");
        totalCostLabel = new JLabel("Custo Total:");
        generateAccountLabel = new JLabel("Gerar Conta ou Pagamento:");
        supplierLabel = new JLabel("Fornecedor:");
        invoiceLabel = new JLabel("Nota Fiscal:");
        notesLabel = new JLabel("Observações:");
        stockAfterLabel = new JLabel("Estoque Após Movimentação:");
        productCombo = new CategoryField(false);
        productCombo.setMaximumRowCount(15);
        productCombo.addItemListener(new ProductSelectionListener2(this));
        // The product is locked while editing, so an existing movement stays on its product.
        productCombo.setEnabled(movement == null);
        newProductButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
        newProductButton.setMargin(new Insets(0, 1, 0, 1));
        newProductButton.setBorder(null);
        newProductButton.setContentAreaFilled(false);
        newProductButton.setFocusable(false);
        ToolTipVini.install(newProductButton, "Novo Produto");
        newProductButton.addActionListener(new ProductPickListener(this));
        productPanel = new JPanel(new BorderLayout(7, 0));
        productPanel.add(productCombo, "Center");
        productPanel.add(newProductButton, "East");
        lastCostLabel = new JLabel();
        // A fixed preferred size keeps the label from collapsing to zero width while its text is
        // empty inside a FlowLayout.
        lastCostLabel.setPreferredSize(new Dimension(350, 18));
        Uteis.setLabelBold(lastCostLabel, false);
        statementButton = new ColorButton("Extrato", true, false);
        statementButton.addActionListener(new ShowMovementsListener(this));
        // FlowLayout alignment 0 is LEFT with no gaps; the other single-field rows use the same
        // setting.
        JPanel currentStockPanel = new JPanel(new FlowLayout(0, 0, 0));
        currentStockPanel.add(lastCostLabel);
        currentStockPanel.setBorder(border);
        currentStockPanel.setBackground(new Color(220, 220, 220));
        JPanel currentStockRow = new JPanel(new BorderLayout(10, 0));
        currentStockRow.add(currentStockPanel, "Center");
        currentStockRow.add(statementButton, "East");
        typeCombo = new MovementTypePanel();
        // The type listener also receives includePurchase.
        typeCombo.getTypeCombo().addItemListener(new MovementTypeChangeListener(this, includePurchase));
        movementTypePanel = new JPanel(new BorderLayout());
        movementTypePanel.add(typeCombo, "Center");
        dateField = new DateChooser();
        dateField.getTextField().getDocument().addDocumentListener(new DocumentChangeListener(this));
        datePanel = new JPanel(new FlowLayout(0, 0, 0));
        datePanel.add(dateField);
        quantityField = new LimitedTextField(10, 8, true, true);
        // Alignment 0 is SwingConstants.CENTER.
        quantityField.setHorizontalAlignment(0);
        quantityField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        quantityPanel = new JPanel(new FlowLayout(0, 0, 0));
        quantityPanel.add(quantityField);
        unitCostField = new LimitedTextField(10, 14, 6);
        unitCostField.setHorizontalAlignment(0);
        unitCostField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        unitCostField.setDisabledTextColor(Theme.disabledTextColor);
        unitCostField.addFocusListener(new NumericFieldFocusListener(this));
        unitCostPanel = new JPanel(new FlowLayout(0, 0, 0));
        unitCostPanel.add(unitCostField);
        unitCostPanel.add(Box.createHorizontalStrut(3));
        unitCostPanel.add(new JLabel("reais"));
        // Read-only and unfocusable because updateStockAfter computes its text from quantity and
        // unit cost.
        stockAfterField = new JTextField(10);
        stockAfterField.setHorizontalAlignment(0);
        stockAfterField.setEditable(false);
        stockAfterField.setFocusable(false);
        stockAfterField.setBorder(border);
        totalPanel = new JPanel(new FlowLayout(0, 0, 0));
        totalPanel.add(stockAfterField);
        totalPanel.add(Box.createHorizontalStrut(3));
        totalPanel.add(new JLabel("reais"));
        yesRadio = new JRadioButton("Sim");
        noRadio = new JRadioButton("Não");
        ButtonGroup group = new ButtonGroup();
        group.add(yesRadio);
        group.add(noRadio);
        // Yes is the default and is restored after every save-and-new and every switch to a type
        // without cost. Only the No button gets a listener.
        yesRadio.setSelected(true);
        noRadio.addActionListener(new GenerateAccountPromptListener(this));
        generateAccountPanel = new JPanel(new FlowLayout(0, 0, 0));
        generateAccountPanel.add(yesRadio);
        generateAccountPanel.add(Box.createHorizontalStrut(3));
        generateAccountPanel.add(noRadio);
        generateAccountPanel.add(new TooltipInfoPanel(Uteis.wrapText("<html>Quando se realiza uma entrada no estoque, é importante gerar uma Conta (a pagar ou já paga), pois, assim, o sistema contabilizará os valores gastos. Deste modo, os relatórios financeiros ficarão corretos. <br><br>Se você não cadastrar uma Conta, para o sistema será como se você não tivesse tido gastos para comprar o produto. Isto fará com que os relatórios finaceiros, como o Fluxo de Caixa, por exemplo, fiquem incorretos. <br><br>Sendo assim, é aconselhável deixar a opção \"Gerar Conta ou Pagamento\" marcada como SIM, a não ser que você já tenha cadastrado manualmente a Conta relacionada à aquisição dos produtos. </html>", 70)));
        partnerSearch = new TodosAutoCompleteField(true);
        // Hidden at first; refreshVisibility decides between this field and supplierCombo.
        partnerSearch.setVisible(false);
        supplierCombo = new SupplierComboBox();
        supplierCombo.setMaximumRowCount(15);
        newSupplierButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
        newSupplierButton.setMargin(new Insets(0, 1, 0, 1));
        newSupplierButton.setBorder(null);
        newSupplierButton.setContentAreaFilled(false);
        newSupplierButton.setFocusable(false);
        ToolTipVini.install(newSupplierButton, "Novo Fornecedor");
        newSupplierButton.addActionListener(new SupplierPickListener(this));
        supplierPanel = new JPanel(new BorderLayout(7, 0));
        // partnerSearch and supplierCombo share one row. The usesSupplier and usesCustomer flags
        // exclude each other, so at most one of the two is visible.
        supplierPanel.add(partnerSearch, "West");
        supplierPanel.add(supplierCombo, "Center");
        supplierPanel.add(newSupplierButton, "East");
        invoiceNumberField = new LimitedTextField(15, 300);
        notesArea = new LimitedTextArea(1024);
        notesArea.setWrapStyleWord(true);
        notesArea.setLineWrap(true);
        notesScroll = new JScrollPane(notesArea);
        notesScroll.setPreferredSize(new Dimension(notesScroll.getPreferredSize().width, (new JTextArea(4, 1)).getPreferredSize().height + 10));
        // The scroll pane is pinned to 222x52 for its preferred, minimum and maximum sizes, so the
        // GridBag row keeps a fixed size. Policy 31 is HORIZONTAL_SCROLLBAR_NEVER, which relies on
        // word wrapping.
        Dimension notesSize = new Dimension(222, 52);
        notesScroll.setPreferredSize(notesSize);
        notesScroll.setMinimumSize(notesSize);
        notesScroll.setMaximumSize(notesSize);
        notesScroll.setSize(notesSize);
        notesScroll.setHorizontalScrollBarPolicy(31);
        statusLabel = new JLabel();
        statusLabel.setPreferredSize(new Dimension(350, 18));
        Uteis.setLabelBold(statusLabel, false);
        statusPanel = new JPanel(new FlowLayout(0, 0, 0));
        statusPanel.add(statusLabel);
        statusPanel.setBorder(border);
        statusPanel.setBackground(new Color(220, 220, 220));
        window.addWindowListener(new WindowOpenedFocusListener(this));
        // labels and components are parallel arrays: label i is placed to the left of component i,
        // so both must keep the same length and order. stockAfterLabel pairs with statusPanel, and
        // totalCostLabel pairs with totalPanel.
        JLabel[] labels = new JLabel[]{productLabel, currentStockLabel, movementTypeLabel, movementDateLabel, quantityLabel, unitCostLabel, totalCostLabel, generateAccountLabel, supplierLabel, invoiceLabel, notesLabel, stockAfterLabel};
        JComponent[] components = new JComponent[]{productPanel, currentStockRow, movementTypePanel, datePanel, quantityPanel, unitCostPanel, totalPanel, generateAccountPanel, supplierPanel, invoiceNumberField, notesScroll, statusPanel};
        JPanel formPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // Anchor 13 is EAST, which right-aligns the labels against their fields.
        constraints.anchor = 13;

        for(int i = 0; i < labels.length; ++i) {
            // gridwidth -1 (RELATIVE) puts the label in the next-to-last cell. gridwidth 0
            // (REMAINDER) then ends the row with the component, which fill 2 (HORIZONTAL) and
            // weightx 1 stretch across the free width.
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

        // Alignment 1 is CENTER with 15-pixel gaps around the buttons.
        JPanel buttonPanel = new JPanel(new FlowLayout(1, 15, 15));
        saveButton = new GradientButton("Salvar");
        saveAndNewButton = new GradientButton("Salvar e Cadastrar Outra");
        // "Salvar e Cadastrar Outra" is offered only for new entries, and Excluir only when
        // editing.
        saveAndNewButton.setVisible(movement == null);
        cancelButton = new GradientButton("Cancelar");
        deleteButton = new GradientButton("Excluir");
        deleteButton.setVisible(movement != null);
        buttonPanel.add(saveButton);
        buttonPanel.add(saveAndNewButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(deleteButton);
        titleLabel = new JLabel(title);
        titleLabel.setAlignmentX(0.5F);
        // Style 1 is Font.BOLD.
        titleLabel.setFont(new Font("Dialog", 1, 22));
        Box titleBox = Box.createVerticalBox();
        titleBox.add(Box.createVerticalStrut(15));
        titleBox.add(titleLabel);
        titleBox.add(Box.createVerticalStrut(25));
        JPanel content = new JPanel(new BorderLayout());
        content.add(titleBox, "North");
        content.add(formPanel, "Center");
        content.add(buttonPanel, "South");
        window.add(content);
        // The window is packed before it is centred, because setLocationRelativeTo uses the
        // current size.
        window.pack();
        window.setResizable(false);
        window.setLocationRelativeTo(MainFrame.mainFrame);
        // 2 is DISPOSE_ON_CLOSE, matching what closeDialog does.
        window.setDefaultCloseOperation(2);
        fillFields();
        saveButton.addActionListener(new ModeOffListener(this));
        saveAndNewButton.addActionListener(new ModeOnListener(this));
        // A JTextField fires its action listeners on Enter, so pressing Enter in the unit cost
        // field clicks Save.
        unitCostField.addActionListener(new SaveClickListener(this));
        cancelButton.addActionListener(new CancelClickListener(this));
        deleteButton.addActionListener(new DeleteClickListener(this));
        if (includePurchase) {
            // Purchase mode preselects type id 1 after fillFields.
            typeCombo.setSelectedType(new NamedItem(1, null));
        }

        if (productName != null) {
            // The product is matched by name, using -1 as a placeholder id.
            productCombo.setSelectedItem(new NamedItem(-1, productName));
        }

        // Runs last so the visible rows and defaults match the type chosen above; it also repacks
        // the window.
        refreshVisibility();
    }

    /**
     * Edit mode. Needs a non-null movement, because it reads the purchase flag and the product
     * name from it.
     */
    public StockMovementDialog(StockMovement stockMovement) {
        this(stockMovement, stockMovement.isPurchaseType(), stockMovement.getProductName());
    }

    /**
     * New-entry mode with no existing movement.
     */
    public StockMovementDialog(boolean includePurchase, String productName) {
        this(null, includePurchase, productName);
    }

    /**
     * Does nothing when no entry is selected, so selectedId, selectedName and productMovements
     * keep their previous values. A database load runs on each call.
     */
    final void loadSelectedProduct() {
        NamedItem selected = productCombo.getSelectedEntry();
        if (selected != null) {
            selectedId = selected.getId();
            selectedName = selected.getName();
            productMovements = StockMovementDao.loadMovements(selectedId);
        }

    }

    /**
     * Runs only in edit mode and copies every stored value into the form.
     */
    private void fillFields() {
        if (movement != null) {
            productCombo.setSelectedItem(new NamedItem(movement.getProductId(), null));
            typeCombo.setSelectedType(new NamedItem(movement.getTypeId(), null));
            dateField.setDate(movement.getDate());
            Money storedQuantity = movement.getQuantity();
            // Stored quantities are negative for outgoing movements, so non-positive values are
            // negated for display. For example, -5 shows as 5 and 0 stays 0.
            quantityField.setText((storedQuantity.toDecimalNumber().isNonPositive() ? storedQuantity.negate() : storedQuantity).toDecimalNumber().toDisplayString());
            unitCostField.setText(movement.getUnitCost().toDisplayString());
            supplierCombo.setSelectedItem(new NamedItem(movement.getPartnerId(), null));
            partnerSearch.setText2(movement.getReference());
            invoiceNumberField.setText(movement.getInvoiceNumber());
            notesArea.setText(movement.getNotes());
            // Recomputes the total from the quantity and unit cost just filled in.
            updateStockAfter();
        }

    }

    /**
     * When keepOpen is true, a successful insert keeps the dialog open and clears the form for
     * another entry; otherwise the dialog closes with a message. Nothing is saved when
     * buildMovement returns null.
     */
    final void save(boolean keepOpen) {
        StockMovement built = buildMovement(true);
        if (built != null) {
            int result;
            if (movement != null) {
                // buildMovement creates a fresh object, so the id, the creation timestamp and the
                // installment id are copied from the original before the update.
                built.setId(movement.getId());
                built.setCreationTimestamp(movement.getCreationTimestamp());
                built.setInstallmentId(movement.getInstallmentId());
                result = StockMovementDao.updateMovement(built);
            } else {
                String typeName = "";
                // The account dialog opens only for new movements whose row is visible (types 1 or
                // 3, per refreshVisibility) with Yes selected. Cancelling it returns before any
                // insert.
                if (generateAccountLabel.isVisible() && yesRadio.isSelected()) {
                    NamedItem type = typeCombo.getSelectedType();
                    if (type != null) {
                        typeName = type.getName();
                    }

                    String productName = productCombo.getSelectedEntry() != null ? productCombo.getSelectedEntry().getName() : "";
                    PayableAccountDialog accountDialog = new PayableAccountDialog();
                    // For example, the description becomes "<type name> - <product name>", with
                    // either part left empty when nothing is selected.
                    accountDialog.setDescription(typeName + " - " + productName);
                    accountDialog.setSupplierId(supplierCombo.getSelectedEntry() != null ? supplierCombo.getSelectedEntry().getId() : -1);
                    // An empty total passes a null value; otherwise the total text is parsed with
                    // a leading "0", as elsewhere in this class.
                    accountDialog.setValue(stockAfterField.getText().trim().length() > 0 ? new Money("0" + stockAfterField.getText().trim()) : null);
                    accountDialog.setInvoiceNumber(invoiceNumberField.getText());
                    if (!accountDialog.showDialog()) {
                        return;
                    }
                }

                result = StockMovementDao.insertMovement(built);
            }

            // A DAO result greater than zero counts as success.
            if (result > 0) {
                if (keepOpen) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Movimento de estoque inserido com sucesso.", "Mensagem", 1);
                    // The product stays selected. Its movements are reloaded so the balance label
                    // includes the new entry, and every other field is reset.
                    loadSelectedProduct();
                    typeCombo.setSelectedIndex(-1);
                    dateField.getTextField().setText("");
                    quantityField.setText("");
                    unitCostField.setText("");
                    yesRadio.setSelected(true);
                    supplierCombo.setSelectedIndex(-1);
                    invoiceNumberField.setText("");
                    notesArea.setText("");
                    updateLastCostLabel();
                } else {
                    // Passing false means a closed Estoque tab is not reopened.
                    closeWithMessage(false, movement == null ? "Movimento de estoque inserido com sucesso." : "Movimento de estoque alterado com sucesso.");
                }
            } else {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, movement == null ? "Não foi possível inserir o movimento de estoque." : "Não foi possível alterar o movimento de estoque.", "Mensagem", 0);
            }
        }

    }

    /**
     * Acts only in edit mode. Option type 0 is YES_NO_OPTION, and a result of 0 is YES_OPTION.
     */
    final void delete() {
        if (movement != null) {
            int result = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir o movimento selecionado?", "Mensagem", 0);
            if (result == 0) {
                result = StockMovementDao.deleteMovement(movement.getId());
                if (result > 0) {
                    closeWithMessage(false, "Movimento excluido com sucesso.");
                } else {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o movimento.", "Mensagem", 0);
                }
            }
        }

    }

    /**
     * Entry types are recognised by the "(+)" prefix of their name. With no type selected it
     * returns false, so the quantity is then treated as outgoing.
     */
    private boolean isEntry() {
        NamedItem type = typeCombo.getSelectedType();
        return type != null && type.getName().startsWith("(+)");
    }

    /**
     * True only for type id 3, which updateStockAfter and buildMovement allow to have a zero cost.
     */
    final boolean isSpecialType() {
        NamedItem type = typeCombo.getSelectedType();
        return type != null && type.getId() == 3;
    }

    String describeStock(Money quantity, DecimalNumber unitCost) {
        return " Quantidade: " + quantity.toString() + "      Custo Unit Médio: R$ " + unitCost.toDisplayString();
    }

    /**
     * Clears the status text and shows the balance of the last loaded movement, or an empty label
     * when the list is empty. The refresher starts only when a product has been loaded.
     */
    final void updateLastCostLabel() {
        if (productMovements != null) {
            statusLabel.setText("");
            StockMovement last;
            if (productMovements.size() > 0) {
                last = (StockMovement)productMovements.get(productMovements.size() - 1);
                lastCostLabel.setText(this.describeStock(last.getBalanceQuantity(), last.getBalanceUnitCost()));
            } else {
                lastCostLabel.setText("");
            }

            this.stockRefresher.start();
        } else {
            lastCostLabel.setText("");
            statusLabel.setText("");
        }

    }

    /**
     * Validates in this order: product, type, date text, parsed date, quantity, unit cost. The
     * first failure returns null and, if showErrors is set, explains the problem and focuses the
     * field; with showErrors false it fails silently.
     */
    final StockMovement buildMovement(boolean showErrors) {
        boolean entry = this.isEntry();
        boolean isType2 = false;
        boolean isType3 = false;
        boolean isType5 = false;
        boolean isType6 = false;
        NamedItem type;
        if ((type = typeCombo.getSelectedType()) != null) {
            isType2 = type.getId() == 2;
            isType3 = type.getId() == 3;
            isType5 = type.getId() == 5;
            isType6 = type.getId() == 6;
        }

        // For example, an entry type with id 2 needs a cost but takes a customer. Type 5 needs a
        // cost and a supplier even when its name lacks "(+)". Type 6 shows no partner unless it is
        // an entry.
        boolean needsCost = entry || isType5;
        boolean usesSupplier = type != null && entry && !isType2 || isType5;
        boolean usesCustomer = type != null && !usesSupplier && !isType6;
        if (productCombo.getSelectedIndex() == -1) {
            if (showErrors) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione o produto.", "Mensagem", 1);
                productCombo.requestFocus();
                productCombo.showPopup();
            }

            return null;
        } else if (typeCombo.getTypeCombo().getSelectedIndex() == -1) {
            if (showErrors) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione o tipo de movimentação.", "Mensagem", 1);
                typeCombo.getTypeCombo().requestFocus();
                typeCombo.getTypeCombo().showPopup();
            }

            return null;
        } else if (dateField.getTextField().getText().trim().length() == 0) {
            if (showErrors) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data da movimentação.", "Mensagem", 1);
                dateField.getTextField().requestFocus();
                dateField.getTextField().selectAll();
            }

            return null;
        } else {
            Date date = dateField.getDate();
            if (date == null) {
                if (showErrors) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data da movimentação inválida.", "Mensagem", 1);
                    dateField.getTextField().requestFocus();
                    dateField.getTextField().selectAll();
                }

                return null;
            } else {
                Money quantity;
                // The "0" prefix lets an empty field parse; it then yields zero, which is rejected
                // here. A positive entry such as 5 becomes -5 for outgoing types.
                if ((quantity = new Money("0" + quantityField.getText())) != null && !quantity.isZero()) {
                    // outgoing movements are stored with a negative quantity
                    if (!this.isEntry()) {
                        quantity = quantity.negate();
                    }

                    DecimalNumber unitCost = null;
                    if (needsCost) {
                        if (unitCostField.getText().trim().length() == 0) {
                            if (showErrors) {
                                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o custo unitário médio de compra.", "Mensagem", 1);
                                unitCostField.requestFocus();
                                unitCostField.selectAll();
                            }

                            return null;
                        }

                        // Type 3 accepts a zero or missing cost and stores it as 0. Every other
                        // type that needs a cost must have a positive one.
                        if (isType3) {
                            unitCost = new DecimalNumber("0" + unitCostField.getText());
                            if (unitCost == null || unitCost.isNonPositive()) {
                                unitCost = new DecimalNumber(0);
                            }
                        } else {
                            unitCost = new DecimalNumber("0" + unitCostField.getText());
                            if (unitCost == null || unitCost.isNonPositive()) {
                                if (showErrors) {
                                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o custo unitário médio de compra.", "Mensagem", 1);
                                    unitCostField.requestFocus();
                                    unitCostField.selectAll();
                                }

                                return null;
                            }
                        }
                    }

                    // The selected entries are taken as non-null, because both indexes were
                    // already checked above.
                    int productId = productCombo.getSelectedEntry().getId();
                    int typeId = typeCombo.getSelectedType().getId();
                    String invoice = null;
                    int partnerId = -1;
                    // The invoice is stored only for supplier movements; in every other case it
                    // stays null.
                    if (usesSupplier) {
                        partnerId = supplierCombo.getSelectedEntry() != null ? supplierCombo.getSelectedEntry().getId() : -1;
                        invoice = invoiceNumberField.getText();
                    } else if (usesCustomer) {
                        String customerName = partnerSearch.getText2();
                        if (customerName != null && customerName.trim().length() > 0) {
                            partnerId = DaoCliProf.findIdByNomeFormat(true, customerName);
                            if (partnerId <= 0) {
                                partnerId = DaoCliProf.insert(true, new Professional(true, customerName));
                            }
                        }
                    }

                    String notes = notesArea.getText();
                    // unitCost stays null for types that need no cost.
                    return new StockMovement(productId, typeId, date, quantity, unitCost, partnerId, invoice, notes);
                } else {
                    if (showErrors) {
                        JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a quantidade movimentada.", "Mensagem", 1);
                        quantityField.requestFocus();
                        quantityField.selectAll();
                    }

                    return null;
                }
            }
        }
    }

    /**
     * Derives its flags exactly like buildMovement, so the rows shown match the fields that
     * buildMovement reads. offerAccount adds that the movement must be new and of type 1 or 3.
     */
    final void refreshVisibility() {
        boolean entry = this.isEntry();
        boolean isType1 = false;
        boolean isType2 = false;
        boolean isType3 = false;
        boolean isType5 = false;
        boolean isType6 = false;
        NamedItem type;
        if ((type = typeCombo.getSelectedType()) != null) {
            isType1 = type.getId() == 1;
            isType2 = type.getId() == 2;
            isType3 = type.getId() == 3;
            isType5 = type.getId() == 5;
            isType6 = type.getId() == 6;
        }

        boolean needsCost = entry || isType5;
        boolean usesSupplier = type != null && entry && !isType2 || isType5;
        boolean usesCustomer = type != null && !usesSupplier && !isType6;
        boolean offerAccount = type != null && movement == null && (isType1 || isType3);
        unitCostLabel.setVisible(needsCost);
        unitCostPanel.setVisible(needsCost);
        totalCostLabel.setVisible(needsCost);
        totalPanel.setVisible(needsCost);
        generateAccountLabel.setVisible(offerAccount);
        generateAccountPanel.setVisible(offerAccount);
        supplierLabel.setText(usesSupplier ? "Fornecedor:" : "Cliente:");
        partnerSearch.setVisible(usesCustomer);
        supplierCombo.setVisible(usesSupplier);
        newSupplierButton.setVisible(usesSupplier);
        invoiceLabel.setVisible(usesSupplier);
        invoiceNumberField.setVisible(usesSupplier);
        supplierLabel.setVisible(usesSupplier || usesCustomer);
        supplierPanel.setVisible(usesSupplier || usesCustomer);
        // When the type has no cost, the cost, total and invoice fields are cleared and Yes is
        // reselected, so hidden rows keep no stale values.
        if (!needsCost) {
            unitCostField.setText("");
            stockAfterField.setText(null);
            yesRadio.setSelected(true);
            invoiceNumberField.setText(null);
        }

        // Clears the hidden partner input of the other kind, so it carries no value.
        if (usesSupplier) {
            partnerSearch.setText2("");
        }

        if (usesCustomer) {
            supplierCombo.setSelectedIndex(-1);
        }

        // Default cost for new movements: type 3 gets a formatted zero with 2 decimals. Types 5
        // and 2 get the latest average unit cost for selectedId, or a blank when there is no
        // summary. Otherwise a non-positive cost is cleared.
        if (movement == null && isType3) {
            unitCostField.setText((new Money(0L)).format(false, 2));
        } else if (movement == null && (isType5 || isType2)) {
            StockBalance balance;
            if ((balance = StockMovementDao.getLatestMovementSummary(selectedId)) != null) {
                unitCostField.setText(balance.getAverageUnitCost().toDisplayString());
            } else {
                unitCostField.setText("");
            }
        } else if ((new DecimalNumber("0" + unitCostField.getText())).isNonPositive()) {
            unitCostField.setText("");
        }

        // The status row, the statement button and the new-product button are shown only for new
        // entries.
        stockAfterLabel.setVisible(movement == null);
        statusPanel.setVisible(movement == null);
        statementButton.setVisible(movement == null);
        newProductButton.setVisible(movement == null);
        // Repacks so the window shrinks or grows with the rows just shown or hidden.
        window.pack();
    }

    /**
     * Without permission 33 the dialog is disposed and never shown.
     */
    public void show() {
        if (!AccessControl.hasPermission(33, true)) {
            closeDialog();
        } else {
            window.setVisible(true);
        }
    }

    /**
     * Queues the tab notice before disposing the window; the message itself appears later on the
     * event thread.
     */
    private void closeWithMessage(boolean reopenTab, String message) {
        notifyStockTab(reopenTab, message);
        closeDialog();
    }

    /**
     * The null check makes repeated calls harmless.
     */
    final void closeDialog() {
        if (window != null) {
            window.setVisible(false);
            window.dispose();
        }

    }

   /**
    * The total is unit cost times quantity. For example, 4 units at 2.5 give 10, formatted with
    * two decimals. A non-positive total shows blank, except for type 3, which shows a formatted
    * zero.
    */
   final void updateStockAfter() {
        if (quantityField.getText().trim().length() != 0 && unitCostField.getText().trim().length() != 0) {
            DecimalNumber quantity = new DecimalNumber("0" + quantityField.getText());
            DecimalNumber unitCost = new DecimalNumber("0" + unitCostField.getText());
            DecimalNumber total = unitCost.multiply(quantity);
            stockAfterField.setText(total.isNonPositive() ? (isSpecialType() ? (new Money(0L)).format(false, 2) : "") : total.formatValue(false, 2));
        } else {
            stockAfterField.setText("");
        }

    }

    /**
     * Finds the "Estoque" tab. Only when it is missing and reopenTab is true does it open the tab
     * through the menu bar and look it up again, so tabIndex can stay -1.
     */
    private void notifyStockTab(boolean reopenTab, String message) {
        int tabIndex;
        if ((tabIndex = MainFrame.tabs.indexOfTab("Estoque")) < 0 && reopenTab) {
           MainFrame.menuBar.openStockTab();
            tabIndex = MainFrame.tabs.indexOfTab("Estoque");
        }

        // Deferred with invokeLater, so it runs after the current event has finished closing the
        // dialog.
        SwingUtilities.invokeLater(new TabSelectRunnable(this, tabIndex, message));
    }
}
