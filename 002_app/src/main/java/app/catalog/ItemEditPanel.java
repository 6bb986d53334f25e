/*
 * Builds a Swing panel that shows or edits one catalog entry, worded and laid out for either a
 * service or a product depending on the service flag passed in. In view mode it adds a name list,
 * a search popup and Novo/Alterar/Excluir buttons; picking a name loads the entry through
 * CatalogDao, and showItem copies its values into the fields. The ItemDialog opened by createItem
 * and editItem returns a name, which is then reloaded and reselected. In edit mode buildItem reads
 * the fields back into a new CatalogItem. Helper listener classes receive this panel and call back
 * into its package-level methods and getters, sharing the selectedItem, service and editable
 * state; the constructor must finish the component tree before showItem and the key-listener walks
 * run.
 */
package app.catalog;

import app.MainFrame;
import app.Theme;
import app.customer2.DaoCliProf;
import app.database.VariableStore;
import app.lists.ListDao;
import app.lists.ListField;
import app.stock.StockBalance;
import app.stock.StockMovementDao;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import app.ui.ServiceProfessionalsPanel;
import accounttype.AccessControl;
import app.swing.AttachedPopup;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.TooltipInfoPanel;
import app.swing.ToolTipVini;
import app.swing.TransparentPanel;
import uteis.DecimalNumber;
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

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Every catalog field gets its widgets built once. Where edit and view need different widgets
 * (type, category, commission type, cost deduction), both are created, and only the one matching
 * editable is placed or made visible.
 */
public class ItemEditPanel extends JPanel {

    /**
     * True for services and false for products. It selects the wording, whether category, duration
     * and the professionals tab appear, and whether cost can come from stock.
     */
    boolean service;
    /**
     * Lowercase noun spliced mid-sentence into labels, tooltips and messages.
     */
    private String itemTypeName;
    /**
     * Capitalised form of the same noun, used at sentence starts and in titles.
     */
    String itemTypeTitle;

    /**
     * Names shown for selection. The list is only created in view mode, so every method that
     * reloads or focuses it relies on the panel not being editable.
     */
    JList itemList;
    /**
     * Entry currently displayed. buildItem reuses its id, and null means no entry, which also
     * disables Alterar and Excluir.
     */
    CatalogItem selectedItem;
    /**
     * Only created for services, where it holds the "Dados" and "Habilitados" tabs.
     */
    JTabbedPane tabbedPane;
    /**
     * Fixed at construction. It chooses between editable widgets and read-only text fields, and
     * changes how numbers are formatted for display.
     */
    boolean editable;

    private GradientButton newButton;
    GradientButton editButton;
    private GradientButton deleteButton;
    private GradientButton searchButton;

    private JLabel titleLabel;
    /**
     * Edit-mode type picker; buildItem turns its selected text back into an id.
     */
    private ListField typeSelector;
    private ServiceCategoryField categoryCombo;
    /**
     * Read-only counterpart of typeSelector, holding the type description as plain text.
     */
    private JTextField typeTextField;
    /**
     * Read-only counterpart of categoryCombo, filled with the selected category's name.
     */
    private JTextField categoryTextField;
    private JScrollPane observationScroll;
    private LimitedTextField costField;
    private LimitedTextField maxDiscountField;
    private LimitedTextField promoDiscountField;
    private LimitedTextField durationField;
    private LimitedTextField nameField;
    LimitedTextArea observationArea;
    private LimitedTextField priceField;
    /**
     * Cost-deduction choice: index 0 is "Não" and index 1 is "Sim", which buildItem reads as true.
     */
    ComboBoxVini discountCostCombo;
    /**
     * Read-only counterpart of discountCostCombo; the code keeps exactly one of the two visible.
     */
    JTextField discountCostField;
    /**
     * Index 0 means percentage commission and index 1 means fixed. buildItem, getPercentCommission
     * and getFixedCommission all rely on that order.
     */
    ComboBoxVini commissionTypeCombo;
    private JTextField commissionTypeField;
    /**
     * Holds either a whole percentage or a money amount, depending on commissionTypeCombo;
     * showItem changes its input limit to match.
     */
    LimitedTextField commissionField;
    /**
     * Unit shown after commissionField, switched between "%" and "reais" together with
     * commissionLabel's wording.
     */
    JLabel percentLabel;
    JLabel commissionLabel;
    /**
     * Tells whether cost is taken from stock; only visible for products.
     */
    private JLabel stockLabel;
    private JLabel categoryLabel;
    private JPanel categoryPanel;
    /**
     * Only created for services. It lists the professionals and is refreshed with the shown
     * entry's id.
     */
    private ServiceProfessionalsPanel enabledPanel;
    /**
     * The tooltip texts are built in the constructor because most of them splice in itemTypeName
     * or itemTypeTitle, so they cannot be constants.
     */
    private final String typeTooltipService;
    private final String typeTooltipProduct;
    final String costTooltip;
    private final String priceTooltip;
    private final String maxDiscountTooltip;
    private final String promoDiscountTooltip;
    private final String durationTooltip;
    private final String commissionTypeTooltip;
    private final String commissionTooltip;
    private final String discountCostTooltipService;
    private final String discountCostTooltipProduct;
    private final String categoryTooltip;

