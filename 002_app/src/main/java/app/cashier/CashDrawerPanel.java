/*
 * Builds the cash drawer screen, which shows one of two layouts depending on whether a cash
 * register is open, and sends every button click through one listener to the matching action. The
 * constructor builds both layouts up front. refreshState then shows one and hides the other, based
 * on CashRegister's open-register lookup, and caches the open register's id for the handlers.
 * Opening, closing, reopening or registering a register ends in notifyCashierChanged, which fires
 * a property change on this panel and on the "Comandas (Vendas)" tab, re-runs refreshState and
 * updates the menu bar. Most actions first pass an AccessControl permission check and return at
 * once when it fails.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import accounttype.AccessControl;
import app.Theme;
import app.MainFrame;
import app.cheque.ChequeDao;
import app.cheque.ChequeListDialog;
import app.cheque.ChequeTable;
import app.customer2.DaoCliProf;
import app.customer2.DebtorPickerDialog;
import app.items.NamedItem;
import app.license.BannerPanel;
import app.payable.PayableAccountDialog;
import app.payment.DebtDialog;
import app.payment.DebtSelection;
import app.sales.SaleRepository;
import app.swing.DialogShower;
import app.swing.GradientButton;
import app.swing.InputDialog;
import app.swing.ReportViewer;
import app.swing.TabCloseButton;
import app.swing.TitledPanel;
import app.swing.TooltipInfoPanel;
import commission.PaymentPanel;
import uteis.Money;
import uteis.Uteis;

/**
 * The panel is its own ActionListener. The constructor registers it on every button, so
 * actionPerformed picks an action by comparing the event source with each button field.
 */
public class CashDrawerPanel extends JPanel implements ActionListener {
	/**
	 * Holds the actions shown while no register is open; refreshState hides it indirectly by
	 * toggling closedActionsBox inside it.
	 */
	private JPanel closedStatePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
	/**
	 * Holds the two button columns shown only while a register is open; refreshState toggles its
	 * visibility directly.
	 */
	private JPanel openStatePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
	private Box mainBox = Box.createVerticalBox();
	private Box openLeftButtonsBox = Box.createVerticalBox();
	private Box openRightButtonsBox = Box.createVerticalBox();
	private Box closedActionsBox = Box.createVerticalBox();
	/**
	 * Assigned in the constructor rather than here. refreshState dereferences it, so it must exist
	 * before the first refreshState call.
	 */
	private Box reportsBox;
	private JLabel statusLabel = new JLabel();
	private JLabel titleLabel;
	private JLabel closedMessageLabel;
	private GradientButton withdrawButton;
	private GradientButton reinforceButton;
	private GradientButton voucherButton;
	private GradientButton receiveDebtsButton;
	private GradientButton negotiateChecksButton;
	private GradientButton tipsButton;
	private GradientButton drawerBalanceButton;
	private GradientButton detailedBalanceButton;
	private GradientButton drawerStatementButton;
	private GradientButton drawerChecksButton;
	private GradientButton reopenLastButton;
	private GradientButton reopenOldButton;
	private GradientButton registerOldButton;
	private GradientButton closedRegistersButton;
	private GradientButton openNewButton;
	private GradientButton reportFluxoButton;
	private GradientButton fluxoCaixaButton;
	private GradientButton closeRegisterButton;
	private GradientButton exitButton;
	/**
	 * Id of the open register as last read by refreshState, or -1 when none was open. Every
	 * handler passes this cached value on, so it changes only when refreshState runs.
	 */
	private int cashRegisterId;

	public CashDrawerPanel() {
		this(false);
	}

