/*
 * Builds and reloads the stock grid's model. getComponent fixes the column labels and types.
 * getRows turns each active catalog entry into a row from its latest movement summary, with its
 * own action buttons. getModel2 reads the selected name through getSelectionModel2, replaces the
 * rows, and then looks the name up again through wrapHtml.
 */
package app.stock;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

import app.catalog.CatalogDao;
import app.swing.GradientButton;
import app.editors.ButtonCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.items.NamedItem;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * The stock screen grid: one row per product listed by {@link CatalogDao},
 * with quantity, average unit cost, total cost and per-row
 * "Extrato" / "Ajuste" buttons.
 * <p>
 * {@link #getModel2()} rebuilds the rows and selects the previously
 * selected product again via {@link #wrapHtml(String)}.
 */
public class StockTable extends ReportTable
{
    public StockTable()
    {
        // The empty model fixes the columns; getModel2 fills the rows afterwards.
        super(StockTable.getComponent(), true, 0, true, true);
        DefaultTableCellRenderer valueRenderer = new QuantityCellRenderer(this);
        valueRenderer.setHorizontalAlignment(JLabel.RIGHT);
        DefaultTableCellRenderer nameRenderer = new TextCellRenderer(this);
        nameRenderer.setHorizontalAlignment(JLabel.LEFT);
        // Renderers are set here only for the name and quantity columns.
        getColumnModel().getColumn(0).setCellRenderer(nameRenderer);
        getColumnModel().getColumn(1).setCellRenderer(valueRenderer);
        getModel2();
        // There are five widths, one per column in getComponent order; the 160 px column holds the
        // two buttons.
        setColumnWidths(new int[]
                    {
                        180, 84, 84, 84, 160
                    });
        setRowHeight(28);
        // A 54 px header fits the three-line HTML label of the average-cost column.
        getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().
                width, 54));
    }

    private static ResultTable getComponent()
    {
        final String[] columnNames =
                {
                    "Produto", "Qtd", "<html><div align=center>Custo<br>Unitário<br>Médio</div></html>",
                    "<html><div align=center>Custo<br>Total</div></html>", ""
                };
        final Class[] types =
                {
                    String.class, Money.class, DecimalNumber.class, DecimalNumber.class,
                    ButtonCell.class
                };
        Vector data = new Vector();
        return new ResultTable(columnNames, types, data);
    }

    private ResultTable buildModel()
    {
        ResultTable model = getComponent();
        // Only the labels and types of getComponent are reused, so the column definitions stay in
        // one place.
        return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), getRows());
    }

    private Vector getRows()
    {
        Vector rows = new Vector();
        Vector items = CatalogDao.listActiveEntries(false);
        // A null catalog list leaves the grid empty.
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                NamedItem catalogItem = (NamedItem) items.get(i);
                StockBalance balance = StockMovementDao.getLatestMovementSummary(catalogItem.getId());
                if (balance != null)
                {
                    // Both costs are wrapped in Money here, so the total-cost cells are Money, as
                    // StockPanel's sum casts them.
                    rows.add(new Object[]
                                {
                                    catalogItem.getName(),
                                    balance.getQuantity(),
                                    new Money(balance.getAverageUnitCost()),
                                    new Money(balance.getTotalCost()),
                                    createActions(catalogItem.getName(), catalogItem.getId())
                                });
                }
                else
                {
                    // A product with no summary gets quantity 0, total 0 and a null average cost,
                    // so it still counts as 0 in the total.
                    rows.add(new Object[]
                                {
                                    catalogItem.getName(),
                                    new Money(0L), null, new Money(0L),
                                    createActions(catalogItem.getName(), catalogItem.getId())
                                });
                }
            }
        }
        return rows;
    }

    private ButtonCell createActions(String productName, int productId)
    {
        GradientButton extractButton = new GradientButton("Extrato");
        // The listeners capture this row's product id and name, so each button acts on its own
        // product.
        extractButton.addActionListener(new StatementListener(this, productId, productName));
        GradientButton adjustButton = new GradientButton("Ajuste");
        adjustButton.addActionListener(new AdjustmentListener2(this, productId, productName));
        GradientButton[] buttons =
                {
                    extractButton, adjustButton
                };
        return new ButtonCell(buttons);
    }

    public void getModel2()
    {
        // The name is read before the rows are replaced, because afterwards row indexes refer to
        // the new data.
        String selected = getSelectionModel2();
        setRowData(buildModel());
        revalidate();
        wrapHtml(selected);
    }

    public void wrapHtml(String productName)
    {
        // A null name clears the selection. A name that matches no row leaves the current
        // selection as it is.
        if (productName == null)
        {
            getSelectionModel().clearSelection();
            return;
        }
        for (int i = 0; i < getRowCount(); i++)
        {
            if (productName.equals(getValueAt(i, 0)))
            {
                setRowSelectionInterval(i, i);
                break;
            }
        }
        // This scrolls to the selected row after the search, which may be an earlier selection if
        // no name matched.
        scrollRectToVisible(new Rectangle(getCellRect(getSelectedRow(), 0, true)));
    }

    public String getSelectionModel2()
    {
        // A negative index means no row is selected.
        int selectedRow = getSelectedRow();
        if (selectedRow < 0)
        {
            return null;
        }
        return (String) getValueAt(selectedRow, 0);
    }
}
