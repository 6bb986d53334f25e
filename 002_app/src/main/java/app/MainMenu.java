/*
 * Builds the application's menu bar from the current user's permissions and turns menu clicks into
 * tabs and dialogs inside one shared JTabbedPane. createMenuBar must run first: it stores the tab
 * pane, creates each menu, then applies the cash-register visibility rules and hides menus left
 * with no visible entries. Most items report back to actionPerformed, which picks a branch by the
 * item's text. Each branch runs a dialog, acts on the cash drawer tab, or opens a tab once and
 * reuses it on later clicks. New tabs are placed by tabInsertIndex, receivable and payable views
 * close their sibling tabs, and public helpers let other code reopen payment tabs, recompute cash
 * item visibility and enable or disable the menus.
 */
package app;

import app.catalog.CatalogDao;
import app.catalog.ItemEditPanel;
import app.cashflow.CashFlowReport2;
import app.cards.CardListPanel;
import app.cards.CardPanel;
import app.cashier.CashDrawerPanel;
import app.cashier.CashDrawerSummaryPanel;
import app.cashier.CashRegister;
import app.cashier.CashierPanel;
import app.cashier.DrawerStatementDialog;
import app.cheque.ChequeListPanel;
import commission.CommissionDao;
import app.customer.CustomerPanel;
import app.customer2.CustomerPickerDialog;
import app.customer2.DaoCliProf;
import app.customer2.PersonPanel;
import app.customer2.Professional;
import app.customer2.ProfessionalPickerDialog;
import app.license.BackupPromoDialog;
import app.license.LicenseDialog;
import app.license.PlanManager;
import app.payable.PayableAccountDialog;
import app.reports.AbsentClientsScreen;
import app.reports.AccountsPanel;
import app.reports.AccountsReport;
import app.reports.AppointmentsFrame;
import app.reports.BirthdayFrame;
import app.reports.CardStatementReport;
import app.reports.ClientListScreen;
import app.reports.CommissionReportPanel;
import app.reports.CustomerCreditsReport;
import app.reports.CustomerPaymentsReport;
import app.reports.GrossProfitChartReport;
import app.reports.GrossProfitReport;
import app.reports.InactiveClientsPanel;
import app.reports.MostProfitableServicesReport;
import app.reports.ProductListPanel;
import app.reports.ProfessionalListPanel;
import app.reports.ReinforcementsPanel;
import app.reports.SalesItemsReport;
import app.reports.SalesReport;
import app.reports.ServicesPanel;
import app.reports.SuppliersReport;
import app.reports.TopClientsReport;
import app.reports.TopProductsReport;
import app.reports.TopProfessionalsReport;
import app.reports.TopProfessionalsReport2;
import app.reports.VouchersPanel;
import app.reports.WithdrawalsPanel;
import app.sales.SalesPanel;
import app.schedule.AgendaPanel;
import app.stock.StockMovementDialog;
import app.stock.StockPanel;
import app.stock.StockStatementDialog;
import app.swing.DialogShower;
import app.swing.MessageDialogs;
import app.swing.TabCloseButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.grid.TableContainerPanel;
import app.backup.DataMigrationSender;
import app.backup.BackupManager;
import app.backup.ClearDataDialog;
import app.adjustments.PayrollEntryDialog;
import app.config.SettingsPanel;
import supplier.SupplierPanel;
import commission.CommissionEditorPanel;
import commission.PaymentPanel;
import commission.PaymentsPanel;
import accounttype.AccessControl;
import accounttype.AccountDao;
import accounttype.AccountTypePanel;
import accounttype.PasswordChangeDialog;
import accounttype.PermissionsPanel;
import accounttype.UserPanel;
import app.database.VariableStore;
import uteis.Uteis;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * One instance acts as the shared ActionListener for nearly every menu item, so it owns both the
 * menu widgets and the tab pane those items drive. All fields are filled by createMenuBar. Calling
 * updateItemVisibility, getCashDrawer, tabInsertIndex or any of the open methods before that call
 * works on null menuBar and tabs fields and fails with a NullPointerException.
 */
public class MainMenu implements ActionListener {
    /**
     * Created by createMenuBar and handed back both by that method and by getMenuBar.
     * setMenusEnabled polls this field and waits while it is still null.
     */
    JMenuBar menuBar;
    private JMenu cashMenu;
    /**
     * Created only when the running version's date is within the last 30 days and
     * VariableStore.isOptionFlag39 is true; otherwise it stays null, a case setWhatsNewVisible
     * checks for before touching it.
     */
    private JMenu newsMenu;
    /**
     * The caller's tab pane, stored again on each createMenuBar call. Every handler finds its tab
     * by title through indexOfTab, so the titles passed to indexOfTab, insertTab and
     * tabInsertIndex must match character for character, including accents, abbreviations and the
     * trailing dots.
     */
    JTabbedPane tabs;
    /**
     * Unlike the other menu entries, the cash menu items are kept as fields because
     * updateItemVisibility shows and hides them after the bar has been built, whenever the
     * register may have been opened or closed.
     */
    private JMenuItem openCashItem;
    private JMenuItem closeCashItem;
    private JMenuItem reopenLastCashItem;
    private JMenuItem drawerBalanceItem;
    private JMenuItem detailedBalanceItem;
    private JMenuItem drawerStatementItem;
    private JMenuItem drawerChecksItem;
    private JMenuItem drawerItem;
    private JMenuItem bleedItem;
    private JMenuItem reinforceItem;
    private JMenuItem voucherItem;
    private JMenuItem receiveDebtsItem;
    private JMenuItem passTipsItem;
    private JMenuItem negotiateChecksItem;
    private JMenuItem registerOldCashItem;
    private JMenuItem reopenOldCashItem;
    private JMenuItem oldCashesItem;
    private JMenuItem fullScreenItem;
    private JMenuItem cloudBackupItem;
    /**
     * separatorCashTop is never toggled. The middle, lower and bottom separators follow whether a
     * register is open, because the groups they split are only visible while one is open.
     */
    private JSeparator separatorCashTop;
    private JSeparator separatorCashMiddle;
    private JSeparator separatorCashLower;
    private JSeparator separatorCashBottom;
    /**
     * Extended-state value handed to setExtendedState each time toggleFullScreen shows the frame
     * again, in both directions of the toggle.
     */
    private final int maximizedState = 6;
    /**
     * menus and menuSpacers are parallel lists filled only by addMenu: entry i of each holds a
     * top-level menu and the strut placed after it. setMenuVisible relies on the two staying
     * aligned, so a top-level menu added to the bar by any other route would shift the pairing for
     * every later index.
     */
    private Vector menus = new Vector();
    private Vector menuSpacers = new Vector();
    /**
     * Red HTML menu that is created hidden. hideEmptyMenus recognises it by its 'Teste Grátis'
     * text and skips it; it holds no items, so without that skip it and its spacer strut would be
     * hidden as empty.
     */
    private JMenu trialMenu;