	/**
	 * A true flag gives the "Comandas (Vendas)" title and the "open the register before selling"
	 * message. It also leaves out three things: the closed-registers link, the cash-flow panel of
	 * the closed layout, and the banner of the open layout. The no-argument constructor uses
	 * false.
	 */
	public CashDrawerPanel(boolean abaComandasAberta) {
		super(new BorderLayout(0, 0));
		statusLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		if (abaComandasAberta) {
			titleLabel = new JLabel("Comandas (Vendas)");
			closedMessageLabel = new JLabel("<html><font size=5>É preciso abrir o caixa antes de vender.</font></html>");
		} else {
			titleLabel = new JLabel("Gaveta do Caixa");
			closedMessageLabel = new JLabel("<html><font size=5>O caixa está fechado.</font></html>");
		}
		Font font1 = new Font("Dialog", Font.BOLD, 12);
		Font font2 = new Font("Dialog", Font.PLAIN, 12);
		Font font3 = new Font("Dialog", Font.BOLD, 12);
		withdrawButton = new GradientButton("<html><div align=center><b>Sangria</b><br><span style=\"color:#656565; font-size:12 \">(Retirada)</span></div></html>");
		reinforceButton = new GradientButton("<html><div align=center><b>Reforço</b><br><span style=\"color:#656565; font-size:12 \">(Depósito)</span></div></html>");
		voucherButton = new GradientButton("<html><div align=center><b>Emitir Vale</b><br><span style=\"color:#656565; font-size:12 \">(Adiantamento)</span></div></html>");
		receiveDebtsButton = new GradientButton("<html><b>Receber Dívidas</b></html>");
		negotiateChecksButton = new GradientButton("<html><b>Negociar Cheques</b></html>");
		tipsButton = new GradientButton("<html><b>Repassar Gorjetas</b></html>");
		// There are two cash-flow buttons because a Swing component can have only one parent.
		// reportFluxoButton sits in the open-state reports box and fluxoCaixaButton in the
		// closed-state actions; both are padded 30 px wider and 10 px taller than their natural
		// size.
		reportFluxoButton = new GradientButton("Fluxo de Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png")));
		reportFluxoButton.setPreferredSize(new Dimension(reportFluxoButton.getPreferredSize().width + 30, reportFluxoButton.getPreferredSize().height + 10));
		reportFluxoButton.setAlignmentX(0.5f);
		fluxoCaixaButton = new GradientButton("Fluxo de Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/fluxo.png")));
		fluxoCaixaButton.setPreferredSize(new Dimension(fluxoCaixaButton.getPreferredSize().width + 30, fluxoCaixaButton.getPreferredSize().height + 10));
		fluxoCaixaButton.setAlignmentX(0.5f);
		// The four report buttons and the closed-registers button are styled as hyperlinks: no
		// margin, fill, border or focus, link color and a hand cursor, each with its own
		// HoverColorListener.
		drawerBalanceButton = new GradientButton("<html><u>Saldo da Gaveta</u></html>");
		drawerBalanceButton.setMargin(new Insets(0, 0, 0, 0));
		drawerBalanceButton.setFont(font1);
		drawerBalanceButton.setContentAreaFilled(false);
		drawerBalanceButton.setBorder(null);
		drawerBalanceButton.setBorderPainted(false);
		drawerBalanceButton.setFocusable(false);
		drawerBalanceButton.setForeground(Theme.LINK_COLOR);
		drawerBalanceButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		drawerBalanceButton.addMouseListener(new HoverColorListener(this));
		detailedBalanceButton = new GradientButton("<html><u>Saldo Detalhado</u></html>");
		detailedBalanceButton.setMargin(new Insets(0, 0, 0, 0));
		detailedBalanceButton.setFont(font1);
		detailedBalanceButton.setContentAreaFilled(false);
		detailedBalanceButton.setBorder(null);
		detailedBalanceButton.setBorderPainted(false);
		detailedBalanceButton.setFocusable(false);
		detailedBalanceButton.setForeground(Theme.LINK_COLOR);
		detailedBalanceButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		detailedBalanceButton.addMouseListener(new HoverColorListener(this));
		drawerStatementButton = new GradientButton("<html><u>Extrato da Gaveta</u></html>");
		drawerStatementButton.setMargin(new Insets(0, 0, 0, 0));
		drawerStatementButton.setFont(font1);
		drawerStatementButton.setContentAreaFilled(false);
		drawerStatementButton.setBorder(null);
		drawerStatementButton.setBorderPainted(false);
		drawerStatementButton.setFocusable(false);
		drawerStatementButton.setForeground(Theme.LINK_COLOR);
		drawerStatementButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		drawerStatementButton.addMouseListener(new HoverColorListener(this));
		drawerChecksButton = new GradientButton("<html><u>Cheques na Gaveta</u></html>");
		drawerChecksButton.setMargin(new Insets(0, 0, 0, 0));
		drawerChecksButton.setFont(font1);
		drawerChecksButton.setContentAreaFilled(false);
		drawerChecksButton.setBorder(null);
		drawerChecksButton.setBorderPainted(false);
		drawerChecksButton.setFocusable(false);
		drawerChecksButton.setForeground(Theme.LINK_COLOR);
		drawerChecksButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		drawerChecksButton.addMouseListener(new HoverColorListener(this));
		closeRegisterButton = new GradientButton(new Color(210, 100, 100), "<html><b>Fechar Caixa</b></html>");
		exitButton = new GradientButton(new Color(170, 170, 170), "<html><b>Sair</b></html>");

		reopenLastButton = new GradientButton("Reabrir Último Caixa");
		reopenOldButton = new GradientButton("Reabrir Caixa Antigo");
		registerOldButton = new GradientButton("Cadastrar Caixa Antigo");
		openNewButton = new GradientButton(new Color(160, 200, 160), "Abrir Novo Caixa");
		// Only the open-new button gets the bold 12 pt font derived from a plain button's font, so
		// it stands out from the other closed-state choices.
		openNewButton.setFont(reopenLastButton.getFont().deriveFont(Font.BOLD, 12));
		closedRegistersButton = new GradientButton("<html><u>Visualizar Caixas Fechados</u></html>");
		closedRegistersButton.setMargin(new Insets(0, 0, 0, 0));
		closedRegistersButton.setFont(font1);
		closedRegistersButton.setContentAreaFilled(false);
		closedRegistersButton.setBorder(null);
		closedRegistersButton.setBorderPainted(false);
		closedRegistersButton.setFocusable(false);
		closedRegistersButton.setForeground(Theme.LINK_COLOR);
		closedRegistersButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		closedRegistersButton.addMouseListener(new HoverColorListener(this));
		titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, 22));
		// All eight open-state buttons share one fixed 160x42 size, set as both maximum and
		// preferred, so the vertical boxes do not stretch them and both columns line up.
		Dimension d = new Dimension(160, 42);
		withdrawButton.setMaximumSize(d);
		reinforceButton.setMaximumSize(d);
		voucherButton.setMaximumSize(d);
		receiveDebtsButton.setMaximumSize(d);
		negotiateChecksButton.setMaximumSize(d);
		tipsButton.setMaximumSize(d);
		closeRegisterButton.setMaximumSize(d);
		exitButton.setMaximumSize(d);
		withdrawButton.setPreferredSize(d);
		reinforceButton.setPreferredSize(d);
		voucherButton.setPreferredSize(d);
		receiveDebtsButton.setPreferredSize(d);
		negotiateChecksButton.setPreferredSize(d);
		tipsButton.setPreferredSize(d);
		closeRegisterButton.setPreferredSize(d);
		exitButton.setPreferredSize(d);
		// Closed-state buttons are forced to a width of 260. The open-new button is 57 tall (42 +
		// 15); the others keep their natural height, so only their width is fixed.
		d = new Dimension(260, 42);
		openNewButton.setMaximumSize(new Dimension(d.width, d.height + 15));
		reopenLastButton.setMaximumSize(new Dimension(d.width, reopenLastButton.getPreferredSize().height));
		reopenOldButton.setMaximumSize(new Dimension(d.width, reopenOldButton.getPreferredSize().height));
		registerOldButton.setMaximumSize(new Dimension(d.width, registerOldButton.getPreferredSize().height));
		closedRegistersButton.setMaximumSize(new Dimension(d.width, closedRegistersButton.getPreferredSize().height));
		openNewButton.setPreferredSize(new Dimension(d.width, d.height + 15));
		reopenLastButton.setPreferredSize(new Dimension(d.width, reopenLastButton.getPreferredSize().height));
		reopenOldButton.setPreferredSize(new Dimension(d.width, reopenOldButton.getPreferredSize().height));
		registerOldButton.setPreferredSize(new Dimension(d.width, registerOldButton.getPreferredSize().height));
		closedRegistersButton.setPreferredSize(new Dimension(d.width, closedRegistersButton.getPreferredSize().height));
		withdrawButton.setFocusPainted(false);
		reinforceButton.setFocusPainted(false);
		voucherButton.setFocusPainted(false);
		receiveDebtsButton.setFocusPainted(false);
		negotiateChecksButton.setFocusPainted(false);
		tipsButton.setFocusPainted(false);
		closeRegisterButton.setFocusPainted(false);
		exitButton.setFocusPainted(false);
		openNewButton.setFocusPainted(false);
		withdrawButton.setFont(font2);
		reinforceButton.setFont(font2);
		voucherButton.setFont(font2);
		receiveDebtsButton.setFont(font2);
		negotiateChecksButton.setFont(font2);
		tipsButton.setFont(font2);
		closeRegisterButton.setFont(font3);
		exitButton.setFont(font3);
		withdrawButton.addActionListener(this);
		reinforceButton.addActionListener(this);
		voucherButton.addActionListener(this);
		receiveDebtsButton.addActionListener(this);
		negotiateChecksButton.addActionListener(this);
		tipsButton.addActionListener(this);
		drawerBalanceButton.addActionListener(this);
		detailedBalanceButton.addActionListener(this);
		drawerStatementButton.addActionListener(this);
		fluxoCaixaButton.addActionListener(this);
		reportFluxoButton.addActionListener(this);
		drawerChecksButton.addActionListener(this);
		closeRegisterButton.addActionListener(this);
		exitButton.addActionListener(this);
		openNewButton.addActionListener(this);
		reopenLastButton.addActionListener(this);
		reopenOldButton.addActionListener(this);
		registerOldButton.addActionListener(this);
		closedRegistersButton.addActionListener(this);
		// Title row: the heading label followed by an info tooltip explaining what the drawer is
		// for.
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		titlePanel.add(titleLabel);
		titlePanel.add(new TooltipInfoPanel(
				3,
				0,
				0,
				8,
				Uteis.wrapText("<html>A Gaveta do Caixa serve apenas para controlar a movimentação dos valores que entram e saem da gaveta, e verificar se estes valores estão “batendo” com os relatórios “Saldo da Gaveta” ou “Extrato da Gaveta” quando for feito o fechamento do caixa. <br> <br>O caixa deve ser aberto todo dia no início do expediente e fechado no final. O caixa pode também ser fechado mais de uma vez ao dia, se, por exemplo, houver troca do funcionário responsável pelo caixa durante o expediente. <br> <br>Os relatórios da Gaveta do Caixa não devem ser usados como controle financeiro. Para isto, deve-se usar outros relatórios como: o Fluxo de Caixa, o Relatório de Lucros, o Histórico de Vendas e o Histórico de Itens Vendidos, que podem ser encontrados no menu Relatórios.</html>",
						80)));
		JPanel headerPanel = new JPanel(new BorderLayout(0, 0));
		headerPanel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerPanel.add(titlePanel, BorderLayout.CENTER);
		headerPanel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
		headerPanel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 0));
		statusPanel.add(statusLabel);
		statusPanel.add(closedMessageLabel);
		// mainBox stacks the header, the status line and the closed-state panel at the top of the
		// panel. The open-state columns and reports go into mainPanel, which fills the center.
		mainBox.add(headerPanel);
		mainBox.add(statusPanel);
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(closedStatePanel);
		// Horizontal row of the four link-style report buttons, with 20 px between them and at
		// both ends; it lives only in the open-state reports box.
		Box reportsBox1 = Box.createHorizontalBox();
		reportsBox1.add(Box.createHorizontalStrut(20));
		reportsBox1.add(drawerBalanceButton);
		reportsBox1.add(Box.createHorizontalStrut(20));
		reportsBox1.add(detailedBalanceButton);
		reportsBox1.add(Box.createHorizontalStrut(20));
		reportsBox1.add(drawerStatementButton);
		reportsBox1.add(Box.createHorizontalStrut(20));
		reportsBox1.add(drawerChecksButton);
		reportsBox1.add(Box.createHorizontalStrut(20));
		openNewButton.setAlignmentX(CENTER_ALIGNMENT);
		reopenLastButton.setAlignmentX(CENTER_ALIGNMENT);
		reopenOldButton.setAlignmentX(CENTER_ALIGNMENT);
		registerOldButton.setAlignmentX(CENTER_ALIGNMENT);
		closedRegistersButton.setAlignmentX(CENTER_ALIGNMENT);
		fluxoCaixaButton.setAlignmentX(CENTER_ALIGNMENT);
		JPanel reportsPanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		reportsPanel1.add(fluxoCaixaButton);
		reportsPanel1.add(new TooltipInfoPanel(
				3,
				0,
				0,
				8,
				Uteis.wrapText("<html>O Fluxo de Caixa serve para demonstrar as entradas e saídas de recursos do salão, nas datas que efetivamente ocorrem. Além de demonstrar toda movimentação financeira ocorrida no passado, informa também as entradas de recursos que irão ocorrer e os compromissos assumidos para pagamento futuro. <br> <br> É um instrumento muito útil para controle e planejamento financeiro do salão, pois concilia em um só relatório toda movimentação financeira proveniente das vendas, das contas recebidas e a receber, das despesas, das contas pagas e a pagar, dos pagamentos de profissionais, etc. <br> <br> O Fluxo de Caixa não deve ser confundido com o Extrato da Gaveta (que é a movimentação dos recursos na Gaveta do Caixa), nem com os Relatórios de Vendas e de Lucros.</html>",
						80)));
		// Closed-state column: open new, reopen last, reopen old and register old, 20 px apart,
		// all centered by their alignment settings.
		closedActionsBox.add(Box.createVerticalStrut(10));
		closedActionsBox.add(openNewButton);
		closedActionsBox.add(Box.createVerticalStrut(20));
		closedActionsBox.add(reopenLastButton);
		closedActionsBox.add(Box.createVerticalStrut(20));
		closedActionsBox.add(reopenOldButton);
		closedActionsBox.add(Box.createVerticalStrut(20));
		closedActionsBox.add(registerOldButton);
		closedActionsBox.add(Box.createVerticalStrut(20));
		// In the default variant the closed column also gets the closed-registers link, a
		// separator and the cash-flow row. The 300x30 rigid area keeps the column at least 300 px
		// wide.
		if (!abaComandasAberta) {
			closedActionsBox.add(closedRegistersButton);
			closedActionsBox.add(Box.createVerticalStrut(30));
			closedActionsBox.add(new JSeparator(SwingConstants.HORIZONTAL));
			closedActionsBox.add(Box.createRigidArea(new Dimension(300, 30)));
			closedActionsBox.add(reportsPanel1);
		}
		closedStatePanel.add(closedActionsBox);
		// Left column: withdraw, reinforce and voucher, then exit after a larger 20 px gap. The
		// right column mirrors it with debts, checks and tips, then close after the same gap.
		openLeftButtonsBox.add(withdrawButton);
		openLeftButtonsBox.add(Box.createVerticalStrut(10));
		openLeftButtonsBox.add(reinforceButton);
		openLeftButtonsBox.add(Box.createVerticalStrut(10));
		openLeftButtonsBox.add(voucherButton);
		openLeftButtonsBox.add(Box.createVerticalStrut(20));
		openLeftButtonsBox.add(exitButton);
		openRightButtonsBox.add(receiveDebtsButton);
		openRightButtonsBox.add(Box.createVerticalStrut(10));
		openRightButtonsBox.add(negotiateChecksButton);
		openRightButtonsBox.add(Box.createVerticalStrut(10));
		openRightButtonsBox.add(tipsButton);
		openRightButtonsBox.add(Box.createVerticalStrut(20));
		openRightButtonsBox.add(closeRegisterButton);
		reportsBox1.setAlignmentX(CENTER_ALIGNMENT);
		reportFluxoButton.setAlignmentX(CENTER_ALIGNMENT);
		// reportsBox gathers the link row, a separator, the cash-flow row and, in the default
		// variant, a banner. refreshState shows it only while a register is open.
		reportsBox = Box.createVerticalBox();
		JPanel reportsPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		reportsPanel2.add(reportFluxoButton);
		reportsPanel2.add(new TooltipInfoPanel(
				3,
				0,
				0,
				8,
				Uteis.wrapText("<html>O Fluxo de Caixa serve para demonstrar as entradas e saídas de recursos do salão, nas datas que efetivamente ocorrem. Além de demonstrar toda movimentação financeira ocorrida no passado, informa também as entradas de recursos que irão ocorrer e os compromissos assumidos para pagamento futuro. <br> <br> É um instrumento muito útil para controle e planejamento financeiro do salão, pois concilia em um só relatório toda movimentação financeira proveniente das vendas, das contas recebidas e a receber, das despesas, das contas pagas e a pagar, dos pagamentos de profissionais, etc. <br> <br> O Fluxo de Caixa não deve ser confundido com o Extrato da Gaveta (que é a movimentação dos recursos na Gaveta do Caixa), nem com os Relatórios de Vendas e de Lucros.</html>",
						80)));
		reportsBox.add(Box.createVerticalStrut(20));
		reportsBox.add(reportsBox1);
		reportsBox.add(Box.createVerticalStrut(30));
		reportsBox.add(new JSeparator(SwingConstants.HORIZONTAL));
		reportsBox.add(Box.createVerticalStrut(30));
		reportsBox.add(reportsPanel2);
		reportsBox.add(Box.createVerticalStrut(30));
		if (!abaComandasAberta) {
			reportsBox.add(new BannerPanel(10, 10, "Caixa", this));
			reportsBox.add(Box.createVerticalStrut(30));
		}
		// Wrapping the vertical reportsBox in a centered FlowLayout panel keeps it at its
		// preferred size instead of stretching across the center area.
		JPanel reportsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		reportsPanel.add(reportsBox);
		openStatePanel.add(openLeftButtonsBox);
		openStatePanel.add(openRightButtonsBox);
		JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
		mainPanel.add(openStatePanel, BorderLayout.NORTH);
		mainPanel.add(reportsPanel, BorderLayout.CENTER);
		add(mainBox, BorderLayout.NORTH);
		add(mainPanel, BorderLayout.CENTER);
		// Must run after reportsBox and the state panels exist. It toggles their visibility and
		// would fail on a null reportsBox if moved earlier.
		refreshState();
		addComponentListener(new ShownAdapter(this));
	}

	/**
	 * Any id other than -1 counts as open. For example, an id of 12 sets the status line to
	 * "(Aberta em <opening date>)", shows the open columns and reports, and hides the closed
	 * message and actions. An id of -1 does the reverse and leaves the old status text in place,
	 * but hidden. Both calls hit CashRegister, so the opening date is read separately from the id.
	 */
	final void refreshState() {
		cashRegisterId = CashRegister.findOpenRegisterId();
		if (cashRegisterId != -1) {
			statusLabel.setText("<html>(Aberta em " + Uteis.formatDateTimeShort(CashRegister.findOpenRegisterDate()) + ")</html>");
			openStatePanel.setVisible(true);
			statusLabel.setVisible(true);
			closedMessageLabel.setVisible(false);
			closedActionsBox.setVisible(false);
			reportsBox.setVisible(true);
		} else {
			openStatePanel.setVisible(false);
			statusLabel.setVisible(false);
			closedMessageLabel.setVisible(true);
			closedActionsBox.setVisible(true);
			reportsBox.setVisible(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == withdrawButton) {
			withdrawCash();
		} else if (evt.getSource() == reinforceButton) {
			addReinforcement();
		} else if (evt.getSource() == voucherButton) {
			issueVoucher();
		} else if (evt.getSource() == negotiateChecksButton) {
			negotiateChecks();
		} else if (evt.getSource() == exitButton) {
			if (MainFrame.tabs.getTabCount() > 0)
				MainFrame.tabs.setSelectedIndex(0); // Seleciona a primeira aba.
		} else if (evt.getSource() == receiveDebtsButton) {
			receiveDebts();
		} else if (evt.getSource() == tipsButton) {
			distributeTips();
		} else if (evt.getSource() == drawerBalanceButton) {
			// Uses the same permission number as showDetailedBalance, so both balance views are
			// allowed or denied together.
			if (!AccessControl.hasPermission(24, true))
				return;
			new DialogShower(new CashDrawerSummaryPanel(cashRegisterId), "Saldo da Gaveta").show();
		} else if (evt.getSource() == detailedBalanceButton) {
			showDetailedBalance();
		} else if (evt.getSource() == drawerStatementButton) {
			new DrawerStatementDialog(cashRegisterId).show();
		} else if (evt.getSource() == reportFluxoButton || evt.getSource() == fluxoCaixaButton) {
			MainFrame.menuBar.openCashFlow();
		} else if (evt.getSource() == drawerChecksButton) {
			showChecksInDrawer();
		} else if (evt.getSource() == closeRegisterButton) {
			closeCashRegister();
		} else if (evt.getSource() == openNewButton) {
			openNewCashRegister();
		} else if (evt.getSource() == reopenLastButton) {
			reopenLastCashRegister();
		} else if (evt.getSource() == reopenOldButton) {
			reopenOldCashRegister();
		} else if (evt.getSource() == registerOldButton) {
			registerOldCashRegister();
		} else if (evt.getSource() == closedRegistersButton) {
			showClosedRegisters();
		}
	}

	/**
	 * The success message appears only when the tip dialog returns a non-null result; a null
	 * result shows nothing.
	 */
	public void distributeTips() {
		if (!AccessControl.hasPermission(23, true))
			return;
		if (new TipDistributionDialog(cashRegisterId).showAndGetTips() != null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Gorjetas repassadas com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * The confirmation appears only for a non-null, positive total, so a cancelled dialog or a
	 * zero total shows nothing.
	 */
	public void addReinforcement() {
		if (!AccessControl.hasPermission(18, true))
			return;
		Money totalAdded = new ReinforcementDialog(cashRegisterId).show();
		if (totalAdded != null && totalAdded.isPositive()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Reforço realizado com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void withdrawCash() {
		if (!AccessControl.hasPermission(19, true))
			return;
		// The two custom labels become the option buttons. showOptionDialog returns the index of
		// the clicked option, so the first label yields 0, which equals YES_OPTION, and the second
		// yields 1, which equals NO_OPTION. Closing the window returns CLOSED_OPTION (-1), which
		// matches neither branch and ends the method. The custom options take the place of the
		// OK/Cancel buttons named in the call.
		String[] respostas = new String[] { "<html><div align=center>Sim, é para pagar uma conta<br>ou despesa do salão</div></html>", "<html><div align=center>Não, não é relacionado a<br>gastos do salão</div></html>" };
		int opcao = JOptionPane
				.showOptionDialog(MainFrame.mainFrame,
						"<html>O valor que você está retirando da gaveta é para pagar uma<br>conta (ou despesa) do salão?<font color=#808080 size=2><br><br>Exemplos em que você deve clicar em <u>SIM</u>: pagamento para fornecedor do<br>salão, pagamento de conta de energia do salão, compra de algo para o salão,<br>aluguel do salão, despesa do salão, etc.<br><br>Exemplos em que você deve clicar em <u>NÃO</u>: retirada para gastos pessoais,<br>pagamento da conta de energia da casa do proprietário do salão, compra<br>de algo pessoal, retirada de dinheiro para depositar no banco ou para levar<br>para casa, compra de algo que não é para o salão, etc.<br>&nbsp;</font></html>",
						"Mensagem", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, respostas, null);
		if (opcao == JOptionPane.YES_OPTION) {
			// "Yes" route: records the withdrawal as a payable account against the cached
			// register, starting from an empty vector. It then reselects the drawer tab by its
			// exact title, "Gaveta do Caixa", so that tab must keep that title.
			new PayableAccountDialog(new Vector(), true, cashRegisterId, false).showDialog();
			MainFrame.tabs.setSelectedIndex(MainFrame.tabs.indexOfTab("Gaveta do Caixa"));
		} else if (opcao == JOptionPane.NO_OPTION) {
			// "No" route: a plain withdrawal, confirmed only when the dialog reports a positive
			// amount taken.
			Money totalTaken = new SangriaDialog(cashRegisterId).show();
			if (totalTaken != null && totalTaken.isPositive()) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Sangria realizada com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Passes two access checks, then asks CashRegister directly whether a register is open instead
	 * of trusting the cached id. It also needs at least one active professional, found through
	 * existsAtivo(false). After a positive voucher, only a PaymentPanel in the currently selected
	 * tab is reloaded; one in a background tab is not.
	 */
	public void issueVoucher() {
		if (!AccessControl.hasPermission(22, true))
			return;
		if (!AccessControl.checkAccess(true))
			return;
		if (!CashRegister.hasOpenRegister()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "É necessário abrir o caixa para emitir vales.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (!DaoCliProf.existsAtivo(false)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem profissionais cadastrados.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Money totalGiven = new ValeDialog(cashRegisterId).show();
		if (totalGiven != null && totalGiven.isPositive()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, " Vale emitido com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			Component selectedTab = MainFrame.tabs.getSelectedComponent();
			if (selectedTab instanceof PaymentPanel)
				((PaymentPanel) selectedTab).reloadData();
		}
	}

	/**
	 * Shares permission 17 with the other reopen and register actions. A true result from the
	 * dialog means a register changed, so listeners and the layout are refreshed.
	 */
	public boolean reopenOldCashRegister() {
		if (!AccessControl.hasPermission(17, true))
			return false;
		if (new ReopenCashDialog().show()) {
			notifyCashierChanged();
			return true;
		}
		return false;
	}

	/**
	 * Same pattern as reopening an old register. A true dialog result triggers
	 * notifyCashierChanged and is passed back to the caller; false leaves everything as it was.
	 */
	public boolean registerOldCashRegister() {
		if (!AccessControl.hasPermission(17, true))
			return false;
		if (new OldCashDialog().show()) {
			notifyCashierChanged();
			return true;
		}
		return false;
	}

	/**
	 * Guarded by its own permission number, separate from the open, close and reopen actions.
	 */
	public void showClosedRegisters() {
		if (!AccessControl.hasPermission(26, true))
			return;
		CashierPanel panel;
		// Reuses the existing "Caixas Fechados" tab if it is open. Otherwise it creates one at the
		// position the menu bar picks. The cast assumes a tab with that title always holds a
		// CashierPanel.
		int tabIndex = MainFrame.tabs.indexOfTab("Caixas Fechados");
		if (tabIndex == -1) {
			panel = new CashierPanel();
			tabIndex = MainFrame.menuBar.tabInsertIndex("Caixas Fechados");
			MainFrame.tabs.insertTab("Caixas Fechados", null, panel, null, tabIndex);
			MainFrame.tabs.setTabComponentAt(tabIndex, new TabCloseButton(MainFrame.tabs, null));
		} else {
			panel = (CashierPanel) MainFrame.tabs.getComponentAt(tabIndex);
		}
		MainFrame.tabs.setSelectedIndex(tabIndex);
		panel.requestFocus();
	}

	/**
	 * A positive result from reopenLastRegister counts as success. Zero or any negative result
	 * shows the message that no register has been closed yet and points to opening a new one.
	 */
	public boolean reopenLastCashRegister() {
		if (!AccessControl.hasPermission(17, true))
			return false;
		if (CashRegister.reopenLastRegister() > 0) {
			notifyCashierChanged();
			return true;
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Nenhum caixa foi fechado no sistema ainda.\nUtilize a opção: \"Abrir Novo Caixa\".", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	/**
	 * The initial drawer amount is read as text: null means the user cancelled, otherwise the
	 * Money constructor parses it. The method returns true only when openRegisterNow reports a
	 * positive result.
	 */
	public boolean openNewCashRegister() {
		if (!AccessControl.hasPermission(15, true))
			return false;
		String initialBalanceString = new InputDialog(MainFrame.mainFrame, "<html>Informe quanto dinheiro tem na gaveta agora:<br>(Valor inicial da gaveta)</html>", "Dinheiro na Gaveta", 7, 8, true, true).ask();
		if (initialBalanceString != null && CashRegister.openRegisterNow(new Money(initialBalanceString)) > 0) {
			notifyCashierChanged();
			return true;
		}
		return false;
	}

	/**
	 * Checks run in order. First, any open sale listed for the cached register id blocks closing
	 * (a null or empty list passes). Next, the user must answer Yes to the confirmation; any other
	 * answer, including closing the dialog, aborts. Finally, closeWithTotals must return a
	 * positive result before listeners are notified.
	 */
	public boolean closeCashRegister() {
		if (!AccessControl.hasPermission(16, true))
			return false;
		Vector openSales = SaleRepository.listOpenSalesByCashier(false, cashRegisterId);
		if (openSales != null && openSales.size() > 0) {
			// The image URL is placed in an HTML img tag, so the message shows the picture from
			// the app's own resources next to the text.
			URL imgUrl = Uteis.findResourceUrl("imagens/comandas_abertas.png");
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html><font size=5>Existem comandas abertas para o caixa.<br>É necessário recebê-las ou cancelá-las na tela de comandas.</font><br><br><div align=center><img src=\"" + imgUrl + "\"></img></div></html>", "Informação", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "<html>Tem certeza que deseja fechar o caixa?<br><br><font color=#808080>Antes, é importante conferir se os valores<br>estão corretos no Extrato da Gaveta.<br>&nbsp;</font></html>", "Mensagem", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		if (CashRegister.closeWithTotals(cashRegisterId) > 0) {
			notifyCashierChanged();
			return true;
		}
		return false;
	}

	/**
	 * Old and new values differ (false versus true), so property listeners receive an event on
	 * every call. The cast to JComponent is needed because firePropertyChange(String, boolean,
	 * boolean) is public there but protected on Component. These listeners run before
	 * refreshState, so at that point cashRegisterId still holds the previous value.
	 */
	public void notifyCashierChanged() {
		firePropertyChange("abriuOuFechouCaixa", false, true);
		int tabIndex = MainFrame.tabs.indexOfTab("Comandas (Vendas)");
		if (tabIndex >= 0)
			((JComponent) MainFrame.tabs.getComponentAt(tabIndex)).firePropertyChange("abriuOuFechouCaixa", false, true);
		refreshState();
		// Updated last so menu items that depend on the register state see it after the panel has
		// switched layout.
		MainFrame.menuBar.updateItemVisibility();
	}

	/**
	 * Builds the summary for the cached register and passes the status label's text to toHtml.
	 * While a register is open, refreshState has set that text to the "(Aberta em ...)" line.
	 */
	public void showDetailedBalance() {
		if (!AccessControl.hasPermission(24, true))
			return;
		ReportViewer.showHtmlDialog(CashRegister.buildSummary(cashRegisterId).toHtml(statusLabel.getText()), "Saldo Detalhado do Caixa", 25);
	}

	/**
	 * Lists cheques for the cached register, and a null or empty list only shows a message.
	 * removeColumn drops the first column from the table's view only, so the underlying data still
	 * includes it. The dialog subtitle reads the opening date again from CashRegister.
	 */
	public void showChecksInDrawer() {
		if (!AccessControl.hasPermission(21, true))
			return;
		Vector cheques = ChequeDao.listByCashRegister(cashRegisterId);
		if (cheques != null && cheques.size() > 0) {
			ChequeTable table = new ChequeTable(cheques, false);
			table.removeColumn(table.getColumnModel().getColumn(0));
			ChequeTableScrollPane panel = new ChequeTableScrollPane(this, table, table);
			new DialogShower(panel, new TitledPanel("Cheques na Gaveta", "(Aberta em: " + Uteis.formatDateTimeShort(CashRegister.findOpenRegisterDate()) + ")", new Font("Dialog", Font.BOLD, 20), new Font("Dialog", Font.PLAIN, 12))).show();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há cheques na gaveta.", null, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Shares permission 21 with showChecksInDrawer and, like issueVoucher, checks for an open
	 * register directly before opening the cheque list for the cached id.
	 */
	public void negotiateChecks() {
		if (!AccessControl.hasPermission(21, true))
			return;
		if (!CashRegister.hasOpenRegister()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "É necessário abrir o caixa para negociar cheques.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ChequeListDialog dialog = new ChequeListDialog(true, cashRegisterId);
		dialog.showDialog();
	}

	/**
	 * The full client list serves only as an emptiness check before the picker opens. Cancelling
	 * the picker (null) skips straight to the reload loop. A zero debt total shows a message and
	 * returns without reloading; otherwise the debt dialog opens for that client.
	 */
	public void receiveDebts() {
		if (!AccessControl.hasPermission(20, true))
			return;
		if (!CashRegister.hasOpenRegister()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "É necessário abrir o caixa para receber dívidas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Vector clientes = DaoCliProf.listAllSorted();
		if (clientes == null || clientes.size() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem dívidas no sistema.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		DebtorPickerDialog debtorPicker = new DebtorPickerDialog("Receber Dívidas");
		NamedItem selected = debtorPicker.pick();
		if (selected != null) {
			DebtSelection debtSelection = DaoCliProf.buildFicha(selected.getId());
			if (debtSelection.getTotal().isZero()) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "O cliente informado não possui dívidas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return;
			} else {
				new DebtDialog(debtSelection, null, true, true, selected).open();
			}
		}
		// Scans the tab pane's child components and reloads only the first PaymentPanel found,
		// whether or not it is the selected tab.
		Component comp[] = MainFrame.tabs.getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof PaymentPanel) {
				PaymentPanel paymentPanel = (PaymentPanel) comp[i];
				paymentPanel.reloadData();
				break;
			}
		}
	}
}
