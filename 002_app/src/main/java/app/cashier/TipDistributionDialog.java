/*
 * Builds a dialog that lists unpaid tips from TipDao in a TipsTable. Around the table it adds
 * select-all and clear buttons, a total label, and Repassar and Cancelar buttons. Package-level
 * listeners hold a reference back to this object and work on its table, totalLabel and tips
 * fields. The operator id goes to DistributeTipsListener. showAndGetTips shows the dialog, then
 * closes it and returns whatever tips holds.
 */
package app.cashier;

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
import javax.swing.WindowConstants;

import app.MainFrame;
import app.payment.TipDao;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

public class TipDistributionDialog {

    private DraggableDialog frame;
    /**
     * Package-visible so TipTableScrollPane and the listeners can read the rows and selections.
     */
    TipsTable table;
    /**
     * Starts as null and is not set anywhere in this class; showAndGetTips returns it as it is at
     * that moment.
     */
    Vector tips;
    JLabel totalLabel;
    int operatorId;

    /**
     * The unpaid tips are queried once, here, so the rows reflect the database at construction
     * time.
     */
    public TipDistributionDialog(int operatorId) {
        this.operatorId = operatorId;
        tips = null;
        frame = new DraggableDialog(MainFrame.mainFrame, "Repasse de Gorjetas a Profissionais");
        table = new TipsTable(TipDao.listUnpaidTips());
        TipTableScrollPane tableScrollPane = new TipTableScrollPane(this, table);
        GradientButton selectAllButton = new GradientButton("Todos");
        selectAllButton.setFocusable(false);
        selectAllButton.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        selectAllButton.setMargin(new Insets(1, 1, 1, 1));
        // Keeps the computed width but forces a 16-pixel height so the selection buttons stay
        // compact; the clear button gets the same treatment.
        selectAllButton.setPreferredSize(new Dimension(selectAllButton.getPreferredSize().width, 16));
        selectAllButton.addActionListener(new SelectAllTipsListener(this));
        GradientButton clearButton = new GradientButton("Nenhum");
        clearButton.setFocusable(false);
        clearButton.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        clearButton.setMargin(new Insets(1, 1, 1, 1));
        clearButton.setPreferredSize(new Dimension(clearButton.getPreferredSize().width, 16));
        clearButton.addActionListener(new ClearTipSelectionListener(this));
        JPanel selectButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // The 55-pixel strut indents the selection buttons toward the table, which has 50-pixel
        // side margins below.
        selectButtonsPanel.add(Box.createHorizontalStrut(55));
        selectButtonsPanel.add(selectAllButton);
        selectButtonsPanel.add(Box.createHorizontalStrut(10));
        selectButtonsPanel.add(clearButton);
        totalLabel = new JLabel("");
        // invokeLater runs the updater after the current event-thread task. totalLabel is assigned
        // just before this call, so the label already exists when the updater runs.
        showDialogLater();
        JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        totalPanel.add(totalLabel);
        totalPanel.add(Box.createHorizontalStrut(50));
        JPanel footerPanel = new JPanel(new BorderLayout(0, 0));
        footerPanel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        footerPanel.add(selectButtonsPanel, BorderLayout.WEST);
        footerPanel.add(totalPanel, BorderLayout.EAST);
        footerPanel.add(Box.createVerticalStrut(20), BorderLayout.SOUTH);
        JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
        centerPanel.add(tableScrollPane, BorderLayout.CENTER);
        centerPanel.add(Box.createHorizontalStrut(50), BorderLayout.WEST);
        centerPanel.add(Box.createHorizontalStrut(50), BorderLayout.EAST);
        centerPanel.add(footerPanel, BorderLayout.SOUTH);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        GradientButton repassarButton = new GradientButton("Repassar");
        GradientButton cancelButton = new GradientButton("Cancelar");
        buttonPanel.add(repassarButton);
        buttonPanel.add(cancelButton);
        JLabel titleLabel = new JLabel("Repasse de Gorjetas");
        titleLabel.setAlignmentX(0.5f);
        titleLabel.setFont(new Font(Font.DIALOG, Font.BOLD, 22));
        Box titleBox = Box.createVerticalBox();
        titleBox.add(Box.createVerticalStrut(10));
        titleBox.add(titleLabel);
        titleBox.add(Box.createVerticalStrut(20));
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(titleBox, BorderLayout.NORTH);
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        frame.add(contentPanel);
        frame.pack();
        // pack comes first so the final size is known when the dialog is centered on the main
        // frame.
        frame.setLocationRelativeTo(MainFrame.mainFrame);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        repassarButton.addActionListener(new DistributeTipsListener(this, operatorId));
        cancelButton.addActionListener(new CloseDialogListener(this));
        table.getDataModel().addTableModelListener(new TableChangeListener(this));
    }

    /**
     * Only queues a SelectedTotalUpdater on the event thread; it does not make the dialog visible.
     */
    final void showDialogLater() {
        SwingUtilities.invokeLater(new SelectedTotalUpdater(this));
    }

    /**
     * With no rows, an information message is shown and null is returned. A null result can
     * therefore mean either an empty list or a tips field that was never set.
     */
    public Vector showAndGetTips() {
        if (table.getRowCount() > 0) {
            frame.setVisible(true);
            closeDialog();
            return tips;
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem gorjetas para serem repassadas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
    }

    /**
     * Hides, then disposes the dialog; nothing happens when frame is null.
     */
    final void closeDialog() {
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }
}
