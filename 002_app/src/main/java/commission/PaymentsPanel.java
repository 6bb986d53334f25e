/*
 * Screen listing payments made for one processing date. The date combo is filled from
 * DateOptionSource, and a new selection calls refresh. refresh reloads the PaymentsTable for the
 * selected id and name, schedules TotalUpdater to sum the table's value column, and shows the undo
 * button only while the first date is selected. The package-private table, dateCombo, loaded and
 * totalLabel fields are shared with the listener, scroll pane and updater classes. The constructor
 * ends with a refresh, so the table holds data before the panel is first shown.
 */
package commission;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.swing.GradientButton;
import app.excel.ExcelMenuItem;
import app.items.ItemComboBox;

public class PaymentsPanel extends JPanel {

    PaymentsTable table;
    ItemComboBox dateCombo;
    /**
     * Set by PanelVisibilityListener on the first showing, so that showing does not repeat the
     * constructor's load.
     */
    boolean loaded = false;
    JLabel totalLabel = new JLabel("");
    private JPanel content;
    private GradientButton undoButton;

    public PaymentsPanel() { 
        super(new FlowLayout(FlowLayout.CENTER, 0, 0));

        dateCombo = new ItemComboBox(new DateOptionSource(this));
        dateCombo.setMaximumRowCount(10);
        dateCombo.setPreferredSize(new Dimension(180, dateCombo.getPreferredSize().height));
        if (dateCombo.getItemCount() > 0) {
            dateCombo.setSelectedIndex(0);
        }
        // The listener is attached only after the initial selection. Attaching it earlier could
        // call refresh while table and undoButton are still null.
        dateCombo.addItemListener(new DateSelectionListener(this));

        // Created with -1 and null; the table is loaded for the selected date by the refresh at
        // the end of the constructor.
        table = new PaymentsTable(-1, null);
        TableScrollPane scroll = new TableScrollPane(this, table);
        
        JPanel dateComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        dateComboPanel.add(Box.createHorizontalStrut(15));
        dateComboPanel.add(new JLabel("Data do Pagamento: "));
        dateComboPanel.add(dateCombo);

        Box topPanel = Box.createVerticalBox();
        topPanel.add(Box.createVerticalStrut(10));
        topPanel.add(dateComboPanel);
        topPanel.add(Box.createVerticalStrut(20));

        JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        totalPanel.add(totalLabel);
        totalPanel.add(Box.createHorizontalStrut(10));
        // The sum is queued on the event thread, so it reads the table rows after the current work
        // finishes.
        updateTotal();
        
        JPanel bottomPanel = new JPanel(new BorderLayout(0, 0));
        bottomPanel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
        bottomPanel.add(totalPanel, BorderLayout.EAST);
        bottomPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        
        JPanel tablePanel = new JPanel(new BorderLayout(0, 0));
        tablePanel.add(topPanel, BorderLayout.NORTH);
        tablePanel.add(scroll, BorderLayout.CENTER);
        tablePanel.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
        tablePanel.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        tablePanel.add(bottomPanel, BorderLayout.SOUTH);
        
        GradientButton printStatements = new GradientButton("Imprimir Extratos");
        // This button is passed to PanelVisibilityListener, which gives it focus on the first
        // showing.
        printStatements.addActionListener(new DevelopmentNoticeListener(this));

        new GradientButton("Imprimir Recibos").addActionListener(new DevelopmentNoticeAction(this));

        GradientButton print = new GradientButton("Imprimir");
        print.addActionListener(new PrintPaymentListener(this));

        ExcelMenuItem excelExport = new ExcelMenuItem(new ExportPaymentTask(this));
        
        undoButton = new GradientButton("Desfazer Último Pagamento");
        undoButton.addActionListener(new UndoLastPaymentListener(this));
        
        GradientButton close = new GradientButton("Fechar");
        close.addActionListener(new CloseButtonListener(this));
        
        JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
        south.add(print);
        south.add(excelExport);
        south.add(undoButton);
        south.add(close);

        JLabel title = new JLabel("Pagamentos Realizados");
        title.setAlignmentX(0.5f);
        title.setFont(new Font("Dialog", Font.BOLD, 22));

        JLabel subtitle = new JLabel("(Salários, Comissões e Outros)");
        subtitle.setFont(new Font("Dialog", Font.BOLD, 14));
        subtitle.setAlignmentX(0.5f);

        Box titlePanel = Box.createVerticalBox();
        titlePanel.add(Box.createVerticalStrut(15));
        titlePanel.add(title);
        titlePanel.add(Box.createVerticalStrut(10));
        titlePanel.add(subtitle);
        titlePanel.add(Box.createVerticalStrut(20));
        
        content = new JPanel(new BorderLayout());
        content.add(titlePanel, BorderLayout.NORTH);
        content.add(tablePanel, BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        
        add(content);
        // Registered after the table and every button exist, because its handlers use them.
        addComponentListener(new PanelVisibilityListener(this, printStatements));
        
        // Initial load for the preselected date; because of it, the first componentShown only sets
        // loaded.
        refresh();
    }
    
    public PaymentsTable getTable() {
        return table;
    }

    public void refresh() {
        // With nothing selected, the table is loaded with id -1 and a null date.
        int dateId = dateCombo.getSelectedIndex() != -1 ? dateCombo.getSelectedEntry().getId() : -1;
        String date = dateCombo.getSelectedIndex() != -1 ? dateCombo.getSelectedEntry().getName() : null;
        table.load(dateId, date);
        table.revalidate();
        updateTotal();
        revalidate();
        // Undoing is offered only while the first combo entry is selected.
        undoButton.setVisible(dateCombo.getSelectedIndex() == 0);
    }

    private void updateTotal() {
        // Deferred so the sum reflects the rows just loaded by table.load.
        SwingUtilities.invokeLater(new TotalUpdater(this));
    }
    
    /**
     * Index 0 must exist, so callers must ensure the combo is not empty.
     */
    public void removeFirstDate() {
        dateCombo.removeItemAt(0);
    }

}
