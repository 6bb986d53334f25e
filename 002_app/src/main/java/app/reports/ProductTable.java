/*
 * Shows catalog items in an eight-column report grid of name, type, cost, sale price, two
 * discounts, commission and a cost-deduction text. setData converts the CatalogItem list into
 * fresh rows on every call. Labels and types come from createModel, so those two arrays and the
 * row array in buildRows must keep the same order.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.catalog.CatalogItem;
import commission.CommissionValue;
import uteis.DecimalNumber;
import uteis.Money;

public class ProductTable extends ReportTable {
	
	public ProductTable(Vector data) {
		super(createModel(), true, 0,true,true);
		setData(data);
		setColumnWidths(new int[]{240,180,180,180,180,180,180,180});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void setData(Vector data) {
		setRowData(buildModel(data));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Produto",
    		"<html><div align=center>Tipo do<br>Produto</div></html>",
    		"Custo",
    		"<html><div align=center>Preço de<br>Venda</div></html>",
    		"<html><div align=center>Desconto<br>Máximo</div></html>",
    		"<html><div align=center>Desconto<br>Promocional</div></html>",
    		"Comissão",
    		"<html><div align=center>Desconta Custo<br>das Comissões</div></html>"
    	};
		
		// Cost is typed DecimalNumber rather than Money, both discount columns are Integer and the
		// commission column uses CommissionValue.
		Class[] types = {
    			String.class,
    			String.class,
    			DecimalNumber.class,
    			Money.class,
    			Integer.class,
    			Integer.class,
    			CommissionValue.class,
    			java.lang.String.class
    		};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		CatalogItem ci;
		
		for(int i=0;i<data.size();i++) {
			ci = (CatalogItem) data.get(i);
			
		    // One row per item, in input order; every element of data must be a CatalogItem or the
		    // cast fails.
		    result.add(new Object[]{
		    	ci.getName(),
		    	ci.getTypeDescription(),
		    	ci.getEffectiveCost(),
		    	ci.getSalePrice(),
		    	ci.getMaxDiscount(),
		    	ci.getPromoDiscount(),
		    	ci.getCommission(),
		    	ci.getDeductCostText()
		    });
		}
		
		return result;
	}
	
}
