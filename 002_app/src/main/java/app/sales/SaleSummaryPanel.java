/*
 * Builds a dialog that summarizes one sale. The sale is loaded by id from SaleRepository, together
 * with its cash register totals. The panel lays out a titled header with client name and opening
 * time, a read-only total, an info link with a tooltip, the items scroll pane, the payments panel
 * when it has rows, and a close button; reopened sales also get a button that opens the pre-reopen
 * view. The helper listeners read its package-private sale, frame and adjusting fields. adjusting
 * is raised around each pack so the two height-sharing components use the main frame height.
 * Callers construct the panel and then call showWindow.
 */
package app.sales;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import app.MainFrame;
import app.cashier.CashRegister;
import app.cashier.CashRegisterSummary;
import app.payment.PaymentsPanel;
import app.swing.BorderUtils;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import uteis.Uteis;

public class SaleSummaryPanel extends JPanel {
    /**
     * Loaded once in the constructor; ReopenedSaleListener and WindowResizeListener read it.
     */
    Sale sale;
    private CashRegisterSummary totals;
    /**
     * Created and filled by this panel; hideWindow disposes it.
     */
    DraggableDialog frame;
    /**
     * True only while pack runs, here and in WindowResizeListener; ItemsScrollPane and
     * ItemTablePanel then size against the main frame instead of this dialog.
     */
    boolean adjusting;

    /**
     * Opens the regular view, without the cancelled-by-reopen column in the payments panel.
     */
    public SaleSummaryPanel(final int idVenda) {
        this(idVenda, false);
    }

