/*
 * Sales report in which each SaleItem of the given vector becomes a row: date, client,
 * professional, item, sale value, product cost, commission, gross profit and a cell holding the
 * sale id. The vector stays in a package field so SalesTableTooltip can fetch the item behind a
 * row, and getModel2 rebuilds the rows from it. There is no quantity column, so every column from
 * the sale value on sits one index lower than in the detailed sales report.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.sales.SaleItem;
import app.swing.ToolTipVini;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.DecimalNumber;
import uteis.Money;

public class SalesTable extends ReportTable {

	/**
	 * Source items in model order. Model row i is item i, because buildRows keeps every element.
	 */
	Vector appointments;
	
	public SalesTable(Vector appointments){
		super(getComponent(), true, 0, true, true);
		this.appointments = appointments;
		// appointments must be set before this call because the row build reads it.
		getModel2();
		
		setColumnWidths(new int[]{80, 120, 120, 120, 60, 60, 60, 60, 20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		
		ToolTipVini.install(this, new SalesTableTooltip(this), 0);
	}
	
	public void getModel2(){
		setRowData(buildModel());
		revalidate();
	}
	
	private static ResultTable getComponent() {
		String[] names = new String[] {
				"<html><div align=center>Data da<br>Venda</div></html>",
				"Cliente",
				"Profissional",
				"<html><div align=center>Serviço / <br>Produto</div></html>",
				"<html><div align=center>Valor da<br>Venda</div></html>",
				"<html><div align=center>Custo<br>Produtos</div></html>",
				"Comissões",
				"<html><div align=center>Lucro<br>Bruto</div></html>",
				""
		};

		Class[] types = new Class[] {
			Date.class, String.class, String.class, String.class, Money.class, DecimalNumber.class, Money.class, DecimalNumber.class, ImageCell.class
		};

		return new ResultTable(names, types, new Vector());
	}
	
	private ResultTable buildModel() {
		ResultTable table = getComponent();
		return new ResultTable(table.getColumnLabels(), table.getColumnTypes(), buildRows());
	}
	
	private Vector buildRows() {
		Vector rows = new Vector(appointments.size());
		
		for(int i=0; i<appointments.size(); i++){
			SaleItem sale = (SaleItem) appointments.get(i);
			
			// Product cost is unit cost times quantity; for example, a unit cost of 8.00 with
			// quantity 2 gives 16.00.
			DecimalNumber valorNf = sale.getUnitCost().multiplyBy((double) sale.getQuantity());
			// gross profit: sale value minus product cost and commission
			DecimalNumber margem = sale.getTotalValue().toDecimalNumber().subtract(valorNf).subtract(sale.getCommission().toDecimalNumber());
			
			// With a sale total of 50.00, a product cost of 16.00 and a commission of 10.00, the
			// gross profit column shows 24.00.
			rows.add(new Object[] { sale.getOpeningTimestamp(), sale.getClientName(), sale.getProfessionalName(), sale.getItemName(), sale.getTotalValue(), valorNf, sale.getCommission(), margem, new ImageCell(sale.getSaleId())});
		}
				
		return rows;
	}
	
	/**
	 * Sums model column 7, which in this layout is gross profit, over the rows currently shown.
	 * The column is found through its view index so moved columns still work, and an empty table
	 * gives 0.
	 */
	public DecimalNumber getSelectionModel2() {
		DecimalNumber soma = new DecimalNumber(0);
		for(int i=0; i<getRowCount(); i++){
			DecimalNumber comissao = (DecimalNumber) getValueAt(i, convertColumnIndexToView(7));
			soma = soma.add(comissao);
		}
		
		return soma;
	}
}
