/*
 * Builds and runs the sales screen. A split pane holds the open and closed order lists on the
 * left. The right side holds the client row, the item table, the item buttons, the footer actions
 * and an opening-time note. showOrder loads a chosen order into the right side. Client and item
 * changes go through applyOrderState, which creates the sale, renames it, or deletes it again
 * while it has no client and no items. The boolean updating blocks nested calls, so the refresh
 * reached through refreshItems is skipped while showOrder, updateLayout or clearOrder change
 * fields. updateLayout swaps the whole split area for a cash drawer panel when CashRegister
 * reports no open register, and permission 28 chooses between the editable, list and restricted
 * button sets.
 */
package app.sales;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app.swing.TransparentPanel;
import app.swing.ToolTipVini;
import app.swing.BorderUtils;
import app.swing.SortedList;
import app.swing.GradientButton;
import app.swing.AttachedPopup;
import app.grid.ResultTable;
import app.items.ItemListCellRenderer;
import autocomplete.AutoCompleteComboBox;
import app.customer2.Professional;
import app.customer2.TodosAutoCompleteField;
import app.customer2.ProfessionalNameField;
import app.customer2.DaoCliProf;
import app.cashier.CashRegister;
import app.cashier.CashDrawerPanel;
import app.database.PostgresServer;
import app.catalog.CatalogDao;
import app.schedule.ScheduleRepository;
import app.payment.PaymentPanel;
import app.payment.PaymentSession;
import app.license.BannerPanel;
import app.Theme;
import app.MainFrame;
import accounttype.AccessControl;
import uteis.Money;

/**
 * The panel's own BorderLayout holds splitPanel in CENTER. While no register is open, updateLayout
 * puts offlinePanel there instead.
 */
public class SalesPanel extends TransparentPanel {
   
    TransparentPanel toolbar;
    TransparentPanel leftPanel;
    private TransparentPanel topPanel;
    private TransparentPanel openOrdersPanel;
    private TransparentPanel closedOrdersPanel;
    private TransparentPanel headerPanel;
    private TransparentPanel mainInfoPanel;
    private TransparentPanel footerPanel;
    private TransparentPanel clientPanel;
    private TransparentPanel titlePanel;
    TransparentPanel clientFieldsPanel;
    private TransparentPanel subtotalPanel;
    private TransparentPanel tablePanel;
    private TransparentPanel spacerPanel;
    /**
     * Set only by updateLayout. It is null while splitPanel is shown, and a fresh CashDrawerPanel
     * while splitPanel is hidden.
     */
    private CashDrawerPanel offlinePanel;
    QuickEntryPanel alertPanel;
    
    private Box buttonBox;
    private Box printBox;
    TransparentPanel splitPanel;

    private JLabel titleLabel;
    private JLabel subtotalLabel;
    /**
     * Both lists use single selection. getSelectedOrder reads the open list first, so a selection
     * in the open list wins over one in the closed list.
     */
    SortedList openOrdersList;
    SortedList closedOrdersList;    
    TodosAutoCompleteField clientField;
    private GradientButton agendaButton;
    private GradientButton customerInfoButton;
    private GradientButton addItemButton;
    private GradientButton editItemButton;
    private GradientButton deleteItemButton;
    private GradientButton receiveButton;
    
    GradientButton cancelOrderButton;
    private GradientButton findOpenButton;
    private GradientButton findClosedButton;
    private GradientButton clientActionButton;
    private GradientButton paymentsButton;
    private GradientButton reopenButton;
    GradientButton birthdayButton;
    
    private GradientButton exitButton;
    private GradientButton printButton;
    private GradientButton debtButton;
    private GradientButton newOrderButton;
    private JTextField subtotalField;
    private JTextField clientNameField;
    private JTextPane receiptPane;
    	
    /**
     * The item grid for the selected order. refreshItems points it at a sale id, and its item
     * count and total feed the subtotal field and the empty-order checks.
     */
    SaleTable itemTable;
    JSplitPane mainSplit;
    /**
     * Re-entrancy flag. applyOrderState and showOrder do nothing while it is true, so field
     * changes made during an update cannot start a second update.
     */
    boolean updating;
    /**
     * Holds the orders toggled by toggleMarkedOrder, compared with contains and remove on the
     * Vector.
     */
    Vector markedOrders;
    long lastUpdate = 0;

