/*
 * Builds the cashier screen: a combo box of recent cash registers above a column of buttons, each
 * wired to a listener that receives this panel. Each of the balance, detail, statement and cheque
 * listeners first calls isBoxSelected. If a register is chosen, it reads the selected entry's id
 * from boxSelector and opens its view. refresh repaints the panel and reloads the selector items.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.MainFrame;
import app.items.ItemComboBox;
import app.swing.GradientButton;
import app.swing.TitledPanel;

public class CashierPanel extends JPanel {
    boolean initialized = false;

    private Box listBox;

    private GradientButton balanceButton;

    private GradientButton detailButton;

    private GradientButton statementButton;

    private GradientButton chequesButton;

    /**
     * Package-visible so the button listeners can read the selected register id. Its items come
     * from OpenBoxOptionsSource.
     */
    ItemComboBox boxSelector;

    public CashierPanel() {
        super(new BorderLayout(0, 0));
        this.setOpaque(true);

        // The item source pairs each register id with its opening time and closing-user text.
        this.boxSelector = new ItemComboBox(new OpenBoxOptionsSource(this));
        this.boxSelector.setPreferredSize(new Dimension(250, 24));

        // One maximum size shared by the four stacked buttons keeps them equally wide in the
        // vertical box. The Fechar button gets no maximum size.
        final Dimension buttonSize = new Dimension(220, 28);

        this.balanceButton = new GradientButton("Saldo da Gaveta");
        // An alignment of 0.5 centres each button horizontally in the vertical box.
        this.balanceButton.setAlignmentX(0.5F);
        this.balanceButton.setMaximumSize(buttonSize);
        this.balanceButton.addActionListener(new BalanceListener(this));

        this.detailButton = new GradientButton("Saldo Detalhado");
        this.detailButton.setMaximumSize(buttonSize);
        this.detailButton.setAlignmentX(0.5F);
        this.detailButton.addActionListener(new DetailedBalanceListener(this));

        this.statementButton = new GradientButton("Extrato da Gaveta");
        this.statementButton.setMaximumSize(buttonSize);
        this.statementButton.setAlignmentX(0.5F);
        this.statementButton.addActionListener(new StatementListener(this));

        this.chequesButton = new GradientButton("Cheques na Gaveta");
        this.chequesButton.setMaximumSize(buttonSize);
        this.chequesButton.setAlignmentX(0.5F);
        this.chequesButton.addActionListener(new ChequesListListener(this));

        final GradientButton refreshButton = new GradientButton("Fechar");
        refreshButton.setAlignmentX(0.5F);
        refreshButton.addActionListener(new RefreshActionListener(this));

        this.listBox = Box.createVerticalBox();

        final TitledPanel closedBoxesPanel = new TitledPanel("Caixas Fechados");

        final Box optionsBox = Box.createVerticalBox();
        optionsBox.add(this.boxSelector);
        optionsBox.add(Box.createVerticalStrut(20));
        optionsBox.add(this.balanceButton);
        optionsBox.add(Box.createVerticalStrut(15));
        optionsBox.add(this.detailButton);
        optionsBox.add(Box.createVerticalStrut(15));
        optionsBox.add(this.statementButton);
        optionsBox.add(Box.createVerticalStrut(15));
        optionsBox.add(this.chequesButton);
        optionsBox.add(Box.createVerticalStrut(40));
        optionsBox.add(refreshButton);

        this.addComponentListener(new FirstShowListener(this));

        // FlowLayout alignment 1 is centre, so the options column sits in the middle of the
        // panel's width.
        final JPanel centeredBox = new JPanel(new FlowLayout(1, 5, 5));
        centeredBox.add(optionsBox);

        this.listBox.add(closedBoxesPanel);
        this.listBox.add(centeredBox);

        // Placing the content at North keeps its preferred height instead of stretching it to fill
        // the panel.
        this.add(this.listBox, "North");
    }

    /**
     * Repaints and revalidates, then asks the selector to reload its items from the register
     * source.
     */
    final void refresh() {
        this.repaint();
        this.revalidate();
        this.boxSelector.reloadItems();
    }

    /**
     * With no entry selected, shows an information message (type 1), focuses the selector and
     * opens its popup so a register can be picked, then returns false. The balance, detail,
     * statement and cheque listeners return early on false.
     */
    final boolean isBoxSelected() {
        if (this.boxSelector.getSelectedEntry() == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Selecione um caixa antes de clicar nos botões.", "Mensagem", 1);
            this.boxSelector.requestFocus();
            this.boxSelector.showPopup();
            return false;
        } else {
            return true;
        }
    }
}
