/*
 * Builds the current-stock screen: a title with a load timestamp, a StockTable in a height-capped
 * scroll pane, a total of the total-cost column, and buttons to post purchases or movements,
 * print, export to Excel and close the tab. refresh() rebuilds the table through
 * StockTable.getModel2, queues a new total and restamps the time. It runs at construction and on
 * every showing after the first. search() opens a catalog picker whose choice selects the matching
 * table row.
 */
package app.stock;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import accounttype.AccessControl;
import app.MainFrame;
import app.catalog.AutoCompleteField;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.swing.AttachedPopup;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import uteis.Money;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

public class StockPanel extends JPanel
{
    public StockPanel()
    {
        // A centred FlowLayout lays out its child at preferred size, so the inner panel keeps its
        // own size instead of stretching to fill the tab.
        super(new FlowLayout(FlowLayout.CENTER, 0, 0));

        // The shortcut is handled in addKeyListenerRecursively, which also accepts Ctrl+F.
        ToolTipVini.install(searchButton, "Localizar Produto (Ctrl + L)");
        searchButton.setFocusable(false);
        searchButton.setMargin(new Insets(0,10,0,12));
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                search();
            }
        });

        // The table must be assigned before the scroll pane exists, because TableScrollPane reads
        // owner.table when it computes its preferred size.
        table = new StockTable();
        JScrollPane scrollPane = new TableScrollPane(this, table);

        final JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        totalPanel.add(totalLabel);
        totalPanel.add(Box.createHorizontalStrut(10));
        // The sum runs later on the event thread, after the current work ends, and reads the rows
        // the table holds at that point.
        scheduleTotalUpdate();

        final JPanel tableWrapper = new JPanel(new BorderLayout(0, 0));
        tableWrapper.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
        tableWrapper.add(totalPanel, BorderLayout.EAST);
        tableWrapper.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);

        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        searchPanel.add(Box.createHorizontalStrut(11));
        searchPanel.add(searchButton);

        JPanel tableBorder = new JPanel(new BorderLayout(0, 0));
        tableBorder.add(searchPanel, BorderLayout.NORTH);
        tableBorder.add(scrollPane, BorderLayout.CENTER);
        tableBorder.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
        tableBorder.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        tableBorder.add(tableWrapper, BorderLayout.SOUTH);

        GradientButton compra = new GradientButton("Lançar Compra");
        compra.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // If checkAccess(true) fails, the dialog does not open.
                if (!AccessControl.checkAccess(true)) return;
                int row = table.getSelectedRow();
                if (row != -1)
                {
                    // Column 0 holds the product name, which is passed to the dialog. With no row
                    // selected, null is passed instead.
                    String item = (String)table.getValueAt(row, 0);
                    // This handler differs from the movement handler below only in passing true
                    // instead of false.
                    new StockMovementDialog(true, item).show();
                }
                else new StockMovementDialog(true, null).show();
            }
        });

        GradientButton movimentacao = new GradientButton("Lançar Movimentação");
        movimentacao.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (!AccessControl.checkAccess(true)) return;
                int row = table.getSelectedRow();
                if (row != -1)
                {
                    String item = (String)table.getValueAt(row, 0);
                    new StockMovementDialog(false, item).show();
                }
                else new StockMovementDialog(false, null).show();
            }
        });

        GradientButton imprimir = new GradientButton("Imprimir");
        imprimir.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Printing and Excel export both require permission 35. The header stamps the
                // current date and time, and the footer reuses the total label's current text.
                if (!AccessControl.hasPermission(35, true)) return;
                String header = "Estoque em " + Uteis.formatDateTimeShort(Calendar.getInstance().getTime());
                TableHtmlPrinter.printTable(table, header, new TitledPanel(header),
                        totalLabel.getText());
            }
        });

        ExcelMenuItem imprimirExcel = new ExcelMenuItem(new Runnable()
        {
            public void run()
            {
                if (!AccessControl.hasPermission(35, true)) return;
                String header = "Estoque em " + Uteis.formatDateTimeShort(Calendar.getInstance().getTime());
                ExcelExport.exportTableWithFooter(table, header, totalLabel.getText());
            }
        });

        GradientButton fechar = new GradientButton("Fechar");
        fechar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // This closes MainFrame's selected tab, not this panel by reference.
                MainFrame.closeSelectedTab();
            }
        });

        JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
        pnlBtn.add(compra);
        pnlBtn.add(movimentacao);
        pnlBtn.add(fechar);
        pnlBtn.add(imprimir);
        pnlBtn.add(imprimirExcel);

        JLabel label = new JLabel("Estoque Atual");
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        label.setFont(new Font("Dialog", Font.BOLD, 22));
        // The timestamp marks the last load, and refresh rewrites it.
        date = new JLabel("(" + Uteis.formatDateTimeShort(Calendar.getInstance().getTime()) + ")");
        date.setFont(new Font("Dialog", Font.BOLD, 14));
        date.setAlignmentX(Component.CENTER_ALIGNMENT);
        Box box = Box.createVerticalBox();
        box.add(Box.createVerticalStrut(15));
        box.add(label);
        box.add(Box.createVerticalStrut(10));
        box.add(date);
        box.add(Box.createVerticalStrut(20));
        panel = new JPanel(new BorderLayout());
        panel.add(box, BorderLayout.NORTH);
        panel.add(tableBorder, BorderLayout.CENTER);
        panel.add(pnlBtn, BorderLayout.SOUTH);
        add(panel);

        // Runs once, after the whole tree is built, because the recursion only reaches components
        // present at this moment.
        addKeyListenerRecursively(panel);
        addPropertyChangeListener("progressDone", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                table.requestFocus();
            }
        });

        addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                // The first showing only focuses the table, since the constructor has already
                // loaded the data. Every later showing reloads through refresh.
                if (shown) refresh();
                else
                {
                    shown = true;
                    table.requestFocus();
                }
            }

            public void componentResized(java.awt.event.ComponentEvent e)
            {
                if (!e.getComponent().isVisible()) return;
                table.revalidate();
                revalidate();
            }
        });

        // Besides loading rows, refresh stamps the date and queues the first total.
        refresh();
    }

    public StockTable getTable()
    {
        return table;
    }

    public void refresh()
    {
        table.getModel2();
        table.revalidate();
        // The table is rebuilt before the total is queued, so the deferred sum reads the new rows.
        scheduleTotalUpdate();
        this.date.setText("(" + Uteis.formatDateTimeShort(Calendar.getInstance().getTime()) + ")");
        this.revalidate();
    }

    /**
     * Stays false until the first componentShown event, which tells the first showing apart from
     * later ones.
     */
    boolean shown = false;
    StockTable table;
    /**
     * Set by scheduleTotalUpdate and read as the footer by print and Excel export.
     */
    JLabel totalLabel = new JLabel("");
    private JPanel panel;
    private JLabel date;

    private void scheduleTotalUpdate()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The currency symbol comes from the default locale.
                DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
                Money total = new Money(0L);
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    // Model column 3 (total cost) is converted to its view index because
                    // getValueAt takes view indexes, so reordering columns keeps the sum on the
                    // right column. Example: rows holding 10 and 2.5 sum to 12.5 before
                    // Money.toString formats it.
                    total = total.add((Money) table.getValueAt(i, table.
                            convertColumnIndexToView(3)));
                }
                totalLabel.setText("Total: " + " " + dfs.getCurrencySymbol() + " " + total);
            }
        });
    }

    /**
     * Field initialisers run before the constructor body, so this button already exists when the
     * constructor configures it.
     */
    private GradientButton searchButton = new GradientButton("Localizar",
            new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png"), "Localizar"));

    final void search()
    {
        // Each call builds a new picker and popup, anchored to the search button.
        final AutoCompleteField picker = new AutoCompleteField(false);
        picker.setPreferredSize(new Dimension(250, 25));
        final AttachedPopup popup = new AttachedPopup(searchButton, picker);
        picker.addPropertyChangeListener("ItemPickedAlert",
                new PropertyChangeListener()
                {
                    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
                    {
                        String nome = picker.getText2();
                        CatalogItem item = CatalogDao.findByFormattedName(false, nome);
                        // Lookup order: an exact match on the formatted name selects that
                        // product's plain name. Otherwise the first suggestion is selected, and if
                        // there is none a not-found message appears. In every case the popup then
                        // closes and focus returns to the table.
                        if (item != null)
                        {
                            table.wrapHtml(item.getName());
                        }
                        else if (picker.getItemCount() > 0)
                        {
                            table.wrapHtml((String)picker.getItemAt(0));
                        }
                        else
                        {
                             JOptionPane.showMessageDialog(MainFrame.mainFrame,
                                    "Produto não encontrado:\n" +
                                    "\"" + picker.getText2() + "\"",
                                    "Mensagem",
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                        popup.hide();
                        table.requestFocus();
                    }
                });
        picker.getTextField().addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent keyEvent)
            {
                // Escape closes the popup only while the picker's own list is hidden.
                if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE && !picker.isPopupVisible())
                {
                    popup.hide();
                    table.requestFocus();
                }
            }
        });
        popup.show();
    }

    private void addKeyListenerRecursively(Component toComponent)
    {
        // Adds the Ctrl+F / Ctrl+L search shortcut to this component.
        toComponent.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                if (evt.isControlDown() && (evt.getKeyCode() == KeyEvent.VK_F ||
                        evt.getKeyCode() == KeyEvent.VK_L))
                    search();
                else if (evt.getKeyCode() == KeyEvent.VK_F1) ;
            }
        });
        // The recursion only descends into JComponents.
        if (toComponent instanceof JComponent)
        {
            Component[] comps = ((JComponent)toComponent).getComponents();
            for (int i = 0; i < comps.length; i++)
                addKeyListenerRecursively(comps[i]);
        }
    }
}
