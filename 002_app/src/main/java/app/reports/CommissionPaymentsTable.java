/*
 * Commission statement for one professional over a date range, loaded from CommissionDao into the
 * entries vector and shown as one row per relevant payment. The constructor stores the id and
 * dates, then calls getModel2, which fetches entries and rebuilds the rows; calling it again
 * reloads the table. Money columns 3 to 6 use a right-aligned renderer that blanks zero amounts.
 * CommissionTooltip reads entries to build per-cell tooltip text.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;

import app.swing.ToolTipVini;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import commission.CommissionDao;
import commission.Payment;
import uteis.Money;

public class CommissionPaymentsTable extends ReportTable {

	private int professionalId;
	private Date startDate;
	private Date endDate;
	/**
	 * Raw payments from the last load. The field is package-visible so CommissionTooltip can look
	 * up the payment behind a row.
	 */
	Vector entries;
	
	public CommissionPaymentsTable(int professionalId, Date start, Date end){
		super(getSelectionModel2(), true, 0, true, true);
		this.professionalId = professionalId;
		this.startDate = start;
		this.endDate = end;
		// The id and dates must be set before this call because the query reads them; the super
		// call only received an empty model.
		getModel2();
		
		setColumnWidths(new int[]{80, 130, 130, 80, 80, 80, 80, 120, 30});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		
		// One renderer instance is shared by the four Money columns.
		DefaultTableCellRenderer rightRenderer = new BlankZeroRenderer(this);
		rightRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		columnModel.getColumn(3).setCellRenderer(rightRenderer);
		columnModel.getColumn(4).setCellRenderer(rightRenderer);
		columnModel.getColumn(5).setCellRenderer(rightRenderer);
		columnModel.getColumn(6).setCellRenderer(rightRenderer);
				
		// The professional id is passed as the tooltip's variant argument.
		ToolTipVini.install(this, new CommissionTooltip(this, professionalId), 0);
	}
	
	public void getModel2(){
		// Each call replaces entries, so tooltips read the payments of the latest load.
		entries = CommissionDao.listStatementBetween(professionalId, startDate, endDate);
		setRowData(getComponent());
		revalidate();
	}
	
	private static ResultTable getSelectionModel2() {		
		String names[] = {
			"<html><div align=center>Data<br>Venda</div></html>",
			"<html><div align=center>Serviço ou<br>Produto</div></html>",
			"Cliente",
			"<html><div align=center>Total<br>Comissão</div></html>",
			"<html><div align=center>Valores a<br>Processar</div></html>",
			"<html><div align=center>Valores<br>Pagos</div></html>",
			"<html><div align=center>Valores<br>Bloqueados</div></html>",
			"<html><div align=center>Datas Pgtos<br>Realizados</div></html>",
			""			
		};
		
		Class types[] = {Date.class, String.class, String.class, Money.class, Money.class, Money.class, Money.class, String.class,  ImageCell.class };
		return new ResultTable(names, types, new Vector());
	}
	
	private ResultTable getComponent(){
		ResultTable table = getSelectionModel2();
		// Copies labels and types from a fresh empty model and fills it with rows built from the
		// current entries.
		return new ResultTable(table.getColumnLabels(), table.getColumnTypes(), buildRows());
	}
	
	private Vector buildRows(){
		Vector rows = new Vector();
		for(int i=0; i<entries.size(); i++){
			Payment payment = (Payment)entries.get(i);
			// Kinds 3, 4 and 5 show their own name, note and blocked value, and their cell carries
			// the order id. Kinds 1 and 2 have no blocked value and get an empty cell. Payments of
			// any other kind are left out of the table.
			if(payment.getKind() == 5 || payment.getKind() == 3 || payment.getKind() == 4){
				rows.add(new Object[]{payment.getDate(), payment.getName(), payment.getNote(), payment.getBaseValue(), payment.getTotalValue(), payment.getPaidValue(), payment.getBlockedValue(), payment.getDetail(), new ImageCell(payment.getOrderId())});
			}else if(payment.getKind() == 1){
				String status = payment.getStatus();
				String name = "", nota="";
				// For kind 1 the name comes from the status text. The three known statuses keep
				// their own label; anything else, including null, becomes 'Ajuste'. The status
				// itself goes into the client column.
				if("Salário".equals(status)) name = "Salário";
				else if("Décimo Terceiro".equals(status)) { name = "Décimo Terceiro"; nota=""; }
				else if("Férias".equals(status)) { name = "Férias"; nota=""; }
				else { name = "Ajuste";}
				// Line breaks in the status are replaced by spaces to keep the cell on one line.
				// The blocked column stays empty.
				rows.add(new Object[]{payment.getDate(), name, payment.getStatus() != null ? payment.getStatus().replace("\n", " ") : null, payment.getBaseValue(), payment.getTotalValue(), payment.getPaidValue(), null, payment.getDetail(), new ImageCell()});
			}else if(payment.getKind() == 2){
				// Kind 2 rows keep the payment name and show the status, with line breaks
				// flattened, in the client column.
				rows.add(new Object[]{payment.getDate(), payment.getName(), payment.getStatus() != null ? payment.getStatus().replace("\n", " ") : null, payment.getBaseValue(), payment.getTotalValue(), payment.getPaidValue(), null, payment.getDetail(), new ImageCell()});
			}
		}
			
		return rows;
	}

}