    /**
     * Builds the whole component tree first, then wires listeners and loads data. The recursive
     * listener installers at the end only reach components that already exist, so that order
     * matters.
     */
    public SalesPanel() {
        super(new BorderLayout(4,4));
        this.markedOrders = new Vector();
        toolbar  = new BalloonPanel(this,new FlowLayout(FlowLayout.CENTER, 0, 0));
        this.installHoverListeners(toolbar);
        leftPanel  = new TransparentPanel(new BorderLayout(0, 0));
        this.topPanel = new TransparentPanel(new BorderLayout(0, 10));
        this.openOrdersPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.closedOrdersPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.headerPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.mainInfoPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.installHoverListeners(mainInfoPanel);
        this.clientPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.titlePanel = new TransparentPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        this.installHoverListeners(titlePanel);
        this.clientFieldsPanel = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 5, 10));
        this.subtotalPanel = new TransparentPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        this.installHoverListeners(subtotalPanel);
        this.tablePanel = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.buttonBox = Box.createVerticalBox();
        this.footerPanel = new TransparentPanel(new BorderLayout(0, 0));
        this.alertPanel = new QuickEntryPanel();
        this.updating=false;
        // The left side holds the order lists and the right side holds toolbar, which wraps
        // leftPanel with the client row, item table and footer.
        mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,topPanel,toolbar);
        mainSplit.setOneTouchExpandable(true);
        // Places the divider at one fifth of the screen width, for example 384 pixels on a 1920
        // pixel wide screen.
        mainSplit.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width/5);
        mainSplit.setBorder(BorderFactory.createLineBorder(new Color(235,235,235,0)));
        splitPanel = new TransparentPanel(new BorderLayout(0,0));

        splitPanel.add(mainSplit,BorderLayout.CENTER);
        splitPanel.add(new BannerPanel(10, 5, true, "Vendas",  this),BorderLayout.SOUTH);
        this.add(splitPanel, BorderLayout.CENTER);
        toolbar.add(leftPanel);               
        // The open list sits above the closed list, with the divider 250 pixels from the top.
        // ordersSplit is only held locally.
        JSplitPane ordersSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT,openOrdersPanel,closedOrdersPanel);
        ordersSplit.setOneTouchExpandable(true);
        ordersSplit.setDividerLocation(250);
        ordersSplit.setBorder(BorderFactory.createEmptyBorder());
        topPanel.add(ordersSplit, BorderLayout.CENTER);
        leftPanel.add(headerPanel, BorderLayout.NORTH);
        leftPanel.add(mainInfoPanel, BorderLayout.CENTER);
        leftPanel.add(footerPanel, BorderLayout.SOUTH);                    
        headerPanel.add(clientPanel, BorderLayout.NORTH);
        TransparentPanel panel1 =  new TransparentPanel(new BorderLayout(0, 30));              
        panel1.add(tablePanel, BorderLayout.CENTER);
        panel1.add(alertPanel,BorderLayout.NORTH);
        // Takes the width from tablePanel's preferred size at this point and keeps alertPanel's
        // own preferred height.
        this.alertPanel.setPreferredSize(new Dimension(this.tablePanel.getPreferredSize().width,this.alertPanel.getPreferredSize().height));
        mainInfoPanel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        mainInfoPanel.add(panel1, BorderLayout.WEST);        
        TransparentPanel panel = new TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(Box.createHorizontalStrut(10));
        panel.add(buttonBox);
        mainInfoPanel.add(panel, BorderLayout.CENTER);
        clientPanel.add(titlePanel, BorderLayout.NORTH);
        clientPanel.add(clientFieldsPanel, BorderLayout.WEST);
        clientPanel.add(subtotalPanel, BorderLayout.CENTER);
        // alertPanel reports its picks through property changes, handled by ProductChoiceListener.
        this.alertPanel.addPropertyChangeListener(new ProductChoiceListener(this));
        this.openOrdersList = new SortedList();
        this.closedOrdersList = new SortedList();       
        this.clientField = new TodosAutoCompleteField(true);
        this.clientNameField = new JTextField();
        this.clientNameField.setFont(new Font("Dialog", Font.BOLD, 13));
        this.clientNameField.setEditable(false);
        this.clientNameField.setBackground(UIManager.getColor("Panel.background"));
        this.clientNameField.setBorder(BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2,2,2,2)));
        this.agendaButton   = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/book_open.png")));
        this.clientActionButton =   new GradientButton();
        this.customerInfoButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/zoom_user.png")));
        this.customerInfoButton.addActionListener(new ClientRegisterAction(this));
        this.debtButton = new GradientButton(new Color(255, 200, 200),new ImageIcon(uteis.Uteis.findResourceUrl("imagens/divida.png")));
        this.debtButton.addActionListener(new ComandaNewAction(this));
        this.birthdayButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/cake4.png")));
        this.findOpenButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/binoculo.png")));
        this.findClosedButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/binoculo.png")));
        this.addItemButton = new GradientButton("Incluir (F5)", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/add2.png")));
        this.editItemButton = new GradientButton("Alterar Item", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/pencil14.png")));
        this.deleteItemButton = new GradientButton("Excluir Item", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/x.gif")));
        this.receiveButton = new GradientButton("Receber (F4)");
        this.receiveButton.setMargin(new Insets(2,4,2,4));
        this.cancelOrderButton = new GradientButton("Cancelar Comanda");
        this.cancelOrderButton.setMargin(new Insets(2,4,2,4));
        this.paymentsButton = new GradientButton("Pagamentos");
        this.paymentsButton.setMargin(new Insets(2,4,2,4));
        this.reopenButton = new GradientButton("Reabrir Comanda");
        this.reopenButton.setMargin(new Insets(2,4,2,4));
        this.newOrderButton = new BalloonLabel(this,new Color(195, 195, 195),"Nova Comanda (F2)");
        this.newOrderButton.setMargin(new Insets(0,0,0,0));
        this.exitButton = new GradientButton("Sair");
        // Gives exitButton the height of cancelOrderButton so the footer row lines up. printButton
        // below does the same at a fixed width of 18.
        this.exitButton.setPreferredSize(new Dimension(60,cancelOrderButton.getPreferredSize().height));
        this.printButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/printer.png"),"Imprimir"));
        this.printButton.setFocusable(false);
        this.printButton.setContentAreaFilled(false);
        this.printButton.setBorder(null);
        this.printButton.setPreferredSize(new Dimension(18,cancelOrderButton.getPreferredSize().height));
        this.printButton.setToolTipText("Imprimir Comanda");
        this.subtotalField = new JTextField();
        this.itemTable = new SaleTable(5);
        this.itemTable.addMouseListener(new TableMouseAdapter(this));
        this.openOrdersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.openOrdersList.setCellRenderer(new ItemListCellRenderer(this.openOrdersList));
        this.closedOrdersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.closedOrdersList.setCellRenderer(new ItemListCellRenderer(this.closedOrdersList));
        this.clientField.setPreferredSize(new Dimension(220,22));
        this.clientField.setMinimumSize(new Dimension(0,22));
        this.clientField.setMaximumSize(new Dimension(200,22));
        this.subtotalField.setPreferredSize(new Dimension(100,45));
        this.subtotalField.setEditable(false);
        this.subtotalField.setBackground(UIManager.getColor("Panel.background"));
        this.subtotalField.setBorder(BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2,2,2,2)));
        this.subtotalField.setFont(new Font("Dialog", Font.BOLD, 20));
        this.subtotalField.setHorizontalAlignment(SwingConstants.CENTER);
        // The payments and reopen buttons start hidden. showOrderEditMode shows them, while
        // showOrderListMode and showRestrictedMode hide them.
        this.paymentsButton.setVisible(false);
        paymentsButton.addActionListener(new BirthdayAction(this));        
        this.reopenButton.setVisible(false);
        this.reopenButton.setFocusable(false);
        reopenButton.addActionListener(new ReopenSaleAction(this));
        this.findOpenButton.setMargin(new Insets(0, 1, 0, 1));
        this.findOpenButton.setPreferredSize(new Dimension(this.findOpenButton.getPreferredSize().width, 20));
        this.findOpenButton.setToolTipText("Localizar Comanda Aberta");
        this.findOpenButton.setFocusable(false);
        findOpenButton.addActionListener(new EnableEditingAction(this));
        this.findClosedButton.setMargin(new Insets(0, 1, 0, 1));
        this.findClosedButton.setPreferredSize(new Dimension(findClosedButton.getPreferredSize().width, 20));
        this.findClosedButton.setToolTipText("Localizar Comanda Fechada");
        this.findClosedButton.setFocusable(false);
        findClosedButton.addActionListener(new DisableEditingAction(this));
        this.customerInfoButton.setMargin(new Insets(0, 1, 0, 1));
        this.customerInfoButton.setPreferredSize(new Dimension(customerInfoButton.getPreferredSize().width, 20));
        ToolTipVini.install(this.customerInfoButton, "Informações sobre o cliente");
        this.customerInfoButton.setFocusable(false);
        this.clientActionButton.setMargin(new Insets(0, 1, 0, 1));
        this.clientActionButton.setPreferredSize(this.customerInfoButton.getPreferredSize());
        ToolTipVini.install(this.clientActionButton, new ClientTooltip(this));
        this.clientActionButton.setFocusable(false);
        clientActionButton.addActionListener(new ClientEditAction(this));
        this.agendaButton.setMargin(new Insets(0, 1, 0, 1));
        this.agendaButton.setPreferredSize(new Dimension(agendaButton.getPreferredSize().width, 20));
        ToolTipVini.install(this.agendaButton, "<html>Buscar clientes com<br>agendamento próximo</html>");
        this.agendaButton.setFocusable(false);
        this.debtButton.setMargin(new Insets(0, 0, 0, 0));
        this.debtButton.setPreferredSize(this.customerInfoButton.getPreferredSize());
        ToolTipVini.install(debtButton, "<html>O cliente possui dívidas.<br>Clique para ver detalhes ou negociar.<font size=2 color=#656565><br><br>Obs.: Para receber a dívida junto com o valor da venda,<br>clique em \"Receber\" e depois em \"Incluir Dívidas\".</font></html>");
        this.debtButton.setFocusable(false);
        this.birthdayButton.setMargin(new Insets(0, 0, 0, 0));
        this.birthdayButton.setPreferredSize(new Dimension(23, 20));
        ToolTipVini.install(birthdayButton,new BirthdayTooltip(this));
        this.birthdayButton.setFocusable(false);              
        birthdayButton.addActionListener(new ScreenSAction(this));
        // The three item buttons get the same fixed 98x25 size in every size property, so the
        // vertical buttonBox keeps them equal and centred.
        this.addItemButton.setMargin(new Insets(2, 0, 2, 0));
        this.addItemButton.setPreferredSize(new Dimension(98,25));
        this.addItemButton.setMinimumSize(new Dimension(98,25));
        this.addItemButton.setMaximumSize(new Dimension(98,25));
        this.addItemButton.setSize(new Dimension(98,25));
        this.addItemButton.setAlignmentX(0.5F);
        this.addItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.addItemButton.setIconTextGap(7);
        ToolTipVini.install(this.addItemButton, "Incluir item na tabela");
        this.addItemButton.addActionListener(new ScreenCAction(this));
        this.editItemButton.setMargin(new Insets(2, 3, 2, 0));
        this.editItemButton.setPreferredSize(new Dimension(98,25));
        this.editItemButton.setMinimumSize(new Dimension(98,25));
        this.editItemButton.setMaximumSize(new Dimension(98,25));
        this.editItemButton.setSize(new Dimension(98,25));
        this.editItemButton.setAlignmentX(0.5F);
        this.editItemButton.setFocusable(false);
        this.editItemButton.setIconTextGap(5);
        this.editItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        ToolTipVini.install(this.editItemButton, "Alterar item da tabela");
        this.editItemButton.addActionListener(new ScreenDAction(this));
        this.deleteItemButton.setMargin(new Insets(2, 0, 2, 0));
        this.deleteItemButton.setPreferredSize(new Dimension(98,25));
        this.deleteItemButton.setMinimumSize(new Dimension(98,25));
        this.deleteItemButton.setMaximumSize(new Dimension(98,25));
        this.deleteItemButton.setSize(new Dimension(98,25));
        this.deleteItemButton.setAlignmentX(0.5F);
        this.deleteItemButton.setFocusable(false);
        this.deleteItemButton.setIconTextGap(6);
        this.deleteItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        ToolTipVini.install(this.deleteItemButton, "Excluir item da tabela");
        this.deleteItemButton.addActionListener(new ScreenEAction(this));

        newOrderButton.addActionListener(new ScreenAAction(this));
        exitButton.addActionListener(new TabSelectFirstAction(this));
        printButton.addActionListener(new ComandaFinishAction(this));
        cancelOrderButton.addActionListener(new ComandaCancelAction(this));
        
        TransparentPanel panel2 = new TransparentPanel(new BorderLayout(0,0));
                
        panel2.add(new JLabel("<html><b>&nbsp Comandas Abertas:</b></html>"),BorderLayout.CENTER);
        panel2.add(this.findOpenButton, BorderLayout.EAST);
        this.openOrdersPanel.add(panel2, BorderLayout.NORTH);
        // The open list's scroller can shrink to at least 155x60 when the vertical divider moves.
        // Horizontal scrolling is turned off, so long labels are cut rather than scrolled.
        JScrollPane sp = new JScrollPane(this.openOrdersList);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sp.setMinimumSize(new Dimension(155,60));
        
        this.openOrdersPanel.add(sp, BorderLayout.CENTER);
        TransparentPanel panel3 = new TransparentPanel(new BorderLayout(0,0));
        panel3.add(new JLabel("<html><b>&nbsp Comandas Fechadas:</b></html>"),BorderLayout.CENTER);
        panel3.add(Box.createRigidArea(new Dimension(0,6)),BorderLayout.NORTH);
        panel3.add(findClosedButton, BorderLayout.EAST);
        this.closedOrdersPanel.add(panel3, BorderLayout.NORTH);
               
        sp = new JScrollPane(this.closedOrdersList);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.closedOrdersPanel.add(sp, BorderLayout.CENTER);
        this.clientFieldsPanel.add(Box.createHorizontalStrut(5));
        this.clientFieldsPanel.add(new JLabel("<html><b>Cliente:</b></html>"));
        this.clientFieldsPanel.add(clientField);
        this.clientFieldsPanel.add(clientNameField);
        this.clientFieldsPanel.add(debtButton);
        this.clientFieldsPanel.add(birthdayButton);
        this.clientFieldsPanel.add(clientActionButton);
        this.clientFieldsPanel.add(customerInfoButton);
        // The trailing spaces in every title text, here and in the later setText calls, keep the
        // label's width roughly the same when the text changes.
        titleLabel = new JLabel("Comandas             ");
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 26));
        panel2 = new TransparentPanel(new BorderLayout(0,0));
        panel2.add(Box.createRigidArea(new Dimension(0,20)), BorderLayout.NORTH);
        panel2.add(titleLabel, BorderLayout.CENTER);
        panel2.add(Box.createRigidArea(new Dimension(0,15)), BorderLayout.SOUTH);
        this.titlePanel.add(panel2);
        Box box = Box.createVerticalBox();
        subtotalLabel = new JLabel("<html><font size=4><b>Subtotal:</b></font></html>");
        TransparentPanel panel4 = new TransparentPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel4.add(subtotalLabel);
        box.add(panel4);
        box.add(subtotalField);
        this.subtotalPanel.add(box);
        this.subtotalPanel.add(Box.createHorizontalStrut(80));        
        toolbar.addComponentListener(new ResizeRevalidateAdapter(this));
        // The table is wrapped in a ScrollableTablePane that gets this panel as well, and sits in
        // the left-aligned tablePanel.
        ScrollableTablePane tableScroller = new ScrollableTablePane(this, this.itemTable);
        this.tablePanel.add(tableScroller);
        spacerPanel = new TransparentPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // A 95x84 rigid area above the item buttons. updateButtons hides it together with
        // alertPanel.
        spacerPanel.add(Box.createRigidArea(new Dimension(95, 84)));
        buttonBox.add(Box.createRigidArea(new Dimension(95,10)));
        buttonBox.add(spacerPanel);
        buttonBox.add(this.addItemButton);
        buttonBox.add(Box.createVerticalStrut(10));
        buttonBox.add(this.editItemButton);
        buttonBox.add(Box.createVerticalStrut(10));
        buttonBox.add(this.deleteItemButton);
        TransparentPanel panel5 = new TransparentPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel5.add(Box.createHorizontalStrut(6));
        panel5.add(this.newOrderButton);
        panel5.add(Box.createHorizontalStrut(18));
        panel5.add(this.receiveButton);
        panel5.add(this.paymentsButton);
        panel5.add(Box.createHorizontalStrut(10));
        panel5.add(this.cancelOrderButton);
        panel5.add(this.reopenButton);
        panel5.add(Box.createHorizontalStrut(10));
        panel5.add(this.exitButton);
        printBox = Box.createHorizontalBox();
        printBox.add(Box.createHorizontalStrut(10));
        printBox.add(printButton);
        panel5.add(this.printBox);
        this.footerPanel.add(panel5, BorderLayout.CENTER);
        this.receiptPane = new ThemedTextPane(this);
        this.receiptPane.setEditable(false);
        this.receiptPane.setFocusable(false);
        this.receiptPane.setFont(new Font("Courier New", Font.PLAIN,12));
        this.receiptPane.setOpaque(false);
        this.receiptPane.setBorder(null);
        // Applies centre alignment from offset 0 to Integer.MAX_VALUE, which covers the whole
        // document, so the opening-time text set later is centred.
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_CENTER);
        this.receiptPane.getStyledDocument().setParagraphAttributes(0, Integer.MAX_VALUE, attrs, false);
        panel = new TransparentPanel(new BorderLayout(0, 0));
        panel.add(this.receiptPane, BorderLayout.CENTER);
        panel.add(Box.createHorizontalStrut(130), BorderLayout.SOUTH);
        this.footerPanel.add(panel, BorderLayout.EAST);
        this.footerPanel.add(Box.createVerticalStrut(30),BorderLayout.NORTH);
        receiveButton.addActionListener(new ScreenBAction(this));
             
        // Each list has its own selection and key listener classes, so the two lists can react
        // differently.
        openOrdersList.addListSelectionListener(new SelectionSyncListener(this));
        closedOrdersList.addListSelectionListener(new SelectionSyncAltListener(this));
        openOrdersList.addKeyListener(new KeyDebounceAdapter(this));
        closedOrdersList.addKeyListener(new KeyDebounceAltAdapter(this));
        // Changes to the client field arrive as the TextChangeAlert property. findOrder fires the
        // same property by hand after it sets the client text.
        this.clientField.addPropertyChangeListener("TextChangeAlert", new RefreshListener(this));
        // Loads both lists with no selection before the first layout and button pass, so
        // getSelectedOrder starts out null.
        refreshOpenList((AgendaItem) null);
        refreshClosedList((AgendaItem) null);
        updateLayout();
        updateButtons();
        // Runs after every component has been added, so each TransparentPanel in the tree gets
        // FocusToListAdapter and each component under mainSplit gets FunctionKeyAdapter.
        attachMouseListeners(this);
        attachKeyListeners(mainSplit);
        addComponentListener(new ScreenShownAdapter(this));
        addPropertyChangeListener(new CaixaChangeListener(this));
        app.swing.FocusSkipPolicy.install(this);
        // Passes true, so with permission 28 and no open register the first closed order is
        // selected if the closed list has any.
        this.refreshView(true);
    }

    /**
     * Gives a component a click listener and a tooltip whose text comes from a generator. Both are
     * built with this panel and the component itself.
     */
    private void installHoverListeners(JComponent component) {
        component.addMouseListener(new BalloonClickAdapter(this,component));
        ToolTipVini.install(component,new BalloonTooltipGenerator(this,component), false);
    }
    
    /**
     * Runs the state pass without forcing creation, so an order is only created when a client name
     * or an item is present.
     */
    final void refresh() {
    	 this.applyOrderState(false);
    }    
       
    /**
     * Brings the stored sale in line with the screen. With allowCreation false, an empty client
     * and no items, the selected open sale is deleted unless it is reopened, and the title becomes
     * "Nova Comanda". Otherwise a sale plus its open-sale customer row is created when nothing is
     * selected, or the selected sale's customer name is updated. Example: empty client, empty
     * table and a selected sale 12 that is not reopened calls deleteSale(12), and when that
     * returns a positive count the open list reloads with nothing selected.
     */
    private void applyOrderState(boolean allowCreation) {
        if (!updating) {
            updating = true;
            AgendaItem agendaItem = getSelectedOrder();
            // A selection in the closed list ends the pass here, so closed orders are never
            // created, renamed or deleted from this method.
            if (closedOrdersList.getSelectedIndex() != -1) return;
            if (clientField.getText2().length() <= 0 && itemTable.getItemCount() <= 0&&!allowCreation) {
                // A selected entry whose getAppointment returns null is left alone, but the title
                // is still reset below.
                if (agendaItem != null) {                	
             	   Sale sale = agendaItem.getAppointment();
             	   if (sale!=null) {
             		  // Reopened sales are kept even when empty. The list is just reloaded with
             		  // the same entry selected.
             		  if (!sale.isReopened()) {
             			if (SaleRepository.deleteSale(sale.getId())>0) {
             			 this.refreshOpenList((AgendaItem)null);
             			}
             			 
             		  }
             		  else this.refreshOpenList(agendaItem);
             	   }                    
                }
                setOpeningTime((java.util.Date) null);
                titleLabel.setText("Nova Comanda             ");
                subtotalLabel.setText("<html><font size=4><b>Subtotal:</b></font></html>");
            } else {
                if (agendaItem == null) {
                	// The new sale is stamped with the register timestamp from CashRegister. Each
                	// follow-up step only runs when the step before it returned a positive id or
                	// count.
                	int saleId=SaleRepository.insertSale(CashRegister.resolveRegisterTimestamp());
                	if (saleId>0) {
                		if (OpenSaleCustomerDao.insertOpenSale(saleId, clientField.getText2())>0) {
                			// Selects the new sale through an AgendaItem built from its id, then
                			// shows its opening date read back from the repository.
                			this.refreshOpenList(new AgendaItem(saleId));
                			setOpeningTime(SaleRepository.findOpeningDate(saleId));
                		}                		
                	}
                } else{                	
                	// The list is reloaded only when the update reports a changed row, so the
                	// label shown can pick up the new client name.
                	if (OpenSaleCustomerDao.updateCustomerName(agendaItem.getId(), clientField.getText2())>0) {
                		this.refreshOpenList(agendaItem);
                	}                
                }                
                titleLabel.setText("Comanda Aberta             ");
                subtotalLabel.setText("<html><font size=4><b>Subtotal:</b></font></html>");
            }
            updating = false;
        }
    }

    /**
     * Clears the note for null, or otherwise shows "Abertura da Venda:" with the date formatted by
     * formatDateTimeShort on the next line.
     */
    private void setOpeningTime(java.util.Date timestamp) {
        if (timestamp == null) {
            receiptPane.setText("");
        } else {
            receiptPane.setText("Abertura da Venda:\n"+uteis.Uteis.formatDateTimeShort(timestamp));
        }
    }        
    

    /**
     * Reloads the open sales with listOpenSales(false) and then selects appItem. A null or missing
     * value leaves the list without a match.
     */
    void refreshOpenList(AgendaItem appItem) {
        Vector items=SaleRepository.listOpenSales(false);
        openOrdersList.setItems(items);
        openOrdersList.setSelectedValue(appItem,true);
    }
   
    
    /**
     * Same as refreshOpenList, but reads listOpenSales(true) into the closed list.
     */
    void refreshClosedList(AgendaItem appItem) {
        Vector items=SaleRepository.listOpenSales(true);
        closedOrdersList.setItems(items);
        closedOrdersList.setSelectedValue(appItem,true);
    }
    
    
    /**
     * Copies the order's client label and opening time into the form. It marks the order as
     * closed, with a "Total" label, when the sale is closed or cancelled. A null item or sale only
     * skips the header part; the items and buttons are still refreshed.
     */
    void showOrder(AgendaItem appItem) {
        if (!updating) {
            updating=true;            
            if (appItem != null) {
                Sale appointment = appItem.getAppointment();
                if (appointment != null) {
                    clientField.setText2(appItem.getLabel());                    
                    setOpeningTime(appointment.getOpenedAt());
                    if (appointment.isClosed() || appointment.isCancelled()) {
                        titleLabel.setText("Comanda Fechada             ");
                        subtotalLabel.setText("<html><font size=4><b>Total:</b></font></html>");
                    } else {
                        titleLabel.setText("Comanda Aberta             ");
                        subtotalLabel.setText("<html><font size=4><b>Subtotal:</b></font></html>");
                    }
                }
            }            
            // This refreshItems call reaches refresh while updating is still true, so just loading
            // an order never creates, renames or deletes a sale.
            refreshItems();
            updateButtons();
            updating=false;
        }
    }
  
    /**
     * Returns the open list's selected value if it has a selected index, otherwise the closed
     * list's, otherwise null.
     */
    final AgendaItem getSelectedOrder() {
        if (openOrdersList.getSelectedIndex() >= 0 && openOrdersList.getSelectedIndex() <= openOrdersList.getModel().getSize()) {
            return (AgendaItem)openOrdersList.getSelectedValue();
        } else if (closedOrdersList.getSelectedIndex() >= 0 && closedOrdersList.getSelectedIndex() <= closedOrdersList.getModel().getSize()) {
            return (AgendaItem)closedOrdersList.getSelectedValue();
        } else {
            return null;
        }
    }
    
    /**
     * Reloads both lists while keeping their current selections. It clears the form when neither
     * list has one, then relays out, moves focus and scrolls the selections into view.
     */
    final void refreshSelection() {
    	if (openOrdersList.getSelectedIndex() >= 0 && openOrdersList.getSelectedIndex() <= openOrdersList.getModel().getSize()) {
    		refreshOpenList((AgendaItem)openOrdersList.getSelectedValue());
    	} else {
        	refreshOpenList((AgendaItem)null);        
        }
        if (closedOrdersList.getSelectedIndex() >= 0 && closedOrdersList.getSelectedIndex() <= closedOrdersList.getModel().getSize()) {
        	refreshClosedList((AgendaItem)closedOrdersList.getSelectedValue());
    	} else {
        	refreshClosedList((AgendaItem)null);
    	}               
        if (getSelectedOrder() == null) {
            clearOrder();
        }
        updateLayout();
        // Focus goes to the client field when it is blank. Otherwise it goes to the add button, or
        // to the payments button when the add button is hidden.
        if (clientField.getText2().trim().length() == 0) {
            clientField.requestFocus();
        } else {               	
            if (addItemButton.isVisible()) {
                addItemButton.requestFocus();
            } else {
                paymentsButton.requestFocus();
            }
        }
        scrollToSelection();
        updateButtons();
    }
    
    
    /**
     * Swaps the central content to match CashRegister.hasOpenRegister, then reloads client
     * suggestions and items. It holds updating true throughout, so the item reload does not write
     * any sale state.
     */
    final void updateLayout() {
        updating = true;
        // Back from offline: drops the cash drawer panel and puts splitPanel back. The
        // splitPanel.isVisible test means each swap runs only once per change of register state.
        if (!splitPanel.isVisible() && CashRegister.hasOpenRegister()) {        	            
        	offlinePanel.setVisible(false);
            remove(offlinePanel);
            offlinePanel = null;
            splitPanel.setVisible(true);
            add(splitPanel, BorderLayout.CENTER);
        } else if (splitPanel.isVisible() && !CashRegister.hasOpenRegister()) {
            splitPanel.setVisible(false);            
            remove(splitPanel);
            offlinePanel = new CashDrawerPanel(true);
            add(offlinePanel, BorderLayout.CENTER);
            offlinePanel.setVisible(true);
        }
        clientField.refreshSuggestions();
        refreshItems();    	
        revalidate();        
        updating = false;        
    }
    
    /**
     * Scrolls each list to its selected row. A list with no selection (index -1) is skipped.
     */
    private void scrollToSelection() {
        if (openOrdersList.getSelectedIndex() >= 0) {
            openOrdersList.ensureIndexIsVisible(openOrdersList.getSelectedIndex());
        }
        if (closedOrdersList.getSelectedIndex() >= 0) {
            closedOrdersList.ensureIndexIsVisible(closedOrdersList.getSelectedIndex());
        }
    }

    /**
     * Blanks the client field, subtotal and table, then runs refresh with updating false. If the
     * selected order is then empty and not reopened, applyOrderState deletes it. Focus goes to the
     * add button only when an order stays selected and the client text is not empty.
     */
    final void clearOrder() {
    	updating = true;
        clientField.setText2("");
        subtotalField.setText("");
        itemTable.reset();
        updating = false;
       	this.revalidate();
        scrollToSelection();
        refresh();
        if (getSelectedOrder() != null) {
            if (clientField.getText2().length() != 0) {
                addItemButton.requestFocus();
            } else {
                clientField.requestFocus();
            }
        } else {
            clientField.requestFocus();
        }
    }
    
    /**
     * Gives item dialogs a date only for reopened sales: the closedAt of the sale named by
     * getOriginalSaleId. Otherwise it returns null, including when that sale is not found.
     */
    private java.sql.Timestamp getOrderDate(){
    	AgendaItem orderItem=	getSelectedOrder();
    	java.sql.Timestamp date=null;
    	if (orderItem!=null) {           	
    		Sale appointment = orderItem.getAppointment();
           if (appointment!=null&&appointment.isReopened()) {
        	  Sale parent=SaleRepository.findSale(appointment.getOriginalSaleId());
        	  if (parent!=null) date=parent.getClosedAt();
           }  
    	}
    	return date;
    }
    
    /**
     * Points the table at the selected sale id, or -1 when nothing is selected. It shows the total
     * only when there are items, then runs the state pass.
     */
    private void refreshItems() {
        AgendaItem appItem = getSelectedOrder();
        itemTable.setSaleId(appItem!=null?appItem.getId():-1);
        tablePanel.revalidate();
    	// This text is what finalizeOrder later parses with new Money(...), so the subtotal field
    	// must keep the exact form of getTotal().
    	this.subtotalField.setText(itemTable.getItemCount()>0?itemTable.getTotal()+"":"");
        subtotalField.setCaretPosition(0);             
        refresh();
    }    
    
    
    /**
     * Sets the client buttons from a lookup by the typed name. A blank name shows only the add
     * icon, and an unknown name shows it only while an open order is selected. A known client
     * shows the info button, shows the action button only when a required field is missing, and
     * shows the birthday and debt buttons from isBirthdayToday and isAvailableForAgenda.
     * alertPanel and the spacer appear only with permission 28, no closed selection, an active
     * record from DaoCliProf.existsAtivo(false), and an active catalog entry of either kind.
     */
    final void updateButtons() {   	      
        if (clientField.getText2().trim().length() == 0) {        	            	 
            clientActionButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/add.png")));
            clientActionButton.setVisible(true);
            customerInfoButton.setVisible(false);
            this.birthdayButton.setVisible(false);
            this.debtButton.setVisible(false);
        } else {                  	
            Professional client = DaoCliProf.findByNomeFormat(true, clientField.getText2());
            if (client == null) {
                clientActionButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/add.png")));
                clientActionButton.setVisible(openOrdersList.getSelectedIndex() >= 0);
                customerInfoButton.setVisible(false);
                birthdayButton.setVisible(false);
                this.debtButton.setVisible(false);
            } else {
                clientActionButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl(client.hasMissingRequiredField() ? "imagens/vcard.png" : "imagens/accept.png")));
                clientActionButton.setVisible(client.hasMissingRequiredField());
                customerInfoButton.setVisible(true);
                birthdayButton.setVisible(client.isBirthdayToday());
                debtButton.setVisible(client.isAvailableForAgenda());                                     
            }
        }
        boolean visible = false;
        if (AccessControl.hasPermission(28,false)) {
          visible = closedOrdersList.isSelectionEmpty() && DaoCliProf.existsAtivo(false);
          if (visible) {
             // Checks CatalogDao.existsActive(true) first and falls back to existsActive(false),
             // so either kind of catalog entry is enough.
             visible = CatalogDao.existsActive(true);
             if (visible == false) {
                 visible = CatalogDao.existsActive(false);
             }
          }
        }
        alertPanel.setVisible(visible);
        this.spacerPanel.setVisible(visible);
        repaint();
    }
    
    /**
     * Walks the tree depth first and adds FocusToListAdapter to every TransparentPanel.
     * Non-JComponent children are reached but never searched deeper.
     */
    private void attachMouseListeners(Component component) {
        if (component != null) {
            if (component instanceof TransparentPanel) {
            	component.addMouseListener(new FocusToListAdapter(this));
            }
            if (component instanceof JComponent) {
                Component[] components = ((JComponent) component).getComponents();
                for (int i = 0; i < components.length; i++) {
                   attachMouseListeners(components[i]);
                }
            }
        }
    }       
    
    /**
     * Adds FunctionKeyAdapter to the given component and to every JComponent descendant.
     * Components added later are not covered.
     */
    private void attachKeyListeners(Component component) {
       component.addKeyListener(new FunctionKeyAdapter(this));
       if (component instanceof JComponent) {
           Component[] components = ((JComponent) component).getComponents();
           for (int i = 0; i < components.length; i++) {
              attachKeyListeners(components[i]);
           }
       }
    }
    
    /**
     * Same as refreshView(false): with no open register, the window is hidden instead of jumping
     * to a closed order.
     */
    public void reload() {
    	refreshView(false);
    }    
    
    /**
     * Without permission 28, selects the first open order, else the first closed one, else hides
     * leftPanel, and stops. With an open register, it clears both selections and the form and goes
     * to list mode with focus in the client field. With no open register, it selects the first
     * closed order when desejaFechada is true and the closed list has entries; otherwise it
     * schedules HideWindowTask on the event thread.
     */
    public void refreshView(boolean desejaFechada) {    	
        if (!AccessControl.hasPermission(28,false)) {        	 
        	if (openOrdersList.getModel().getSize() > 0) {
                AgendaItem appItem = (AgendaItem)openOrdersList.getModel().getElementAt(0);
                openOrdersList.setSelectedValue(appItem,true);
                 
             } else if (closedOrdersList.getModel().getSize() > 0) {
             AgendaItem appItem = (AgendaItem)closedOrdersList.getModel().getElementAt(0);
             closedOrdersList.setSelectedValue(appItem,true);
          } else {
             leftPanel.setVisible(false);
          }                          
          return;
        }
        if (CashRegister.findOpenRegisterId()>0) {                    	
        	this.openOrdersList.clearSelection();
        	this.closedOrdersList.clearSelection();
            setOpeningTime((java.util.Date)null);            
        	
            clearOrder();
            showOrderListMode();
            updateButtons();          	           	
            clientField.requestFocus();
        } else {
           if (desejaFechada && closedOrdersList.getModel().getSize() > 0) {
              AgendaItem appItem = (AgendaItem)closedOrdersList.getModel().getElementAt(0);
              closedOrdersList.setSelectedValue(appItem,true);           
           } else {
           SwingUtilities.invokeLater(new HideWindowTask(this));
           }              
        }                
    }    
    
    /**
     * Needs checkAccess and permission 28, both called with true, and works only on orders not in
     * the closed list. It refuses an empty table, asks for confirmation when no client is given,
     * and hands the subtotal to the payment dialog. The sale is closed through VendaCloseTask only
     * when the dialog returns a PaymentSession.
     */
    public void finalizeOrder() {    	
        if (!AccessControl.checkAccess(true)) return;
    	if (!AccessControl.hasPermission(28,true)) return;
        if (closedOrdersList.getSelectedIndex() == -1) { // if it isn't already closed            
            if (itemTable.getItemCount() <= 0) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Inclua um serviço ou produto através do botão \"Incluir\".", "Nenhum item de venda", JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (clientField.getText2().trim().length() == 0) {
                    if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "O cliente não foi informado.\nDeseja encerrar a venda assim mesmo?", "Informação", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) return;
                }
                // The amount charged is read back from the subtotal field text, not recomputed
                // from the table.
                Money total = new Money(subtotalField.getText());
                Sale appointment = getSelectedOrder().getAppointment();
                if (appointment == null) {
                	showFinalizeError("Venda não reconhecida.");
                } else {
                    int saleId = appointment.getId();
                    int cashRegisterId = appointment.getCashRegisterId();                    	
                    String clientName=clientField.getText2().trim();
                    // The dialog gets the sale's own cash register id, the trimmed client name,
                    // the total and the sale. A null result means nothing is written.
                    PaymentSession paymentSession = new PaymentPanel(cashRegisterId,clientName,total,appointment).showDialog();
                    if (paymentSession != null) {
                       PostgresServer.executeBooleanOperation(true,new VendaCloseTask(this,clientName,paymentSession,cashRegisterId,saleId,total));
                    }                    
                }
             }
        }
    }
    	  
    void showFinalizeError(String text) {
        JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível encerrar a venda.\n"+text, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Creates the order first when none is selected, with allowCreation true so an empty client
     * does not block it. Then it opens the item dialog with the order date. Example: no client and
     * no selection creates a sale; if the dialog is cancelled the table stays empty, so refresh
     * deletes that sale again.
     */
    public void addItem() {
    	
    	if (!AccessControl.hasPermission(28,true)) return;
        if (closedOrdersList.getSelectedIndex() == -1) {
            if (getSelectedOrder() == null) {
            	applyOrderState(true);                
            } 
            AgendaItem order=getSelectedOrder();
            if (order!=null) {
               int orderId = order.getId();
               if (orderId>0) {
            	   // Only orders with a positive id reach the dialog.
            	   SaleItem item=new SaleItemPanel(orderId,getOrderDate()).showDialog();
                   if (item != null) {
                      refreshItems();                    
                      // The new item is selected only when its sale id is not -1.
                      if (item.getSaleId()!=-1) itemTable.selectItem(item); 
                   }  
               }
            }                        
            if (itemTable.getItemCount() == 0) {
                refresh();
            }
        }
    }

    /**
     * Opens the edit dialog for the selected item. With no item but a selected row it falls back
     * to addItem. With exactly one item it selects row 0 and calls itself again, and that second
     * call reaches either the dialog or addItem, so it does not loop.
     */
    public void editItem() {
        if (!AccessControl.hasPermission(28,true)) return;
        if (closedOrdersList.getSelectedIndex() == -1) {
            SaleItem item = itemTable.getSelectedItem();
            if (item == null) {
            	if (itemTable.getSelectedRow()!=-1) {
                    this.addItem();
                } else if (itemTable.getItemCount() == 1) {
                    itemTable.getSelectionModel().setSelectionInterval(0,0);
                    editItem();
                } else {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um item da tabela.", "Nenhum item selecionado", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
               SaleItem itemAlt = new SaleItemPanel(item,getOrderDate()).showDialog();
               if (itemAlt != null) {
                   refreshItems();                   
                   if (itemAlt.getSaleId()!=-1) itemTable.selectItem(itemAlt); 
               }
            }
        }
    }
        
    /**
     * Deletes the selected item after a yes/no prompt. If that empties the table, refresh may
     * delete the order too, unless a client is set or the sale is reopened.
     */
    public void deleteItem() {
    	 if (!AccessControl.hasPermission(28,true)) return;
        if (closedOrdersList.getSelectedIndex() == -1) {           
        	SaleItem saleItem = itemTable.getSelectedItem();
            if (saleItem == null) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um item da tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir o item selecionado?", "Confirmação de exclusão", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {                    
                    SaleRepository.deleteItem(saleItem);
                    refreshItems();
                    if (itemTable.getItemCount() == 0) {
                        refresh();
                    }
                }
            }
        }
    }

    public SaleTable getItemTable() {
    	return this.itemTable;
    }

    /**
     * Without permission 28 it switches to restricted mode instead. Otherwise it hides the item
     * editing controls, shows the client as read-only text, reveals the payments, reopen and print
     * buttons, and tints the table from Theme.accentColor.
     */
    final void showOrderEditMode() {
       if (!AccessControl.hasPermission(28,false)) {
          showRestrictedMode();
          return;
        }
    	addItemButton.setVisible(false);
        editItemButton.setVisible(false);
        deleteItemButton.setVisible(false);
        receiveButton.setVisible(false);
        this.clientField.setVisible(false);
        // An empty client name shows " Cliente não informado"; any other name is shown with a
        // leading space. showRestrictedMode uses the same rule.
        this.clientNameField.setText(this.clientField.getText2().equals("")?" Cliente não informado":" "+this.clientField.getText2());
        this.clientNameField.setPreferredSize(this.clientField.getPreferredSize());
        this.clientNameField.setVisible(true);
        this.clientNameField.setCaretPosition(0);
        paymentsButton.setVisible(true);
        reopenButton.setVisible(true);
        this.itemTable.getTableHeader().setBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-10,-10));
        this.itemTable.setBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-50,0));      
        this.itemTable.setSelectionBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-30,-10));
        cancelOrderButton.setVisible(false);
        printBox.setVisible(true);
        leftPanel.setVisible(true);
    }
    
    /**
     * Opposite of showOrderEditMode: brings back the editing buttons and the editable client
     * field, hides payments, reopen and print, and restores the default table colours.
     */
    final void showOrderListMode() {
       if (!AccessControl.hasPermission(28,false)) {
          showRestrictedMode();
          return;
       }
       addItemButton.setVisible(true);
       editItemButton.setVisible(true);
       deleteItemButton.setVisible(true);
       receiveButton.setVisible(true);
       this.clientNameField.setVisible(false);
       this.clientField.setVisible(true);
       this.clientNameField.setText("");
       paymentsButton.setVisible(false);
       reopenButton.setVisible(false);
       this.itemTable.getTableHeader().setBackground(Theme.headerBackground);
       this.itemTable.setBackground(UIManager.getColor("Table.background"));
       this.itemTable.setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
       cancelOrderButton.setVisible(true);
       printBox.setVisible(false);        
       leftPanel.setVisible(true);
    }
    
    /**
     * Read-only view like edit mode, but with payments, reopen, new order and alertPanel also
     * hidden.
     */
    private void showRestrictedMode() {
        addItemButton.setVisible(false);
        editItemButton.setVisible(false);
        deleteItemButton.setVisible(false);
        receiveButton.setVisible(false);
        this.clientField.setVisible(false);
        this.clientNameField.setText(this.clientField.getText2().equals("")?" Cliente não informado":" "+this.clientField.getText2());
        this.clientNameField.setPreferredSize(this.clientField.getPreferredSize());
        this.clientNameField.setVisible(true);
        this.clientNameField.setCaretPosition(0);
        paymentsButton.setVisible(false);
        reopenButton.setVisible(false);
        this.newOrderButton.setVisible(false);         
        this.itemTable.getTableHeader().setBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-10,-10));
        this.itemTable.setBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-50,0));      
        this.itemTable.setSelectionBackground(uteis.ColorTint.adjustTone(Theme.accentColor,-30,-10));
        cancelOrderButton.setVisible(false);
        printBox.setVisible(true);        
        leftPanel.setVisible(true);
        alertPanel.setVisible(false);
     }
    
    /**
     * Shows a name field in a popup attached to the find button for the chosen list. This local
     * clientField is separate from the panel's field. The picked item is handled by
     * ClientSearchListener, which gets the list and the popup, and keys are handled by
     * ClientSearchKeyAdapter.
     */
    void openFindDialog(boolean isOpen) {    	
    	AutoCompleteComboBox clientField=new ProfessionalNameField(isOpen);
    	clientField.setPreferredSize(new Dimension(200, 22));
    	AttachedPopup settingsPooup = new AttachedPopup(isOpen?findOpenButton:findClosedButton, clientField);
    	SortedList targetlist=isOpen?openOrdersList:closedOrdersList;
    	clientField.addPropertyChangeListener("ItemPickedAlert",new ClientSearchListener(this,clientField,targetlist,settingsPooup));               
        clientField.getTextField().addKeyListener(new ClientSearchKeyAdapter(this,clientField,settingsPooup));
        settingsPooup.show();
    	
    }
    
    
    /**
     * Selects the first order, open list first and then closed, whose client name equals cliente.
     * With no match it reloads the form, sets the client, and adds one item per distinct
     * professional and service pair from that day's agenda report. A positive serviceOrProduct is
     * then passed to alertPanel, otherwise the add button gets focus, whether or not a match was
     * found. A null cliente only reloads.
     */
    public void findOrder(String cliente,int profId,java.util.Date day,int serviceOrProduct) {
        if (cliente != null) {
               int j2 = 0;
               // j2 becomes 1 on the first match, which stops this loop and skips the closed list
               // loop below.
               for (Enumeration e = openOrdersList.getElements(); e.hasMoreElements() && j2 == 0; ) {
                   AgendaItem appItem = (AgendaItem)e.nextElement();  
                   if (cliente.equals(appItem.getAppointment().getClientName())) {
                       openOrdersList.setSelectedValue(appItem,true);
                       j2 = 1;
                   }
               }
               for (Enumeration e = closedOrdersList.getElements(); e.hasMoreElements() && j2 == 0; ) {
                   AgendaItem appItem = (AgendaItem)e.nextElement();  
                   if (cliente.equals(appItem.getAppointment().getClientName())) {
                       closedOrdersList.setSelectedValue(appItem,true);
                       j2 = 1;
                   }
               }
               if (j2 == 0) {
                   reload();
                   if (cliente != null) {
                       clientField.setText2(cliente);
                       // The report covers profId from day to day, with -1 as the second argument.
                       ResultTable model = ScheduleRepository.buildAgendaReport(profId,-1,day,day);
                       String added="";
                       if (model!=null) {
                    	  // The order is created once, before the loop, so every row's item goes
                    	  // into the same sale.
                    	  if (getSelectedOrder()==null)  applyOrderState(true);
                    	  AgendaItem order=getSelectedOrder();
                          for (int j = 0; j < model.getRowCount(); j++) {       
                        	  int prof=-1;
                        	  // Column 11 is read into prof and column 12 into service. A value
                        	  // that is not an Integer leaves -1, and the row is skipped by the
                        	  // positive check below.
                        	  Object obj=model.getFormattedValue(j, 11);
                        	  if (obj instanceof Integer) prof=((Integer)obj).intValue(); 
                        	  int service=-1;
                        	  obj=model.getFormattedValue(j, 12);
                        	  if (obj instanceof Integer) service=((Integer)obj).intValue();
                              if (prof>0&&service>0) {
                            	    // added holds each used pair as "prof,service " text. For rows
                            	    // (3,7), (3,7), (4,7), two items are inserted and added ends
                            	    // as "3,7 4,7 ".
                            	    if (!added.contains(prof+","+service)) {
                            	    	added+=prof+","+service+" ";
                            	        addItemToOrder(order,true,service,prof); 
                            	    }
                            	                                                  
                              }                              
                          }                                                    
                       }
                       // The items are inserted without a refresh each time, so the table and
                       // subtotal are read once here. The fired TextChangeAlert then reaches the
                       // listeners on the client field.
                       refreshItems();
                       clientField.firePropertyChange("TextChangeAlert",false,true);
                   }                                    
               }
               if (serviceOrProduct > 0) {
               	   alertPanel.setSelectedService(serviceOrProduct);
               } else {                            	  
            	   addItemButton.requestFocus();
               }
           } else {
           	reload();
           }
    	
    }
    
    /**
     * Adds one unit of a catalog item at list price with its promotional percent discount and zero
     * extra. The order is created first if needed. The item id is set only when the insert returns
     * a positive id.
     */
    final void addProduct(boolean isService,int serviceOrProduct,int prof) {
    	// Uses the same create-if-missing step as addItem. If creation fails, nothing is inserted
    	// and only the empty-table check below runs.
    	if (getSelectedOrder()==null)  applyOrderState(true);
    	AgendaItem order=getSelectedOrder();    	
        if (order!=null&&order.getId()>0) {           	
           	int price= CatalogDao.findById(isService, serviceOrProduct).getPromoDiscount();
       	    SaleItem item=new SaleItem(-1,order.getId(),isService,serviceOrProduct,prof,1,true,price,new Money(0L),new Money(0L),getOrderDate());
       	    int id2=SaleRepository.insertItem(item);
       	    if (id2>0) {
       	       item.setItemId(id2);
       	       refreshItems();
       	       itemTable.selectItem(item);        	
       	    }
        }
        // When the table is still empty, for example after a failed insert, refresh may delete a
        // just-created order with no client.
        if (itemTable.getItemCount() == 0) {
            refresh();
        }
    }
    
    /**
     * Same insert as addProduct but without refreshing or selecting, so findOrder can add many
     * rows and refresh once. A failed insert leaves the item id at -1 and is not reported.
     */
    private void addItemToOrder(AgendaItem order,boolean isService,int serviceOrProduct,int prof) {
        if (order!=null&&order.getId()>0) {           	
           	int price= CatalogDao.findById(isService, serviceOrProduct).getPromoDiscount();
       	    SaleItem item=new SaleItem(-1,order.getId(),isService,serviceOrProduct,prof,1,true,price,new Money(0L),new Money(0L),getOrderDate());
       	    int id2=SaleRepository.insertItem(item);
       	    if (id2>0) item.setItemId(id2);        	     	    
        }       
    }

    
    /**
     * Adds the selected order to markedOrders or removes it when it is already there, then
     * repaints the panel.
     */
    final void toggleMarkedOrder() {
        AgendaItem order = getSelectedOrder();
        if (markedOrders.contains(order)) {
            markedOrders.remove(order);
        } else {
            markedOrders.add(order);
        }
        repaint();
    }

}
