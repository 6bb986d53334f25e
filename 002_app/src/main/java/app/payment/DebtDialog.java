/*
 * Lets the user mark a client's unpaid sales and returned cheques in two checkbox tables, then
 * pays, hides, unhides or merely returns the marked set. The constructor lays out the tables,
 * bulk-select buttons, running total and confirm/cancel buttons. It wires small listener classes
 * that call back into the package-visible fields and methods. The confirm listener fills result
 * and picks pay, delete or restore, while table model changes refresh the total through
 * updateTotal. Callers then call open, which returns result: null when the user cancels or a
 * chosen action is declined or fails.
 */
package app.payment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.MainFrame;
import app.cashier.CashRegister;
import app.cashier.DebtSalesTable;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.cheque.ChequeTable;
import app.customer2.DaoCliProf;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.items.NamedItem;

public class DebtDialog {
    /**
     * Stays null when the constructor acts on a single debt directly; open and close test for
     * that.
     */
    private DraggableDialog dialog;

    /**
     * The scroll panes, focus listeners, select buttons and UpdateTotalRunnable all read both
     * tables through this object, and both stay null on the single-debt shortcuts.
     */
    DebtSalesTable fiadosTable;

    ChequeTable chequesTable;

    /**
     * Assigned only after the single-debt checks, so the shortcut selections carry 0. Otherwise it
     * is used for the client name lookup and the confirmed selection.
     */
    int clientId;

    /**
     * Written by the confirm listener and reset to null when a chosen action is declined or fails;
     * open hands it back to the caller.
     */
    DebtSelection result;

    /**
     * Rewritten on the event thread by UpdateTotalRunnable after each total refresh.
     */
    JLabel totalLabel;

    /**
     * Plain selection mode with no payment, delete or restore step, so a successful confirm just
     * closes and open returns the marked debts.
     */
    public DebtDialog(DebtSelection debts, DebtSelection alreadySelected, boolean justSelect) {
        this(debts, alreadySelected, justSelect, false, null);
    }

    /**
     * With forPayment, confirm passes the marked debts to the payment panel, and a lone debt is
     * paid at once without showing the table dialog.
     */
    public DebtDialog(DebtSelection debts, DebtSelection alreadySelected, boolean justSelect, boolean forPayment,
            NamedItem client) {
        this(debts, alreadySelected, justSelect, forPayment, client, false, false);
    }

    /**
     * delete and restore make confirm hide or unhide the marked debts. When both are true, delete
     * wins in the button label, the single-debt shortcut and the confirm listener.
     */
    public DebtDialog(DebtSelection debts, DebtSelection alreadySelected, boolean justSelect, NamedItem client,
            boolean delete, boolean restore) {
        this(debts, alreadySelected, justSelect, false, client, delete, restore);
    }