    /**
     * Rebuilds the whole bar on each call. Build-time checks call AccessControl.hasPermission with
     * false as the second argument, while most click-time checks in actionPerformed pass true.
     * Account items depend on MainFrame.userId and userLevel instead of permissions. The cash
     * items are created unconditionally and left to updateItemVisibility.
     */
    public JMenuBar createMenuBar(JTabbedPane tabs) {
        this.tabs = tabs;
        menuBar = new JMenuBar();
        // Mouse and motion listeners are attached to the bar itself, so they receive presses and
        // drags on bar areas not covered by a menu, such as the struts. Both listeners are given
        // this instance.
        menuBar.addMouseListener(new TitleBarListener(this));
        menuBar.addMouseMotionListener(new TitleBarDragListener(this));
        JMenu menu;
        JMenuItem submenuItem;
        menu = new JMenu("Cadastros");
        // The Listas submenu is added before anyone knows whether it will get items. If none of
        // its permission checks pass it stays empty, and hideEmptySubmenus hides it later rather
        // than this code leaving it out.
        JMenu regListMenu = new JMenu("Listas");
        regListMenu.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/colunas.png")));
        menu.add(regListMenu);
        // The client list needs permissions 1 and 3 together, the same pair used by the matching
        // entry under Relatórios > De Cadastros. Each of the other list entries uses the single
        // permission of its edit item further down.
        if (AccessControl.hasPermission(1, false) && AccessControl.hasPermission(3, false)) {
            submenuItem = new JMenuItem("Lista de Clientes", new ImageIcon(Uteis.findResourceUrl("imagens/user.png")));
            // No action command is set, so Swing uses the item text as the command.
            // actionPerformed dispatches on that text, so renaming a label here without changing
            // its branch there makes a click end in the 'Menu Desconhecido' error dialog.
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(5, false)) {
            submenuItem = new JMenuItem("Lista de Profissionais", new ImageIcon(Uteis.findResourceUrl("imagens/user_business.png")));
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(7, false)) {
            submenuItem = new JMenuItem("Lista de Serviços", new ImageIcon(Uteis.findResourceUrl("imagens/cut.png")));
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(9, false)) {
            submenuItem = new JMenuItem("Lista de Produtos", new ImageIcon(Uteis.findResourceUrl("imagens/produto.png")));
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(11, false)) {
            submenuItem = new JMenuItem("Lista de Fornecedores", new ImageIcon(Uteis.findResourceUrl("imagens/fornecedor.png")));
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(49, false)) {
            submenuItem = new JMenuItem("Lista de Cartões", new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png")));
            submenuItem.addActionListener(this);
            regListMenu.add(submenuItem);
        }

        if (AccessControl.hasPermission(1, false)) {
            // The edit items use the same permissions as the Listas entries above but open editing
            // tabs rather than report lists, each under its own tab title.
            submenuItem = new JMenuItem("Clientes", new ImageIcon(Uteis.findResourceUrl("imagens/user.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(5, false)) {
            submenuItem = new JMenuItem("Profissionais", new ImageIcon(Uteis.findResourceUrl("imagens/user_business.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(7, false)) {
            submenuItem = new JMenuItem("Serviços", new ImageIcon(Uteis.findResourceUrl("imagens/cut.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(9, false)) {
            submenuItem = new JMenuItem("Produtos", new ImageIcon(Uteis.findResourceUrl("imagens/produto.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(11, false)) {
            submenuItem = new JMenuItem("Fornecedores", new ImageIcon(Uteis.findResourceUrl("imagens/fornecedor.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(49, false)) {
            submenuItem = new JMenuItem("Cartões", new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(3, false)) {
            // The separator goes in together with this item, so it only appears when there is an
            // entry below it to split from the edit items.
            submenuItem = new JMenuItem("Tudo sobre o cliente", new ImageIcon(Uteis.findResourceUrl("imagens/zoom_user.png")));
            submenuItem.addActionListener(this);
            menu.add(new JSeparator());
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(1, false)) {
            submenuItem = new JMenuItem("Localizar Telefone", new ImageIcon(Uteis.findResourceUrl("imagens/tel.png")));
            // Alt+T runs the phone search from anywhere in the window, through the same static
            // showPhoneLookup used by the menu click.
            submenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK));
            submenuItem.addActionListener(this);
            // A separator is added here only when permission 3 is missing, because otherwise the
            // 'Tudo sobre o cliente' block above has already placed one. Either way exactly one
            // separator sits before this item.
            if (!AccessControl.hasPermission(3, false)) {
                menu.add(new JSeparator());
            }
            menu.add(submenuItem);
        }

        // getItemCount includes the Listas submenu added at the top, so this test passes on every
        // run. A Cadastros menu left with no visible entries is hidden later by hideEmptyMenus
        // instead.
        if (menu.getItemCount() > 0) {
            addMenu(menu);
        }

        // The Agenda menu exists only with permission 13; its three items need nothing further at
        // build time. Alt+A selects the Agenda tab, which the handler expects to be present.
        if (AccessControl.hasPermission(13, false)) {
            menu = new JMenu("Agenda");
            addMenu(menu);
            submenuItem = new JMenuItem("Abrir Agenda", new ImageIcon(Uteis.findResourceUrl("imagens/book_open.png")));
            submenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Localizar Reserva", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Relatório de Agendamentos");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }

        // The Caixa menu and all of its items are created and added to the bar whatever the
        // permissions. Whether each item shows is decided afterwards by updateItemVisibility from
        // the register state and the permissions, not by checks here.
        cashMenu = new JMenu("Caixa");
        addMenu(cashMenu);

        drawerItem = new JMenuItem("Gaveta do Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/cash_register_16.png")));
        // Alt+C selects the Gaveta do Caixa tab. The item itself is shown only when at least one
        // other cash item is visible, as computed at the end of updateItemVisibility.
        drawerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
        drawerItem.addActionListener(this);
        cashMenu.add(drawerItem);

        separatorCashTop = new JSeparator();
        cashMenu.add(separatorCashTop);
        // Open, reopen and register-old items are the entries shown when no register is open. The
        // items placed after the middle separator are the ones shown while a register is open.
        openCashItem = new JMenuItem("Abrir Novo Caixa");
        openCashItem.addActionListener(this);
        cashMenu.add(openCashItem);
        reopenLastCashItem = new JMenuItem("Reabrir Último Caixa");
        reopenLastCashItem.addActionListener(this);
        cashMenu.add(reopenLastCashItem);
        reopenOldCashItem = new JMenuItem("Reabrir Caixa Antigo");
        reopenOldCashItem.addActionListener(this);
        cashMenu.add(reopenOldCashItem);
        registerOldCashItem = new JMenuItem("Cadastrar Caixa Antigo");
        registerOldCashItem.addActionListener(this);
        cashMenu.add(registerOldCashItem);

        // Withdraw, reinforce and voucher clicks all reach methods of the drawer tab through
        // getCashDrawer, so they do nothing when that tab has been closed.
        bleedItem = new JMenuItem("Sangria", new ImageIcon(Uteis.findResourceUrl("imagens/minus16.png")));
        bleedItem.addActionListener(this);
        cashMenu.add(bleedItem);
        reinforceItem = new JMenuItem("Reforço", new ImageIcon(Uteis.findResourceUrl("imagens/plus16.png")));
        reinforceItem.addActionListener(this);
        cashMenu.add(reinforceItem);
        voucherItem = new JMenuItem("Emitir Vale", new ImageIcon(Uteis.findResourceUrl("imagens/vale.png")));
        voucherItem.addActionListener(this);
        cashMenu.add(voucherItem);

        separatorCashMiddle = new JSeparator();
        cashMenu.add(separatorCashMiddle);
        receiveDebtsItem = new JMenuItem("Receber Dívidas", new ImageIcon(Uteis.findResourceUrl("imagens/receber.png")));
        receiveDebtsItem.addActionListener(this);
        cashMenu.add(receiveDebtsItem);
        negotiateChecksItem = new JMenuItem("Negociar Cheques");
        negotiateChecksItem.addActionListener(this);
        cashMenu.add(negotiateChecksItem);
        passTipsItem = new JMenuItem("Repassar Gorjetas");
        passTipsItem.addActionListener(this);
        cashMenu.add(passTipsItem);

        separatorCashLower = new JSeparator();
        cashMenu.add(separatorCashLower);
        drawerBalanceItem = new JMenuItem("Saldo da Gaveta");
        drawerBalanceItem.addActionListener(this);
        cashMenu.add(drawerBalanceItem);
        detailedBalanceItem = new JMenuItem("Saldo Detalhado");
        detailedBalanceItem.addActionListener(this);
        cashMenu.add(detailedBalanceItem);
        drawerStatementItem = new JMenuItem("Extrato da Gaveta");
        drawerStatementItem.addActionListener(this);
        cashMenu.add(drawerStatementItem);
        drawerChecksItem = new JMenuItem("Cheques na Gaveta");
        drawerChecksItem.addActionListener(this);
        cashMenu.add(drawerChecksItem);
        oldCashesItem = new JMenuItem("Caixas Antigos");
        oldCashesItem.addActionListener(this);
        cashMenu.add(oldCashesItem);

        separatorCashBottom = new JSeparator();
        cashMenu.add(separatorCashBottom);
        closeCashItem = new JMenuItem("Fechar Caixa");
        closeCashItem.addActionListener(this);
        cashMenu.add(closeCashItem);

        // A second Fluxo de Caixa entry with the same text as the one under Financeiro. Both reach
        // openCashFlow, which checks permission 51 again and also calls checkAccess.
        if (AccessControl.hasPermission(51, false)) {
            cashMenu.add(new JSeparator());
            submenuItem = new JMenuItem("Fluxo de Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png")));
            submenuItem.addActionListener(this);
            cashMenu.add(submenuItem);
        }

        if (AccessControl.hasPermission(27, false)) {
            menu = new JMenu("Comandas (Vendas)");
            addMenu(menu);
            submenuItem = new JMenuItem("Nova Comanda", new ImageIcon(Uteis.findResourceUrl("imagens/money_dollar.png")));
            // Alt+V triggers Nova Comanda, which selects the Comandas (Vendas) tab and needs
            // permission 28 at click time besides permission 27 here.
            submenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_MASK));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }

        if (AccessControl.hasPermission(30, false)) {
            submenuItem = new JMenuItem("Histórico de Vendas");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Histórico de Itens Vendidos");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        // Separators in this part are added unconditionally. isMenuEmpty later hides any separator
        // that ends up first, last, or directly after another visible separator.
        menu.add(new JSeparator());
        if (AccessControl.hasPermission(3, false)) {
            submenuItem = new JMenuItem("Clientes que não repetiram o serviço a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Clientes ausentes do salão a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        menu.add(new JSeparator());
        // The two professional profit rankings need 39, 42 and 44 together, while the service,
        // product and client profit rankings below need only 44.
        if (AccessControl.hasPermission(39, false)
                && AccessControl.hasPermission(42, false)
                && AccessControl.hasPermission(44, false)) {
            submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com serviços)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com produtos)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(44, false)) {
            submenuItem = new JMenuItem("Serviços mais Lucrativos", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-serv14.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(44, false)) {
            submenuItem = new JMenuItem("Produtos mais Lucrativos", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prod14.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(44, false)) {
            submenuItem = new JMenuItem("Clientes que dão mais Lucro", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-cli14.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }

        // Estoque is added to the bar whatever the permissions. When none of 32, 33 or 34 is
        // granted it stays empty, and hideEmptyMenus hides it together with its spacer.
        menu = new JMenu("Estoque");
        addMenu(menu);
        if (AccessControl.hasPermission(32, false)) {
            submenuItem = new JMenuItem("Estoque Atual", new ImageIcon(Uteis.findResourceUrl("imagens/package.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(33, false)) {
            // Lançar Compra and Lançar Movimentação share permission 33 here; at click time each
            // only calls checkAccess before opening the movement dialog in its own mode.
            submenuItem = new JMenuItem("Lançar Compra");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(33, false)) {
            submenuItem = new JMenuItem("Lançar Movimentação");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(34, false)) {
            submenuItem = new JMenuItem("Extrato de Estoque");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }

        // Financeiro is added to the bar whatever the permissions. The separators inside it are
        // conditional, so one appears only when there are groups on both sides of it.
        menu = new JMenu("Financeiro");
        addMenu(menu);
        if (AccessControl.hasPermission(36, false)) {
            submenuItem = new JMenuItem("Contas e Despesas a Pagar", new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Contas e Despesas já Quitadas");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Contas e Despesas a Pagar e já Quitadas");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Adicionar Conta a Pagar ou Despesa");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Créditos dos Clientes");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        // Example: with 36 and 37 granted, this separator sits between the payables group and the
        // receivables group. With only 36 granted nothing follows the payables group, so no
        // separator is added.
        if (AccessControl.hasPermission(36, false)
                && (AccessControl.hasPermission(37, false)
                        || AccessControl.hasPermission(38, false)
                        || AccessControl.hasPermission(20, false))) {
            menu.add(new JSeparator());
        }
        if (AccessControl.hasPermission(37, false)) {
            submenuItem = new JMenuItem("Contas a Receber (Dívidas dos Clientes)", new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Contas Recebidas");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Contas a Receber e Recebidas");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        // This Receber Dívidas has the same text as the cash menu item, so a click acts on the
        // drawer tab through getCashDrawer rather than opening a separate view.
        if (AccessControl.hasPermission(20, false)) {
            submenuItem = new JMenuItem("Receber Dívidas", new ImageIcon(Uteis.findResourceUrl("imagens/receber.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(38, false)) {
            submenuItem = new JMenuItem("Controle de Cheques Recebidos", new ImageIcon(Uteis.findResourceUrl("imagens/cheque.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        // Example: a user holding only 38 and 52 gets Controle de Cheques Recebidos, this
        // separator, then Extrato de Cartões. A user with 51 to 53 but none of 36, 37, 38 or 20
        // gets no separator here, since the cash-flow group would come first.
        if ((AccessControl.hasPermission(36, false)
                || AccessControl.hasPermission(37, false)
                || AccessControl.hasPermission(38, false)
                || AccessControl.hasPermission(20, false))
                && (AccessControl.hasPermission(51, false)
                        || AccessControl.hasPermission(52, false)
                        || AccessControl.hasPermission(53, false))) {
            menu.add(new JSeparator());
        }
        if (AccessControl.hasPermission(51, false)) {
            submenuItem = new JMenuItem("Fluxo de Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(52, false)) {
            submenuItem = new JMenuItem("Extrato de Cartões", new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(53, false)) {
            submenuItem = new JMenuItem("Recebimentos de Clientes");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        // Salários e Comissões is added to the bar whatever the permissions. Its three
        // unconditional separators rely on isMenuEmpty to collapse runs and strip any left at
        // either end.
        menu = new JMenu("Salários e Comissões");
        addMenu(menu);
        if (AccessControl.hasPermission(40, false)) {
            // The three payroll items all need 40 here. In actionPerformed each opens
            // PayrollEntryDialog with a different short code, 1, 2 or 3.
            submenuItem = new JMenuItem("Lançar Salários");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Lançar Décimo Terceiro");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Lançar Férias");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        menu.add(new JSeparator());
        if (AccessControl.hasPermission(43, false)) {
            submenuItem = new JMenuItem("Personalizar Comissões", new ImageIcon(Uteis.findResourceUrl("imagens/definir_comissao.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(22, false)) {
            // Emitir Vale here shares its text with the cash menu item, so it also issues the
            // voucher through the drawer tab and does nothing when that tab is closed.
            submenuItem = new JMenuItem("Emitir Vale", new ImageIcon(Uteis.findResourceUrl("imagens/vale.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(39, false)) {
            submenuItem = new JMenuItem("Pagar Profissionais", new ImageIcon(Uteis.findResourceUrl("imagens/money_bag.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(42, false)) {
            submenuItem = new JMenuItem("Pagamentos Realizados", new ImageIcon(Uteis.findResourceUrl("imagens/pag_realizado.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        menu.add(new JSeparator());
        if (AccessControl.hasPermission(39, false) && AccessControl.hasPermission(42, false)) {
            submenuItem = new JMenuItem("Relatório de Comissões", new ImageIcon(Uteis.findResourceUrl("imagens/rel-comissao.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        if (AccessControl.hasPermission(55, false)) {
            submenuItem = new JMenuItem("Relatório de Vales");
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }
        menu.add(new JSeparator());
        // findUser is only called for a positive user id, and the item is added when that lookup
        // returns an account. Its clicks go to UserProfessionalListener, so actionPerformed has no
        // branch for this label.
        if ((MainFrame.userId > 0 ? AccountDao.findUser(MainFrame.userId) : null) != null) {
            submenuItem = new JMenuItem("Minhas Comissões");
            submenuItem.addActionListener(new UserProfessionalListener(this));
            menu.add(submenuItem);
        }

        new JMenu("Mala Direta");

        // Relatórios repeats many items from other menus. Equal texts mean equal handlers, so each
        // copy opens or focuses the same tab as the original entry.
        menu = new JMenu("Relatórios");
        addMenu(menu);

        JMenu subMenu;
        // De Clientes is built only with permission 3. Inside it only the client profit ranking
        // has an extra check (44); the other entries rely on checks made when clicked.
        if (AccessControl.hasPermission(3, false)) {
            subMenu = new JMenu("De Clientes");
            menu.add(subMenu);
            submenuItem = new JMenuItem("Tudo sobre o cliente", new ImageIcon(Uteis.findResourceUrl("imagens/zoom_user.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Lista de Clientes");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Créditos dos Clientes");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Aniversariantes de Hoje", new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Aniversariantes", new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Clientes que não repetiram o serviço a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Clientes ausentes do salão a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            if (AccessControl.hasPermission(44, false)) {
                submenuItem = new JMenuItem("Clientes que dão mais Lucro", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-cli14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            submenuItem = new JMenuItem("Lista e-mails dos clientes");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // De Profissionais is added whatever the permissions; if all its checks fail it holds only
        // a separator, which isMenuEmpty hides, and hideEmptySubmenus then hides the submenu.
        subMenu = new JMenu("De Profissionais");
        menu.add(subMenu);
        if (AccessControl.hasPermission(39, false)) {
            submenuItem = new JMenuItem("Valores a Pagar", new ImageIcon(Uteis.findResourceUrl("imagens/money_bag.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(42, false)) {
            submenuItem = new JMenuItem("Pagamentos Realizados", new ImageIcon(Uteis.findResourceUrl("imagens/pag_realizado.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(39, false) && AccessControl.hasPermission(42, false)) {
            submenuItem = new JMenuItem("Relatório de Comissões", new ImageIcon(Uteis.findResourceUrl("imagens/rel-comissao.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(55, false)) {
            submenuItem = new JMenuItem("Relatório de Vales");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        subMenu.add(new JSeparator());
        if (AccessControl.hasPermission(39, false) && AccessControl.hasPermission(42, false)
                && AccessControl.hasPermission(44, false)) {
            submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com serviços)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com produtos)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // Matches the Listas submenu of Cadastros check for check, so both places offer the same
        // lists.
        subMenu = new JMenu("De Cadastros");
        menu.add(subMenu);
        if (AccessControl.hasPermission(1, false) && AccessControl.hasPermission(3, false)) {
            submenuItem = new JMenuItem("Lista de Clientes", new ImageIcon(Uteis.findResourceUrl("imagens/user.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(5, false)) {
            submenuItem = new JMenuItem("Lista de Profissionais", new ImageIcon(Uteis.findResourceUrl("imagens/user_business.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(7, false)) {
            submenuItem = new JMenuItem("Lista de Serviços", new ImageIcon(Uteis.findResourceUrl("imagens/cut.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(9, false)) {
            submenuItem = new JMenuItem("Lista de Produtos", new ImageIcon(Uteis.findResourceUrl("imagens/produto.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(11, false)) {
            submenuItem = new JMenuItem("Lista de Fornecedores", new ImageIcon(Uteis.findResourceUrl("imagens/fornecedor.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(49, false)) {
            submenuItem = new JMenuItem("Lista de Cartões", new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // Unlike Financeiro, this copy has Dívidas Excluídas and no Receber Dívidas, which is why
        // permission 20 is left out of its two separator tests.
        subMenu = new JMenu("Financeiros");
        menu.add(subMenu);
        if (AccessControl.hasPermission(36, false)) {
            submenuItem = new JMenuItem("Contas e Despesas a Pagar", new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Contas e Despesas já Quitadas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Contas e Despesas a Pagar e já Quitadas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Créditos dos Clientes");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(36, false)
                && (AccessControl.hasPermission(37, false)
                        || AccessControl.hasPermission(38, false))) {
            subMenu.add(new JSeparator());
        }
        if (AccessControl.hasPermission(37, false)) {
            submenuItem = new JMenuItem("Contas a Receber (Dívidas dos Clientes)", new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Contas Recebidas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Contas a Receber e Recebidas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Dívidas Excluídas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(38, false)) {
            submenuItem = new JMenuItem("Controle de Cheques Recebidos", new ImageIcon(Uteis.findResourceUrl("imagens/cheque.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if ((AccessControl.hasPermission(36, false)
                || AccessControl.hasPermission(37, false)
                || AccessControl.hasPermission(38, false))
                && (AccessControl.hasPermission(51, false)
                        || AccessControl.hasPermission(52, false)
                        || AccessControl.hasPermission(53, false))) {
            subMenu.add(new JSeparator());
        }
        if (AccessControl.hasPermission(51, false)) {
            submenuItem = new JMenuItem("Fluxo de Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(52, false)) {
            submenuItem = new JMenuItem("Extrato de Cartões", new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png")));
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(53, false)) {
            submenuItem = new JMenuItem("Recebimentos de Clientes");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // De Vendas exists only with permission 30 and repeats the history, client and profit
        // items of the sales menu under the same checks.
        if (AccessControl.hasPermission(30, false)) {
            subMenu = new JMenu("De Vendas");
            menu.add(subMenu);
            submenuItem = new JMenuItem("Histórico de Vendas");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Histórico de Itens Vendidos");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            subMenu.add(new JSeparator());
            if (AccessControl.hasPermission(3, false)) {
                submenuItem = new JMenuItem("Clientes que não repetiram o serviço a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
                submenuItem = new JMenuItem("Clientes ausentes do salão a mais de X dias", new ImageIcon(Uteis.findResourceUrl("imagens/cli-nao-volta.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            subMenu.add(new JSeparator());
            if (AccessControl.hasPermission(39, false) && AccessControl.hasPermission(42, false)
                    && AccessControl.hasPermission(44, false)) {
                submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com serviços)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
                submenuItem = new JMenuItem("Profissionais que geram mais Lucros (com produtos)", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prof14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            if (AccessControl.hasPermission(44, false)) {
                submenuItem = new JMenuItem("Serviços mais Lucrativos", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-serv14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            if (AccessControl.hasPermission(44, false)) {
                submenuItem = new JMenuItem("Produtos mais Lucrativos", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-prod14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            if (AccessControl.hasPermission(44, false)) {
                submenuItem = new JMenuItem("Clientes que dão mais Lucro", new ImageIcon(Uteis.findResourceUrl("imagens/desemp-cli14.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
        }
        // De Lucros needs 44 and holds the two gross-profit views, which also call
        // checkAccess(true) when clicked.
        if (AccessControl.hasPermission(44, false)) {
            subMenu = new JMenu("De Lucros");
            menu.add(subMenu);
            submenuItem = new JMenuItem("Lucro Bruto");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Gráf. Lucro Bruto");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // The title of this drawer reports submenu ends with a space. No code looks it up by text,
        // and hideEmptySubmenus handles it like any other submenu.
        subMenu = new JMenu("Da Gaveta do Caixa ");
        menu.add(subMenu);
        if (AccessControl.hasPermission(26, false)) {
            submenuItem = new JMenuItem("Caixas Fechados");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // All three drawer reports need 55 here, and each handler checks 55 again with true before
        // opening its tab.
        if (AccessControl.hasPermission(55, false)) {
            submenuItem = new JMenuItem("Relatório de Sangrias");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Relatório de Reforços");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
            submenuItem = new JMenuItem("Relatório de Vales");
            submenuItem.addActionListener(this);
            subMenu.add(submenuItem);
        }
        // De Estoque is created only when at least one of its two items will be added, so it never
        // exists empty.
        if (AccessControl.hasPermission(32, false)
                || AccessControl.hasPermission(34, false)) {
            subMenu = new JMenu("De Estoque");
            menu.add(subMenu);
            if (AccessControl.hasPermission(32, false)) {
                submenuItem = new JMenuItem("Estoque Atual", new ImageIcon(Uteis.findResourceUrl("imagens/package.png")));
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
            if (AccessControl.hasPermission(34, false)) {
                submenuItem = new JMenuItem("Extrato de Estoque");
                submenuItem.addActionListener(this);
                subMenu.add(submenuItem);
            }
        }

        menu = new JMenu("Sistema");
        addMenu(menu);
        if (AccessControl.hasPermission(46, false)) {
            submenuItem = new JMenuItem("Preferências", new ImageIcon(Uteis.findResourceUrl("imagens/cog.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
        }

        // Backup e Dados is added to Sistema whatever it ends up holding; an empty one is hidden
        // by hideEmptySubmenus.
        JMenu backupMenu = new JMenu("Backup e Dados");
        backupMenu.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/backup.png")));

        if (AccessControl.hasPermission(47, false)) {
            submenuItem = new JMenuItem("Informação sobre o Backup", new ImageIcon(Uteis.findResourceUrl("imagens/info.png")));
            submenuItem.addActionListener(this);
            submenuItem.setIconTextGap(6);
            backupMenu.add(submenuItem);
            submenuItem = new JMenuItem("Fazer Backup", new ImageIcon(Uteis.findResourceUrl("imagens/save.png")));
            submenuItem.addActionListener(this);
            submenuItem.setIconTextGap(6);
            backupMenu.add(submenuItem);
        }
        if (AccessControl.hasPermission(48, false)) {
            submenuItem = new JMenuItem("Restaurar Backup", new ImageIcon(Uteis.findResourceUrl("imagens/restore.png")));
            submenuItem.addActionListener(this);
            submenuItem.setIconTextGap(6);
            backupMenu.add(submenuItem);
        }
        // The cloud item exists only for users allowed to back up or restore whose plan is not
        // premium. Otherwise cloudBackupItem stays null and getCloudBackupItem returns null.
        if (AccessControl.hasPermission(47, false) || AccessControl.hasPermission(48, false)) {
            if (!PlanManager.isPremium()) {
                cloudBackupItem = new JMenuItem("Backup Automático na Nuvem", new ImageIcon(Uteis.findResourceUrl("imagens/nuvem16.png")));
                cloudBackupItem.addActionListener(this);
                cloudBackupItem.setIconTextGap(6);
                backupMenu.add(cloudBackupItem);
            }
        }

        if (AccessControl.hasPermission(48, false)) {
            backupMenu.add(new JSeparator());
            submenuItem = new JMenuItem("Apagar Informações (zerar dados)", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
            submenuItem.addActionListener(this);
            submenuItem.setIconTextGap(6);
            backupMenu.add(submenuItem);
        }
        // When 48 is granted the restore block above has already placed a separator, so one is
        // added here only without 48, keeping a single separator before the database-sending item.
        if (AccessControl.hasPermission(47, false)) {
            if (!AccessControl.hasPermission(48, false)) {
                backupMenu.add(new JSeparator());
            }
            submenuItem = new JMenuItem("Enviar banco de dados para a Acme", new ImageIcon(Uteis.findResourceUrl("imagens/avecicon.png")));
            submenuItem.addActionListener(this);
            submenuItem.setIconTextGap(6);
            backupMenu.add(submenuItem);
        }
        menu.add(backupMenu);

        // Licenciamento is added with no permission check, here or in its handler, so Sistema
        // always has at least this entry.
        submenuItem = new JMenuItem("Licenciamento", new ImageIcon(Uteis.findResourceUrl("imagens/vip.png")));
        submenuItem.addActionListener(this);
        menu.add(submenuItem);

        menu.add(new JSeparator());
        // The access-control submenu is offered only to a logged-in user, with a positive id,
        // whose level is exactly 1. Its two handlers do not check permissions again.
        if (MainFrame.userId > 0 && MainFrame.userLevel == 1) {
            JMenu tempMenu = new JMenu("Controle de Acesso");
            tempMenu.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/user_permission.png")));
            submenuItem = new JMenuItem("Usuários", new ImageIcon(Uteis.findResourceUrl("imagens/users.png")));
            submenuItem.addActionListener(this);
            tempMenu.add(submenuItem);
            submenuItem = new JMenuItem("Tipos de Contas", new ImageIcon(Uteis.findResourceUrl("imagens/key.png")));
            submenuItem.addActionListener(this);
            tempMenu.add(submenuItem);
            menu.add(tempMenu);
        }
        // Password, logged-user and switch-user items need a positive user id; with no logged-in
        // user these items and their two separators are skipped.
        if (MainFrame.userId > 0) {
            submenuItem = new JMenuItem("Alterar Minha Senha", new ImageIcon(Uteis.findResourceUrl("imagens/key_blue.png")));
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            menu.add(new JSeparator());
            submenuItem = new JMenuItem("Usuário Logado", null);
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            submenuItem = new JMenuItem("Trocar Usuário", null);
            submenuItem.addActionListener(this);
            menu.add(submenuItem);
            menu.add(new JSeparator());
        }

        fullScreenItem = new JMenuItem("Tela Cheia", new ImageIcon(Uteis.findResourceUrl("imagens/tela_cheia.png")));
        // F11 toggles full screen. This item uses ReloadMenuListener, so its clicks bypass
        // actionPerformed, and its label and icon are swapped by toggleFullScreen.
        fullScreenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
        fullScreenItem.addActionListener(new ReloadMenuListener(this));
        menu.add(fullScreenItem);

        submenuItem = new JMenuItem("Sobre", null);
        submenuItem.addActionListener(this);
        menu.add(submenuItem);
        submenuItem = new JMenuItem("Sair", null);
        submenuItem.addActionListener(this);
        menu.add(submenuItem);

        // The database update item appears only when AppConfig.isProductionEnv is false, and it
        // has its own listener.
        if (!AppConfig.isProductionEnv) {
            JMenuItem mItem = new JMenuItem("Execute Update BD", new ImageIcon(Uteis.findResourceUrl("imagens/sql.png")));
            mItem.addActionListener(new SqlUpdateListener(this));
            menu.add(new JSeparator());
            menu.add(mItem);
        }

        // A 20-pixel strut separates the regular menus from the trial and news menus that follow.
        menuBar.add(Box.createHorizontalStrut(20));
        trialMenu = new JMenu("<html><font style='color: #DD0000;'><b>Teste Grátis</b></font></html>");
        trialMenu.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The trial menu has no items, so what a click on it does comes from this mouse listener,
        // which is given this instance.
        trialMenu.addMouseListener(new SecondaryPressListener(this));
        addMenu(trialMenu);
        trialMenu.setVisible(false);
        // Installs a hover tooltip on the trial menu, telling the user to click for details.
        ToolTipVini.install(trialMenu, "<html>Clique para ver detalhes</html>");

        // Parses the version date as year-month-day. If parsing fails the stack trace is printed,
        // d stays null and the news menu is skipped.
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd").parse(Updater.getVersionDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cutoff is the current moment minus 30 days. Example: a version dated 10 days ago is
        // after the cutoff and qualifies; one dated 45 days ago does not, so newsMenu stays null.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        // the "what's new" menu only shows for versions released in the last 30 days
        if (d != null && d.after(c.getTime())) {
            // Even for a recent version the news menu also needs VariableStore.isOptionFlag39 to
            // return true. Its empty title is what makes hideEmptyMenus skip it.
            if (VariableStore.isOptionFlag39()) {
                menuBar.add(Box.createHorizontalStrut(10));
                newsMenu = new JMenu("");
                newsMenu.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/novo.png")));
                newsMenu.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                newsMenu.addMouseListener(new SecondaryPressListener(this));
                addMenu(newsMenu);
                ToolTipVini.install(newsMenu, "<html>Clique para ver as<br>novidades desta versão</html>");
            }
        }

        // Order matters: item visibility must be set first, because isMenuEmpty only counts
        // visible entries. Reversed, the Caixa menu would be judged on its items while still at
        // their default visibility.
        updateItemVisibility();
        hideEmptyMenus();
        return menuBar;
    }

    /**
     * Switches the main frame between decorated and undecorated. dispose comes first because Swing
     * rejects setUndecorated on a frame that is displayable, and setVisible at the end shows the
     * frame again.
     */
    final void toggleFullScreen() {
        MainFrame.mainFrame.dispose();
        MainFrame.mainFrame.setUndecorated(!MainFrame.mainFrame.isUndecorated());
        // Leaving full screen restores the Tela Cheia label and icon, shrinks the frame to its
        // minimum size and centres it on screen. Entering full screen only changes the label and
        // icon.
        if (!MainFrame.mainFrame.isUndecorated()) {
            fullScreenItem.setText("Tela Cheia");
            fullScreenItem
                    .setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/tela_cheia.png")));
            MainFrame.mainFrame.setSize(MainFrame.mainFrame.getMinimumSize());
            MainFrame.mainFrame.setLocationRelativeTo(null);
        } else {
            fullScreenItem.setText("Sair Tela Cheia");
            fullScreenItem
                    .setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/tela_restore.png")));
        }
        // Both directions apply the same maximizedState value before the frame is shown again.
        MainFrame.mainFrame.setExtendedState(maximizedState);
        MainFrame.mainFrame.setVisible(true);
    }

    /**
     * Appends the menu and a 6-pixel strut to the bar and records both at the same index in menus
     * and menuSpacers, so a menu hidden later can have its gap hidden too.
     */
    private void addMenu(JMenu menu) {
        menus.add(menu);
        Component strut = Box.createHorizontalStrut(6);
        menuSpacers.add(strut);
        menuBar.add(menu);
        menuBar.add(strut);
    }

    /**
     * Shows or hides the top-level menu at index together with its strut, so no empty gap is left
     * where a hidden menu was.
     */
    private void setMenuVisible(int index, boolean value) {
        ((JMenu) menus.get(index)).setVisible(value);
        ((Component) menuSpacers.get(index)).setVisible(value);
    }

    /**
     * Recomputes cash item visibility from CashRegister.hasOpenRegister and the permissions.
     * hideEmptyMenus runs only inside createMenuBar, so a later call changes the items but never
     * hides or shows the Caixa menu itself.
     */
    public void updateItemVisibility() {
        boolean temCaixaAberto = CashRegister.hasOpenRegister();
        // Items for an open register need both an open register and their own permission; the
        // three balance and statement items share 24, and the checks items share 21 with
        // negotiation.
        bleedItem.setVisible(temCaixaAberto && AccessControl.hasPermission(19, false));
        reinforceItem.setVisible(temCaixaAberto && AccessControl.hasPermission(18, false));
        voucherItem.setVisible(temCaixaAberto && AccessControl.hasPermission(22, false));
        receiveDebtsItem.setVisible(temCaixaAberto && AccessControl.hasPermission(20, false));
        negotiateChecksItem.setVisible(temCaixaAberto && AccessControl.hasPermission(21, false));
        passTipsItem.setVisible(temCaixaAberto && AccessControl.hasPermission(23, false));
        closeCashItem.setVisible(temCaixaAberto && AccessControl.hasPermission(16, false));
        drawerBalanceItem.setVisible(temCaixaAberto && AccessControl.hasPermission(24, false));
        detailedBalanceItem.setVisible(temCaixaAberto && AccessControl.hasPermission(24, false));
        drawerStatementItem.setVisible(temCaixaAberto && AccessControl.hasPermission(24, false));
        drawerChecksItem.setVisible(temCaixaAberto && AccessControl.hasPermission(21, false));

        // Example: with a register open and permission 16, Fechar Caixa shows and Abrir Novo Caixa
        // hides. Once it is closed and if 15 is granted, the reverse holds.
        openCashItem.setVisible(!temCaixaAberto && AccessControl.hasPermission(15, false));
        reopenLastCashItem.setVisible(!temCaixaAberto && AccessControl.hasPermission(17, false));
        reopenOldCashItem.setVisible(!temCaixaAberto && AccessControl.hasPermission(17, false));
        registerOldCashItem.setVisible(!temCaixaAberto && AccessControl.hasPermission(17, false));
        // Caixas Antigos depends only on permission 26, whatever the register state.
        oldCashesItem.setVisible(AccessControl.hasPermission(26, false));
        // These three separators follow the register state alone; the trimming in isMenuEmpty does
        // not run here, so nothing else changes them on this path.
        separatorCashMiddle.setVisible(temCaixaAberto);
        separatorCashLower.setVisible(temCaixaAberto);
        separatorCashBottom.setVisible(temCaixaAberto);
        // Gaveta do Caixa shows when any of the sixteen cash items listed is visible. Example: a
        // user holding none of the permissions tested above and not 26 sees no drawer item at all.
        drawerItem.setVisible(bleedItem.isVisible() || reinforceItem.isVisible()
                || voucherItem.isVisible() || receiveDebtsItem.isVisible()
                || negotiateChecksItem.isVisible() || passTipsItem.isVisible()
                || closeCashItem.isVisible() || drawerBalanceItem.isVisible()
                || detailedBalanceItem.isVisible() || drawerStatementItem.isVisible()
                || drawerChecksItem.isVisible() || openCashItem.isVisible()
                || reopenLastCashItem.isVisible() || reopenOldCashItem.isVisible()
                || registerOldCashItem.isVisible() || oldCashesItem.isVisible());
    }

    /**
     * Walks the top-level menus recorded by addMenu, hides empty submenus first, then hides each
     * menu, together with its strut, when nothing visible remains in it.
     */
    private void hideEmptyMenus() {
        for (int i = 0; i < menus.size(); i++) {
            JMenu mainItem = (JMenu) menus.get(i);
            // The trial menu and the empty-titled news menu have no items, so they are skipped;
            // otherwise both would be hidden here.
            if (!mainItem.getText().contains("Teste Grátis") && !mainItem.getText().equals("")) {
                hideEmptySubmenus(mainItem);
                setMenuVisible(i, !isMenuEmpty(mainItem));
            }
        }
    }

    /**
     * Sets each direct submenu's visibility from isMenuEmpty. Items and separators at this level
     * are left for the caller's own isMenuEmpty call.
     */
    private void hideEmptySubmenus(JMenu menuDestino) {
        for (int i = 0; i < menuDestino.getMenuComponentCount(); i++) {
            Component menuComponente = menuDestino.getMenuComponent(i);
            if (menuComponente instanceof JMenu) {
                menuComponente.setVisible(!isMenuEmpty((JMenu) menuComponente));
            }
        }
    }

    /**
     * Returns whether a visible item was found and, along the way, tidies separators: one that
     * directly follows another visible separator is hidden, then any trailing separator and a
     * separator at index 0 are hidden. Nested visible menus are examined and cleaned recursively.
     */
    private boolean isMenuEmpty(JMenu menuDestino) {
        boolean isEmpty = true;
        Component someComp = null;
        for (int i = 0; i < menuDestino.getMenuComponentCount(); i++) {
            Component menuComponente = menuDestino.getMenuComponent(i);
            if (menuComponente != null) {
                if (menuComponente instanceof JMenu && menuComponente.isVisible()) {
                    isEmpty = isMenuEmpty((JMenu) menuComponente);
                } else if (menuComponente instanceof JMenuItem && menuComponente.isVisible()) {
                    isEmpty = false;
                } else if (menuComponente instanceof JSeparator && menuComponente.isVisible() && i > 0 &&
                        someComp != null && someComp instanceof JSeparator) {
                    // Example: for [separator, separator, item], the second separator follows a
                    // visible one and is hidden here; the first is hidden below as leading,
                    // leaving just the item.
                    menuComponente.setVisible(false);
                }
                // someComp tracks the last component still visible, so a separator hidden just
                // above is not taken as the previous entry.
                if (menuComponente.isVisible())
                    someComp = menuComponente;
            }
        }
        // A separator left last has nothing after it and is hidden.
        if (someComp instanceof JSeparator)
            someComp.setVisible(false);
        // A separator at index 0 would open the menu with a line, so it is hidden.
        if (menuDestino.getMenuComponentCount() > 0 && menuDestino.getMenuComponent(0) instanceof JSeparator)
            menuDestino.getMenuComponent(0).setVisible(false);
        return isEmpty;
    }

    /**
     * Dispatches on the action command, which for these items is the label text, compared without
     * case. The first matching branch wins, and labels shared by several menus reach the same
     * branch. A command matching nothing, not even a name in Theme.names, ends in the 'Menu
     * Desconhecido' error dialog.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The drawer, Agenda and Comandas tabs are found by title and selected, never created, so
        // these branches expect those tabs to be present.
        if (event.getActionCommand().equalsIgnoreCase("Gaveta do Caixa")) {
            int index = tabs.indexOfTab("Gaveta do Caixa");
            tabs.setSelectedIndex(index);
        } else if (event.getActionCommand().equalsIgnoreCase("Abrir Agenda")) {
            int index = tabs.indexOfTab("Agenda");
            tabs.setSelectedIndex(index);
        } else if (event.getActionCommand().equalsIgnoreCase("Nova Comanda")) {
            int index = tabs.indexOfTab("Comandas (Vendas)");
            tabs.setSelectedIndex(index);
            // The selected component is cast to SalesPanel right after the tab switch, and
            // permission 28 is checked after that switch, so a refused user still lands on the
            // Comandas tab.
            SalesPanel item = (SalesPanel) tabs.getSelectedComponent();
            if (!AccessControl.hasPermission(28, true)) {
                return;
            }
            item.refreshView(false);
        } else if (event.getActionCommand().equalsIgnoreCase("Localizar Reserva")) {
            int index = tabs.indexOfTab("Agenda");
            // Localizar Reserva selects the Agenda tab and asks that panel to run its reservation
            // search.
            tabs.setSelectedIndex(index);
            ((AgendaPanel) tabs.getSelectedComponent()).findReservation();
        } else if (event.getActionCommand().equalsIgnoreCase("Relatório de Agendamentos")) {
            // Open-or-focus pattern used by most branches: look the tab up by title; if absent
            // (-1), build the panel, get its slot from tabInsertIndex, insert it and give it a
            // TabCloseButton header; then select it and request focus. A repeat click reuses the
            // panel instead of building another.
            int index = tabs.indexOfTab("Agendamentos");
            AppointmentsFrame item;
            if (index == -1) {
                item = new AppointmentsFrame();
                index = tabInsertIndex("Agendamentos");
                tabs.insertTab("Agendamentos", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                // The cast assumes any tab with this title holds the panel type built above; a
                // different component under the same title would throw ClassCastException.
                item = (AppointmentsFrame) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Sangria")) {
            // Drawer actions go through getCashDrawer and do nothing when the Gaveta do Caixa tab
            // is not open.
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.withdrawCash();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Reforço")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.addReinforcement();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Emitir Vale")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.issueVoucher();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Receber Dívidas")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.receiveDebts();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Negociar Cheques")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.negotiateChecks();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Saldo da Gaveta")) {
            // Saldo da Gaveta and Extrato da Gaveta read the open register id straight from
            // CashRegister instead of going through the drawer tab.
            DialogShower d = new DialogShower(new CashDrawerSummaryPanel(CashRegister.findOpenRegisterId()), "Saldo da Gaveta");
            d.show();
        } else if (event.getActionCommand().equalsIgnoreCase("Saldo Detalhado")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.showDetailedBalance();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Extrato da Gaveta")) {
            new DrawerStatementDialog(CashRegister.findOpenRegisterId()).show();
        } else if (event.getActionCommand().equalsIgnoreCase("Cheques na Gaveta")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                caixa.showChecksInDrawer();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Fechar Caixa")) {
            // Each register state change returns a boolean. Only on success does the code switch
            // to tab position 1, and only when another tab is selected.
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                if (caixa.closeCashRegister()) {
                    if (tabs.getSelectedIndex() != 1) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Abrir Novo Caixa")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                // Same success-then-switch flow as closing; the drawer panel's method reports
                // whether a register was opened.
                if (caixa.openNewCashRegister()) {
                    if (tabs.getSelectedIndex() != 1) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Reabrir Último Caixa")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                if (caixa.reopenLastCashRegister()) {
                    if (tabs.getSelectedIndex() != 1) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Reabrir Caixa Antigo")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                if (caixa.reopenOldCashRegister()) {
                    if (tabs.getSelectedIndex() != 1) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Cadastrar Caixa Antigo")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                if (caixa.registerOldCashRegister()) {
                    if (tabs.getSelectedIndex() != 1) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Caixas Fechados")
                || event.getActionCommand().equalsIgnoreCase("Caixas Antigos")) {
            // Two labels lead here: Caixas Fechados from Relatórios and Caixas Antigos from the
            // cash menu both open or focus the Caixas Fechados tab.
            int index = tabs.indexOfTab("Caixas Fechados");
            CashierPanel item;
            if (index == -1) {
                item = new CashierPanel();
                index = tabInsertIndex("Caixas Fechados");
                tabs.insertTab("Caixas Fechados", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (CashierPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Relatório de Sangrias")) {
            // Permission 55 is checked again at click time with true, unlike the build-time checks
            // that pass false; the reinforcement and voucher reports below do the same.
            if (!AccessControl.hasPermission(55, true)) {
                return;
            }
            int index = tabs.indexOfTab("Rel. Sangrias");
            WithdrawalsPanel item;
            if (index == -1) {
                // The withdrawals, reinforcements and vouchers panels are each built with two null
                // arguments here.
                item = new WithdrawalsPanel(null, null);
                index = tabInsertIndex("Rel. Sangrias");
                tabs.insertTab("Rel. Sangrias", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (WithdrawalsPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Relatório de Reforços")) {
            if (!AccessControl.hasPermission(55, true)) {
                return;
            }
            int index = tabs.indexOfTab("Rel. Reforços");
            ReinforcementsPanel item;
            if (index == -1) {
                item = new ReinforcementsPanel(null, null);
                index = tabInsertIndex("Rel. Reforços");
                tabs.insertTab("Rel. Reforços", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (ReinforcementsPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Relatório de Vales")) {
            if (!AccessControl.hasPermission(55, true)) {
                return;
            }
            int index = tabs.indexOfTab("Rel. Vales");
            VouchersPanel item;
            if (index == -1) {
                item = new VouchersPanel(null, null);
                index = tabInsertIndex("Rel. Vales");
                tabs.insertTab("Rel. Vales", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (VouchersPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        }

        else if (event.getActionCommand().equalsIgnoreCase("Repassar Gorjetas")) {
            CashDrawerPanel caixa = getCashDrawer();
            if (caixa != null) {
                // Tip distribution also goes through the drawer tab and needs it to be open.
                caixa.distributeTips();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Usuários")) {
            int index = tabs.indexOfTab("Usuários");
            UserPanel item;
            if (index == -1) {
                // The user and account-type panels are built with their title, false and null, and
                // their tab headers carry icons. These branches check no permission; the menu
                // offering them is built only for level 1.
                item = new UserPanel("Usuários", false, null);
                index = tabInsertIndex("Usuários");
                tabs.insertTab("Usuários", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/users.png"))));
            } else {
                item = (UserPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Tipos de Contas")) {
            int index = tabs.indexOfTab("Tipos de Contas");
            AccountTypePanel item;
            if (index == -1) {
                item = new AccountTypePanel("Tipos de Contas", false, null);
                index = tabInsertIndex("Tipos de Contas");
                tabs.insertTab("Tipos de Contas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/key.png"))));
            } else {
                item = (AccountTypePanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Fazer Backup")) {
            // Backup and restore are handed to BackupManager; nothing here checks permissions 47
            // or 48 again.
            BackupManager.createBackup();
        } else if (event.getActionCommand().equalsIgnoreCase("Restaurar Backup")) {
            BackupManager.startRestoreDialog();
        } else if (event.getActionCommand().equalsIgnoreCase("Informação sobre o Backup")) {
            JLabel msgLabel = new JLabel("<html><div align=center><h2>Backup (Cópia de Segurança)</h2></div><br>"
                    + "É <b>muito importante</b> que você faça backup do seu banco de dados regularmente. O ideal<br>"
                    + "é que se faça backup todos os dias. Assim, caso aconteça de seu computador estragar,<br>"
                    + "ou de as informações se perderem por qualquer outro motivo, você terá como recuperar<br>"
                    + "seus dados.<br><br>"
                    + "Para <b>fazer um backup</b>, clique no menu Sistema -> Backup -> Fazer Backup e escolha<br>"
                    + "o local onde quer gravar sua cópia de segurança. É recomendavel que fique guardado<br>"
                    + "fora do computador. Portanto, é recomendável que você utilize um Pen Drive ou seme-<br>"
                    + "lhante.<br><br>"
                    + "Para <b>restaurar um backup</b>, clique no menu Sistema -> Backup -> Restaurar Backup e<br>"
                    + "escolha o arquivo a ser restaurado, que estará dentro do Pen Drive, caso você tenha<br>"
                    + "seguido a recomendação anterior.<br>&nbsp</html>");
            // deriveFont(Font.PLAIN) drops any bold style from the look-and-feel's label font,
            // while the b tags in the text still bold their words.
            msgLabel.setFont(msgLabel.getFont().deriveFont(Font.PLAIN));
            JOptionPane.showMessageDialog(MainFrame.mainFrame, msgLabel, "Informação sobre o Backup", JOptionPane.PLAIN_MESSAGE);
        } else if (event.getActionCommand().equalsIgnoreCase("Backup Automático na Nuvem")) {
            // The cloud, clear-data and send-database items each hand off to a dialog or sender
            // object created anew on each click.
            new BackupPromoDialog().show();
        } else if (event.getActionCommand().equalsIgnoreCase("Apagar Informações (zerar dados)")) {
            new ClearDataDialog().show();
        } else if (event.getActionCommand().equalsIgnoreCase("Enviar banco de dados para a Acme")) {
            DataMigrationSender sender = new DataMigrationSender();
            sender.sendDatabase();

        } else if (event.getActionCommand().equalsIgnoreCase("Clientes")) {
            int index = tabs.indexOfTab("Clientes");
            PersonPanel item;
            if (index == -1) {
                // PersonPanel serves both registration tabs: the first argument is true for the
                // client tab and false for the professional tab, with a matching title text.
                item = new PersonPanel(true, "Cadastro de Clientes", false, null);
                index = tabInsertIndex("Clientes");
                tabs.insertTab("Clientes", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/user.png"))));
            } else {
                item = (PersonPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Profissionais")) {
            int index = tabs.indexOfTab("Profissionais");
            PersonPanel item;
            if (index == -1) {
                item = new PersonPanel(false, "Cadastro de Profissionais", false, null);
                index = tabInsertIndex("Profissionais");
                tabs.insertTab("Profissionais", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/user_business.png"))));
            } else {
                item = (PersonPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Serviços")) {
            int index = tabs.indexOfTab("Serviços");
            ItemEditPanel item;
            if (index == -1) {
                // ItemEditPanel likewise gets true for the services tab and false for the products
                // tab.
                item = new ItemEditPanel(true, "Cadastro de Serviços", false, null);
                index = tabInsertIndex("Serviços");
                tabs.insertTab("Serviços", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cut.png"))));
            } else {
                item = (ItemEditPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Produtos")) {
            int index = tabs.indexOfTab("Produtos");
            ItemEditPanel item;
            if (index == -1) {
                item = new ItemEditPanel(false, "Cadastro de Produtos", false, null);
                index = tabInsertIndex("Produtos");
                tabs.insertTab("Produtos", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/produto.png"))));
            } else {
                item = (ItemEditPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Fornecedores")) {
            int index = tabs.indexOfTab("Fornecedores");
            SupplierPanel item;
            if (index == -1) {
                item = new SupplierPanel("Cadastro de Fornecedores", false, null);
                index = tabInsertIndex("Fornecedores");
                tabs.insertTab("Fornecedores", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/fornecedor.png"))));
            } else {
                item = (SupplierPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Cartões")) {
            int index = tabs.indexOfTab("Cartões");
            CardPanel item;
            if (index == -1) {
                item = new CardPanel("Cadastro de Cartões", false, null);
                index = tabInsertIndex("Cartões");
                tabs.insertTab("Cartões", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png"))));
            } else {
                item = (CardPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Localizar Telefone")) {
            // Same static search as the Alt+T shortcut.
            showPhoneLookup();
        } else if (event.getActionCommand().equalsIgnoreCase("Sobre")) {
            // The version and date lines come from AppConfig.serverProcess's build text and date
            // text, and the dialog shows the logo40 image as its icon.
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "<html><div align=center><b><i><font size=6 color=#b31667 face=\"Trebuchet MS\">Studio Gestor</font></i></b><br>" +
                            "<br>Versão " + AppConfig.serverProcess.getBuildText() +
                            "<br>(" + AppConfig.serverProcess.getDateText() +
                            ")<br><br>www.studiogestor.example<br>contato@studiogestor.example<br><br>" +
                            "</div></html>",
                    "Sobre",
                    JOptionPane.PLAIN_MESSAGE,
                    new ImageIcon(Uteis.findResourceUrl("imagens/logo40.png")));
        } else if (event.getActionCommand().equalsIgnoreCase("Licenciamento")) {
            new LicenseDialog().show();
        } else if (event.getActionCommand().equalsIgnoreCase("Usuário Logado")) {
            new DialogShower(new PermissionsPanel(), new TitledPanel("Usuário Logado")).show();
        } else if (event.getActionCommand().equalsIgnoreCase("Trocar Usuário")) {
            // Trocar Usuário hands off to MainFrame.restart, and Sair below to MainFrame.exit with
            // true for both arguments.
            MainFrame.restart();
        } else if (event.getActionCommand().equalsIgnoreCase("Sair")) {
            MainFrame.exit(true, true);
        } else if (event.getActionCommand().equalsIgnoreCase("Preferências")) {
            int response;
            String[] options = new String[] { "Salvar", "Cancelar" };
            SettingsPanel painel = new SettingsPanel();
            // The option dialog returns 0 for Salvar, 1 for Cancelar and -1 when closed. The -1
            // case matches no case and, like Cancelar, drops the edits.
            response = JOptionPane.showOptionDialog(MainFrame.mainFrame, painel, "Preferências", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, null);
            switch (response) {
                case 0: // salvar
                    // After saveAll, open tabs that depend on the settings are refreshed: the
                    // Agenda tab when present, the Pagar Profissionais tab only if it is currently
                    // showing.
                    painel.saveAll();
                    {
                        // The inner block scopes its own index so the later index for Pagar
                        // Profissionais can be declared in the same switch case.
                        int index = tabs.indexOfTab("Agenda");
                        if (index >= 0)
                            ((AgendaPanel) tabs.getComponentAt(index)).refreshSettings();
                    }
                    // recarrega aba de pagamentos em aberto
                    int index = tabs.indexOfTab("Pagar Profissionais");
                    if (index >= 0) {
                        PaymentPanel painelPag = (PaymentPanel) tabs.getComponentAt(index);
                        if (painelPag.isShowing())
                            painelPag.reloadData();
                    }
                    break;
                case 1: // cancelar
                    break;
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Alterar Minha Senha")) {
            // findUser is called with MainFrame.userId, and the item exists only for a positive
            // id. The success message appears only when showDialog returns true.
            if (new PasswordChangeDialog(MainFrame.mainFrame, AccountDao.findUser(MainFrame.userId)).showDialog()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Senha alterada com sucesso.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Controle de Cheques Recebidos")) {
            // Permission 38 is checked again before the cheques tab is opened or focused.
            if (!AccessControl.hasPermission(38, true)) {
                return;
            }
            ChequeListPanel item;
            int index = tabs.indexOfTab("Cheques Recebidos");
            if (index == -1) {
                item = new ChequeListPanel();
                index = tabInsertIndex("Cheques Recebidos");
                tabs.insertTab("Cheques Recebidos", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cheque.png"))));
            } else {
                item = (ChequeListPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lançar Salários")) {
            // Each payroll item passes its own short code, 1, 2 or 3, to PayrollEntryDialog and
            // waits on showDialog.
            new PayrollEntryDialog((short) 1).showDialog();
        } else if (event.getActionCommand().equalsIgnoreCase("Lançar Décimo Terceiro")) {
            new PayrollEntryDialog((short) 2).showDialog();
        } else if (event.getActionCommand().equalsIgnoreCase("Lançar Férias")) {
            new PayrollEntryDialog((short) 3).showDialog();
        } else if (event.getActionCommand().equalsIgnoreCase("Pagar Profissionais")
                || event.getActionCommand().equalsIgnoreCase("Valores a Pagar")) {
            // Pagar Profissionais from the salaries menu and Valores a Pagar from the reports menu
            // share openPaymentsPanel and its checks.
            openPaymentsPanel();
        } else if (event.getActionCommand().equalsIgnoreCase("Pagamentos Realizados")) {
            openProfessionalPayments();
        } else if (event.getActionCommand().equalsIgnoreCase("Relatório de Comissões")) {
            // These report branches open their tab only when checkPlanReport or checkPlanFeature
            // returns true; each call passes an image name, and nothing more happens on false.
            if (AccessControl.checkPlanReport(true, "rel-com.png")) {
                int index = tabs.indexOfTab("Rel. Comissões");
                CommissionReportPanel item;
                if (index == -1) {
                    item = new CommissionReportPanel();
                    index = tabInsertIndex("Rel. Comissões");
                    tabs.insertTab("Rel. Comissões", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (CommissionReportPanel) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }

        } else if (event.getActionCommand().equalsIgnoreCase("Profissionais que geram mais Lucros (com serviços)")) {
            if (AccessControl.checkPlanFeature(true, "desemp-prof-serv.png")) {
                int index = tabs.indexOfTab("Prof. +Lucr. (Serv.)");
                // The services ranking uses TopProfessionalsReport2 and the products ranking below
                // uses TopProfessionalsReport, each in its own tab.
                TopProfessionalsReport2 item;
                if (index == -1) {
                    item = new TopProfessionalsReport2();
                    index = tabInsertIndex("Prof. +Lucr. (Serv.)");
                    tabs.insertTab("Prof. +Lucr. (Serv.)", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (TopProfessionalsReport2) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Profissionais que geram mais Lucros (com produtos)")) {
            if (AccessControl.checkPlanFeature(true, "desemp-prof-prod.png")) {
                int index = tabs.indexOfTab("Prof. +Lucr. (Prod.)");
                TopProfessionalsReport item;
                if (index == -1) {
                    item = new TopProfessionalsReport();
                    index = tabInsertIndex("Prof. +Lucr. (Prod.)");
                    tabs.insertTab("Prof. +Lucr. (Prod.)", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (TopProfessionalsReport) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Produtos mais Lucrativos")) {
            if (AccessControl.checkPlanFeature(true, "desemp-prod.png")) {
                int index = tabs.indexOfTab("Produtos +Lucr.");
                TopProductsReport item;
                if (index == -1) {
                    item = new TopProductsReport();
                    index = tabInsertIndex("Produtos +Lucr.");
                    tabs.insertTab("Produtos +Lucr.", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (TopProductsReport) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Serviços mais Lucrativos")) {
            if (AccessControl.checkPlanFeature(true, "desemp-serv.png")) {
                int index = tabs.indexOfTab("Serviços +Lucr.");
                MostProfitableServicesReport item;
                if (index == -1) {
                    item = new MostProfitableServicesReport();
                    index = tabInsertIndex("Serviços +Lucr.");
                    tabs.insertTab("Serviços +Lucr.", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (MostProfitableServicesReport) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Clientes que dão mais Lucro")) {
            if (AccessControl.checkPlanFeature(true, "desemp-cli.png")) {
                int index = tabs.indexOfTab("Clientes +Lucr.");
                TopClientsReport item;
                if (index == -1) {
                    item = new TopClientsReport();
                    index = tabInsertIndex("Clientes +Lucr.");
                    tabs.insertTab("Clientes +Lucr.", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (TopClientsReport) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Personalizar Comissões")) {
            if (!AccessControl.hasPermission(43, true)) {
                return;
            }
            // The active-professional check runs before the tab lookup, so even an already open
            // tab is not refocused when it fails.
            if (!DaoCliProf.existsAtivo(false)) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem profissionais cadastrados.", "Mensagem",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            CommissionEditorPanel item;
            int index = tabs.indexOfTab("Personalizar Comissões");
            if (index == -1) {
                item = new CommissionEditorPanel(true);
                index = tabInsertIndex("Personalizar Comissões");
                tabs.insertTab("Personalizar Comissões", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/definir_comissao.png"))));
            } else {
                item = (CommissionEditorPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Clientes")) {
            ClientListScreen item;
            // The list branches use short tab titles that differ from their menu labels;
            // tabInsertIndex does not list them, so they are appended after the open tabs.
            int index = tabs.indexOfTab("Lista Cli.");
            if (index == -1) {
                item = new ClientListScreen();
                index = tabInsertIndex("Lista Cli.");
                tabs.insertTab("Lista Cli.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/user.png"))));
            } else {
                item = (ClientListScreen) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Profissionais")) {
            ProfessionalListPanel item;
            int index = tabs.indexOfTab("Lista Prof.");
            if (index == -1) {
                item = new ProfessionalListPanel();
                index = tabInsertIndex("Lista Prof.");
                tabs.insertTab("Lista Prof.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/user_business.png"))));
            } else {
                item = (ProfessionalListPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Serviços")) {
            ServicesPanel item;
            int index = tabs.indexOfTab("Lista Serv.");
            if (index == -1) {
                item = new ServicesPanel();
                index = tabInsertIndex("Lista Serv.");
                tabs.insertTab("Lista Serv.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cut.png"))));
            } else {
                item = (ServicesPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Produtos")) {
            ProductListPanel item;
            int index = tabs.indexOfTab("Lista Prod.");
            if (index == -1) {
                item = new ProductListPanel();
                index = tabInsertIndex("Lista Prod.");
                tabs.insertTab("Lista Prod.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/produto.png"))));
            } else {
                item = (ProductListPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Fornecedores")) {
            int index = tabs.indexOfTab("Lista Forn.");
            SuppliersReport item;
            if (index == -1) {
                item = new SuppliersReport();
                index = tabInsertIndex("Lista Forn.");
                tabs.insertTab("Lista Forn.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/fornecedor.png"))));
            } else {
                item = (SuppliersReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista de Cartões")) {
            int index = tabs.indexOfTab("Lista Cartões");
            CardListPanel item;
            if (index == -1) {
                item = new CardListPanel();
                index = tabInsertIndex("Lista Cartões");
                tabs.insertTab("Lista Cartões", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png"))));
            } else {
                item = (CardListPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Créditos dos Clientes")) {
            // Credits has three menu entries with the same text, all opening this one tab.
            int index = tabs.indexOfTab("Créditos Cli.");
            CustomerCreditsReport item;
            if (index == -1) {
                item = new CustomerCreditsReport();
                index = tabInsertIndex("Créditos Cli.");
                tabs.insertTab("Créditos Cli.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (CustomerCreditsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Tudo sobre o cliente")) {
            // Tudo sobre o cliente opens a picker dialog rather than a tab.
            new CustomerPickerDialog().show();
        } else if (event.getActionCommand()
                .equalsIgnoreCase("Clientes que não repetiram o serviço a mais de X dias")) {
            if (AccessControl.checkPlanFeature(true, "nao-repetiu-serv.png")) {
                int index = tabs.indexOfTab("Não repetiu serv.");
                InactiveClientsPanel item;
                if (index == -1) {
                    item = new InactiveClientsPanel();
                    index = tabInsertIndex("Não repetiu serv.");
                    tabs.insertTab("Não repetiu serv.", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (InactiveClientsPanel) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Clientes ausentes do salão a mais de X dias")) {
            if (AccessControl.checkPlanFeature(true, "cli-ausentes.png")) {
                int index = tabs.indexOfTab("Cli. ausentes");
                AbsentClientsScreen item;
                if (index == -1) {
                    item = new AbsentClientsScreen();
                    index = tabInsertIndex("Cli. ausentes");
                    tabs.insertTab("Cli. ausentes", null, item, null, index);
                    tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
                } else {
                    item = (AbsentClientsScreen) tabs.getComponentAt(index);
                }
                tabs.setSelectedIndex(index);
                item.requestFocus();
            }
        } else if (event.getActionCommand().equalsIgnoreCase("Aniversariantes de Hoje")) {
            BirthdayFrame item;
            int index = tabs.indexOfTab("Aniv. Hoje");
            if (index == -1) {
                // The today view passes the start of the current day as both bounds. The tab is
                // built once, so reopening it reuses the range computed when it was first created.
                Calendar c = Calendar.getInstance();
                Uteis.setStartOfDay(c);
                item = new BirthdayFrame(c.getTime(), c.getTime());
                index = tabInsertIndex("Aniv. Hoje");
                tabs.insertTab("Aniv. Hoje", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png"))));
            } else {
                item = (BirthdayFrame) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Aniversariantes")) {
            BirthdayFrame item;
            int index = tabs.indexOfTab("Aniversariantes");
            if (index == -1) {
                // The general birthday view passes null for both bounds, leaving the range to the
                // panel.
                item = new BirthdayFrame(null, null);
                index = tabInsertIndex("Aniversariantes");
                tabs.insertTab("Aniversariantes", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png"))));
            } else {
                item = (BirthdayFrame) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lista e-mails dos clientes")) {
            // Permission 4 gates the e-mail list, while the menu item itself was added under
            // permission 3.
            if (!AccessControl.hasPermission(4, true)) {
                return;
            }
            // Keeps enabled clients whose address is non-empty and passes Uteis.isValidEmail,
            // lowercases each and joins them with comma and space. Example: three active clients
            // where one has no address yield two lowercased addresses separated by ', '.
            Vector clientes = DaoCliProf.listAtivos(true);
            String emails = "";
            for (int i = 0; i < clientes.size(); i++) {
                Professional cli = (Professional) clientes.get(i);
                if (cli.isEnabled() && cli.getEmail() != null && cli.getEmail().length() > 0
                        && Uteis.isValidEmail(cli.getEmail())) {
                    if (emails.length() > 0) {
                        emails += ", ";
                    }
                    emails += cli.getEmail().toLowerCase();
                }
            }
            // The text is read-only, wrapped and preselected so it can be copied at once; the
            // scroll pane asks for 400 by 150 pixels.
            JTextArea area = new JTextArea(emails);
            area.setEditable(false);
            area.setLineWrap(true);
            area.selectAll();
            area.requestFocus();
            JScrollPane scroll = new JScrollPane(area);
            scroll.setPreferredSize(new Dimension(400, 150));
            DialogShower d = new DialogShower(scroll, new TitledPanel("Lista de e-mails dos clientes ativos",
                    "<div align=center>Enquanto não existe a funcionalidade de mala-direta,<br>" +
                            "você pode copiar os e-mails abaixo para enviar mensagens<br>" +
                            "para todos os seus clientes ativos. Use Ctrl+C para<br>" +
                            "copiar e depois Ctrl+V para colar onde desejar.</div>"));
            d.show();

        } else if (event.getActionCommand().equalsIgnoreCase("Histórico de Vendas")) {
            SalesReport item;
            int index = tabs.indexOfTab("H. Vendas");
            if (index == -1) {
                item = new SalesReport();
                index = tabInsertIndex("H. Vendas");
                tabs.insertTab("H. Vendas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (SalesReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Histórico de Itens Vendidos")) {
            SalesItemsReport item;
            int index = tabs.indexOfTab("H. Itens Vend.");
            if (index == -1) {
                item = new SalesItemsReport();
                index = tabInsertIndex("H. Itens Vend.");
                tabs.insertTab("H. Itens Vend.", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (SalesItemsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Fluxo de Caixa")) {
            // Both Fluxo de Caixa entries land here.
            openCashFlow();
        } else if (event.getActionCommand().equalsIgnoreCase("Recebimentos de Clientes")) {
            // Permission 53 is checked again before the receipts tab is opened or focused.
            if (!AccessControl.hasPermission(53, true)) {
                return;
            }
            CustomerPaymentsReport item;
            int index = tabs.indexOfTab("Recebimentos");
            if (index == -1) {
                item = new CustomerPaymentsReport();
                index = tabInsertIndex("Recebimentos");
                tabs.insertTab("Recebimentos", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (CustomerPaymentsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Extrato de Cartões")) {
            CardStatementReport item;
            int index = tabs.indexOfTab("Extrato Cartões");
            if (index == -1) {
                item = new CardStatementReport();
                index = tabInsertIndex("Extrato Cartões");
                tabs.insertTab("Extrato Cartões", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cartao.png"))));
            } else {
                item = (CardStatementReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Lucro Bruto")) {
            // checkAccess(true) is the only click-time check for the gross-profit views;
            // permission 44 was checked when the menu was built.
            if (!AccessControl.checkAccess(true)) {
                return;
            }
            GrossProfitReport item;
            int index = tabs.indexOfTab("Lucro Bruto");
            if (index == -1) {
                item = new GrossProfitReport();
                index = tabInsertIndex("Lucro Bruto");
                tabs.insertTab("Lucro Bruto", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (GrossProfitReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Gráf. Lucro Bruto")) {
            if (!AccessControl.checkAccess(true)) {
                return;
            }
            GrossProfitChartReport item;
            int index = tabs.indexOfTab("G. Lucro Bruto");
            if (index == -1) {
                item = new GrossProfitChartReport();
                index = tabInsertIndex("G. Lucro Bruto");
                tabs.insertTab("G. Lucro Bruto", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, null));
            } else {
                item = (GrossProfitChartReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Contas a Receber (Dívidas dos Clientes)")) {
            // Permission 37 is checked again; each receivable variant below repeats it.
            if (!AccessControl.hasPermission(37, true)) {
                return;
            }
            AccountsReport item;
            int index = tabs.indexOfTab("Contas a Receber");
            if (index == -1) {
                // Opening a receivable view that is not open first closes every receivable tab, so
                // at most one of the four variants is open at a time. Example: with Contas
                // Recebidas open, choosing Contas a Receber removes it and inserts Contas a
                // Receber.
                removeReceivableTabs();
                // The four variants pass (true,false,false), (false,true,false), (true,true,false)
                // and (false,false,true) to AccountsReport.
                item = new AccountsReport(true, false, false);
                index = tabInsertIndex("Contas a Receber");
                tabs.insertTab("Contas a Receber", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png"))));
            } else {
                item = (AccountsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Contas Recebidas")) {
            if (!AccessControl.hasPermission(37, true)) {
                return;
            }
            AccountsReport item;
            int index = tabs.indexOfTab("Contas Recebidas");
            if (index == -1) {
                removeReceivableTabs();
                item = new AccountsReport(false, true, false);
                index = tabInsertIndex("Contas Recebidas");
                tabs.insertTab("Contas Recebidas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png"))));
            } else {
                item = (AccountsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Contas a Receber e Recebidas")) {
            if (!AccessControl.hasPermission(37, true)) {
                return;
            }
            AccountsReport item;
            int index = tabs.indexOfTab("C. Receber e Recebidas");
            if (index == -1) {
                removeReceivableTabs();
                item = new AccountsReport(true, true, false);
                index = tabInsertIndex("C. Receber e Recebidas");
                tabs.insertTab("C. Receber e Recebidas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png"))));
            } else {
                item = (AccountsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Dívidas Excluídas")) {
            if (!AccessControl.hasPermission(37, true)) {
                return;
            }
            AccountsReport item;
            int index = tabs.indexOfTab("Dívidas Excluídas");
            if (index == -1) {
                removeReceivableTabs();
                item = new AccountsReport(false, false, true);
                index = tabInsertIndex("Dívidas Excluídas");
                tabs.insertTab("Dívidas Excluídas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/careceber.png"))));
            } else {
                item = (AccountsReport) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        } else if (event.getActionCommand().equalsIgnoreCase("Contas e Despesas a Pagar")) {
            // Payable views go through openPayableTab; the combined item passes the short tab
            // title rather than its menu label.
            openPayableTab("Contas e Despesas a Pagar");
        } else if (event.getActionCommand().equalsIgnoreCase("Contas e Despesas já Quitadas")) {
            openPayableTab("Contas e Despesas já Quitadas");
        } else if (event.getActionCommand().equalsIgnoreCase("Contas e Despesas a Pagar e já Quitadas")) {
            openPayableTab("C. Pagar e Quitadas");
        } else if (event.getActionCommand().equalsIgnoreCase("Adicionar Conta a Pagar ou Despesa")) {
            if (!AccessControl.checkAccess(true)) {
                return;
            }
            // Adding a payable opens a dialog after checkAccess, with no permission 36 check at
            // click time.
            new PayableAccountDialog().showDialog();
        }

        else if (event.getActionCommand().equalsIgnoreCase("Estoque Atual")) {
            // Permission 32 is checked again. The empty-catalog check runs only when the tab must
            // be built, so an open tab is refocused even if products were removed since.
            if (!AccessControl.hasPermission(32, true)) {
                return;
            }
            StockPanel item;
            int index = tabs.indexOfTab("Estoque");
            if (index == -1) {
                if (!CatalogDao.existsActive(false)) {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem produtos cadastrados.", "Mensagem",
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                item = new StockPanel();
                index = tabInsertIndex("Estoque");
                tabs.insertTab("Estoque", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/package.png"))));
            } else {
                item = (StockPanel) tabs.getComponentAt(index);
            }
            tabs.setSelectedIndex(index);
            item.requestFocus();
        }

        else if (event.getActionCommand().equalsIgnoreCase("Lançar Movimentação")) {
            if (!AccessControl.checkAccess(true)) {
                return;
            }
            // The movement dialog gets false for a general movement and true for a purchase, each
            // time after checkAccess.
            new StockMovementDialog(false, null).show();
        } else if (event.getActionCommand().equalsIgnoreCase("Lançar Compra")) {
            if (!AccessControl.checkAccess(true)) {
                return;
            }
            new StockMovementDialog(true, null).show();
        } else if (event.getActionCommand().equalsIgnoreCase("Extrato de Estoque")) {
            // The stock statement dialog is opened with -1 and two nulls, and no click-time check.
            StockStatementDialog dialog = new StockStatementDialog(-1, null, null);
            dialog.show();
        } else if (Arrays.asList(Theme.names).contains(event.getActionCommand())) {
            Theme.select(event.getActionCommand());
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Menu Desconhecido", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Closes each receivable variant by title. Each index is looked up fresh, so a removal earlier
     * in the loop cannot shift a later target. The local array shadows the tabs field, hence
     * this.tabs.
     */
    private void removeReceivableTabs() {
        String[] tabs = new String[] { "Contas a Receber", "Contas Recebidas", "C. Receber e Recebidas",
                "Dívidas Excluídas" };
        for (int i = 0; i < tabs.length; i++) {
            int index = this.tabs.indexOfTab(tabs[i]);
            if (index >= 0) {
                this.tabs.remove(index);
            }
        }
    }

    /**
     * Payable counterpart of removeReceivableTabs, used by openPayableTab before it builds a new
     * payable view.
     */
    private void removePayableTabs() {
        String[] tabs = new String[] { "Contas e Despesas a Pagar", "Contas e Despesas já Quitadas",
                "C. Pagar e Quitadas" };
        for (int i = 0; i < tabs.length; i++) {
            int index = this.tabs.indexOfTab(tabs[i]);
            if (index >= 0) {
                this.tabs.remove(index);
            }
        }
    }

    /**
     * Static so other code can start the phone search without a MainMenu instance. The input
     * dialog is packed, then widened to 300 pixels; a cancelled or closed dialog leaves the input
     * at UNINITIALIZED_VALUE and nothing else happens.
     */
    public static void showPhoneLookup() {
        JOptionPane optionPane = new JOptionPane("Telefone (ou parte):",
                JOptionPane.PLAIN_MESSAGE);
        optionPane.setWantsInput(true);
        optionPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = optionPane.createDialog(MainFrame.mainFrame,
                "Localizar Cliente por Telefone");
        dialog.pack();
        dialog.setSize(300, dialog.getHeight());
        dialog.setVisible(true);
        Object input = optionPane.getInputValue();
        if (input != null && input != JOptionPane.UNINITIALIZED_VALUE) {
            // Searches by the typed text; a null or empty result shows 'Telefone não encontrado.'
            // and stops.
            Vector clientes = DaoCliProf
                    .searchByTelefone(((String) input));
            if (clientes == null || clientes.size() == 0) {
                MessageDialogs.showMessage("Telefone não encontrado.");
                return;
            }
            // Each match becomes a row of name and phones; the name column is what later
            // identifies the client to open.
            Class<?>[] types = new Class<?>[] { String.class, String.class };
            ResultTable resultTable = new ResultTable(
                    new String[] { "Cliente", "Telefones" }, types);
            for (int i = 0; i < clientes.size(); i++) {
                Professional cli = (Professional) clientes.get(i);
                resultTable.addRow(new String[] { cli.getName(), cli.getPhones() });
            }
            // With more than one row the user picks in a two-column table with columns 200 pixels
            // wide; the chosen row's name goes to findByNomeFormat and that client's report is
            // shown. Nothing opens when no row is selected.
            if (resultTable.getRowCount() > 1) {
                int[] columnWidths = new int[] { 200, 200 };
                ReportTable table = new ReportTable(resultTable, true);
                table.fitColumnWidths(columnWidths, 0);
                TableContainerPanel container = new TableContainerPanel(5, 5, table);
                ProfessionalPickerDialog dialogSelect = new ProfessionalPickerDialog(container,
                        "Localizar Cliente por Telefone",
                        "Selecione o Cliente desejado e clique em ok.");
                dialogSelect.setVisible(true);
                int row = container.getTable().getSelectedModelRow();
                if (row >= 0) {
                    Object obj = resultTable.getFormattedValue(row, 0);
                    if (obj instanceof String) {
                        new CustomerPanel(DaoCliProf.findByNomeFormat(true, "" + obj)).showReport();
                    }
                }
            } else if (resultTable.getRowCount() == 1) {
                // A single match skips the picker and opens that client's report directly.
                Object obj = resultTable.getFormattedValue(0, 0);
                if (obj instanceof String) {
                    new CustomerPanel(DaoCliProf.findByNomeFormat(true, "" + obj)).showReport();
                }
            } else {
                MessageDialogs.showMessage("Telefone não encontrado.");
            }
        }
    }

    /**
     * Returns the drawer panel found by tab title, or null when the Gaveta do Caixa tab is not
     * open; every drawer action checks for that null.
     */
    private CashDrawerPanel getCashDrawer() {
        int index = tabs.indexOfTab("Gaveta do Caixa");
        return (index >= 0) ? (CashDrawerPanel) tabs.getComponentAt(index) : null;
    }

    /**
     * Requires permission 36 at click time. Any name other than the first two selects the combined
     * to-pay-and-settled view, and opening a variant that is not open closes the other payable
     * tabs first.
     */
    public void openPayableTab(String nome) {
        if (!AccessControl.hasPermission(36, true)) {
            return;
        }
        int index = -1;
        AccountsPanel item = null;
        if (nome.equals("Contas e Despesas a Pagar")) {
            index = tabs.indexOfTab("Contas e Despesas a Pagar");
            if (index == -1) {
                removePayableTabs();
                // The three variants pass (true,false), (false,true) and (true,true) to
                // AccountsPanel.
                item = new AccountsPanel(true, false);
                index = tabInsertIndex("Contas e Despesas a Pagar");
                tabs.insertTab("Contas e Despesas a Pagar", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png"))));
            } else {
                item = (AccountsPanel) tabs.getComponentAt(index);
            }
        } else if (nome.equals("Contas e Despesas já Quitadas")) {
            index = tabs.indexOfTab("Contas e Despesas já Quitadas");
            if (index == -1) {
                removePayableTabs();
                item = new AccountsPanel(false, true);
                index = tabInsertIndex("Contas e Despesas já Quitadas");
                tabs.insertTab("Contas e Despesas já Quitadas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png"))));
            } else {
                item = (AccountsPanel) tabs.getComponentAt(index);
            }
        } else {
            index = tabs.indexOfTab("C. Pagar e Quitadas");
            if (index == -1) {
                removePayableTabs();
                item = new AccountsPanel(true, true);
                index = tabInsertIndex("C. Pagar e Quitadas");
                tabs.insertTab("C. Pagar e Quitadas", null, item, null, index);
                tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png"))));
            } else {
                item = (AccountsPanel) tabs.getComponentAt(index);
            }
        }
        if (index != -1 && item != null) {
            tabs.setSelectedIndex(index);
            item.requestFocus();
        }
    }

    /**
     * Opens or focuses the Estoque tab without the permission 32 and product-existence checks that
     * the Estoque Atual menu branch applies.
     */
    public void openStockTab() {
        StockPanel item;
        int index = tabs.indexOfTab("Estoque");
        if (index == -1) {
            item = new StockPanel();
            index = tabInsertIndex("Estoque");
            tabs.insertTab("Estoque", null, item, null, index);
            tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/package.png"))));
        } else {
            item = (StockPanel) tabs.getComponentAt(index);
        }
        tabs.setSelectedIndex(index);
        item.requestFocus();
    }

    /**
     * Position for a new tab following the fixed tab order; tabs outside that
     * order go to the end.
     */
    public int tabInsertIndex(String nome) {
        int loop;
        Vector order = new Vector();
        order.add("Agenda");
        order.add("Gaveta do Caixa");
        order.add("Comandas (Vendas)");
        order.add("Contas e Despesas a Pagar");
        order.add("Contas e Despesas já Quitadas");
        order.add("C. Pagar e Quitadas");
        order.add("Contas a Receber");
        order.add("Contas Recebidas");
        order.add("C. Receber e Recebidas");
        order.add("Dívidas Excluídas");
        order.add("Cheques Recebidos");
        order.add("Personalizar Comissões");
        order.add("Pagar Profissionais");
        order.add("Pagamentos Realizados");
        order.add("Clientes");
        order.add("Profissionais");
        order.add("Serviços");
        order.add("Produtos");
        // Titles missing from the list get -1. Example ranks: Agenda 0, Contas a Receber 6,
        // Clientes 14.
        int myOrder = order.indexOf(nome);
        // Scans the open tabs left to right and stops at the first one whose rank is at or after
        // the new one; open tabs with unlisted titles rank -1 and are passed over. Example: with
        // Agenda, Gaveta do Caixa, Lista Cli. and Clientes open, inserting Contas a Receber stops
        // at Clientes and returns 3.
        for (loop = 0; loop < tabs.getTabCount(); loop++) {
            int compare = order.indexOf(tabs.getTitleAt(loop));
            if (myOrder <= compare) {
                break;
            }
        }
        // A stop at position 0 becomes the tab count. An unlisted title ranks -1, which stops at
        // the first tab, so it is appended. Example: inserting Lista Prod. among four open tabs
        // returns 4; with no tabs open the result is 0.
        return loop > 0 ? loop : tabs.getTabCount();
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    /**
     * Closes Pagamentos Realizados when open and opens it again, so its panel is rebuilt. If
     * openProfessionalPayments refuses, the tab stays closed.
     */
    public void reloadPaymentsTab() {
        int index = tabs.indexOfTab("Pagamentos Realizados");
        if (index != -1) {
            tabs.remove(index);
        }
        openProfessionalPayments();
    }

    /**
     * Same close-and-reopen for Pagar Profissionais, returning whether openPaymentsPanel managed
     * to open it again.
     */
    public boolean reopenProfessionalPayments() {
        int index = tabs.indexOfTab("Pagar Profissionais");
        if (index != -1) {
            tabs.remove(index);
        }
        return openPaymentsPanel();
    }

    /**
     * Returns false after refusing on permission 39, on checkAccess, or when no professionals
     * exist and the tab is not open yet; returns true once the tab is selected.
     */
    public boolean openPaymentsPanel() {
        if (!AccessControl.hasPermission(39, true)) {
            return false;
        }

        if (!AccessControl.checkAccess(true)) {
            return false;
        }

        PaymentPanel item;
        int index = tabs.indexOfTab("Pagar Profissionais");
        if (index == -1) {
            if (!DaoCliProf.hasProfissionais()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem profissionais cadastrados.", "Mensagem",
                        JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            item = new PaymentPanel();
            index = tabInsertIndex("Pagar Profissionais");
            tabs.insertTab("Pagar Profissionais", null, item, null, index);
            tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/money_bag.png"))));
        } else {
            item = (PaymentPanel) tabs.getComponentAt(index);
        }
        tabs.setSelectedIndex(index);
        item.requestFocus();
        return true;
    }

    /**
     * Requires permission 42. A tab not yet open is built only when CommissionDao.hasProcessing
     * reports a payment; otherwise a message is shown.
     */
    public void openProfessionalPayments() {
        if (!AccessControl.hasPermission(42, true)) {
            return;
        }
        PaymentsPanel item;
        int index = tabs.indexOfTab("Pagamentos Realizados");
        if (index == -1) {
            if (!CommissionDao.hasProcessing()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Ainda não foi realizado nenhum pagamento no sistema.",
                        "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            item = new PaymentsPanel();
            index = tabInsertIndex("Pagamentos Realizados");
            tabs.insertTab("Pagamentos Realizados", null, item, null, index);
            tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/pag_realizado.png"))));
        } else {
            item = (PaymentsPanel) tabs.getComponentAt(index);
        }
        tabs.setSelectedIndex(index);
        item.requestFocus();
    }

    /**
     * Enables or disables each top-level menu on the bar. The instanceof test is needed because
     * the bar also holds struts, for which getMenu(i) returns null.
     */
    public void setMenusEnabled(boolean value) {
        int maxTimes = 0;
        // waits up to 50 x 50 ms for the menu bar to be created
        while (menuBar == null && maxTimes++ < 50) {
            Uteis.sleep(50L);
        }
        for (int i = 0; i < menuBar.getComponentCount(); i++) {
            Component comp = menuBar.getComponent(i);
            if (comp instanceof JMenu) {
                JMenu m = menuBar.getMenu(i);
                m.setEnabled(value);
            }
        }
    }

    /**
     * Requires permission 51 and checkAccess at click time, then opens or focuses the Fluxo de
     * Caixa tab.
     */
    public void openCashFlow() {
        if (!AccessControl.hasPermission(51, true)) {
            return;
        }
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        CashFlowReport2 item;
        int index = tabs.indexOfTab("Fluxo de Caixa");
        if (index == -1) {
            item = new CashFlowReport2();
            index = tabInsertIndex("Fluxo de Caixa");
            tabs.insertTab("Fluxo de Caixa", null, item, null, index);
            tabs.setTabComponentAt(index, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png"))));
        } else {
            item = (CashFlowReport2) tabs.getComponentAt(index);
        }
        tabs.setSelectedIndex(index);
        item.requestFocus();
    }

    /**
     * A no-op when newsMenu was never created because the version is older than 30 days or the
     * flag was off.
     */
    public void setWhatsNewVisible(boolean b) {
        if (newsMenu != null)
            newsMenu.setVisible(b);
    }

    /**
     * Null when the user lacks both permissions 47 and 48 or the plan is premium.
     */
    public JMenuItem getCloudBackupItem() {
        return cloudBackupItem;
    }

    /**
     * Returns the hidden trial menu so other code can show it; hideEmptyMenus never touches it.
     */
    public JMenu getTrialMenu() {
        return trialMenu;
    }

}
