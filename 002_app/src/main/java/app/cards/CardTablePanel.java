/*
 * Shows card brands in a six-column ReportTable with name, three rates and two settlement-day
 * counts. getModel2 fixes the headers and column types. setData rebuilds the model from a vector
 * of CardBrandFees via toRows and installs it. The two settlement columns use CardCellRenderer,
 * aligned right.
 */
package app.cards;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;

import app.grid.ReportTable;
import app.grid.ResultTable;

public class CardTablePanel extends ReportTable
{
    public CardTablePanel(Vector cards)
    {
        // The superclass is given an empty model with the final headers and types, and setData
        // then fills in the rows.
        super(getModel2(), true, 0, true, true);
        setData(cards);
        setColumnWidths(new int[] {
            200, 200, 200, 200, 200, 200
        });
        setRowHeight(23);
        // A header height of 36 leaves room for the two-line HTML captions.
        getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
        DefaultTableCellRenderer cellRenderer = new CardCellRenderer(this);
        // 4 is SwingConstants.RIGHT.
        cellRenderer.setHorizontalAlignment(4);
        getColumnModel().getColumn(4).setCellRenderer(cellRenderer);
        getColumnModel().getColumn(5).setCellRenderer(cellRenderer);
    }

    public void setData(Vector v)
    {
        setRowData(buildModel(v));
        revalidate();
    }

    private static ResultTable getModel2()
    {
        String headers[] = {
            "Bandeira", "<html><div align=center>Taxa Operadora<br>Crédito</div></html>", "<html><div align=center>Taxa Operadora<br>Crédito Parcelado</div></html>", "<html><div align=center>Taxa Operadora<br>Débito</div></html>", "<html><div align=center>Repasse Operadora<br>Crédito</div></html>", "<html><div align=center>Repasse Operadora<br>Débito</div></html>"
        };
        Class colTypes[] = {
            java.lang.String.class, app.cards.PercentageValue.class, app.cards.PercentageValue.class, app.cards.PercentageValue.class, java.lang.Integer.class, java.lang.Integer.class
        };
        return new ResultTable(headers, colTypes, new Vector());
    }

    /**
     * Takes labels and types from a fresh getModel2, so they always match the constructor's model.
     */
    private ResultTable buildModel(Vector data)
    {
        ResultTable model2 = getModel2();
        return new ResultTable(((ResultTable) (model2)).getColumnLabels(), ((ResultTable) (model2)).getColumnTypes(), toRows(data));
    }

    private Vector toRows(Vector cards)
    {
        Vector rows = new Vector();
        // Every element must be a CardBrandFees. Each row follows the header order, and settlement
        // days are boxed as Integer to match the declared column types.
        for(int i = 0; i < cards.size(); i++)
        {
            CardBrandFees brand = (CardBrandFees)cards.get(i);
            rows.add(new Object[] {
                brand.getBrandName(), brand.getCreditRate(), brand.getCreditInstallmentRate(), brand.getDebitRate(), Integer.valueOf(brand.getCreditSettlementDays()), Integer.valueOf(brand.getDebitSettlementDays())
            });
        }

        return rows;
    }
}