    private DebtDialog(DebtSelection debts, DebtSelection alreadySelected, boolean justSelect, boolean forPayment,
            NamedItem client, boolean delete, boolean restore) {
        // Passed to the confirm listener as noPrevious, so when there was no earlier selection,
        // confirming with nothing marked is refused.
        boolean emptySelection = (alreadySelected == null) || (!alreadySelected.hasItems());
        // With a single debt, act on it directly without showing the dialog
        if (forPayment && ((debts.getCheques().size() + debts.getFiados().size()) == 1)) {
            // Here close() does nothing because dialog is still null, and clientId is still 0 when
            // the selection is built.
            close();
            result = new DebtSelection(clientId, debts.getFiados(), debts.getCheques());
            pay(client);
            return;
        }
        // Deletion shortcut for a lone debt; it still asks for a yes, and that confirm box has no
        // parent window because dialog is null.
        if (delete && ((debts.getCheques().size() + debts.getFiados().size()) == 1)) {
            close();
            result = new DebtSelection(clientId, debts.getFiados(), debts.getCheques());
            delete();
            return;
        }
        if (restore && ((debts.getCheques().size() + debts.getFiados().size()) == 1)) {
            close();
            result = new DebtSelection(clientId, debts.getFiados(), debts.getCheques());
            restore();
            return;
        }
        // Reached only when no shortcut applied; result stays null until a confirm succeeds.
        result = null;
        clientId = debts.getClientId();
        dialog = new DraggableDialog(MainFrame.mainFrame, "Dívidas do Cliente");
        fiadosTable = new DebtSalesTable(debts.getFiados(), alreadySelected != null ? alreadySelected.getFiados() : null);
        chequesTable = new ChequeTable(debts.getCheques(), alreadySelected != null ? alreadySelected.getCheques()
                : null, false);
        // The scroll panes size themselves by reading both tables back through this owner, so both
        // tables must exist before pack lays them out.
        FiadosScrollPane fiadosScroll = new FiadosScrollPane(this, fiadosTable);
        ChequesScrollPane chequesScroll = new ChequesScrollPane(this, chequesTable);
        GradientButton allButton = new GradientButton("Todas");
        allButton.setFocusable(false);
        allButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        allButton.setMargin(new Insets(1, 1, 1, 1));
        // Keeps the text width but forces a 16-pixel height, so the two buttons form a thin row.
        allButton.setPreferredSize(new Dimension(allButton.getPreferredSize().width, 16));
        allButton.addActionListener(new SelectAllListener(this));
        GradientButton noneButton = new GradientButton("Nenhuma");
        noneButton.setFocusable(false);
        noneButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        noneButton.setMargin(new Insets(1, 1, 1, 1));
        noneButton.setPreferredSize(new Dimension(noneButton.getPreferredSize().width, 16));
        noneButton.addActionListener(new SelectNoneListener(this));
        JPanel selectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        selectionPanel.add(Box.createHorizontalStrut(15));
        selectionPanel.add(allButton);
        selectionPanel.add(Box.createHorizontalStrut(10));
        selectionPanel.add(noneButton);
        totalLabel = new JLabel("");
        // The label stays empty until the deferred computation runs on a later event-thread turn.
        updateTotal();
        JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        totalPanel.add(totalLabel);
        totalPanel.add(Box.createHorizontalStrut(10));
        JPanel bottomPanel = new JPanel(new BorderLayout(0, 0));
        bottomPanel.add(Box.createVerticalStrut(25), BorderLayout.NORTH);
        bottomPanel.add(selectionPanel, BorderLayout.WEST);
        bottomPanel.add(totalPanel, BorderLayout.EAST);
        bottomPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        JLabel fiadosLabel = new JLabel(" Fiados");
        fiadosLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        labelPanel.add(fiadosLabel);
        JPanel fiadosPanel = new JPanel(new BorderLayout(0, 5));
        fiadosPanel.add(labelPanel, BorderLayout.NORTH);
        fiadosPanel.add(fiadosScroll, BorderLayout.WEST);
        JLabel chequesLabel = new JLabel(" Cheques Devolvidos (Ex: sem fundo)");
        chequesLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        JPanel labelPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        labelPanel2.add(chequesLabel);
        JPanel chequesPanel = new JPanel(new BorderLayout(0, 5));
        chequesPanel.add(labelPanel2, BorderLayout.NORTH);
        chequesPanel.add(chequesScroll, BorderLayout.CENTER);
        Box box = Box.createVerticalBox();
        // Empty tables get no section, and the gap appears only when both tables have rows. With
        // no rows at all, the box stays empty.
        if (fiadosTable.getRowCount() > 0) {
            box.add(fiadosPanel);
            if (chequesTable.getRowCount() > 0)
                box.add(Box.createVerticalStrut(15));
        }
        if (chequesTable.getRowCount() > 0)
            box.add(chequesPanel);
        JPanel middlePanel = new JPanel(new BorderLayout(0, 0));
        middlePanel.add(box, BorderLayout.CENTER);
        middlePanel.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
        middlePanel.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        middlePanel.add(bottomPanel, BorderLayout.SOUTH);
        // When several flags are set, the label follows delete, then restore, then payment, then a
        // plain Ok.
        String okButtonText = delete ? "Excluir" : restore ? "Restaurar" : forPayment ? "Receber" : "Ok";
        JPanel okButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
        GradientButton cancelButton = new GradientButton("Cancelar");
        GradientButton okButton = new GradientButton(okButtonText);
        okButtonPanel.add(okButton);
        okButtonPanel.add(cancelButton);
        JLabel title1 = new JLabel("Dívidas do Cliente");
        title1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        title1.setFont(new Font("Dialog", Font.BOLD, 22));
        String nomeProf = DaoCliProf.findNomeById(true, clientId);
        // Names longer than 40 characters are cut to their first 40 followed by '...'; for
        // example, a 55-character name shows 40 characters plus the ellipsis.
        if (nomeProf.length() > 40) {
            nomeProf = nomeProf.substring(0, 40) + "...";
        }
        JLabel title2 = new JLabel("(" + nomeProf + ")");
        title2.setFont(new Font("Dialog", Font.PLAIN, 14));
        title2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        JLabel title3 = new JLabel("Selecione as dívidas que deseja "
                + ((delete) ? "excluir" : (restore) ? "restaurar" : "receber"));
        title3.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        title3.setFont(new Font("Dialog", Font.BOLD, 12));
        Box title = Box.createVerticalBox();
        title.add(Box.createVerticalStrut(10));
        title.add(title1);
        title.add(Box.createVerticalStrut(7));
        title.add(title2);
        title.add(Box.createVerticalStrut(15));
        title.add(title3);
        title.add(Box.createVerticalStrut(7));
        JPanel container = new JPanel(new BorderLayout());
        container.add(title, BorderLayout.NORTH);
        container.add(middlePanel, BorderLayout.CENTER);
        container.add(okButtonPanel, BorderLayout.SOUTH);
        dialog.add(container);
        dialog.pack();
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        dialog.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);
        // justSelect becomes the listener's keepOpen flag and forPayment becomes its receive flag.
        okButton.addActionListener(new ConfirmListener(this, justSelect, emptySelection, delete, restore, forPayment,
                client));
        cancelButton.addActionListener(new CancelListener(this));
        // Any change to either model, such as ticking a checkbox, schedules a fresh total.
        chequesTable.getDataModel().addTableModelListener(new ChequesTotalListener(this));
        fiadosTable.getDataModel().addTableModelListener(new FiadosTotalListener(this));
        // Focus on one table clears the other's selection.
        chequesTable.addFocusListener(new ClearFiadosSelectionOnFocus(this));
        fiadosTable.addFocusListener(new ClearChequesSelectionOnFocus(this));
    }

    /**
     * Opens the payment panel for the currently open cash register with the selection in result.
     * The payment counts only when the panel returns a session and its saveChanges reports
     * success; otherwise result is cleared and the debt dialog stays open.
     */
    final void pay(NamedItem client) {
        int idCaixa = CashRegister.findOpenRegisterId();
        // Needs a non-null client, whose id and name are passed to the panel and to saveChanges.
        PaymentSession res = new PaymentPanel(idCaixa, client.getId(), client.getName(), result).showDialog();
        if ((res == null) || (!res.saveChanges(idCaixa, -1, client.getId()))) {
            result = null;
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Pagamento realizado com sucesso!", "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);
            close();
        }
    }

    /**
     * After a yes, clears the hidden flag on every selected cheque and sale through their DAOs and
     * closes the dialog. A no clears result, so open reports that nothing was done.
     */
    final void restore() {
        if (JOptionPane.showConfirmDialog(dialog, "Tem certeza que deseja restaurar as dívidas selecionadas?",
                "Restaurar dívidas", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            Vector cheques = result.getCheques();
            Vector fiados = result.getFiados();
            for (int i = 0; i < cheques.size(); i++) {
                Cheque cheque = (Cheque) cheques.get(i);
                ChequeDao.setDebtHidden(cheque.getId(), false);
            }
            for (int i = 0; i < fiados.size(); i++) {
                Payment2 venda = (Payment2) fiados.get(i);
                PaymentDao.setDebtHidden(venda.getId(), false);
            }
            close();
        } else
            result = null;
    }

    /**
     * Same flow as restore but sets the hidden flag to true; restore reverses it with false.
     */
    final void delete() {
        if (JOptionPane.showConfirmDialog(dialog, "Tem certeza que deseja excluir as dívidas selecionadas?",
                "Excluir dívidas", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            Vector cheques = result.getCheques();
            Vector fiados = result.getFiados();
            for (int i = 0; i < cheques.size(); i++) {
                Cheque cheque = (Cheque) cheques.get(i);
                ChequeDao.setDebtHidden(cheque.getId(), true);
            }
            for (int i = 0; i < fiados.size(); i++) {
                Payment2 venda = (Payment2) fiados.get(i);
                PaymentDao.setDebtHidden(venda.getId(), true);
            }
            close();
        } else
            result = null;
    }

    /**
     * Deferred through invokeLater, so calls from the constructor or a model listener return at
     * once and the label changes on a later event-thread turn.
     */
    final void updateTotal() {
        SwingUtilities.invokeLater(new UpdateTotalRunnable(this));
    }

    /**
     * Shows the dialog and disposes it once setVisible returns. After a single-debt shortcut there
     * is no dialog, so the shortcut's result is returned straight away.
     */
    public DebtSelection open() {
        if (dialog != null) {
            dialog.setVisible(true);
            close();
        }
        return result;
    }

    /**
     * Does nothing when no dialog was built, and it can run both from an action and again from
     * open.
     */
    public void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