    /**
     * Builds every widget, lays them out for the mode given by editable, wires the listeners, then
     * shows item. item may be null, which starts with blank fields and disabled Alterar and
     * Excluir buttons; title becomes the bold heading.
     */
    public ItemEditPanel(boolean service, String title, boolean editable, CatalogItem item) {

        this.service = service;
        // Both nouns must be set before the tooltip strings below, which concatenate them.
        itemTypeName = service ? "serviço" : "produto";
        itemTypeTitle = service ? "Serviço" : "Produto";

        typeTooltipService = "<html>" +
                              // Type of service
                              "<b>Tipo do " + itemTypeTitle + "</b><br><br>" +
                              "O preenchimento deste campo possibilita gerar relatórios valiosos.<br><br>" +
                              "Por exemplo: suponha que existam os " + itemTypeName + "s \"Tintura Cabelo Curto\" e<br>" +
                              "\"Tintura Cabelo Longo\", cada um com seu preço, mas ambos com o mesmo<br>" +
                              "tipo de " + itemTypeName + ": \"Tintura\". Graças a este campo, é possível gerar relatórios<br>" +
                              "comparando os lucros de cada tipo de " + itemTypeName + ". Você poderia, por exemplo,<br>" +
                              "pesquisar se ganha mais com tinturas ou com escovas." +
                              "</html>";

        typeTooltipProduct = "<html>" +

                              // Type of product
                              "<b>Tipo de Produto</b><br><br>" +
                              "O preenchimento deste campo possibilita gerar relatórios valiosos.<br><br>" +
                              "Por exemplo: suponha que existam os produtos \"Shampoo Loreal\" e<br>" +
                              "\"Shampoo Pantene\", cada um com seu preço, mas ambos com o mesmo<br>"+
                              "tipo de produto: \"Shampoo\".<br><br>" +
                              "Deste modo, seria possível gerar relatórios comparando os lucros de cada<br>"+
                              "tipo de produto. Você poderia, por exemplo, pesquisar se ganha mais com<br>"+
                              "shampoos ou com condicionadores." +
                              "</html>";

        categoryTooltip = "<html><b>Categoria</b><br><br>" +

                           // Service category
                           "A categoria serve para facilitar a escolha<br>" +
                           "de serviços dentro do agendamento online." +
                           "</html>";

        costTooltip = "<html>" +

                       // Cost (product consumption)
                       "<b>Custo com Produtos</b><br><br>" +
                       "Informe neste campo o custo dos produtos gastos neste " + itemTypeName+".<br>" +
                       "Por exemplo: Se este " + itemTypeName+" gasta meio frasco de uma tintura<br>"+
                       "que você comprou por 50 reais, então o custo deverá ser 25 reais.<br><br>" +
                       "Este campo será utilizado para calcular os lucros e para descontar da<br>"+
                       "comissão dos profissionais, caso configure o sistema para isso." +
                       "</html>";

        priceTooltip = "<html>" +

                        // Price
                        "<b>Preço de Venda</b><br><br>" +
                        "Preço de venda que será preenchido automaticamente<br>"+
                        "para este " + itemTypeName + " no momento da venda." +
                        "</html>";

        maxDiscountTooltip = "<html>" +

                              // Maximum discount
                              "<b>Desconto Máximo</b><br><br>" +
                              "Desconto máximo que o usuário poderá<br>"+
                              "aplicar no momento da venda deste " + itemTypeName + ".<br><br>" +
                              "Exemplo: suponha que o preço de venda seja 50 reais<br>"+
                              "e que o desconto máximo seja 10%. Desta maneira, no<br>"+
                              "momento da venda, o usuário do sistema poderá dar no<br>"+
                              "máximo 10% de desconto, ou seja, 5 reais." +
                              "</html>";

        promoDiscountTooltip = "<html>" +

                                // Promotional discount
                                "<b>Desconto Promocional</b><br><br>" +
                                "Desconto que virá preenchido automaticamente no momento<br>"+
                                "da venda deste "+ itemTypeName + ".<br>"+
                                "O preenchimento deste campo não impede que o usuário<br>"+
                                "diminua ou aumente o desconto antes de fechar a venda." +
                                "</html>";

        durationTooltip = "<html>" +

                           // Duration
                           "<b>Duração</b><br><br>" +
                           "O preenchimento deste campo possibilita gerar relatórios valiosos.<br><br>" +
                           "Torna possível determinar qual " + itemTypeName + " é mais lucrativo levando em<br>"+
                           "conta o tempo que os profissionais gastam para fazer o " + itemTypeName + ".<br><br>" +
                           "Como exemplo vamos comparar dois " + itemTypeName + "s:<br>" +
                           "1) " + itemTypeTitle + " que gera 20 reais de lucro e que tem duração de 1 hora<br>" +
                           "2) " + itemTypeTitle + " que gera 8 reais de lucro, mas que tem duração de 20 minutos<br>" +
                           "Qual é o mais lucrativo? Resposta: o segundo, pois em 1 hora é possível<br>" +
                           "que o profissional realize 3 trabalhos, ou seja, em 1 hora ganharia 24<br>" +
                           "reais (3 * 8) ao invés de 20 reais." +
                           "</html>";

        commissionTypeTooltip = "<html>" +

                                 // Commission type
                                 "<b>Tipo de Comissão</b><br><br>" +
                                 "Informe se a comissão será um percentual sobre o preço de venda,<br>" +
                                 "ou se será um valor fixo." +
                                 "</html>";

        // The service text points to per-professional commissions, while the product text says
        // product commission is the same for every professional.
        commissionTooltip = service? "<html>" +

                                     // Commission for service
                                     "<b>Comissão</b><br><br>" +
                                     "Informe o valor da comissão.<br><br>" +
                                     "Obs.: Caso queira dar comissões diferentes para cada profissional,<br>" +
                                     "utilize o menu \"Salários e Comissões\"->\"Personalizar Comissões\"." +
                                     "</html>"

                                     :

                                     "<html>" +

                                     // Commission for product
                                     "<b>Comissão</b><br><br>" +
                                     "Informe o valor da comissão.<br>" +
                                     "Para venda de produtos a comissão é igual para todos os profissionais." +
                                     "</html>";

        discountCostTooltipService = "<html>" +

                                      // Cost deduction for service
                                      "<b>Descontar Custo dos Produtos ao Calcular Comissões</b><br><br>" +
                                      "Informe aqui se deseja descontar proporcionalmente os custos dos produtos<br>" +
                                      "ao calcular as comissões relativas às vendas deste " + itemTypeName+"." +
                                      "</html>";

        discountCostTooltipProduct = "<html>" +

                                      // Cost deduction for product
                                      "<b>Descontar Custo do Produto ao Calcular Comissões</b><br><br>" +
                                      "Informe aqui se deseja descontar proporcionalmente o custo do produto<br>" +
                                      "ao calcular as comissões relativas às vendas do mesmo." +
                                      "</html>";

        // A centered FlowLayout keeps the single editPanel at its preferred size instead of
        // stretching it.
        setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));
        selectedItem = item;
        this.editable = editable;

        // Title
        titleLabel = new JLabel(title);
        Font tempFont = titleLabel.getFont();
        // Keeps the default font family but makes the heading bold at 20 points.
        titleLabel.setFont(new Font(tempFont.getName(), Font.BOLD, 20));

        // Border
        Border fieldBorder = BorderUtils.createThinLineBorder(new Color(165,165,165), new Insets(2,2,2,2));

        // Background
        Color bgColor;
        Color bgColor2;
        // Read-only fields take the panel's own background so they blend in, while editable ones
        // use the theme colour. bgColor2 is applied to the name and price fields, bgColor to the
        // rest.
        if (!editable) {
            bgColor = (Color) UIManager.get("Panel.background");
            bgColor2 = bgColor;
        } else {
            bgColor = Theme.editableFieldBackground;
            bgColor2 = Theme.editableFieldBackground;
        }

        // Name
        nameField = new LimitedTextField(25, 300);
        nameField.setEditable(editable);
        nameField.setBackground(bgColor2);
        nameField.setBorder(fieldBorder);
        // The key given here is the same string focusField compares against, so a click handler
        // can later move focus back to this widget.
        attachClickHandler(nameField, "nome");

        // Type field in edit mode
        typeSelector = new ListField(service? 1 : 2, "Tipos de " + itemTypeTitle);
        // Keeps the selector's natural width but fixes its height at 22 pixels. The list id given
        // to it above (1 for services, 2 for products) is the same one buildItem passes to
        // ListDao.findIdByValue, so the shown text and the stored id come from one list.
        typeSelector.setPreferredSize(new Dimension(typeSelector.getPreferredSize().width, 22));
        typeSelector.getCombo().setBackground(bgColor);

        // Type field in view mode
        typeTextField = new JTextField(25);
        typeTextField.setEditable(false);
        typeTextField.setBackground(bgColor);
        typeTextField.setBorder(fieldBorder);
        attachClickHandler(typeTextField, "tipo");

        // Service category label
        categoryLabel = new JLabel("<html><b>Categoria:</b></html>");
        // Category widgets are built in both modes but hidden for products.
        categoryLabel.setVisible(service);

        // Service category in edit mode
        categoryCombo = new ServiceCategoryField(false);
        // Shows up to 12 entries before the drop-down scrolls.
        categoryCombo.setMaximumRowCount(12);
        categoryCombo.setPreferredSize(new Dimension(categoryCombo.getPreferredSize().width, 22));
        categoryCombo.setBackground(bgColor);
        categoryCombo.setVisible(service);

        // Service category in view mode
        categoryTextField = new JTextField(25);
        categoryTextField.setEditable(false);
        categoryTextField.setBackground(bgColor);
        categoryTextField.setBorder(fieldBorder);
        categoryTextField.setVisible(service);
        attachClickHandler(categoryTextField, "categoria");

        // Duration
        durationField = new LimitedTextField(7, 3, true);
        durationField.setEditable(editable);
        durationField.setBackground(bgColor);
        durationField.setBorder(fieldBorder);
        durationField.setHorizontalAlignment(SwingConstants.RIGHT);
        attachClickHandler(durationField, "duracao");

        // Cost
        boolean useStock = !service && VariableStore.isOptionFlag36();
        costField = new LimitedTextField(7, 13, 6);
        costField.setEditable(editable);
        // When cost comes from stock, the field is disabled so the user cannot type over the
        // stock-derived average.
        costField.setEnabled(editable && !useStock);
        costField.setBackground(bgColor);
        costField.setBorder(fieldBorder);
        costField.setHorizontalAlignment(SwingConstants.RIGHT);
        attachClickHandler(costField, "custo");
        // The generator receives this panel, so the tooltip text can be built from the panel's
        // state when it is shown.
        ToolTipVini.install(costField, new ItemTooltipGenerator(this, service));

        // The label reads as a statement when stock is in use and as a question otherwise;
        // showItem resets the text on every display.
        stockLabel = new JLabel(useStock ? "(Obtido do estoque)" : "Obter do estoque?");
        stockLabel.setEnabled(editable);
        ToolTipVini.install(stockLabel, new StockCostTooltip(this), 50);
        stockLabel.setVisible(!service);

        // Cost deduction: text field in view mode, combo in edit mode
        discountCostField = new JTextField(4);
        discountCostField.setEditable(false);
        discountCostField.setBackground(bgColor);
        discountCostField.setBorder(fieldBorder);
        attachClickHandler(discountCostField, "descontarCusto");

        // Option order matters: showItem maps getDeductCost to index 1 or 0, and buildItem treats
        // index 1 as true.
        String[] costOptions = {"Não", "Sim"};
        discountCostCombo = new ComboBoxVini(costOptions);
        discountCostCombo.setSelectedIndex(0);
        discountCostCombo.setBackground(bgColor);
        // Gives the combo the text field's height, so swapping between the two does not change the
        // row height.
        discountCostCombo.setPreferredSize(new Dimension(discountCostCombo.getPreferredSize().width, discountCostField.getPreferredSize().height));

        // Commission type in view mode
        commissionTypeField = new JTextField(9);
        commissionTypeField.setEditable(false);
        commissionTypeField.setBackground(bgColor);
        commissionTypeField.setBorder(fieldBorder);
        attachClickHandler(commissionTypeField, "tipoComissao");

        // Commission type in edit mode
        String[] commissionTypes = {"Percentual", "Fixa"};
        commissionTypeCombo = new ComboBoxVini(commissionTypes);
        commissionTypeCombo.setSelectedIndex(0);
        commissionTypeCombo.setBackground(bgColor);
        commissionTypeCombo.setPreferredSize(new Dimension(110, commissionTypeField.getPreferredSize().height));
        // The listener gets this panel, so switching the commission type can reach
        // commissionField, percentLabel and commissionLabel.
        commissionTypeCombo.addItemListener(new CommissionTypeListener(this));

        percentLabel = new JLabel("%");
        // Initial wording for percentage mode; showItem switches it to the fixed wording when
        // needed.
        commissionLabel = new JLabel("Comissão percentual:");

        // Commission
        commissionField = new LimitedTextField(6, 6, true);
        commissionField.setEditable(editable);
        commissionField.setBackground(bgColor);
        commissionField.setBorder(fieldBorder);
        attachClickHandler(commissionField, "comissao");

        // Price
        priceField = new LimitedTextField(7, 11, true, true);
        priceField.setEditable(editable);
        priceField.setBackground(bgColor2);
        priceField.setBorder(fieldBorder);
        priceField.setHorizontalAlignment(SwingConstants.RIGHT);
        attachClickHandler(priceField, "preco");

        // Promotional discount
        promoDiscountField = new LimitedTextField(7, 7, true);
        promoDiscountField.setEditable(editable);
        promoDiscountField.setBackground(bgColor);
        promoDiscountField.setBorder(fieldBorder);
        promoDiscountField.setHorizontalAlignment(SwingConstants.RIGHT);
        attachClickHandler(promoDiscountField, "descontoPromocional");

        // Maximum discount
        maxDiscountField = new LimitedTextField(7, 7, true);
        maxDiscountField.setEditable(editable);
        maxDiscountField.setBackground(bgColor);
        maxDiscountField.setBorder(fieldBorder);
        maxDiscountField.setHorizontalAlignment(SwingConstants.RIGHT);
        attachClickHandler(maxDiscountField, "descontoMaximo");

        // Observation
        observationArea = new ThemedPanel(this, 1, 1, 1024);
        observationArea.setEditable(editable);
        observationArea.setBackground(bgColor);
        // Fully transparent line border; the scroll pane around the area draws the visible frame.
        observationArea.setBorder(new LineBorder(new Color(255,255,255,0)));
        // JTextArea is not a JTextField, so attachFieldKeyListeners skips this area; this separate
        // listener handles its keys.
        observationArea.addKeyListener(new TabFocusListener(this));
        attachClickHandler(observationArea, "observacao");

        observationScroll = new JScrollPane(observationArea);
        // Height is taken from a throwaway four-row JTextArea plus 10 pixels, so about four lines
        // of notes are visible before scrolling.
        observationScroll.setPreferredSize(new Dimension(observationScroll.getPreferredSize().width, new JTextArea(4, 1).getPreferredSize().height+10));
        observationScroll.setBorder(editable? nameField.getBorder() : fieldBorder);

        // Edit mode or view mode settings
        if (editable) {
            // Edit mode shows the combo and hides the text version of the cost-deduction choice.
            discountCostField.setVisible(false);
            discountCostCombo.setVisible(true);
        } else {
            // In view mode, the filters of the cost, price and commission fields are switched off
            // before showItem writes display text into them.
            costField.setFilterEnabled(false);
            priceField.setFilterEnabled(false);
            commissionField.setFilterEnabled(false);

            // View mode shows the text version, with the combo reset to "Não" and the text empty
            // until an entry is shown.
            discountCostField.setVisible(true);
            discountCostCombo.setVisible(false);
            discountCostCombo.setSelectedIndex(0);
            discountCostField.setText("");
        }

        // Buttons

        // New
        newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
        ToolTipVini.install(newButton, "Novo " + itemTypeTitle + " (Ctrl + N)");
        // Not focusable, so clicking a button leaves keyboard focus on the list or field that had
        // it.
        newButton.setFocusable(false);

        // Edit
        editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        ToolTipVini.install(editButton, "<html>Alterar " + itemTypeTitle + "<br>" +
                                        "(Pressione ENTER após selecionar)</html>");
        editButton.setFocusable(false);

        // Delete
        deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
        ToolTipVini.install(deleteButton, "<html>Excluir " + itemTypeTitle + "<br>" +
                                            "(Pressione DEL após selecionar)</html>");
        deleteButton.setFocusable(false);

        // Search
        searchButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png"), "Localizar"));
        ToolTipVini.install(searchButton, "Localizar " + itemTypeTitle + " (Ctrl + L)");
        searchButton.setFocusable(false);
        searchButton.addActionListener(new RefreshActionListener(this));

        // Margin
        newButton.setMargin(new Insets(0, 0, 0, 2));
        editButton.setMargin(new Insets(0, 0, 0, 2));
        deleteButton.setMargin(new Insets(0, 0, 0, 2));
        // The search button gets wider side margins than the others, which receive the fixed 90x26
        // size below instead.
        searchButton.setMargin(new Insets(0, 10, 0, 12));

        // Dimension
        Dimension buttonDim = new Dimension(90, 26);
        newButton.setPreferredSize(buttonDim);
        editButton.setPreferredSize(buttonDim);
        deleteButton.setPreferredSize(buttonDim);

        // Alterar and Excluir start enabled only when an entry was passed in; updateSelection
        // keeps the same rule for later selections.
        editButton.setEnabled(item != null);
        deleteButton.setEnabled(item != null);

        // Cost row: the field, the "reais" unit, an info icon with a dynamic tooltip, then the
        // stock label after a 15-pixel gap.
        TransparentPanel panCust = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panCust.add(costField);
        panCust.add(Box.createHorizontalStrut(3));
        panCust.add(new JLabel("reais"));
        panCust.add(new TooltipInfoPanel(30, new CostFieldTooltip(this, service)));

        panCust.add(Box.createHorizontalStrut(15));
        panCust.add(stockLabel);

        TransparentPanel panel1 = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        panel1.add(commissionTypeCombo);

        TransparentPanel panelComm = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        // Edit mode places the type combo (wrapped in panel1), and view mode places the read-only
        // text.
        panelComm.add(editable? panel1 : commissionTypeField);

        TransparentPanel panel2 = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        panel2.add(commissionField);
        panel2.add(Box.createRigidArea(new Dimension(3,1)));
        panel2.add(percentLabel);

        TransparentPanel panel3 = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        // Both cost-deduction widgets are added; the visibility set above and in showItem decides
        // which one shows.
        panel3.add(discountCostField);
        panel3.add(discountCostCombo);

        JPanel upPanel = new JPanel();
        upPanel.setLayout(new GridBagLayout());

        // compLeft and compRight are parallel arrays: entry i of each forms row i of the
        // commission box, so both need the same length and order.
        Component[] compLeft = {new JLabel("<html><b>Tipo de comissão:</b></html>"),
                                commissionLabel,
                                new JLabel("<html><b>Descontar custo " + (service? "dos produtos":"do produto") +":</b></html>")};

        JComponent[] compRight = {panelComm,
                                  panel2,
                                  panel3};

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;

        // RELATIVE puts the label in the next-to-last cell and REMAINDER closes the row with its
        // component, so each pass makes one row. Only the right column takes extra width.
        for (int i = 0; i < compLeft.length; i++) {
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            c.insets = new Insets(2, 4, 2, 4);
            upPanel.add(compLeft[i], c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            c.insets = new Insets(2, 4, 2, 4);
            upPanel.add(compRight[i], c);
        }

        // Three info icons stacked beside the three rows, in the same order: commission type,
        // commission, cost deduction.
        Box boxEastComm = Box.createVerticalBox();
        boxEastComm.add(new TooltipInfoPanel(4, 4, commissionTypeTooltip));
        boxEastComm.add(new TooltipInfoPanel(4, 4, commissionTooltip));
        boxEastComm.add(new TooltipInfoPanel(4, 4, service? discountCostTooltipService : discountCostTooltipProduct));

        JPanel commPanel = new JPanel(new BorderLayout(0, 0));
        commPanel.add(upPanel, BorderLayout.CENTER);
        commPanel.add(boxEastComm, BorderLayout.EAST);
        // Frames the whole commission box with the cost field's border.
        commPanel.setBorder(costField.getBorder());

        JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        pricePanel.add(priceField);
        pricePanel.add(Box.createRigidArea(new Dimension(3, 1)));
        pricePanel.add(new JLabel("reais"));
        pricePanel.add(new TooltipInfoPanel(30, priceTooltip));

        JPanel maxDiscPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        maxDiscPanel.add(maxDiscountField);
        maxDiscPanel.add(Box.createRigidArea(new Dimension(3, 1)));
        maxDiscPanel.add(new JLabel("%"));
        maxDiscPanel.add(new TooltipInfoPanel(50, maxDiscountTooltip));

        JPanel promoDiscPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        promoDiscPanel.add(promoDiscountField);
        promoDiscPanel.add(Box.createRigidArea(new Dimension(3, 1)));
        promoDiscPanel.add(new JLabel("%"));
        promoDiscPanel.add(new TooltipInfoPanel(50, promoDiscountTooltip));

        JPanel durationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        durationPanel.add(durationField);
        durationPanel.add(Box.createRigidArea(new Dimension(3, 1)));
        durationPanel.add(new JLabel("minutos"));
        durationPanel.add(new TooltipInfoPanel(13, durationTooltip));

        // Type (typeSelector in edit mode, typeTextField in view mode)
        JPanel typePanel = new JPanel(new BorderLayout(0, 0));
        // Same either-or as the commission type: the selector when editing, the text field when
        // viewing.
        typePanel.add(editable? typeSelector : typeTextField, BorderLayout.CENTER);
        typePanel.add(new TooltipInfoPanel(service? typeTooltipService : typeTooltipProduct), BorderLayout.EAST);

        // Category panel (services only)
        categoryPanel = new JPanel(new BorderLayout(0, 0));
        categoryPanel.add(editable ? categoryCombo : categoryTextField, BorderLayout.CENTER);
        categoryPanel.add(new TooltipInfoPanel(categoryTooltip), BorderLayout.EAST);
        // Hidden for products together with categoryLabel, so neither the label nor the row shows.
        categoryPanel.setVisible(service);

        JLabel lblTipo = new JLabel("<html><b>Tipo do "+itemTypeName+":</b></html>");
        JLabel lblCusto = new JLabel(service? "<html><b>Custo com produtos:</b></html>" : "<html><b>Custo:</b></html>");
        JLabel lblMaxDisc = new JLabel("<html><b>Desconto máximo:</b></html>");
        JLabel lblPromoDisc = new JLabel("<html><b>Desconto promocional:</b></html>");
        JLabel lblDuration = new JLabel("<html><b>Duração aproximada:</b></html>");

        // Array for the items of columns 1 and 2, respectively
        JComponent[] commCompLeft = {new JLabel("<html><b>Nome do "+itemTypeName+":</b></html>"),
                                    categoryLabel,
                                    lblTipo,
                                    lblCusto,
                                    new JLabel("<html><b>Preço de venda:</b></html>"),
                                    lblMaxDisc,
                                    lblPromoDisc,
                                    lblDuration,
                                    new JLabel("<html><b>Comissões:</b></html>"),
                                    new JLabel("<html><b>Observações:</b></html>")};

        // commCompRight must stay index-aligned with commCompLeft, because the loop below adds
        // entry i of each as one row. The order is name, category, type, cost, price, maximum
        // discount, promotional discount, duration, commissions, notes.
        JComponent[] commCompRight = {nameField,
                                      categoryPanel,
                                      typePanel,
                                      panCust,
                                      pricePanel,
                                      maxDiscPanel,
                                      promoDiscPanel,
                                      durationPanel,
                                      commPanel,
                                      observationScroll};

        JPanel commonPanel = new JPanel();
        commonPanel.setLayout(new GridBagLayout());

        GridBagConstraints c1 = new GridBagConstraints();
        c1.anchor = GridBagConstraints.EAST;

        // Iterate through commCompLeft
        for (int i = 0; i < commCompLeft.length; i++) {
            // Dont show the duration in product mode
            if (!service && commCompLeft[i] == lblDuration)
                continue;
            // Second-to-last column
            c1.gridwidth = GridBagConstraints.RELATIVE;
            // The duration check above skips before either add, so a product drops both the
            // duration label and durationPanel at that index. Every other pass adds a label and
            // then its component, completing one row.
            c1.fill = GridBagConstraints.NONE;
            c1.weightx = 0;
            c1.insets = new Insets(2, 0, 3, 4);
            commonPanel.add(commCompLeft[i], c1);

            // Last column
            c1.gridwidth = GridBagConstraints.REMAINDER;
            c1.fill = GridBagConstraints.HORIZONTAL;
            c1.weightx = 1;
            c1.insets = new Insets(2, 0, 3, 0);
            // Only the right-hand component fills horizontally and takes extra width.
            commonPanel.add(commCompRight[i], c1);
        }

        // In service mode the data goes into a tab, next to the enabled professionals tab
        if (service) {
            // The data tab gets a 1-pixel top strut and 15-pixel side margins around the form.
            JPanel serviceTab = new JPanel(new BorderLayout(0, 0));
            serviceTab.add(commonPanel, BorderLayout.CENTER);
            serviceTab.add(Box.createVerticalStrut(1), BorderLayout.NORTH);
            serviceTab.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
            serviceTab.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

            tabbedPane = new JTabbedPane();
            tabbedPane.setFocusable(false);
            tabbedPane.setBorder(null);
            tabbedPane.addTab("Dados", serviceTab);

            // Add the professionals enabled to perform the service
            enabledPanel = new ServiceProfessionalsPanel(editable, tabbedPane);

            JPanel listPanel = new JPanel(new BorderLayout(0, 0));
            listPanel.add(enabledPanel, BorderLayout.CENTER);

            // showItem finds this tab by the title "Habilitados" to add or remove it, so the title
            // must match there.
            tabbedPane.addTab("Habilitados", listPanel);
        }

        // New button listener
        newButton.addActionListener(new ClearActionListener(this));

        // Edit button listener
        editButton.addActionListener(new CategoryFilterListener(this));

        // Delete button listener
        deleteButton.addActionListener(new DeleteActionListener(this));

        // The vertical gap is 0 for services and 5 for products; the center holds either the tabs
        // or the plain form.
        JPanel editPanel = new JPanel(new BorderLayout(15, service? 0 : 5));
        editPanel.add(service? tabbedPane : commonPanel, BorderLayout.CENTER);

        // Header with the title
        JPanel headerPanel = new JPanel(new BorderLayout(0, 3));

        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
        titlePanel.add(titleLabel);
        headerPanel.add(titlePanel, BorderLayout.CENTER);

        // The list, its search header and the selection listeners exist only in view mode.
        if (!editable) {

            JPanel searchLabelPanel = new JPanel(new BorderLayout(0, 0));
            searchLabelPanel.add(new JLabel("Lista de "+(service? "serviços" : "produtos")+":"), BorderLayout.CENTER);
            searchLabelPanel.add(searchButton, BorderLayout.EAST);

            JPanel searchPanel = new JPanel(new BorderLayout(0, 0));
            searchPanel.add(searchLabelPanel, BorderLayout.CENTER);
            searchPanel.add(Box.createHorizontalStrut(3), BorderLayout.EAST);
            searchPanel.add(Box.createHorizontalStrut(3), BorderLayout.WEST);

            JPanel northPanel = new JPanel(new BorderLayout(0, 0));
            northPanel.add(searchPanel, BorderLayout.CENTER);
            northPanel.add(Box.createRigidArea(new Dimension(1, 3)), BorderLayout.SOUTH);

            JPanel listPanel = new JPanel(new BorderLayout());
            // Holds plain String names; later code casts getSelectedValue to String.
            itemList = new JList<>();
            // Single selection, so the fields always show one entry at a time.
            itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            ToolTipVini.install(itemList, new ListTooltipGenerator(this));

            listPanel.add(northPanel, BorderLayout.NORTH);
            JScrollPane scrollPane = new JScrollPane(itemList);
            // The preferred height comes from the list itself, and the width from the scroll
            // pane's own preference.
            scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, itemList.getPreferredSize().height));
            // Horizontal scrolling is turned off, so long names are clipped instead of widening
            // the list.
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            listPanel.add(scrollPane, BorderLayout.CENTER);
            editPanel.add(listPanel, BorderLayout.WEST);

            // List listener
            itemList.addListSelectionListener(new SelectionChangeListener(this));

            // List mouse listener
            itemList.addMouseListener(new ListMouseListener(this));
        }

        // Add the header
        editPanel.add(headerPanel, BorderLayout.NORTH);

        // VisibilityListener receives this panel's component events (shown, hidden, moved,
        // resized).
        addComponentListener(new VisibilityListener(this));

        // The bottom row with Novo, Alterar, Excluir and Fechar is only added in view mode, so
        // those buttons are not shown while editing.
        if (!editable) {
            JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 12));

            // Create a close button in the same style as other buttons
            GradientButton closeButton = new GradientButton("Fechar");
            closeButton.setPreferredSize(new Dimension(90, 26));
            closeButton.addActionListener(new HelpActionListener(this));

            // Add the buttons
            bottomPanel.add(newButton);
            bottomPanel.add(editButton);
            bottomPanel.add(deleteButton);
            bottomPanel.add(closeButton);
            editPanel.add(bottomPanel, BorderLayout.SOUTH);
        }

        // editPanel is the only child added directly to this panel.
        add(editPanel);

        // Runs after add(editPanel) so the recursive walk reaches the complete tree.
        if (!editable) {
            // Add the same listener to all child components in the window tree,
            // so the search shortcut works wherever the focus is
            attachKeyListenerTree(this);
        }

        // Show the item
        showItem(item);

        // Add the same key listener to all text fields and combo boxes in the panel hierarchy
        attachFieldKeyListeners(this);
    }

    // Exibe os dados do serviço ou produto
    private void showItem(CatalogItem item) {

        // Recomputed on each call rather than cached, so the stock option's current value applies
        // whenever an entry is shown.
        boolean useStock = !service && VariableStore.isOptionFlag36();

        // For a non-null entry, every value is copied into both the edit and the view widgets, so
        // the same code serves both modes.
        if (item != null) {

            // Text fields
            nameField.setText(item.getName());

            // A null type description puts the selector back on its first entry and blanks the
            // text field.
            if (item.getTypeDescription() != null) {
                typeSelector.setSelectedText(item.getTypeDescription());
                typeTextField.setText(item.getTypeDescription());
            } else {
                typeSelector.setSelectedIndex(0);
                typeTextField.setText("");
            }

            // An id of 0 or less means no category, and the combo selection is cleared with index
            // -1. Otherwise the combo selects by id and the view field copies the chosen entry's
            // name.
            if (item.getCategoryId() > 0) {
                categoryCombo.selectById(item.getCategoryId());
                categoryTextField.setText(categoryCombo.getSelectedEntry().getName());
            } else {
                categoryCombo.setSelectedIndex(-1);
                categoryTextField.setText("");
            }

            // The format helpers blank zeros in edit mode only. For example, a maximum discount of
            // 0 shows "" while editing and "0" while viewing.
            priceField.setText(formatCurrencyField(item.getSalePrice()));
            maxDiscountField.setText(formatIntField(item.getMaxDiscount()));
            promoDiscountField.setText(formatIntField(item.getPromoDiscount()));
            durationField.setText(formatIntField(item.getDuration()));
            observationArea.setText(item.getNotes());

            // Comissão
            commissionTypeCombo.setSelectedIndex(item.getPercentCommission() ? 0 : 1);
            // The text matches the combo options, so both modes show the same word.
            commissionTypeField.setText(item.getPercentCommission() ? "Percentual" : "Fixa");

            // Commission (rate %, or fixed value)
            if (item.getPercentCommission()) {
                // Percentage mode allows 3 characters, enough for "100". The value is written as a
                // plain integer with no zero-to-blank rule, so 0 shows as "0".
                commissionField.setCharLimit(3);
                commissionField.setText(formatInt(item.getPercentCommissionValue()));
                percentLabel.setText("%");
                commissionLabel.setText("<html><b>Comissão percentual:</b></html>");

                // Le se custo deve ser descontado
                if (editable) {
                    // The cost-deduction choice applies only to percentage commissions. Here it is
                    // shown in whichever widget suits the mode and is loaded from getDeductCost.
                    discountCostField.setVisible(false);
                    discountCostCombo.setVisible(true);
                } else {
                    discountCostField.setVisible(true);
                    discountCostCombo.setVisible(false);
                }

                discountCostCombo.setSelectedIndex(item.getDeductCost() ? 1 : 0);
                discountCostField.setText(item.getDeductCost() ? "Sim" : "Não");

            } else {
                // Fixed mode switches the input limit to currency form. The amount goes through
                // formatMoneyValue, which keeps zero visible even in edit mode.
                commissionField.setCurrencyLimit(9);
                commissionField.setText(formatMoneyValue(item.getFixedCommission()));
                percentLabel.setText("reais");
                commissionLabel.setText("<html><b>Comissão fixa:</b></html>");

                // Le se custo deve ser descontado
                discountCostCombo.setVisible(false);
                // With a fixed commission, the deduction choice is forced to "Não" and shown as
                // read-only text even in edit mode. buildItem then reads index 0, which means
                // false.
                discountCostField.setVisible(true);
                discountCostCombo.setSelectedIndex(0);
                discountCostField.setText("Não");
            }

            // Set the text caret position as 0 for all fields
            nameField.setCaretPosition(0);
            // setText leaves the caret at the end; moving it to 0 makes long texts display from
            // their start.
            typeTextField.setCaretPosition(0);
            categoryTextField.setCaretPosition(0);
            observationArea.setCaretPosition(0);

            // Load cost from stock
            if (useStock) {
                // Loads the stock summary for this entry's id and shows its average unit cost with
                // 2 decimals. A null summary or null average falls back to zero, formatted the
                // same way.
                StockBalance s = StockMovementDao.getLatestMovementSummary(item.getId());

                if (s != null && s.getAverageUnitCost() != null)
                    costField.setText(s.getAverageUnitCost().formatValue(false, 2));
                else
                    costField.setText(new Money(0L).format(false, 2));
            } else {
                // Without stock, the stored cost is used, shown blank when it is zero in edit
                // mode.
                costField.setText(formatTextField(item.getProductCost()));
            }

            // Keeps the professionals tab in step with the count of active professionals. The tab
            // is added when some exist and it is missing, removed when none exist and it is
            // present, and left alone otherwise.
            if (service && enabledPanel != null) {
                // Professionals
                int count = DaoCliProf.countAtivos(false);

                if (count > 0 && tabbedPane.indexOfTab("Habilitados") < 0)
                    tabbedPane.addTab("Habilitados", enabledPanel);
                else if (count <= 0 && tabbedPane.indexOfTab("Habilitados") >= 0)
                    tabbedPane.remove(tabbedPane.indexOfTab("Habilitados"));

                // Loads the professionals' state for this entry's id; the empty branch below
                // passes -1 instead.
                enabledPanel.showService(item.getId());

                // In view mode, the checkboxes inside the professionals panel get click listeners;
                // this runs on every display.
                if (!editable)
                    attachCheckBoxListener(enabledPanel, 1);
            }

        } else {
            // Text fields
            nameField.setText("");
            // With no entry, every field is blanked except the maximum discount, which starts at
            // 100.
            typeSelector.setSelectedIndex(0);
            categoryCombo.setSelectedIndex(-1);
            typeTextField.setText("");
            categoryTextField.setText("");
            costField.setText("");
            priceField.setText("");
            maxDiscountField.setText("100");
            promoDiscountField.setText("");
            durationField.setText("");
            observationArea.setText("");

            // Comissão
            commissionTypeCombo.setSelectedIndex(0);
            commissionTypeField.setText("");

            // Commission rate %, or fixed value
            commissionField.setCharLimit(3);
            // Returns to the percentage-mode defaults: a 3-character limit, the "%" unit and the
            // percentage wording.
            commissionField.setText("");
            percentLabel.setText("%");
            commissionLabel.setText("<html><b>Comissão percentual:</b></html>");

            // Le se custo deve ser descontado
            discountCostCombo.setSelectedIndex(0);
            // The combo goes back to "Não" and the view text is emptied.
            discountCostField.setText("");

            // Same tab sync as above, then the professionals panel is shown with id -1 for no
            // entry.
            if (service && enabledPanel != null) {
                int count = DaoCliProf.countAtivos(false);

                if (count > 0 && tabbedPane.indexOfTab("Habilitados") < 0)
                    tabbedPane.addTab("Habilitados", enabledPanel);
                else if (count <= 0 && tabbedPane.indexOfTab("Habilitados") >= 0)
                    tabbedPane.remove(tabbedPane.indexOfTab("Habilitados"));

                enabledPanel.showService(-1);

                if (!editable)
                    attachCheckBoxListener(enabledPanel, 1);
            }
        }

        // Applied after either branch, so the stock label text and the cost field's enabled state
        // match the current option.
        stockLabel.setText(useStock ? "(Obtido do estoque)" : "Obter do estoque?");
        costField.setEnabled(!useStock);

    }

    //----------------------------------------------------------------------------------------------------------------------------

    // Adiciona o mesmo KeyListener a todos os campos de texto e combos da arvore de paineis
    private void attachFieldKeyListeners(JComponent panel) {

        // Depth-first walk: children are visited first, then the component itself if it is a text
        // field, password field or combo box. Each match gets its own EnterKeyListener holding
        // that component. Recursion also descends into the children of combos and other composite
        // widgets, so those children get the same check.
        Component[] components = panel.getComponents();

        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JComponent)
                attachFieldKeyListeners((JComponent) components[i]);
        }

        if (panel instanceof JTextField || panel instanceof JPasswordField || panel instanceof JComboBox)
            panel.addKeyListener(new EnterKeyListener(this, panel));
    }

    // Adiciona o mesmo KeyListener (atalho de busca) a todos os componentes da arvore
    private void attachKeyListenerTree(Component panel) {
        // Unlike attachFieldKeyListeners, every component receives a ShortcutKeyListener,
        // containers included, so the shortcut responds wherever the focus is. Recursion only
        // descends into the children of JComponents.
        panel.addKeyListener(new ShortcutKeyListener(this));

        if (panel instanceof JComponent) {
            Component[] components = ((JComponent) panel).getComponents();

            for (int i = 0; i < components.length; i++)
                attachKeyListenerTree(components[i]);

        }
    }

    // Creates a new item
    final void onNew() {
        // Access check first; a refusal returns without opening the dialog.
        if (!AccessControl.checkAccess(true))
            return;

        createItem(null);
    }

    /**
     * The dialog returns the resulting name, or null when it gives none. defaultValue is handed to
     * it as its third argument.
     */
    final void createItem(String defaultValue) {
        // New item
        String newItem = new ItemDialog(service, null, defaultValue).showDialog();

        // Reload list
        if (newItem != null) {
            // reloadList fills the list from CatalogDao.listNames and selects the given name,
            // scrolling to it. If that name is absent and the list is not empty, the first entry
            // is selected instead. selectItem then loads the entry into the fields.
            reloadList(newItem);
            selectItem(newItem);
        }

        // Focus returns to the list whether or not the dialog produced a name.
        itemList.requestFocus();
    }

    // Edits the selected item
    final void editItem(String name) {

        // Same access gate as onNew.
        if (!AccessControl.checkAccess(true))
            return;

        // The dialog receives the current entry and the name argument. A non-null result name is
        // reloaded and reselected exactly as for a new entry.
        if (getSelectedItem() != null) {
            // Item a alterar
            String editedItem = new ItemDialog(service, getSelectedItem(), name).showDialog();

            // Reload list
            if (editedItem != null) {
                reloadList(editedItem);
                selectItem(editedItem);
            }

        } else {
            // With no selection, an error dialog asks the user to pick one first.
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Selecione um "+itemTypeName+" antes de clicar em alterar.",
                    "Selecione um "+itemTypeName+" válido", JOptionPane.ERROR_MESSAGE);
        }

        itemList.requestFocus();

    }

    // Deletes the selected item
    final void deleteItem() {
        // Check permissions
        if (!AccessControl.hasPermission(service? 8 : 10, true))
            return;

        // Reached only after the permission check above, which uses a different permission id for
        // services and for products.
        if (getSelectedItem() != null) {

            //confirmar a exclusão
            if (JOptionPane.showConfirmDialog(MainFrame.mainFrame,
                                              "Tem certeza que deseja excluir o "+itemTypeName+" selecionado?",
                                              "Exclusão",
                                              JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

                // Delete
                if (CatalogDao.markDeleted(service, getSelectedItem().getId()) > 0) {
                    // markDeleted reports a count; above 0, the selection is cleared, the fields
                    // blanked and the list reloaded. The reload tries the name still selected in
                    // the list and falls back to the first entry if that name is gone.
                    updateSelection(null);
                    showItem(null);
                    refreshSelection();
                } else {
                    // A count of 0 or less leaves the selection and fields as they were and
                    // reports the failure.
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o "+itemTypeName+".",
                                                  "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }

        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                                          "Selecione um "+itemTypeName+" antes de clicar em excluir.",
                                          "Selecione um "+itemTypeName+" válido", JOptionPane.ERROR_MESSAGE);
        }

        itemList.requestFocus();

    }

    // Abre o auto complete com uma lista de serviços ou produtos completa
    final void openSearch() {
        // Builds a 250x25 autocomplete field over the full service or product list, shown in a
        // popup attached to the search button.
        AutoCompleteField completeField = new AutoCompleteField(service);
        completeField.setPreferredSize(new Dimension(250, 25));

        AttachedPopup selectorPopup = new AttachedPopup(searchButton, completeField);
        // SelectionSyncListener reacts to the field's "ItemPickedAlert" property change; it and
        // the Escape key listener both receive the field and the popup.
        completeField.addPropertyChangeListener("ItemPickedAlert", new SelectionSyncListener(this, completeField, selectorPopup));
        completeField.getTextField().addKeyListener(new EscapeKeyListener(this, completeField, selectorPopup));

        selectorPopup.show();
    }

    /**
     * In edit mode, builds a fresh CatalogItem from the widgets; in view mode, returns the
     * displayed entry unchanged.
     */
    public CatalogItem buildItem() {
        if (editable) {

            int typeList;

            // List type of the item kind
            if (service) typeList = 1;
            else typeList = 2;

            // The id is the edited entry's, or -1 for a new one. Commission is stored in one of
            // two slots: "Percentual" with "30" gives a money amount from "0" and percentage 30,
            // while "Fixa" with "12" gives a money amount from "12" and percentage 0. Blank number
            // fields become 0 through parseIntSafe.
            return new CatalogItem(service,
                                   (selectedItem != null ? selectedItem.getId() : -1),
                                   nameField.getText().trim(),
                                   null,
                                   true,
                                   ListDao.findIdByValue(typeList, typeSelector.getSelectedText()),
                                   new DecimalNumber(costField.getText()),
                                   new Money(priceField.getText()),
                                   parseIntSafe(maxDiscountField.getText()),
                                   parseIntSafe(promoDiscountField.getText()),
                                   parseIntSafe(durationField.getText()),
                                   commissionTypeCombo.getSelectedIndex() == 0,   // Percentual
                                   new Money(commissionTypeCombo.getSelectedIndex() == 0 ? "0" : commissionField.getText()),
                                   parseIntSafe(commissionTypeCombo.getSelectedIndex() == 0 ? commissionField.getText() : "0"),
                                   discountCostCombo.getSelectedIndex() == 1,   // Descontar custo
                                   observationArea.getText(),
                                   -1,
                                   getCategoryId(),
                                   -1);

        } else {
            return selectedItem;
        }
    }

    /**
     * Returns 0 for null or for any text Integer.parseInt rejects, such as "", "abc" or " 5" with
     * a leading space, so blank fields read as zero.
     */
    private int parseIntSafe(String value) {
        if (value == null)
            return 0;

        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return 0;
        }
    }

    // Currently selected item
    final CatalogItem getSelectedItem() {
        return selectedItem;
    }

    // O item selecionado foi alterado ou exluido. Atualizar a list
    final void refreshSelection() {
        // Atualiza a list
        reloadList((String) itemList.getSelectedValue());
    }

    // Atualiza a list e seleciona o item dado
    private void reloadList(String newItemName) {

        // Atualiza a list
        itemList.setListData(CatalogDao.listNames(service));

        // Seleciona o valor certo da list. Note que selectedValue faz o scroll
        itemList.setSelectedValue(newItemName, true);

        // If could not select, choose the first item
        if (itemList.getSelectedIndex() < 0 && itemList.getModel().getSize() > 0)
            itemList.setSelectedValue(itemList.getModel().getElementAt(0), true);
    }

    private void updateSelection(CatalogItem newSelection) {
        // Also enables Alterar and Excluir only for a non-null entry, and moves focus to the list.
        selectedItem = newSelection;

        editButton.setEnabled(newSelection != null);
        deleteButton.setEnabled(newSelection != null);

        itemList.requestFocus();
    }

    // Focuses the name field in edit mode, otherwise the list
    @Override
    public void requestFocus() {
        // Sends focus to the name field when editing and to the list when viewing.
        if (editable)
            nameField.requestFocus();
        else
            itemList.requestFocus();
    }

    public String getItemName() {
        // Edit mode returns the trimmed typed name; view mode returns the list's selected name,
        // which is null when nothing is selected.
        return editable ? nameField.getText().trim() : (String) itemList.getSelectedValue();
    }

    public int getCategoryId() {
        // Returns -1 when no category is selected, the same value buildItem stores.
        return categoryCombo.getSelectedEntry() != null ? categoryCombo.getSelectedEntry().getId() : -1;
    }

    public Money getPrice() {
        // Parsed fresh from the field's text on every call.
        return new Money(priceField.getText());
    }

    public Money getCost() {
        // Reads the cost as Money, whereas buildItem reads the same text as DecimalNumber.
        return new Money(costField.getText());
    }

    public int getMaxDiscount() {
        // A "0" is put in front so a blank field parses as "0" instead of failing. "15" becomes
        // "015", still 15, while "-5" becomes "0-5" and reads as 0.
        return parseIntSafe("0"+maxDiscountField.getText());
    }

    public int getPromoDiscount() {
        return parseIntSafe("0"+promoDiscountField.getText());
    }

    public int getDuration() {
        return parseIntSafe("0"+durationField.getText());
    }

    public int getPercentCommission() {
        // Gives the percentage only in "Percentual" mode; in "Fixa" mode it returns 0 whatever the
        // field holds.
        return commissionTypeCombo.getSelectedIndex() == 0? parseIntSafe("0"+commissionField.getText()) : 0;
    }

    public boolean hasCommission() {
        // True when the field has any non-space text, in either commission mode.
        return commissionField.getText().trim().length() > 0;
    }

    public Money getFixedCommission() {
        // Returns Money from the field only in "Fixa" mode; otherwise a zero amount.
        return commissionTypeCombo.getSelectedIndex() == 1? new Money(commissionField.getText()) : new Money(0L);
    }

    public LimitedTextField getCostField() {
        // These getters hand out the live widgets, so helper listeners and tooltip generators can
        // read or change them directly.
        return costField;
    }

    public LimitedTextField getMaxDiscountField() {
        return maxDiscountField;
    }

    public LimitedTextField getPromoDiscountField() {
        return promoDiscountField;
    }

    public LimitedTextField getDurationField() {
        return durationField;
    }

    public LimitedTextField getPriceField() {
        return priceField;
    }

    public LimitedTextField getCommissionField() {
        return commissionField;
    }

    public LimitedTextField getNameField() {
        return nameField;
    }

    public ServiceCategoryField getCategoryCombo() {
        return categoryCombo;
    }

    public boolean isService() {
        return service;
    }

    public ServiceProfessionalsPanel getEnabledPanel() {
        return enabledPanel;
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------

    // Attaches a mouse listener that knows which field was clicked
    private void attachClickHandler(JComponent textField, String fieldName) {
        // Each call creates a listener bound to this panel, the widget and its key name.
        textField.addMouseListener(new ClickListener(this, textField, fieldName));
    }

    // Foca um dado campo
    public void focusField(String focusedField) {
        // A null or empty key is ignored.
        if (focusedField == null || focusedField.length() == 0)
            return;

        // A numeric key is a tab index, and only services create tabbedPane: 0 is "Dados" and 1 is
        // "Habilitados" while that tab is present. Text keys are the names used with
        // attachClickHandler; an unknown key does nothing.
        if (Uteis.isNumeric(focusedField)) {
            // The focus was on one of the tabs (tab index = number)
            tabbedPane.setSelectedIndex(Integer.parseInt(focusedField));

        } else {
            // The focus was on one of the fields (or components) on the screen

            // Text fields
            if (focusedField.equals("nome")) {
                // Text fields select their whole content before taking focus, so typing replaces
                // the old value; the combo keys only move focus.
                nameField.selectAll();
                nameField.requestFocus();
            } else if (focusedField.equals("tipo")) {
                typeSelector.getCombo().requestFocus();
            } else if (focusedField.equals("categoria")) {
                categoryCombo.requestFocus();
            } else if (focusedField.equals("custo")) {
                costField.selectAll();
                costField.requestFocus();
            } else if (focusedField.equals("preco")) {
                priceField.selectAll();
                priceField.requestFocus();
            } else if (focusedField.equals("descontoMaximo")) {
                maxDiscountField.selectAll();
                maxDiscountField.requestFocus();
            } else if (focusedField.equals("descontoPromocional")) {
                promoDiscountField.selectAll();
                promoDiscountField.requestFocus();
            } else if (focusedField.equals("duracao")) {
                durationField.selectAll();
                durationField.requestFocus();
            } else if (focusedField.equals("tipoComissao")) { // Percentual/Fixa
                commissionTypeCombo.requestFocus();
            } else if (focusedField.equals("comissao")) { // Percentual/Fixa
                commissionField.selectAll();
                commissionField.requestFocus();
            } else if (focusedField.equals("descontarCusto")) {
                discountCostCombo.requestFocus();
            } else if (focusedField.equals("observacao")) {
                observationArea.selectAll();
                observationArea.requestFocus();
            }

        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------

    // Devolve o valor para edicao (vazio se zero) ou formatado para exibicao
    private String formatCurrencyField(Money value) {
        // In edit mode, zero becomes blank and other amounts become plain text; view mode uses the
        // Money's string form.
        return editable ? (value.isZero() ? "" : value.toPlainString()) : value+"";
    }

    // Devolve o valor para edicao ou formatado para exibicao
    private String formatMoneyValue(Money value) {
        // Like formatCurrencyField, but zero stays visible in edit mode.
        return editable ? value.toPlainString() : value+"";
    }

    // Retorna o valor, ou vazio se zero em modo de edicao
    private String formatTextField(DecimalNumber value) {
        // Plain text in both modes, blank only for zero in edit mode.
        return editable ? (value.isZero() ? "" : value.toPlainString()) : value.toPlainString();
    }

    // Retorna o valor, ou vazio se zero em modo de edicao
    private String formatIntField(int value) {
        // For example, 0 gives "" when editing and "0" when viewing, while 45 gives "45" in both
        // modes.
        return value == 0 && editable ? "" : value+"";
    }

    /**
     * No zero rule: 0 always gives "0".
     */
    private String formatInt(int value) {
        return value+"";
    }

    // Exibe o item selecionado na lista
    public void selectFromList() {
        // Select the item
        selectItem((String) itemList.getSelectedValue());
    }

    // Seleciona um dado item
    private void selectItem(String value) {
        // Select the appropriate item
        if (value == null || value.trim().equals("")) {
            // A null or blank name clears the selection and blanks the fields.
            updateSelection(null);
            showItem(null);
        } else {
            // Looks the entry up by the name as listed. The local variable hides the field of the
            // same name, and updateSelection then stores it. A null result leaves blank fields and
            // disabled Alterar and Excluir.
            CatalogItem selectedItem = CatalogDao.findByFormattedName(service, value);

            // Exiba o nome do serviço ou produto. Se selectedItem for null, o exibirá em branco
            updateSelection(selectedItem);
            showItem(selectedItem);
        }

    }

    // Adds a mouse listener to every checkbox in the component tree
    private void attachCheckBoxListener(Component root, int columnIndex) {
        // A null root is ignored.
        if (root == null) return;

        // Checkboxes get a ValueClickListener with the column index. Other JComponents are
        // searched recursively, and components that are not JComponents are skipped.
        if (root instanceof JCheckBox) {
            root.addMouseListener(new ValueClickListener(this, columnIndex));

        } else if (root instanceof JComponent) {
            Component[] components = ((JComponent)root).getComponents();

            for (int i = 0; i < components.length; i++)
                attachCheckBoxListener(components[i], columnIndex);
        }
    }
}
