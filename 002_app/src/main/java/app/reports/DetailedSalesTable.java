/*
 * Detailed sales report in which each SaleItem of the given vector becomes a row: date, client,
 * professional, item, quantity, sale value, product cost, commission, gross profit and a cell
 * holding the sale id. The vector is kept in a package field so DetailedSalesTooltip can fetch the
 * item behind a row, and getModel2 rebuilds the rows from it. getSelectionModel2 adds up column 7
 * over the rows currently shown.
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

public class DetailedSalesTable extends ReportTable {

	/**
	 * Source items in model order. Model row i is item i, because buildRows keeps every element.
	 */
	Vector appointments;
	
	public DetailedSalesTable(Vector appointments){
		super(getComponent(), true, 0, true, true);
		this.appointments = appointments;
		// appointments must be assigned before this call because the row build reads it.
		getModel2();
		
		setColumnWidths(new int[]{80, 120, 120, 120, 60, 60, 60, 60, 60, 20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		
		ToolTipVini.install(this, new DetailedSalesTooltip(this), 0);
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
				"Qtd",
				"<html><div align=center>Valor da<br>Venda</div></html>",
				"<html><div align=center>Custo<br>Produtos</div></html>",
				"Comissões",
				"<html><div align=center>Lucro<br>Bruto</div></html>",
				""
		};

		Class[] types = new Class[] {
			Date.class, String.class, String.class, String.class, Integer.class, Money.class, DecimalNumber.class, Money.class, DecimalNumber.class, ImageCell.class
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
			
			// Product cost is unit cost times quantity; for example, a unit cost of 12.50 with
			// quantity 3 gives 37.50.
			DecimalNumber valorNf = sale.getUnitCost().multiplyBy((double) sale.getQuantity());
			// gross profit: sale value minus product cost and commission
			DecimalNumber margem = sale.getTotalValue().toDecimalNumber().subtract(valorNf).subtract(sale.getCommission().toDecimalNumber());			
			
			// With a sale total of 100.00, a product cost of 37.50 and a commission of 20.00, the
			// gross profit column shows 42.50.
			rows.add(new Object[] { sale.getOpeningTimestamp(), sale.getClientName(), sale.getProfessionalName(), sale.getItemName(), sale.getQuantity(), sale.getTotalValue(), valorNf, sale.getCommission(), margem, new ImageCell(sale.getSaleId())});
		}
				
		return rows;
	}
	
	/**
	 * Walks the view rows, so only the rows currently shown are summed. Model column 7 is located
	 * through its view index so the sum still works after columns are moved. The sum starts from
	 * zero, so an empty table returns 0.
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