    /**
     * The flag only reaches the payments panel's column; the red title, the history tooltip and
     * the top-left placement follow the loaded sale's own isCancelledByReopen instead.
     */
    public SaleSummaryPanel(final int idVenda, final boolean isCancelledByReopen) {
        super(new BorderLayout(0, 0));
        sale = SaleRepository.findSale(idVenda);
        totals = CashRegister.findById(sale.getCashRegisterId());
        frame = new DraggableDialog(MainFrame.mainFrame, "Venda");
        adjusting = false;

        String clientName = sale.getClientName();
        // A sale without a client name shows this placeholder in the subtitle instead.
        if (clientName == null) {
            clientName = "Cliente não Informado";
        }

        String titledPanelTitle;
        if (sale.isCancelledByReopen()) {
            titledPanelTitle = "<html>Venda <font color=#CC2222>(como era antes da reabertura)</font></html>";
        } else {
            titledPanelTitle = "Venda";
        }

        final TitledPanel titled = new TitledPanel(titledPanelTitle, "(" + clientName + " - " + Uteis.formatDateTimeShort(sale.getOpenedAt()) + ")");

        if (sale.isCancelledByReopen()) {
            ToolTipVini.install(titled.getTitleLabel(),
                    "<html>Esta venda foi reaberta e pode ter sido alterada." + "<br>"
                            + "Você está visualizando como a venda era antes de ser reaberta e modificada." + "<br>" + "<br>"
                            + "As informações aqui exibidas servem apenas como histórico e são úteis caso" + "<br>" + "deseje conferir as operações de reabertura de venda.</html>",
                    0);
        }

        final Box compoCentral = Box.createVerticalBox();

        final JTextField valorTotal = new JTextField();
        valorTotal.setPreferredSize(new Dimension(100, 45));
        valorTotal.setEditable(false);
        valorTotal.setBackground(UIManager.getColor("Panel.background"));
        valorTotal.setBorder(BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2)));
        // Font style 1 is bold and horizontal alignment 0 centers the total text.
        valorTotal.setFont(new Font("Dialog", 1, 20));
        valorTotal.setHorizontalAlignment(0);

        final Box compoTotal = Box.createVerticalBox();
        final JLabel labelTotal = new JLabel("<html><font size=4><b>Total:</b></font></html>");
        // FlowLayout alignment 1 is CENTER; the panels below use 2 for RIGHT and 0 for LEFT.
        final JPanel labelTotalPanel = new JPanel(new FlowLayout(1, 0, 0));
        labelTotalPanel.add(labelTotal);

        compoTotal.add(Box.createVerticalStrut(15));
        compoTotal.add(labelTotalPanel);
        compoTotal.add(valorTotal);
        compoTotal.add(Box.createVerticalStrut(7));

        final JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.add(titled, "Center");
        panel.add(compoTotal, "East");

        final JPanel panel2 = new JPanel(new BorderLayout(0, 0));
        // The left strut equals the total box width plus 25, matching the total box and the 25 px
        // strut on the right, so the title stays horizontally centered.
        panel2.add(Box.createHorizontalStrut(25 + compoTotal.getPreferredSize().width), "West");
        panel2.add(panel, "Center");
        panel2.add(Box.createHorizontalStrut(25), "East");

        add(panel2, "North");

        final GradientButton gradButInformacoes = new GradientButton("<html><u>+Informações</u></html>");
        gradButInformacoes.setFont(new Font("Dialog", 0, 12));
        gradButInformacoes.setContentAreaFilled(false);
        gradButInformacoes.setBorder(null);
        gradButInformacoes.setFocusable(false);
        gradButInformacoes.setForeground(Color.DARK_GRAY);
        gradButInformacoes.addMouseListener(new HoverColorListener(this));

        // The tooltip HTML is built once here, so it shows the sale and totals as loaded at
        // construction.
        ToolTipVini.install(gradButInformacoes, buildInfoHtml(), 0);

        final JPanel panel3 = new JPanel(new FlowLayout(2, 0, 0));
        panel3.add(Box.createHorizontalStrut(5));
        panel3.add(gradButInformacoes);
        panel3.add(Box.createHorizontalStrut(23));
        compoCentral.add(panel3);

        final JPanel panel4 = new JPanel(new FlowLayout(0, 0, 0));
        panel4.add(new JLabel("<html><b>&nbsp Itens da Venda:</b></html>"));
        compoCentral.add(panel4);
        compoCentral.add(Box.createVerticalStrut(6));

        final SaleTable saleScrollPane = new SaleTable(0);
        saleScrollPane.setSaleId(idVenda);

        // The items table has been bound to the sale id above, so getTotal reflects that sale's
        // rows.
        valorTotal.setText(saleScrollPane.getTotal() + "");
        // Both sizing components receive this panel, to read frame and adjusting, and each other's
        // table, so they can split the height between them.
        final PaymentsPanel payTb = new ItemTablePanel(this, idVenda, false, isCancelledByReopen, saleScrollPane);
        final ItemsScrollPane itemsScrPane = new ItemsScrollPane(this, saleScrollPane, saleScrollPane, payTb);

        compoCentral.add(itemsScrPane);

        compoCentral.add(Box.createVerticalStrut(25));

        // The payments panel is added only if it has rows now, yet ItemsScrollPane still consults
        // its row count when sizing.
        if (payTb.getRowCount() > 0) {
            compoCentral.add(payTb);
        }

        final GradientButton gradButFechar = new GradientButton("Fechar");
        gradButFechar.addActionListener(new CloseButtonListener(this));

        JPanel panel6;
        // Reopened sales get a second, red button on the right that opens the pre-reopen view
        // through ReopenedSaleListener.
        if (sale.isReopened()) {
            final GradientButton gradButVendaReaberta = new GradientButton(new Color(220, 100, 100),
                    "Venda Reaberta (" + sale.getReopenId() + ")");
            gradButVendaReaberta.addActionListener(new ReopenedSaleListener(this));
            ToolTipVini.install(gradButVendaReaberta,
                    "Esta venda foi reaberta e possivelmente alterada.\n\nClique neste botão caso deseje ver como\nera a venda antes da reabertura.",
                    0);

            final JPanel panelPanel5 = new JPanel(new FlowLayout(1, 0, 0));
            panelPanel5.add(gradButFechar);

            final JPanel panel5_aux = new JPanel(new FlowLayout(2, 0, 0));
            panel5_aux.add(gradButVendaReaberta);

            // a strut as wide as the right-hand button keeps "Fechar" centered
            panel6 = new JPanel(new BorderLayout(0, 0));
            panel6.add(Box.createHorizontalStrut(panel5_aux.getPreferredSize().width), "West");
            panel6.add(panelPanel5, "Center");
            panel6.add(panel5_aux, "East");
        } else {
            panel6 = new JPanel(new FlowLayout(1, 0, 0));
            panel6.add(gradButFechar);
        }

        compoCentral.add(panel6);

        compoCentral.add(Box.createVerticalStrut(10));
        add(compoCentral, "Center");

        add(Box.createHorizontalStrut(15), "East");
        add(Box.createHorizontalStrut(15), "West");

        // When the payments panel fires this property change, WindowResizeListener repacks the
        // dialog so both heights are recomputed.
        payTb.addPropertyChangeListener("chkMostrarAnuladosMudou", new WindowResizeListener(this));

        frame.add(this);

        // adjusting is raised only for this pack, so the sizing components use the main frame
        // height while the dialog has no size of its own yet.
        adjusting = true;
        frame.pack();
        adjusting = false;
        // The pre-reopen view opens near the screen's top-left corner; any other sale is centered
        // on the main frame.
        if (sale.isCancelledByReopen()) {
            frame.setLocation(0, 1);
        } else {
            frame.setLocationRelativeTo(MainFrame.mainFrame);
        }

        // 2 is DISPOSE_ON_CLOSE, so closing from the title bar also disposes the dialog.
        frame.setDefaultCloseOperation(2);

        gradButFechar.requestFocus();
    }

    /**
     * Each user row appears only when its id is positive; the cash register opening time row is
     * always included, taken from the totals loaded in the constructor.
     */
    private String buildInfoHtml() {
        final String infoHtml = "<html>" + "<div align=center><font size=4><b><u>Informações:</u></b></font></div>" + "<br>" + "<table border=0>"
                + (sale.getOpenedById() > 0
                ? "<tr><td><b>Usuário Abertura: &nbsp&nbsp</b></td><td>" + sale.getOpenedByName() + "</td></tr>" : "")
                + (sale.getClosedById() > 0
                ? "<tr><td><b>Usuário Fechamento: &nbsp&nbsp</b></td><td>" + sale.getClosedByName() + "</td></tr>" : "")
                + (sale.getLastChangedById() > 0
                ? "<tr><td><b>Usuário Última Alteração: &nbsp&nbsp</b></td><td>" + sale.getLastChangedByName() + "</td></tr>"
                : "")
                + "<tr><td><b>Data de Abertura do Caixa: &nbsp&nbsp</b></td><td>" + Uteis.formatDateTimeDefault(totals.getOpenedAt())
                + "</td></tr></table></html>";

        return infoHtml;
    }

    /**
     * Shows the dialog and, as soon as setVisible returns, hides and disposes it through
     * hideWindow.
     */
    public void showWindow() {
        if (frame != null) {
            frame.setVisible(true);
            hideWindow();
        }
    }

    /**
     * Hides and then disposes the dialog; both CloseButtonListener and showWindow call this.
     */
    public void hideWindow() {
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }
}
