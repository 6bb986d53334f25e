/*
 * Runs a payment dialog that splits an amount across cash, debit card, credit card, cheques paid
 * now or later, and fiado. It returns a PaymentSession describing that split, or null when the
 * dialog closes without a successful confirm(). The three public constructors choose a mode:
 * paying a sale, paying only client debts, or negotiating a single cheque. All of them lead into
 * one private constructor, which builds the layout and attaches listener classes that each receive
 * this panel. showDialog() calls loadValues() to fill in credits, debts and the stored payments of
 * a reopened sale, and each later refresh derives the shortfall or change from balanceDue(). The
 * card and cheque lists are state shared by the editing dialogs, refreshCardSection() and
 * confirm(), and confirm() closes the dialog only after every one of its checks passes.
 */
package app.payment;

import app.sales.Sale;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import app.MainFrame;
import app.Theme;
import app.cards.CardChoice;
import app.cards.CardDao;
import app.cards.CardListPanel2;
import app.cards.CardPlanBuilder;
import app.cashier.CashRegister;
import app.cashier.ReinforcementDialog;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.cheque.ChequeGridPanel;
import app.cheque.ChequeItem;
import app.cheque.ChequeListPanel;
import app.customer2.DaoCliProf;
import app.sales.SaleRepository;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.text.LimitedTextField;
import uteis.Money;
import uteis.Uteis;

/**
 * The panel uses a BorderLayout: heading and summary block to the north, the grid of payment
 * inputs with the change area in the centre, and the three action buttons to the south.
 */
public class PaymentPanel extends JPanel {

    /**
     * Created in the constructor and disposed by close(), which also reloads the table of an open
     * cheque list tab.
     */
    private DraggableDialog dialog;
    /**
     * Assigned only at the end of a successful confirm(); showDialog() returns it, so it stays
     * null when the user cancels or closes the window.
     */
    private PaymentSession result;
    private JPanel segundoPanel;
    private JPanel segundoPanel1;
    private JPanel segundoPanel4;
    private JPanel linePanel;
    private JPanel primeiroPanel1;
    private JPanel avisoPanel;
    private JPanel avisoPanel1;
    private JPanel creditoPanel;
    private JPanel totalVendaPanel;
    private JPanel totalVendaInnerPanel1;
    private JPanel labelDebidoPanel;
    private JPanel flagListPanel3;
    private JPanel flagListPanel4;
    private JPanel flagPanel3;
    private JPanel flagPanel4;
    /**
     * A 97-pixel strut placed before the "Total a Receber" label; loadValues() shows it only when
     * it hides the left summary block, so the total keeps its indent.
     */
    private Component total3SpaceHorizontalBox;
    private JTextField totalVendaField;
    private JTextField creditoField;
    private JTextField totalField;
    private JTextField trocoField;
    private JTextField restanteField;
    /**
     * Read-only total of v2List. It is set by editChecks() and loadExistingPayments(), and
     * sumInputs() counts it as paid.
     */
    JTextField v2DivisaoField;
    /**
     * Read-only total of v4List2, filled the same way as v2DivisaoField and also counted by
     * sumInputs().
     */
    JTextField v4DivisaoField;
    /**
     * Shows the total of podeEditarDebitos. balanceDue() subtracts it, so every included debt
     * raises the amount that must be paid.
     */
    private JTextField debidoField;
    /**
     * Sum of listaGorjeta, hidden while there is no tip. balanceDue() subtracts it, so a tip uses
     * up change.
     */
    private JTextField gorjetaField;
    /**
     * Change kept as customer credit. balanceDue() subtracts it, and refreshTotals() and
     * leaveCredit() can grow, trim or clear it.
     */
    private JTextField deixarCreditoField;
    private JLabel creditosLabel;
    private JLabel debitosLabel;
    private JLabel trocoLabel;
    private LimitedTextField v2Field;
    LimitedTextField v4Field;
    LimitedTextField v3Field;
    private LimitedTextField fiadoField;
    private GradientButton v2RestanteButton;
    private GradientButton v2DivisaoButton;
    private GradientButton v4DivisaoButton;
    private GradientButton v4RestanteButton;
    private GradientButton v3RestanteButton;
    private GradientButton fiadoRestanteButton;
    private GradientButton gorjetaButton;
    private GradientButton deixarCreditoButton;
    GradientButton v5Button;
    private GradientButton cancelarButton;
    private GradientButton v1Button;
    private GradientButton estornarButton;
    private GradientButton incluirDebitosButton;
    private GradientButton v3MultiButton;
    private GradientButton v4MultiButton;
    private GradientButton v3ParcButton;
    private GradientButton v4ParcButton;
    /**
     * Debit brand picker. confirm() treats a selected index of 0 or less as no brand chosen.
     */
    CardChoice v4FlagCombo;
    /**
     * Credit brand picker. Its selected entry also sets the installment range through
     * updateInstallments().
     */
    CardChoice v3FlagCombo;
    /**
     * The selected index plus one is the installment count used by confirm(), editCardPayments()
     * and installmentDescription().
     */
    private ComboBoxVini v3ParcCombo;
    private Component avisoDebitosHorizontalBox;
    /**
     * ChequeItem entries for the "Cheques a prazo" row, or null when there are none; editChecks()
     * normalises an empty list back to null.
     */
    private Vector v4List2;
    /**
     * ChequeItem entries for the "Cheques à vista" row, or null when there are none, kept the same
     * way as v4List2.
     */
    private Vector v2List;
    /**
     * AmountEntry tips, or null when there is no tip; it is passed unchanged into PaymentSession.
     */
    private Vector listaGorjeta;
    /**
     * Credit-card Payment2 entries. refreshCardSection() keeps this list only when v3Field alone
     * cannot describe it; otherwise it sets it to null and confirm() rebuilds it from the field.
     */
    Vector v3List;
    /**
     * Debit-card Payment2 entries, managed the same way as v3List but always with a single
     * installment.
     */
    Vector v4List;
    /**
     * Client name, or null when blank. Fiado, cheques and leaving credit are all refused while it
     * is null.
     */
    private String cliente;
    /**
     * Amount of the sale. It is zero whenever no sale was given, so in debt and cheque modes
     * everything owed comes from the included debts.
     */
    private Money total_a_pagar;
    private Sale venda;
    /**
     * Passed to CashRegister.buildSummary() and ReinforcementDialog during confirm()'s change
     * check.
     */
    private int idVenda;
    /**
     * loadValues() queries credits only when this is above zero; the sale constructor stores -1
     * when no name is given.
     */
    private int idcliente;
    /**
     * Client record from DaoCliProf.buildFicha(), loaded only when a name is known. Its hasItems()
     * decides whether the "Incluir dívidas" row can appear.
     */
    private DebtSelection dc;
    /**
     * Debts included in this payment. editDebts() replaces it, and it is passed to PaymentSession
     * and Sale.settleWith().
     */
    private DebtSelection podeEditarDebitos;
    /**
     * Passed on to DebtDialog; only the debt-only constructor sets it to true.
     */
    private boolean podeEditar;
    /**
     * True only in cheque negotiation. It hides every debt row and makes the displayed total come
     * from the debts.
     */
    private boolean insere_debito_inicial;
    /**
     * Date handed to card plans and cheque grids: the open register's date, or the current time
     * when none is found.
     */
    private Date dataOperacao;

    /**
     * Debt-only payment. With no sale, total_a_pagar becomes zero, and podeEditar is true so
     * DebtDialog may change the included debts.
     */
    public PaymentPanel(int n, int nIdcliente, String nCliente, DebtSelection nPodeEditarDebitos) {
        this(n, null, nIdcliente, nCliente, null, nPodeEditarDebitos, true, false);
    }

    /**
     * Sale payment. The client id is looked up from the formatted name, or set to -1 when there is
     * no name; no debts are preselected and debt editing is off.
     */
    public PaymentPanel(int n, String nCliente, Money totalVenda, Sale v) {
        this(n, v, nCliente != null ? DaoCliProf.findIdByNomeFormat(true, nCliente) : -1, nCliente, totalVenda, null, false, false);
    }

    /**
     * Cheque negotiation. The cheque becomes the only included debt, and its client id and name
     * identify the client.
     */
    public PaymentPanel(int n, Cheque c) {
        this(n, null, c.getClienteId(), c.getClienteName(), null, geraInsereDebitosInicial(c), false, true);
    }

    /**
     * Wraps the single cheque in a one-element list for DebtSelection, passing null as the middle
     * argument.
     */
    private static DebtSelection geraInsereDebitosInicial(Cheque c) {
        Vector l = new Vector();
        l.add(c);
        return new DebtSelection(c.getClienteId(), null, l);
    }

