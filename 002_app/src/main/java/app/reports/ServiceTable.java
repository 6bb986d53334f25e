/*
 * Builds a nine-column grid of catalog services. It reads name, type, product cost, sale price,
 * maximum and promotional discount, duration, commission and the deduct-cost text from each
 * CatalogItem. The ReportTable constructor gets an empty labelled model, and setData then swaps in
 * the rows built from the given Vector.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.catalog.CatalogItem;
import app.grid.ReportTable;
import app.grid.ResultTable;
import commission.CommissionValue;
import uteis.DecimalNumber;
import uteis.Money;

public class ServiceTable extends ReportTable {

	public ServiceTable(Vector services) {
		// The model from getModel2 has labels and types but no rows; the rows only appear after
		// setData runs on the next line.
		super(getModel2(), true, 0, true, true);
		// Can be called again later to replace every row with a new list of CatalogItem objects.
		setData(services);

		// There are nine widths: the name column is 240 and the other eight are 180 each.
		setColumnWidths(new int[] { 240, 180, 180, 180, 180, 180, 180, 180, 180 });

		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}

	public void setData(Vector vector) {
		setRowData(createModel(vector));
		revalidate();
	}

	private static ResultTable getModel2() {
		String[] cols = new String[] { "Serviço",
				"<html><div align=center>Tipo do<br>Serviço</div></html>",
				"<html><div align=center>Custo com<br>Produtos</div></html>",
				"<html><div align=center>Preço de<br>Venda</div></html>",
				"<html><div align=center>Desconto<br>Máximo</div></html>",
				"<html><div align=center>Desconto<br>Promocional</div></html>",
				"<html><div align=center>Duração<br>Aproximada</div></html>", "Comissão",
				"<html><div align=center>Desconta Custo<br>das Comissões</div></html>" };
		// The three Integer columns hold the discounts and the duration, and the commission column
		// uses CommissionValue.
		Class[] classes = new Class[] { String.class, String.class, DecimalNumber.class, Money.class, Integer.class,
				Integer.class, Integer.class, CommissionValue.class, String.class };

		return new ResultTable(cols, classes, new Vector());
	}

	private ResultTable createModel(Vector beans) {
		ResultTable model = getModel2();
		// Only the labels and types are taken from the empty model; toRows supplies the data.
		return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), toRows(beans));
	}

	private Vector toRows(Vector beans) {
		Vector rows = new Vector();

		for (int i = 0; i < beans.size(); i++) {
			// Every element must be a CatalogItem, or the cast fails.
			CatalogItem item = (CatalogItem) beans.get(i);

			// The int fields are boxed with Integer.valueOf to match the Integer column types; the
			// other fields are used as returned.
			rows.add(new Object[] { item.getName(), item.getTypeDescription(),
					item.getProductCost(), item.getSalePrice(), Integer.valueOf(item.getMaxDiscount()),
					Integer.valueOf(item.getPromoDiscount()), Integer.valueOf(item.getDuration()),
					item.getCommission(), item.getDeductCostText() });
		}
		return rows;
	}
}