    private PaymentPanel(int n, Sale v, int nIdcliente, String nCliente, Money t, DebtSelection nPodeEditarDebitos, boolean podeEditar, boolean inserindoDebitoInicial) {
        super(new BorderLayout(0, 0));

        this.podeEditar = podeEditar;
        this.insere_debito_inicial = inserindoDebitoInicial;
        // Blank or whitespace-only names turn into null, so later code only needs to test cliente
        // against null.
        this.cliente = nCliente != null && nCliente.trim().length() > 0 ? nCliente : null;
        this.idcliente = nIdcliente;
        this.idVenda = n;
        String nomeCliente = this.cliente;
        if (nomeCliente != null) {
            // Example: a 45-character name shows its first 40 characters followed by "...", and
            // the whole text is wrapped in parentheses.
            if (nomeCliente.length() > 40) {
                nomeCliente = nomeCliente.substring(0, 40) + "...";
            }
            nomeCliente = '(' + nomeCliente + ')';
        }
        this.venda = v;
        // t is used only when a sale is present. The other constructors pass null for t, so this
        // branch gives total_a_pagar a zero value instead.
        if (v != null) {
            total_a_pagar = t;
        } else {
            total_a_pagar = new Money(0L);
        }
        // Card plans and cheque grids are dated by the open register when there is one, and by the
        // current time otherwise.
        dataOperacao = CashRegister.findOpenRegisterDate();
        if (dataOperacao == null) {
            dataOperacao = Uteis.getNow();
        }
        // The dialog title, and the heading below, switch to cheque wording only in negotiation
        // mode.
        dialog = new DraggableDialog(MainFrame.mainFrame, (inserindoDebitoInicial ? "Negociação de Cheque" : "Recebimento"));
        result = null;
        // The client record is loaded only for a known name; without one, dc stays null and the
        // include-debts row stays hidden.
        if (cliente != null) {
            dc = DaoCliProf.buildFicha(nIdcliente);
        }
        podeEditarDebitos = nPodeEditarDebitos;

        // Picks one of three headings by mode; cheque negotiation uses a 22-point font instead of
        // 26.
        JLabel recebimento = new JLabel(inserindoDebitoInicial ? "Negociação de Cheque" : (v != null ? "Recebimento" : "Recebimento de Dívida"));
        recebimento.setFont(new Font("Dialog", Font.BOLD, inserindoDebitoInicial ? 22 : 26));
        recebimento.setAlignmentX(Component.CENTER_ALIGNMENT);
        Box topBox = Box.createVerticalBox();
        topBox.add(Box.createVerticalStrut(20));
        topBox.add(recebimento);

        JLabel jLabel2;
        // A missing client is shown in red, warning early that fiado, cheques and credit will be
        // refused.
        if (nomeCliente != null) {
            jLabel2 = new JLabel(nomeCliente);
            jLabel2.setForeground(Color.DARK_GRAY);
        } else {
            jLabel2 = new JLabel("(Cliente não informado)");
            jLabel2.setForeground(new Color(205, 0, 0));
        }
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
        topBox.add(Box.createVerticalStrut(9));
        topBox.add(jLabel2);
        topBox.add(Box.createVerticalStrut(35));

        // b is the thin full border used on most fields. b8 leaves the left edge open for the tip
        // and credit fields that sit right after their buttons, and b11 leaves the right edge open
        // for the debt field followed by its "..." button.
        Border b = BorderUtils.createThinLineBorder(new Color(122, 138, 153),
                new Insets(0, 2, 0, 2));
        Border b8 = new CompoundBorder(
                new MatteBorder(1, 0, 1, 1, new Color(122, 138, 153)),
                new MatteBorder(0, 2, 0, 2, new Color(255, 255, 255, 0)));
        Border b11 = new CompoundBorder(
                new MatteBorder(1, 1, 1, 0, new Color(122, 138, 153)),
                new MatteBorder(0, 2, 0, 2, new Color(255, 255, 255, 0)));

        flagListPanel3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        flagListPanel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        flagPanel3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        flagPanel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        JLabel l1 = new JLabel(inserindoDebitoInicial ? "Total do cheque" : "Total da venda:");
        totalVendaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        totalVendaPanel.add(Box.createHorizontalStrut(24));
        totalVendaPanel.add(l1);
        // Width of the indent plus the total label. It is used to right-align the debt label and
        // to size the placeholder strut, so the summary labels line up.
        int l1w = totalVendaPanel.getPreferredSize().width;

        debitosLabel = new JLabel("Dívidas incluidas:");
        incluirDebitosButton = new GradientButton("Incluir dívidas");
        incluirDebitosButton.setMargin(new Insets(0, 2, 0, 2));
        incluirDebitosButton.setPreferredSize(new Dimension(incluirDebitosButton.getPreferredSize().width, 20));
        incluirDebitosButton.setFocusable(false);
        incluirDebitosButton.addActionListener(new SummaryActionListener(this));
        labelDebidoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        // The strut fills the difference between l1w and the debt label's width, so the label's
        // right edge matches the total label above it.
        labelDebidoPanel.add(Box.createHorizontalStrut(l1w - debitosLabel.getPreferredSize().width));
        labelDebidoPanel.add(debitosLabel);
        debidoField = new JTextField(7);
        debidoField.setEditable(false);
        debidoField.setFont(new Font("Dialog", Font.BOLD, 12));
        debidoField.setBorder(b11);
        debidoField.setHorizontalAlignment(JTextField.CENTER);
        debidoField.setPreferredSize(new Dimension(70, 20));
        debidoField.setBackground(new Color(255, 190, 190));
        debidoField.addMouseListener(new RefreshMouseHandler(this));
        estornarButton = new GradientButton("...");
        estornarButton.setMargin(new Insets(0, 1, 0, 1));
        // Gives the "..." button the debt field's height, so the pair reads as one control.
        estornarButton.setPreferredSize(new Dimension(estornarButton.getPreferredSize().width, debidoField.getPreferredSize().height));
        estornarButton.setFocusable(false);
        estornarButton.addActionListener(new RefreshAction(this));
        avisoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        avisoPanel.add(debidoField);
        avisoPanel.add(estornarButton);
        totalField = new JTextField(7);
        totalField.setEditable(false);
        totalField.setBackground(new Color(210, 240, 140));
        totalField.setFont(new Font("Dialog", Font.BOLD, 12));
        totalField.setBorder(b);
        totalField.setHorizontalAlignment(JTextField.CENTER);
        totalField.setPreferredSize(new Dimension(70, 20));
        creditosLabel = new JLabel("Créditos do cliente:");
        creditoField = new JTextField(7);
        creditoField.setBackground(new Color(255, 255, 128));
        creditoField.setFont(new Font("Dialog", Font.BOLD, 12));
        creditoField.setEditable(false);
        creditoField.setBorder(b);
        creditoField.setHorizontalAlignment(JTextField.CENTER);
        creditoField.setPreferredSize(new Dimension(70, 20));
        // A blank strut as wide as the total label; it stands in the label column of the "Incluir
        // dívidas" row.
        avisoDebitosHorizontalBox = Box.createHorizontalStrut(l1w);
        totalVendaInnerPanel1 = new JPanel(new BorderLayout(0, 0));
        totalVendaInnerPanel1.add(totalField, BorderLayout.CENTER);
        // Struts as wide as the "..." button on the east side of the total, credit and include
        // rows make them end at the same x as the debt field plus its button.
        totalVendaInnerPanel1.add(Box.createHorizontalStrut(estornarButton.getPreferredSize().width), BorderLayout.EAST);
        creditoPanel = new JPanel(new BorderLayout(0, 0));
        creditoPanel.add(creditoField, BorderLayout.CENTER);
        creditoPanel.add(Box.createHorizontalStrut(estornarButton.getPreferredSize().width), BorderLayout.EAST);
        linePanel = new JPanel(new BorderLayout(0, 0));
        linePanel.add(incluirDebitosButton, BorderLayout.CENTER);
        linePanel.add(Box.createHorizontalStrut(estornarButton.getPreferredSize().width), BorderLayout.EAST);
        // The two arrays pair up by index: each entry of lComps1 is the label cell of the row
        // whose value cell is the same index in lComps2.
        Component[] lComps1 = new Component[]{totalVendaPanel, labelDebidoPanel, creditosLabel, avisoDebitosHorizontalBox};
        Component[] lComps2 = new Component[]{totalVendaInnerPanel1, avisoPanel, creditoPanel, linePanel};
        JPanel lPanel2 = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        for (int j = 0; j < lComps1.length; j++) {
            // RELATIVE makes the label the next-to-last cell and REMAINDER ends the row, so each
            // loop pass builds exactly one row.
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            c.insets = new Insets(2, 10, 5, 5);
            lPanel2.add(lComps1[j], c);
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            c.insets = new Insets(2, 0, 5, 0);
            lPanel2.add(lComps2[j], c);
        }
        // Starts hidden; loadValues() shows it only when it hides primeiroPanel1.
        total3SpaceHorizontalBox = Box.createHorizontalStrut(97);
        total3SpaceHorizontalBox.setVisible(false);

        Border b9 = BorderUtils.createThinLineBorder(new Color(165, 165, 165),
                new Insets(0, 2, 0, 2));
        totalVendaField = new JTextField();
        totalVendaField.setPreferredSize(new Dimension(100, 45));
        totalVendaField.setEditable(false);
        totalVendaField.setBackground(new Color(210, 240, 140));
        totalVendaField.setBorder(b9);
        totalVendaField.setFont(new Font("Dialog", Font.BOLD, 20));
        totalVendaField.setHorizontalAlignment(JTextField.CENTER);
        JPanel segundoPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        segundoPanel2.add(total3SpaceHorizontalBox, BorderLayout.WEST);
        segundoPanel2.add(new JLabel("<html><div align=center><b>Total a Receber:</b><div></html>"));
        segundoPanel2.add(Box.createHorizontalStrut(4));
        segundoPanel2.add(totalVendaField);
        segundoPanel2.add(Box.createHorizontalStrut(10));

        JPanel l2p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Fixed 71-pixel indent in front of the summary grid.
        l2p.add(Box.createHorizontalStrut(71));
        l2p.add(lPanel2);

        primeiroPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        primeiroPanel1.add(l2p);
        primeiroPanel1.add(Box.createHorizontalStrut(10));

        segundoPanel = new JPanel(new BorderLayout(0, 0));
        segundoPanel.add(topBox, BorderLayout.NORTH);
        segundoPanel.add(primeiroPanel1, BorderLayout.WEST);
        segundoPanel.add(segundoPanel2, BorderLayout.CENTER);
        segundoPanel.add(Box.createVerticalStrut(25), BorderLayout.SOUTH);

        // Each amount field gets the same three listeners built around this panel: document
        // changes, focus changes and Enter.
        v2Field = new LimitedTextField(7, 11, true, true);
        v2Field.setBorder(b);
        v2Field.setHorizontalAlignment(JTextField.RIGHT);
        v2Field.setMargin(new Insets(0, 20, 0, 20));
        v2Field.getDocument().addDocumentListener(new DocumentChangeListener(this));
        v2Field.addFocusListener(new FieldFocusHandler(this));
        v2Field.addActionListener(new TriggerButtonAction(this));
        v2RestanteButton = new GradientButton("R");
        v2RestanteButton.setFont(new Font("Courier New", Font.BOLD, 11));
        v2RestanteButton.setMargin(new Insets(0, 1, 0, 1));
        v2RestanteButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v2RestanteButton, "<html>Restante com dinheiro</html>");
        v2RestanteButton.setFocusable(false);
        // The "R" button is bound to v2Field through CurrencyFieldAction; refreshTotals() shows it
        // only while something is still missing.
        v2RestanteButton.addActionListener(new CurrencyFieldAction(this, v2Field));
        JPanel v2p = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        v2p.add(v2Field);
        v2p.add(v2RestanteButton);
        v2DivisaoField = new JTextField(7);
        v2DivisaoField.setDisabledTextColor(Theme.textColor);
        v2DivisaoField.setFocusable(false);
        // Disabled and unfocusable, so it cannot be typed into; its text comes only from v2List
        // through editChecks() or loadExistingPayments().
        v2DivisaoField.setEnabled(false);
        v2DivisaoField.setHorizontalAlignment(JTextField.RIGHT);
        v2DivisaoField.setBorder(b);
        v2DivisaoField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        v2DivisaoField.addMouseListener(new SelectMouseHandler(this));
        // The pencil button opens the à-vista cheque editor through SelectAction.
        v2DivisaoButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        v2DivisaoButton.setMargin(new Insets(0, 1, 0, 1));
        v2DivisaoButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v2DivisaoButton, "<html>Preencher cheques à vista</html>");
        v2DivisaoButton.setFocusable(false);
        v2DivisaoButton.addActionListener(new SelectAction(this));
        JPanel v2dp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        v2dp.add(v2DivisaoField);
        // The hand cursor is set on the wrapper panel around the disabled field, which also has a
        // mouse handler.
        v2dp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        JPanel v2dp2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        v2dp2.add(v2dp);
        v2dp2.add(v2DivisaoButton);
        v4DivisaoField = new JTextField(7);
        v4DivisaoField.setDisabledTextColor(Theme.textColor);
        v4DivisaoField.setFocusable(false);
        // Same set-up as v2DivisaoField, but for the later-dated cheques, with its text coming
        // from v4List2.
        v4DivisaoField.setEnabled(false);
        v4DivisaoField.setHorizontalAlignment(JTextField.RIGHT);
        v4DivisaoField.setBorder(b);
        v4DivisaoField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        v4DivisaoField.addMouseListener(new ShowMouseHandler(this));
        v4DivisaoButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        v4DivisaoButton.setMargin(new Insets(0, 1, 0, 1));
        v4DivisaoButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v4DivisaoButton, "<html>Preencher cheques a prazo</html>");
        v4DivisaoButton.setFocusable(false);
        v4DivisaoButton.addActionListener(new ShowAction(this));
        JPanel v4dp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        v4dp.add(v4DivisaoField);
        v4dp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        JPanel v4dp2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        v4dp2.add(v4dp);
        v4dp2.add(v4DivisaoButton);
        v3Field = new LimitedTextField(7, 11, true, true);
        v3Field.setDisabledTextColor(Theme.textColor);
        v3Field.setBorder(b);
        v3Field.setHorizontalAlignment(JTextField.RIGHT);
        v3Field.getDocument().addDocumentListener(new DocumentChangeListener(this));
        v3Field.addFocusListener(new FieldFocusHandler(this));
        v3Field.addActionListener(new TriggerButtonAction(this));
        v3Field.addMouseListener(new JFieldDisabledMouseHandler(this));
        // The tooltip is produced by TooltipGenerator for this panel, so its text can change with
        // the field's state.
        ToolTipVini.install(v3Field, new TooltipGenerator(this));
        v3RestanteButton = new GradientButton("R");
        v3RestanteButton.setFont(new Font("Courier New", Font.BOLD, 11));
        v3RestanteButton.setMargin(new Insets(0, 1, 0, 1));
        v3RestanteButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v3RestanteButton, "<html>Restante com cartão de crédito</html>");
        v3RestanteButton.setFocusable(false);
        v3RestanteButton.addActionListener(new CurrencyFieldAction(this, v3Field));
        v3MultiButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        v3MultiButton.setMargin(new Insets(0, 1, 0, 1));
        v3MultiButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v3MultiButton, "<html>Receber em mais de um cartão</html>");
        v3MultiButton.setFocusable(false);

        // The pencil opens the multi-card editor for credit cards through InstallmentsListener.
        v3MultiButton.addActionListener(new InstallmentsListener(this));
        flagPanel3.add(v3Field);
        // Until a brand is chosen, the installment combo offers 1x to 96x. updateInstallments()
        // replaces these entries with the chosen brand's own maximum.
        String[] parcelas = new String[96];
        for (int j = 0; j < 96; j++) {
            parcelas[j] = (j + 1) + "x";
        }
        v3ParcCombo = new ComboBoxVini(parcelas);
        v3ParcCombo.setMaximumRowCount(6);
        v3ParcCombo.setFont(v3ParcCombo.getFont().deriveFont(Font.PLAIN));
        v3ParcCombo.setPreferredSize(new Dimension(42, 18));
        v3ParcCombo.setFocusable(false);
        v3ParcCombo.setSelectedIndex(0);
        if (!v3Field.isEditable() || !v3Field.isEnabled()) {
            v3ParcCombo.setVisible(false);
        }
        // The combo's tooltip is supplied by TipToolTipProvider, which receives this panel.
        ToolTipVini.install(v3ParcCombo, new TipToolTipProvider(this));

        JPanel v3p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        v3p2.add(flagPanel3);
        v3p2.add(v3ParcCombo);
        v3p2.add(v3MultiButton);
        v3p2.add(v3RestanteButton);
        v3ParcButton = new GradientButton("Band / Parc");
        v3ParcButton.setFont(new Font("Dialog", Font.PLAIN, 11));
        v3ParcButton.setMargin(new Insets(0, 1, 0, 1));
        v3ParcButton.setPreferredSize(new Dimension(v3ParcButton.getPreferredSize().width, 16));
        v3ParcButton.setFocusable(false);
        ToolTipVini.install(v3ParcButton, "Bandeiras e Parcelas");
        // The "Band / Parc" button is shown only when the brand picker is hidden, as decided a few
        // lines below.
        v3ParcButton.addActionListener(new InstallmentsWarningListener(this));
        v4Field = new LimitedTextField(7, 11, true, true);
        v4Field.setDisabledTextColor(Theme.textColor);
        v4Field.setBorder(b);
        v4Field.setHorizontalAlignment(JTextField.RIGHT);
        v4Field.getDocument().addDocumentListener(new DocumentChangeListener(this));
        v4Field.addFocusListener(new FieldFocusHandler(this));
        v4Field.addActionListener(new TriggerButtonAction(this));
        v4Field.addMouseListener(new DisabledFieldMouseHandler(this));
        v4RestanteButton = new GradientButton("R");
        v4RestanteButton.setFont(new Font("Courier New", Font.BOLD, 11));
        v4RestanteButton.setMargin(new Insets(0, 1, 0, 1));
        v4RestanteButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v4RestanteButton, "<html>Restante com cartão de débito</html>");
        v4RestanteButton.setFocusable(false);
        v4RestanteButton.addActionListener(new CurrencyFieldAction(this, v4Field));
        v4MultiButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        v4MultiButton.setMargin(new Insets(0, 1, 0, 1));
        v4MultiButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(v4MultiButton, "<html>Receber em mais de um cartão</html>");
        v4MultiButton.setFocusable(false);
        v4MultiButton.addActionListener(new FlagButtonAction(this));
        flagPanel4.add(v4Field);
        JPanel v4p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        v4p2.add(flagPanel4);
        v4p2.add(v4MultiButton);
        v4p2.add(v4RestanteButton);
        v4ParcButton = new GradientButton("Band / Parc");
        v4ParcButton.setFont(new Font("Dialog", Font.PLAIN, 11));
        v4ParcButton.setMargin(new Insets(0, 1, 0, 1));
        v4ParcButton.setPreferredSize(new Dimension(v4ParcButton.getPreferredSize().width, 16));
        v4ParcButton.setFocusable(false);
        ToolTipVini.install(v4ParcButton, "Bandeiras e Parcelas");
        v4ParcButton.addActionListener(new FlagHintAction(this));
        // Debit brand picker, built with CardChoice(false, true); the credit picker below uses
        // CardChoice(true, true).
        v4FlagCombo = new CardChoice(false, true);
        v4FlagCombo.setPreferredSize(new Dimension(75, 18));
        v4FlagCombo.setFocusable(false);
        // With exactly two entries, the entry after index 0 is preselected, because confirm()
        // treats index 0 as no brand.
        if (v4FlagCombo.getItemCount() == 2) {
            v4FlagCombo.setSelectedIndex(1);
        }
        // With one entry or none, the picker is hidden and the "Band / Parc" button shows instead.
        // confirm() demands a brand only while the picker is visible, so hiding it removes that
        // check.
        if (v4FlagCombo.getItemCount() <= 1) {
            v4FlagCombo.setVisible(false);
        } else {
            v4ParcButton.setVisible(false);
        }
        v4FlagCombo.addMouseListener(new DisabledComboMouseHandler(this));
        // Changes of debit brand go to ParcelaItemListener, which receives this panel.
        v4FlagCombo.addItemListener(new ParcelaItemListener(this));
        v3FlagCombo = new CardChoice(true, true);
        v3FlagCombo.setPreferredSize(new Dimension(75, 18));
        v3FlagCombo.setFocusable(false);
        if (v3FlagCombo.getItemCount() == 2) {
            v3FlagCombo.setSelectedIndex(1);
        }
        // For credit cards, hiding the picker also hides the installment combo, which turns off
        // confirm()'s installment check and makes installmentDescription() return null.
        if (v3FlagCombo.getItemCount() <= 1) {
            v3FlagCombo.setVisible(false);
            v3ParcCombo.setVisible(false);
        } else {
            v3ParcButton.setVisible(false);
        }
        v3FlagCombo.addMouseListener(new DisabledButtonMouseHandler(this));
        // Changes of credit brand go to ItemSelectAndClearListener, which receives this panel.
        v3FlagCombo.addItemListener(new ItemSelectAndClearListener(this));
        // Runs before any refresh so the installment list already matches the preselected credit
        // brand.
        updateInstallments();
        fiadoField = new LimitedTextField(7, 11, true, true);
        fiadoField.setBorder(b);
        fiadoField.setHorizontalAlignment(JTextField.RIGHT);
        fiadoField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        fiadoField.addFocusListener(new FieldFocusHandler(this));
        fiadoField.addActionListener(new TriggerButtonAction(this));
        fiadoRestanteButton = new GradientButton("R");
        fiadoRestanteButton.setFont(new Font("Courier New", Font.BOLD, 11));
        fiadoRestanteButton.setMargin(new Insets(0, 1, 0, 1));
        fiadoRestanteButton.setPreferredSize(new Dimension(19, 18));
        ToolTipVini.install(fiadoRestanteButton, "<html>Restante no fiado</html>");
        fiadoRestanteButton.setFocusable(false);
        // The fiado "R" button is bound to fiadoField through CurrencyFieldAction, like the other
        // "R" buttons.
        fiadoRestanteButton.addActionListener(new CurrencyFieldAction(this, fiadoField));
        JPanel fp = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        fp.add(fiadoField);
        fp.add(fiadoRestanteButton);
        // The "Soma" row's field: read-only and painted in the panel background, it shows the
        // total entered, not what is left to pay.
        restanteField = new JTextField(7);
        restanteField.setBorder(b);
        restanteField.setHorizontalAlignment(JTextField.RIGHT);
        restanteField.setEditable(false);
        restanteField.setBackground(getBackground());
        // Sized from the cash field's minimum size so the "Soma" value lines up with the amount
        // column above it.
        restanteField.setPreferredSize(v2Field.getMinimumSize());
        JPanel rp = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        rp.add(restanteField);
        rp.add(Box.createHorizontalStrut(16));

        JPanel v3FlagL2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        JLabel jl1 = new JLabel("Cartão de Débito");
        flagListPanel4.add(v4FlagCombo);
        v3FlagL2.add(jl1);
        v3FlagL2.add(Box.createHorizontalStrut(3));
        v3FlagL2.add(flagListPanel4);
        v3FlagL2.add(v4ParcButton);
        v3FlagL2.add(Box.createHorizontalStrut(2));
        v3FlagL2.add(new JLabel(":"));
        JPanel v3FlagL1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        JLabel jl2 = new JLabel("Cartão de Crédito");
        flagListPanel3.add(v3FlagCombo);
        v3FlagL1.add(jl2);
        v3FlagL1.add(Box.createHorizontalStrut(3));
        v3FlagL1.add(flagListPanel3);
        v3FlagL1.add(v3ParcButton);
        v3FlagL1.add(Box.createHorizontalStrut(2));
        v3FlagL1.add(new JLabel(":"));
        // Row order is cash, debit card, credit card, cheques à vista, cheques a prazo, fiado and
        // sum, each label paired with the value component at the same index.
        JComponent[] lComps1Ch = new JComponent[]{new JLabel("Dinheiro:"), v3FlagL2, v3FlagL1, new JLabel("Cheques à vista:"), new JLabel("Cheques a prazo:"), new JLabel("Fiado:"), new JLabel("Soma:")};
        JComponent[] lComps2Ch = new JComponent[]{v2p, v4p2, v3p2, v2dp2, v4dp2, fp, rp};

        JPanel lPanel2Ch = new JPanel(new GridBagLayout());
        GridBagConstraints c4 = new GridBagConstraints();
        c4.anchor = GridBagConstraints.EAST;
        // Built the same way as the summary grid: a label cell ending at RELATIVE, then a value
        // cell ending the row with REMAINDER.
        for (int j = 0; j < lComps1Ch.length; j++) {
            c4.gridwidth = GridBagConstraints.RELATIVE;
            c4.fill = GridBagConstraints.NONE;
            c4.weightx = 0;
            c4.insets = new Insets(5, 18, 5, 2);
            lPanel2Ch.add(lComps1Ch[j], c4);
            c4.gridwidth = GridBagConstraints.REMAINDER; //end row
            c4.fill = GridBagConstraints.HORIZONTAL;
            c4.weightx = 1;
            c4.insets = new Insets(5, 0, 5, 0);
            lPanel2Ch.add(lComps2Ch[j], c4);
        }

        // refreshTotals() switches this label between "Troco:", "Falta:" and "Faltam:".
        trocoLabel = new JLabel("Troco:");
        trocoLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        trocoLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        trocoField = new JTextField();
        trocoField.setEditable(false);
        trocoField.setBorder(b);
        trocoField.setPreferredSize(new Dimension(100, 45));
        // Fixing the maximum and minimum sizes to the preferred size stops the vertical Box from
        // stretching the change field.
        trocoField.setMaximumSize(trocoField.getPreferredSize());
        trocoField.setMinimumSize(trocoField.getPreferredSize());
        trocoField.setAlignmentX(Component.CENTER_ALIGNMENT);
        trocoField.setFont(new Font("Dialog", Font.BOLD, 20));
        trocoField.setHorizontalAlignment(JTextField.CENTER);
        gorjetaButton = new GradientButton("Gorj");
        gorjetaButton.setFont(new Font("Courier New", Font.BOLD, 11));
        gorjetaButton.setMargin(new Insets(0, 1, 0, 1));
        gorjetaButton.setPreferredSize(new Dimension(gorjetaButton.getPreferredSize().width, 16));
        ToolTipVini.install(gorjetaButton, "<html>Gorjetas</html>");
        gorjetaButton.setFocusable(false);
        gorjetaButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        // The "Gorj" button runs ReloadAction with this panel; its field below also gets a mouse
        // handler.
        gorjetaButton.addActionListener(new ReloadAction(this));
        gorjetaField = new JTextField();
        gorjetaField.setEditable(false);
        gorjetaField.setBackground((Color) UIManager.get("Panel.background"));
        gorjetaField.setDisabledTextColor(gorjetaField.getForeground());
        gorjetaField.setBorder(b8);
        gorjetaField.setHorizontalAlignment(JTextField.CENTER);
        gorjetaField.setPreferredSize(new Dimension(49, 16));
        gorjetaField.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The tip field starts hidden and is shown only while it holds a positive amount.
        gorjetaField.setVisible(false);
        gorjetaField.addMouseListener(new ReloadMouseHandler(this));
        deixarCreditoButton = new GradientButton("Cred");
        deixarCreditoButton.setFont(new Font("Courier New", Font.BOLD, 11));
        deixarCreditoButton.setMargin(new Insets(0, 1, 0, 1));
        deixarCreditoButton.setPreferredSize(new Dimension(deixarCreditoButton.getPreferredSize().width, 16));
        ToolTipVini.install(deixarCreditoButton, "<html><div align=center>Deixar como crédito a ser abatido<br>na próxima visita do cliente.</div></html>");
        deixarCreditoButton.setFocusable(false);
        deixarCreditoButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        // The "Cred" button runs SaveAction with this panel; its field below also gets a mouse
        // handler.
        deixarCreditoButton.addActionListener(new SaveAction(this));
        deixarCreditoField = new JTextField();
        deixarCreditoField.setEditable(false);
        deixarCreditoField.setBackground((Color) UIManager.get("Panel.background"));
        deixarCreditoField.setDisabledTextColor(deixarCreditoField.getForeground());
        deixarCreditoField.setBorder(b8);
        deixarCreditoField.setHorizontalAlignment(JTextField.CENTER);
        deixarCreditoField.setPreferredSize(new Dimension(49, 16));
        deixarCreditoField.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The leave-credit field starts hidden and is shown only while it holds a positive amount.
        deixarCreditoField.setVisible(false);
        deixarCreditoField.addMouseListener(new SaveMouseHandler(this));

        JPanel cPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        cPanel.add(gorjetaButton);
        cPanel.add(gorjetaField);
        cPanel.add(Box.createHorizontalStrut(5));
        cPanel.add(deixarCreditoButton);
        cPanel.add(deixarCreditoField);

        // Yellow notice that loadValues() shows only when the client has positive credits.
        avisoPanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 3));
        avisoPanel1.setBackground(new Color(255, 255, 198));
        avisoPanel1.setBorder(BorderFactory.createLineBorder(new Color(180, 180, 128)));
        JLabel jl3 = new JLabel("<html><div align=center>Lembre ao cliente que ele<br>está consumindo créditos.</div></html>");
        jl3.setFont(new Font("Dialog", Font.PLAIN, 12));
        avisoPanel1.add(jl3);
        avisoPanel1.setAlignmentX(Component.CENTER_ALIGNMENT);
        JPanel northFix1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        northFix1.add(avisoPanel1);
        Box b3 = Box.createVerticalBox();
        b3.add(Box.createVerticalStrut(5));
        b3.add(northFix1);
        b3.add(Box.createVerticalStrut(25));
        b3.add(trocoLabel);
        b3.add(Box.createVerticalStrut(3));
        b3.add(trocoField);
        b3.add(Box.createVerticalStrut(10));
        b3.add(cPanel);
        // A 200-pixel horizontal strut inside the vertical box gives the change column a minimum
        // width.
        b3.add(Box.createHorizontalStrut(200));
        JPanel southFix1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        southFix1.add(b3);

        segundoPanel1 = new JPanel(new BorderLayout(0, 0));
        segundoPanel1.add(lPanel2Ch, BorderLayout.WEST);
        segundoPanel1.add(southFix1, BorderLayout.CENTER);
        segundoPanel1.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);

        v5Button = new GradientButton("Ok");
        // The Ok button's listener is CancelAction, Cancelar's is DeleteAction and the print
        // button's is ConditionalCancelAction, each built with this panel.
        v5Button.addActionListener(new CancelAction(this));
        cancelarButton = new GradientButton("Cancelar");
        cancelarButton.addActionListener(new DeleteAction(this));
        v1Button = new GradientButton("Ok + Imprimir Comprovante");
        v1Button.addActionListener(new ConditionalCancelAction(this));
        // Gives Ok the same preferred size as Cancelar, so the two match in width.
        v5Button.setPreferredSize(cancelarButton.getPreferredSize());
        segundoPanel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        segundoPanel4.add(v5Button);
        segundoPanel4.add(v1Button);
        segundoPanel4.add(cancelarButton);
        // The header and summary go north, the input grid and change area in the centre, and the
        // buttons south.
        add(segundoPanel, BorderLayout.NORTH);
        add(segundoPanel1, BorderLayout.CENTER);
        add(segundoPanel4, BorderLayout.SOUTH);
    }

    /**
     * Rebuilds the installment combo with the selected credit brand's maximum from
     * CardDao.findMaxInstallments(), keeping the previous choice where it still fits.
     */
    final void updateInstallments() {
        // Index 0 means no brand, so the current list is left untouched.
        if (v3FlagCombo.getSelectedIndex() >= 1) {
            // Example: a previous choice of 6x (index 5) under a brand whose maximum is 3 becomes
            // index 2 (3x). If the maximum is 0, Math.min gives -1 and the combo is left with no
            // selection.
            int idx = Math.max(v3ParcCombo.getSelectedIndex(), 0);
            v3ParcCombo.removeAllItems();
            int max = CardDao.findMaxInstallments(v3FlagCombo.getSelectedEntry().getId());
            for (int i = 0; i < max; i++) {
                v3ParcCombo.addItem((i + 1) + "x");
            }
            v3ParcCombo.setSelectedIndex(Math.min(idx, max - 1));
        }
    }

    /**
     * Lets printing go ahead only when nothing is missing and a sale exists; it then hands over to
     * Sale.settleWith() and returns that call's result.
     */
    final boolean printReceipt() {
        // Unlike confirm(), this path runs none of the brand, installment, fiado, cheque or
        // change-in-drawer checks.
        if (remaining().isPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    " Valores insuficientes.\n Complete preenchendo alguma forma de pagamento,\n ou remova créditos e gorjetas.",
                    "Valores insuficientes", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if (venda == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Venda não encontrada para imprimir.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // Passes the client name, the sale total, the fiado amount and the included debts.
        return venda.settleWith(cliente, total_a_pagar, new Money(fiadoField.getText()), podeEditarDebitos);
    }

    /**
     * Checks the entry in a fixed order and returns at the first failure, leaving the dialog open.
     * Only when all checks pass does it turn the fields and lists into a PaymentBatch2 and
     * PaymentSession and close the dialog.
     */
    final void confirm() {
        // Positive means still missing and negative means change is due; tips and kept credit are
        // already included through balanceDue().
        Money restante = remaining();
        Money v1 = new Money(v2Field.getText());
        Money pp1 = new Money(v2DivisaoField.getText());
        Money pp2 = new Money(v4DivisaoField.getText());
        Money pp3 = new Money(fiadoField.getText());
        // v4 is the amount kept as credit, v2 the client credits being applied, and troco the
        // displayed change.
        Money v4 = new Money(deixarCreditoField.getText());
        Money v2 = new Money(creditoField.getText());
        Money gor = new Money(gorjetaField.getText());
        Money troco = new Money(trocoField.getText());
        // When a tip or kept credit exists, the message also suggests removing them, since they
        // may be what caused the shortfall.
        if (restante.isPositive() && (gor.isPositive() || v4.isPositive())) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    " Valores insuficientes.\n Complete preenchendo alguma forma de pagamento,\n ou remova créditos e gorjetas.",
                    "Valores insuficientes", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (restante.isPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    " Valores insuficientes.\n Complete preenchendo alguma forma de pagamento.",
                    "Valores insuficientes", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Fiado needs a client. Focus goes back to the fiado field so it can be cleared.
        if (pp3.isPositive() && cliente == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não pode haver fiado, pois o cliente\nnão foi informado na tela de comandas.",
                    "Cliente não informado", JOptionPane.INFORMATION_MESSAGE);
            fiadoField.requestFocus();
            return;
        }
        // Cheques in either row also need a client, the same rule editChecks() applies before
        // opening the grid.
        if ((pp1.isPositive() || pp2.isPositive()) && cliente == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não pode haver cheques, pois o cliente\nnão foi informado na tela de comandas.",
                    "Cliente não informado", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Fiado together with change is refused. Example: total 100, cash 120 and fiado 10 give a
        // remaining of -30, so the user sees this message.
        if (pp3.isPositive() && restante.isNegative()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Se houver fiado, não pode haver troco.",
                    "Troco não permitido em venda fiada", JOptionPane.INFORMATION_MESSAGE);
            fiadoField.requestFocus();
            return;
        }
        // The next two checks also forbid a tip or kept credit together with fiado, matching
        // leaveTip() and leaveCredit().
        if (pp3.isPositive() && gor.isPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é permitido deixar gorjeta em venda fiada.",
                    "Gorjeta não permitida", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (pp3.isPositive() && v4.isPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não é permitido deixar crédito em venda fiada.",
                    "Crédito não permitido", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // A brand is required only while the picker is visible and the debit field holds text.
        if (v4FlagCombo.isVisible() && v4Field.getText().trim().length() > 0 && v4FlagCombo.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informe a bandeira do cartão de débito.\n\nCaso não queira utilizar bandeiras, acesse o menu \"Cadastros -> Cartões\" e exclua as bandeiras existentes.\nCaso queira adicionar novas bandeiras, acesse o menu \"Cadastros -> Cartões\" e adicione as bandeiras que desejar.\n\n", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            v4FlagCombo.showPopup();
            return;
        }
        if (v3FlagCombo.isVisible() && v3Field.getText().trim().length() > 0 && v3FlagCombo.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informe a bandeira do cartão de crédito.\n\nCaso não queira utilizar bandeiras, acesse o menu \"Cadastros -> Cartões\" e exclua as bandeiras existentes.\nCaso queira adicionar novas bandeiras, acesse o menu \"Cadastros -> Cartões\" e adicione as bandeiras que desejar.\n\n", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            v3FlagCombo.showPopup();
            return;
        }
        // Checked only while the installment combo is visible, that is, while a credit brand can
        // be chosen and the field is in single-plan mode.
        if (v3Field.getText().trim().length() > 0 && v3ParcCombo.isVisible()) {
            Money v = new Money("0" + v3Field.getText());
            // Rejects a positive amount that Money.divide() spreads to zero per installment, such
            // as a few cents across many installments.
            if (v.isPositive() && v.divide(v3ParcCombo.getSelectedIndex() + 1).isZero()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Quantidade de parcelas inválida para o valor informado de Cartão de Crédito.\nAltere a quantidade de parcelas ou mude o valor.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                v3Field.selectAll();
                v3Field.requestFocus();
                return;
            }
        }
        // Cash available for change is the register's cash balance from buildSummary(idVenda) plus
        // the cash entered in this payment.
        Money c = CashRegister.buildSummary(idVenda).getCashBalance();
        c = c.plus(v1);
        // Example: a register balance of 20, cash received of 50 and change of 80 give c = 70, so
        // 10 is missing.
        if (troco.isGreaterThan(c)) {
            Money falta = troco.minus(c);
            DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
            // showConfirmDialog() returns 1 for No, and only that answer ends the method here.
            if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "<html>Não há troco suficiente em caixa. Faltou " + decimalFormatSymbols.getCurrencySymbol() + falta + ".<br><br>Deseja realizar um reforço?<br><br><font size=2 color=#656565>Reforço = Depósito de dinheiro no caixa.</font></html>", "Mensagem", JOptionPane.YES_NO_OPTION) > 0) {
                return;
            }
            ReinforcementDialog rd1 = new ReinforcementDialog(idVenda);
            Money reforco = rd1.show();
            // null means the reinforcement dialog was cancelled, so nothing is confirmed.
            if (reforco == null) {
                return;
            }
            // Each reinforcement reduces the shortfall. Example: falta 50 and a reinforcement of
            // 30 leave 20 and prompt again; the loop ends once a reinforcement covers what is
            // left.
            while (reforco.isLessThan(falta)) {
                falta = falta.minus(reforco);
                if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "<html>O reforço foi realizado com sucesso.<br><br>Porém ainda falta" + (Money.isSingular(falta) ? "" : "m") + " " + decimalFormatSymbols.getCurrencySymbol() + falta + " para inteirar o troco.<br><br>Deseja realizar outro reforço?", "Mensagem", JOptionPane.YES_NO_OPTION) > 0) {
                    return;
                }
                reforco = new ReinforcementDialog(idVenda).show();
                if (reforco == null) {
                    return;
                }
            }
            // After a reinforcement the method ends without building result. The dialog stays
            // open, and the next Ok runs every check again against the new cash balance.
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Reforço realizado com sucesso.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        } else {
            // The field is enabled only in single-plan mode, where refreshCardSection() has
            // already set v4List to null, so one plan is rebuilt from the typed amount with a
            // single installment. When the field is disabled, the list from CardListPanel2 is used
            // as it is.
            if (v4Field.isEnabled() && v4Field.isEditable() && v4Field.getText().length() > 0) {
                v4List = CardPlanBuilder.buildPlans(1, new Money("0" + v4Field.getText()), v4FlagCombo.getSelectedEntry() != null ? v4FlagCombo.getSelectedEntry().getId() : -1, 1, false, dataOperacao);
            }
            // Card lists are replaced with empty vectors so PaymentBatch2 never receives null for
            // them; the cheque lists v2List and v4List2 may still be null.
            if (v4List == null) {
                v4List = new Vector();
            }
            if (v3Field.isEnabled() && v3Field.isEditable() && v3Field.getText().length() > 0) {
                // Credit plans use the selected installment count and true as the fifth argument,
                // where the debit call above passes 1 and false.
                v3List = CardPlanBuilder.buildPlans(1, new Money("0" + v3Field.getText()), v3FlagCombo.getSelectedEntry() != null ? v3FlagCombo.getSelectedEntry().getId() : -1, v3ParcCombo.getSelectedIndex() + 1, true, dataOperacao);
            }
            if (v3List == null) {
                v3List = new Vector();
            }
            // Argument order: client credits, cash, debit list, credit list, fiado, cheques à
            // vista, cheques a prazo.
            PaymentBatch2 pr = new PaymentBatch2(v2, v1, v4List, v3List, pp3, v2List, v4List2);
            result = new PaymentSession(pr, total_a_pagar, troco, v4, listaGorjeta, podeEditarDebitos);
            // Closes right away; showDialog() then calls close() again once setVisible() returns.
            close();
        }
    }

    /**
     * Adds the panel to its dialog, fills the values, sizes and centres the dialog, shows it, and
     * returns whatever result holds once setVisible(true) returns.
     */
    public PaymentSession showDialog() {
        dialog.add(this);
        dialog.setResizable(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // FocusSkipPolicy is installed on the dialog before it is shown.
        FocusSkipPolicy.install(dialog);
        // Values are loaded before pack() so the rows hidden by loadValues() take no space in the
        // packed size.
        loadValues();
        dialog.pack();
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        dialog.setVisible(true);
        // result is still null here unless confirm() completed.
        close();
        return result;
    }

    /**
     * Reloads the table of the first ChequeListPanel found among the main frame's tabs, then hides
     * and disposes the dialog. The null check guards the dispose calls.
     */
    final void close() {
        if (dialog != null) {
            Component[] components = MainFrame.tabs.getComponents();
            Component c;
            for (int j = 0; j < components.length; j++) {
                c = components[j];
                // The loop stops at the first match, so at most one cheque list tab is reloaded.
                if (c instanceof ChequeListPanel) {
                    ((ChequeListPanel) c).loadTable();
                    break;
                }
            }
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * Fills the summary from stored data, then loads existing payments and runs the first total
     * calculation.
     */
    private void loadValues() {
        // Credits are queried only for a positive client id; otherwise zero is used.
        Money v6 = idcliente > 0 ? CreditQueries.creditsForClient(idcliente) : new Money(0L);
        // The notice reminding that credits are being used appears only when there is something to
        // use.
        if (v6.isPositive()) {
            avisoPanel1.setVisible(true);
        } else {
            avisoPanel1.setVisible(false);
        }
        // Source of the displayed total: the debts in cheque mode, the sale amount for a sale, and
        // otherwise "0" with the total row hidden.
        if (insere_debito_inicial) {
            totalField.setText("" + podeEditarDebitos.getTotal());
        } else if (venda != null) {
            totalField.setText("" + total_a_pagar);
        } else {
            totalField.setText("0");
            totalVendaInnerPanel1.setVisible(false);
            totalVendaPanel.setVisible(false);
        }
        creditoField.setText("" + v6);
        // With no credits and no debts to offer (no record, an empty record, or cheque mode), the
        // whole left summary is hidden and the 97-pixel strut keeps the "Total a Receber" indent.
        if (v6.isNotPositive() && (dc == null || !dc.hasItems() || insere_debito_inicial)) {
            primeiroPanel1.setVisible(false);
            total3SpaceHorizontalBox.setVisible(true);
        } else if (v6.isNotPositive()) {
            creditosLabel.setVisible(false);
            creditoPanel.setVisible(false);
        }
        // Order matters: debidoField must be filled before totals use it. The last call passes
        // true for a new sale, so surplus credit turns into kept credit once, at load time.
        refreshDebtDisplay();
        loadExistingPayments();
        refreshTotals(false, venda == null || !venda.isReopened());
    }

    /**
     * Rebuilds the screen of a reopened sale from its stored kept credit, tips and payments; it
     * does nothing for new sales or when there is no sale.
     */
    private void loadExistingPayments() {
        if (venda != null && venda.isReopened()) {
            // Credit kept by this sale's earlier payments is shown again in the leave-credit
            // field.
            Money v6 = CreditQueries.creditsForPayments(venda.getId(), false);
            if (v6.isPositive()) {
                deixarCreditoField.setText("" + v6);
                deixarCreditoField.setVisible(true);
            }
            // Stored tips become listaGorjeta again, and their amounts are accumulated into v7
            // with add.
            listaGorjeta = TipDao.findTipsBySale(venda.getId());
            if (listaGorjeta != null && listaGorjeta.size() > 0) {
                Money v7 = new Money(0L);
                for (int j = 0; j < listaGorjeta.size(); j++) {
                    v7.add(((AmountEntry) listaGorjeta.get(j)).getAmount());
                }
                gorjetaField.setText("" + v7);
                gorjetaField.setVisible(true);
            }
            Money v8 = new Money(0L);
            Money v9 = new Money(0L);
            Money v10 = new Money(0L);
            Money v11 = new Money(0L);
            // Each effective method id fills a fixed input: 1 cash, 2 credit-card list, 3
            // debit-card list, 4 cheques à vista, 5 cheques a prazo, 6 fiado.
            Vector l = PaymentDao.listByVenda(venda.getId(), false);
            if (l != null) {
                Payment2 p;
                Cheque cheque;
                for (int j = 0; j < l.size(); j++) {
                    p = (Payment2) l.get(j);
                    if (p.getEffectiveMethodId() == 1) {
                        v2Field.setText(p.getValue().format(false, 2));
                    } else if (p.getEffectiveMethodId() == 3) {
                        if (v4List == null) {
                            v4List = new Vector();
                        }
                        v4List.add(p);
                        v10.add(p.getValue());
                    } else if (p.getEffectiveMethodId() == 2) {
                        if (v3List == null) {
                            v3List = new Vector();
                        }
                        v3List.add(p);
                        v11.add(p.getValue());
                    } else if (p.getEffectiveMethodId() == 4) {
                        if (v2List == null) {
                            v2List = new Vector();
                        }
                        cheque = ChequeDao.findById(p.getChequeId());
                        // A ChequeItem keeps the real cheque id only when countSalesByCheque()
                        // reports the cheque in more than one sale; otherwise it gets -1.
                        if (SaleRepository.countSalesByCheque(cheque.getId()) > 1) {
                            v2List.add(new ChequeItem(p.getChequeId(), p.getValue(), cheque.getDataVencimento(), cheque.getBankId(), cheque.getChequeNumber(), cheque.getIssuer(), cheque.getBankName(), cheque.getOrder()));
                        } else {
                            v2List.add(new ChequeItem(-1, p.getValue(), cheque.getDataVencimento(), cheque.getBankId(), cheque.getChequeNumber(), cheque.getIssuer(), cheque.getBankName(), cheque.getOrder()));
                        }
                        v8.add(p.getValue());
                    } else if (p.getEffectiveMethodId() == 5) {
                        if (v4List2 == null) {
                            v4List2 = new Vector();
                        }
                        cheque = ChequeDao.findById(p.getChequeId());
                        if (SaleRepository.countSalesByCheque(cheque.getId()) > 1) {
                            v4List2.add(new ChequeItem(p.getChequeId(), p.getValue(), cheque.getDataVencimento(), cheque.getBankId(), cheque.getChequeNumber(), cheque.getIssuer(), cheque.getBankName(), cheque.getOrder()));
                        } else {
                            v4List2.add(new ChequeItem(-1, p.getValue(), cheque.getDataVencimento(), cheque.getBankId(), cheque.getChequeNumber(), cheque.getIssuer(), cheque.getBankName(), cheque.getOrder()));
                        }
                        v9.add(p.getValue());
                    } else if (p.getEffectiveMethodId() == 6) {
                        fiadoField.setText(p.getValue().format(false, 2));
                    }
                }
                // Totals go into the read-only and card fields, left blank when they are not
                // positive, with the caret moved to the start so the beginning of each value
                // shows.
                v2DivisaoField.setText(v8.isPositive() ? v8.format(false, 2) : "");
                v4DivisaoField.setText(v9.isPositive() ? v9.format(false, 2) : "");
                v4Field.setText(v10.isPositive() ? v10.format(false, 2) : "");
                v3Field.setText(v11.isPositive() ? v11.format(false, 2) : "");
                v2DivisaoField.setCaretPosition(0);
                v4DivisaoField.setCaretPosition(0);
                v4Field.setCaretPosition(0);
                v3Field.setCaretPosition(0);
                // refresh(false) runs refreshAllCards(), which decides whether each loaded card
                // list collapses into its editable field or stays a list.
                refresh(false);
            }
        }
    }

    /**
     * With update true, the card resync and the automatic kept-credit adjustments are skipped;
     * with false, both run.
     */
    void refresh(boolean update) {
        refreshTotals(update, false);
    }

    /**
     * Recomputes the displayed total, the sum, the change or shortfall, the "R" button visibility
     * and, when update is false, the kept-credit amount. edicaoFinalizou is true only on the first
     * load of a new sale.
     */
    private void refreshTotals(boolean update, boolean edicaoFinalizou) {
        if (!update) {
            refreshAllCards();
        }
        // Displayed total is the sale total less credits, with debts added to the same Money
        // through add, and floored at zero. Example: 100 − 30 + 20 = 90; with total 50 and credits
        // 80 it shows 0.
        Money credito = new Money(creditoField.getText());
        Money debito = new Money(debidoField.getText());
        Money total = total_a_pagar.minus(credito);
        total.add(debito);
        if (total.isNegative()) {
            total = new Money(0L);
        }
        totalVendaField.setText("" + total);
        totalVendaField.setCaretPosition(0);
        Money soma = sumInputs();
        Money restante = remaining();
        // The "Soma" field shows what was entered, not what remains, and is blank when the sum is
        // not positive.
        restanteField.setText(soma.isPositive() ? "" + soma : "");
        restanteField.setCaretPosition(0);
        // Surplus found at first load becomes kept credit. Example: total 50, credits 80 and
        // nothing entered give remaining −30; r1 = 30 − fiado 0 = 30, so the leave-credit field
        // becomes 30 and remaining becomes 0.
        if (!update && edicaoFinalizou && restante.isNegative()) {
            Money r1 = restante.abs();
            r1 = r1.minus(new Money(fiadoField.getText()));
            if (r1.isPositive()) {
                r1 = r1.plus(new Money(deixarCreditoField.getText()));
                deixarCreditoField.setText("" + r1);
                deixarCreditoField.setVisible(true);
                restante = remaining();
            }
        }
        // Trims kept credit while something is missing. Example: credit 10 and missing 4 leave
        // credit 6 and remaining 0; with 15 missing, the credit is cleared and 5 is still missing.
        if (!update && restante.isPositive() && !deixarCreditoField.getText().isEmpty()) {
            Money cr = new Money(deixarCreditoField.getText());
            if (cr.isPositive()) {
                cr = cr.minus(restante);
                deixarCreditoField.setText(cr.isPositive() ? "" + cr : "");
                deixarCreditoField.setVisible(cr.isPositive());
                restante = remaining();
            }
        }
        // The field always shows the absolute value; the label and colour tell change apart from
        // shortfall.
        trocoField.setText("" + restante.abs());
        trocoField.setCaretPosition(0);
        if (restante.isNegative()) {
            trocoLabel.setText("Troco:");
            trocoField.setForeground(new Color(0, 140, 0));
        } else if (Money.isSingular(restante)) {
            trocoLabel.setText("Falta:");
            trocoField.setForeground(new Color(190, 0, 0));
        } else if (restante.isPositive()) {
            trocoLabel.setText("Faltam:");
            trocoField.setForeground(new Color(190, 0, 0));
        } else {
            trocoLabel.setText("Troco:");
            trocoField.setForeground(Theme.textColor);
        }
        // The "R" buttons show only while something is missing, and the card buttons also need
        // their field enabled, that is, single-plan mode.
        boolean falta = restante.isPositive();
        v2RestanteButton.setVisible(falta);
        v3RestanteButton.setVisible(v3Field.isEnabled() && falta);
        v4RestanteButton.setVisible(v4Field.isEnabled() && falta);
        fiadoRestanteButton.setVisible(falta);
        ToolTipVini.hideAll();
    }

    /**
     * Lets the user keep part of the change as customer credit, after checking that a client
     * exists, change exists and no fiado would absorb it. It then refreshes totals and returns
     * focus to Ok.
     */
    final void leaveCredit() {
        deixarCreditoField.setCaretPosition(0);
        // t1 is the change available while ignoring credit already kept. Example: total 100, cash
        // 150 and kept credit 20 give balanceDue 30, so t1 = 50.
        Money t1 = balanceDue().plus(new Money(deixarCreditoField.getText()));
        // t2 is the upper limit for kept credit once fiado is taken out; when it is zero or less,
        // the code reports a fiado sale.
        Money t2 = t1.minus(new Money(fiadoField.getText()));
        if (cliente == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não é possível deixar crédito, pois o cliente\nnão foi informado na tela de comandas.",
                    "Cliente não informado", JOptionPane.INFORMATION_MESSAGE);
            deixarCreditoField.setText("");
            deixarCreditoField.setVisible(false);
        } else if (t1.isNotPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existe troco para deixar como crédito.",
                    "Troco insuficiente", JOptionPane.INFORMATION_MESSAGE);
            deixarCreditoField.setText("");
            deixarCreditoField.setVisible(false);
        } else if (t2.isNotPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é permitido deixar crédito em venda fiada.",
                    "Crédito não permitido", JOptionPane.INFORMATION_MESSAGE);
            deixarCreditoField.setText("");
            deixarCreditoField.setVisible(false);
        } else if (new Money(deixarCreditoField.getText()).isGreaterThan(t2)) {
            deixarCreditoField.setText("" + t2);
            deixarCreditoField.setVisible(true);
        } else {
            // The dialog is prefilled with the current credit or with t2, and t2 is passed as its
            // limit. A null answer means cancel and leaves the field unchanged.
            Money m3 = new CreditDialog(MainFrame.mainFrame,
                    deixarCreditoField.getText().length() > 0
                    ? deixarCreditoField.getText() : t2.format(false, 2), t2).showAndGetCredit();
            if (m3 != null) {
                if (m3.isNotPositive()) {
                    deixarCreditoField.setText("");
                    deixarCreditoField.setVisible(false);
                } else {
                    deixarCreditoField.setText("" + m3);
                    deixarCreditoField.setVisible(true);
                }
            }
        }
        // Field visibility may have changed, so the layout is revalidated before totals are
        // recomputed.
        revalidate();
        refresh(false);
        deixarCreditoField.setCaretPosition(0);
        v5Button.requestFocus();
    }

    /**
     * Lets the user spread part of the change as tips through TipsPanel. It uses the same change
     * and fiado limits as leaveCredit(), and also requires at least one active professional.
     */
    final void leaveTip() {
        gorjetaField.setCaretPosition(0);
        Money t1 = balanceDue().plus(new Money(gorjetaField.getText()));
        Money t2 = t1.minus(new Money(fiadoField.getText()));
        // With no active professional there is nobody to receive a tip, so any existing tip is
        // cleared.
        if (DaoCliProf.countAtivos(false) == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não existe nenhum profissional cadastrado no sistema.\nLogo não é possível distribuir gorjeta.",
                    "Nenhum profissional cadastrado", JOptionPane.INFORMATION_MESSAGE);
            listaGorjeta = null;
            gorjetaField.setText("");
            gorjetaField.setVisible(false);
        } else if (t1.isNotPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existe troco para deixar gorjeta.",
                    "Troco insuficiente", JOptionPane.INFORMATION_MESSAGE);
            listaGorjeta = null;
            gorjetaField.setText("");
            gorjetaField.setVisible(false);
        } else if (t2.isNotPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é permitido deixar gorjeta em venda fiada.",
                    "Gorjeta não permitida", JOptionPane.INFORMATION_MESSAGE);
            listaGorjeta = null;
            gorjetaField.setText("");
            gorjetaField.setVisible(false);
        } else {
            // TipsPanel receives the current tip list, the limit t2 and the sale id, or -1 when
            // there is no sale. A null result means cancel; an empty list clears the tip.
            Vector l = new TipsPanel(listaGorjeta, t2, venda != null ? venda.getId() : -1).showDialog();
            if (l != null) {
                if (l.size() == 0) {
                    listaGorjeta = null;
                    gorjetaField.setText("");
                    gorjetaField.setVisible(false);
                } else {
                    listaGorjeta = l;
                    Money m3 = new Money(0L);
                    for (int j = 0; j < listaGorjeta.size(); j++) {
                        m3 = m3.plus(((AmountEntry) listaGorjeta.get(j)).getAmount());
                    }
                    // Entries that add up to zero or less count as no tip at all.
                    if (m3.isNotPositive()) {
                        listaGorjeta = null;
                        gorjetaField.setText("");
                        gorjetaField.setVisible(false);
                    } else {
                        gorjetaField.setText("" + m3);
                        gorjetaField.setVisible(true);
                    }
                }
            }
        }
        revalidate();
        refresh(false);
        gorjetaField.setCaretPosition(0);
        v5Button.requestFocus();
    }

    /**
     * Opens the cheque grid for the row that matches cf and replaces that row's list and total
     * with the grid's result. A null result, meaning cancel, keeps everything as it was.
     */
    void editChecks(JTextField cf) {
        // Same rule as in confirm(): cheques need a client.
        if (cliente == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não pode haver cheques, pois o cliente\nnão foi informado na tela de comandas.",
                    "Cliente não informado", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (cf == v4DivisaoField) {
            // v4DivisaoField opens the later-dated grid (true); any other field opens the à-vista
            // grid (false). The current remaining() is passed as the amount still open.
            Vector l = new ChequeGridPanel(true, v4List2, remaining(), cliente, dataOperacao).showDialog();
            if (l != null) {
                v4List2 = l;
                Money m = new Money(0L);
                for (int j = 0; j < v4List2.size(); j++) {
                    m = m.plus(((ChequeItem) v4List2.get(j)).getValue());
                }
                v4DivisaoField.setText(m.isPositive() ? m.format(false, 2) : "");
                v4DivisaoField.setCaretPosition(0);
                // An empty result is stored as null, the same state loadExistingPayments() leaves
                // when there are no cheques.
                if (v4List2.size() == 0) {
                    v4List2 = null;
                }
            }
        } else {
            Vector l = new ChequeGridPanel(false, v2List, remaining(), cliente, dataOperacao).showDialog();
            if (l != null) {
                v2List = l;
                Money m = new Money(0L);
                for (int j = 0; j < v2List.size(); j++) {
                    m = m.plus(((ChequeItem) v2List.get(j)).getValue());
                }
                v2DivisaoField.setText(m.isPositive() ? m.format(false, 2) : "");
                v2DivisaoField.setCaretPosition(0);
                if (v2List.size() == 0) {
                    v2List = null;
                }
            }
        }
        refresh(false);
    }

    /**
     * Opens CardListPanel2 for the credit or debit card and stores the returned list. refresh()
     * then decides whether that list can collapse back into the single field.
     */
    void editCardPayments(JTextField cf) {
        if (cf == v3Field) {
            // The starting amount is the typed value, or remaining() when the field is empty; the
            // installment count and brand id go in too, with -1 when no brand is chosen.
            Vector l = new CardListPanel2(dataOperacao, v3List, v3Field.getText().length() > 0 ? new Money(v3Field.getText()) : remaining(), v3ParcCombo.getSelectedIndex() + 1, v3FlagCombo.getSelectedIndex() > 0 ? v3FlagCombo.getSelectedEntry().getId() : -1, true).showDialog();
            if (l == null) {
                return;
            }
            v3List = l;
        } else {
            // Debit always opens with one installment, and its brand id is -1 when the picker has
            // no selected entry.
            Vector l = new CardListPanel2(dataOperacao, v4List, v4Field.getText().length() > 0 ? new Money(v4Field.getText()) : remaining(), 1, v4FlagCombo.getSelectedEntry() != null ? v4FlagCombo.getSelectedEntry().getId() : -1, false).showDialog();
            if (l == null) {
                return;
            }
            v4List = l;
        }
        // The dialog is packed again and re-centred, because refreshing can show or hide pickers
        // and buttons.
        refresh(false);
        dialog.pack();
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
    }

    /**
     * Runs the credit section first, then the debit section.
     */
    private void refreshAllCards() {
        refreshCardSection(true);
        refreshCardSection(false);
    }

    /**
     * Brings one card row in line with its list. It decides whether the list fits a single
     * editable field (single-plan mode) or must stay a list, and sets the field, cursor, "R"
     * button, brand picker and installment combo to match.
     */
    private void refreshCardSection(boolean credito) {
        Vector l = credito ? v3List : v4List;
        // With no list, the row keeps whatever the user typed.
        if (l == null) {
            return;
        }
        LimitedTextField tf = credito ? v3Field : v4Field;
        CardChoice cc = credito ? v3FlagCombo : v4FlagCombo;
        Money soma = null;
        boolean unicaBandeira = true;
        // For debit this starts false, so only a credit list can count as one plan split into
        // installments.
        boolean mesmoCliente = credito;
        boolean ehChequeNaoRepetido = false;
        Payment2 p1;
        int modelo = -1;
        if (l != null && l.size() > 0) {
            // The first entry's brand is the reference for the same-brand test.
            modelo = ((Payment2) l.get(0)).getBrandId();
            soma = new Money(0L);
            for (int j = 0; j < l.size(); j++) {
                p1 = (Payment2) l.get(j);
                // One flagged entry is enough to keep the whole list in list mode.
                if (!ehChequeNaoRepetido && p1.isSharedValueDifferent()) {
                    ehChequeNaoRepetido = true;
                }
                // Each entry must share its join-installments id with the one before it.
                if (j > 0 && mesmoCliente && p1.getJoinInstallmentsId()
                        != ((Payment2) l.get(j - 1)).getJoinInstallmentsId()) {
                    mesmoCliente = false;
                }
                if (unicaBandeira && p1.getBrandId() != modelo) {
                    unicaBandeira = false;
                }
                soma.add(p1.getValue());
            }
        }
        // Manual entry stays available only for a single simple card payment
        boolean desabilitarCartaoManual = l == null || l.size() == 0 || l.size() == 1 && !ehChequeNaoRepetido
                || mesmoCliente && !ehChequeNaoRepetido;
        // Example: three credit entries sharing a join id, none flagged, go to single-plan mode,
        // so the list is dropped, the field shows their sum and the combo shows 3x. Two entries
        // with different join ids keep the list, disable the field and show a hand cursor.
        if (l.size() == 0) {
            modelo = -1;
            if (credito) {
                v3List = null;
            } else {
                v4List = null;
            }
            // An empty list clears the field and picks no brand.
            tf.setText("");
        } else if (desabilitarCartaoManual) {
            if (credito) {
                v3List = null;
            } else {
                v4List = null;
            }
        }
        Cursor c = Cursor.getPredefinedCursor(desabilitarCartaoManual ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR);
        // The field can be edited only in single-plan mode.
        tf.setEnabled(desabilitarCartaoManual);
        if (soma != null && soma.isPositive()) {
            tf.setText(soma.format(false, 2));
            tf.setCaretPosition(0);
        }
        (credito ? flagPanel3 : flagPanel4).setCursor(c);
        (credito ? v3RestanteButton : v4RestanteButton).setVisible(desabilitarCartaoManual);
        // If every entry shares one brand, that brand is selected. Otherwise the picker falls back
        // to the sole entry after index 0 when there are exactly two entries, or to no selection.
        if (unicaBandeira && modelo > 0) {
            cc.selectById(modelo);
        } else {
            if (cc.getItemCount() == 2) {
                cc.setSelectedIndex(1);
            } else {
                cc.setSelectedIndex(-1);
            }
        }
        // The picker is hidden when the entries mix brands, which also skips confirm()'s brand
        // check.
        cc.setVisible(unicaBandeira && cc.getItemCount() > 1);
        cc.setEnabled(desabilitarCartaoManual);
        cc.setCursor(c);
        if (credito) {
            // In single-plan mode the installment combo shows the list size. Example: three
            // entries select index 2, which is 3x.
            v3ParcCombo.setSelectedIndex(desabilitarCartaoManual && l != null && l.size() > 0
                    ? l.size() - 1 : 0);
            v3ParcCombo.setVisible(desabilitarCartaoManual);
        }
        (credito ? flagListPanel3 : flagListPanel4).setCursor(c);
    }

    /**
     * Adds up the six input rows. Credits, tips, kept credit, debts and the sale total are handled
     * in balanceDue().
     */
    private Money sumInputs() {
        return new Money(0L).plus(new Money(v2Field.getText()))
                .plus(new Money(v2DivisaoField.getText()))
                .plus(new Money(v4DivisaoField.getText()))
                .plus(new Money(v3Field.getText()))
                .plus(new Money(v4Field.getText()))
                .plus(new Money(fiadoField.getText()));
    }

    // Positive while something is still missing, negative when change is due.
    final Money remaining() {
        // Just the negation of balanceDue(), so both always agree.
        return balanceDue().negate();
    }

    private Money balanceDue() {
        // Example: total 100, credits 20, debts 30, tip 5, no kept credit and cash 120 give 120 −
        // 100 + 20 − 5 − 0 − 30 = 5, so remaining() is −5 and the change is 5.
        return sumInputs()
                .minus(total_a_pagar)
                .plus(new Money(creditoField.getText()))
                .minus(new Money(gorjetaField.getText()))
                .minus(new Money(deixarCreditoField.getText()))
                .minus(new Money(debidoField.getText()));
    }

    /**
     * Opens DebtDialog with the client record, the current selection and the edit flag. A null
     * result means cancel; any other result replaces the included debts.
     */
    final void editDebts() {
        DebtSelection basica = new DebtDialog(
                dc,
                podeEditarDebitos,
                podeEditar)
                .open();
        if (basica != null) {
            podeEditarDebitos = basica;
            refreshDebtDisplay();
        }
    }

    /**
     * Shows the included-debt total, and chooses between the debt rows and the "Incluir dívidas"
     * row. It then recomputes totals and packs the dialog.
     */
    private void refreshDebtDisplay() {
        Money debidoMoney;
        if (podeEditarDebitos == null) {
            debidoMoney = new Money(0L);
        } else {
            debidoMoney = podeEditarDebitos.getTotal();
        }
        debidoField.setText("" + debidoMoney);
        // In cheque negotiation the cheque is the whole amount due, so every debt row is hidden.
        if (insere_debito_inicial) {
            avisoDebitosHorizontalBox.setVisible(false);
            linePanel.setVisible(false);
            labelDebidoPanel.setVisible(false);
            avisoPanel.setVisible(false);
        } else if (debidoMoney.isPositive()) {
            avisoDebitosHorizontalBox.setVisible(false);
            linePanel.setVisible(false);
            labelDebidoPanel.setVisible(true);
            avisoPanel.setVisible(true);
        } else {
            // With no debts included, the include row shows only if the client record has items.
            if (dc != null && dc.hasItems()) {
                avisoDebitosHorizontalBox.setVisible(true);
                linePanel.setVisible(true);
            } else {
                avisoDebitosHorizontalBox.setVisible(false);
                linePanel.setVisible(false);
            }
            labelDebidoPanel.setVisible(false);
            avisoPanel.setVisible(false);
        }
        // Totals depend on debidoField, and row visibility may have changed, so the dialog is
        // refreshed and packed again.
        refresh(false);
        dialog.pack();
    }

    /**
     * Builds the installment text for the credit field, or returns null when the field is empty,
     * the combo is hidden or the amount is zero.
     */
    final String installmentDescription() {
        if (v3Field.getText().isEmpty() || !v3ParcCombo.isVisible()) {
            return null;
        }
        Money mv = new Money("0" + v3Field.getText());
        if (mv.isZero()) {
            return null;
        }
        // Example: an amount of 90 with the third entry selected gives p = 3, and the text is "3x
        // de R$ " followed by 90 divided by 3.
        int p = v3ParcCombo.getSelectedIndex() + 1;
        mv = mv.divide(p);
        return p + "x de R$ " + mv;
    }

}
