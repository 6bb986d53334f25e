/*
 * Shows sales per service for a date period in a ten-column grid ending with a details cell.
 * refresh loads the data from CatalogDao, replaces the last column's service id with a DetailsCell
 * and installs the rows. Column 4 gets a right-aligned ServiceReportRenderer that calls styleCell,
 * and a RowDoubleClickAdapter opens the same details on a double click. startDate and endDate are
 * package-private because DetailsCell reads them to build its report.
 */
package app.reports;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.catalog.CatalogDao;
import uteis.Money;

public class ServiceReportTable extends ReportTable {

	Date startDate,endDate;
	/**
	 * Light blue background painted on every unselected cell that styleCell handles.
	 */
	private final Color rowBackground = new Color(234,242,251);
	
	public ServiceReportTable(Date initialDate, Date newFinalDate) {
		super(createModel(), true, 4,false,true);
		startDate = initialDate;
		endDate = newFinalDate;
		refresh();
		setColumnWidths(new int[]{200,100,100,100,100,100,100,100,100,20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		DefaultTableCellRenderer r = new ServiceReportRenderer(this);
		r.setHorizontalAlignment(SwingConstants.RIGHT);
        getColumnModel().getColumn(4).setCellRenderer(r);  
        addMouseListener(new RowDoubleClickAdapter(this));
      
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
				"Serviço",
		    	"<html><div align=center>Valor<br>Vendas</div></html>",
		    	"<html><div align=center>Custo<br>Produtos</div></html>",
		    	"Comissão",
		    	"<html><div align=center><b>Lucro<br>Bruto</b></div></html>",
		    	"<html><div align=center>Qtd Serv.<br>Vendidos</div></html>",
		    	"<html><div align=center>Clientes<br>Distintos</div></html>",
		    	"<html><div align=center>Horas<br>Trabalhadas</div></html>",
		    	"<html><div align=center>Lucro Hora<br>Trabalhada</div></html>",
		    	""
		    };
		
		Class[] columnTypes = {
				String.class,
				Money.class,
				Money.class,
				Money.class,
				Money.class,
				Integer.class,
				Integer.class,
				Integer.class,
				Money.class,
				ImageCell.class
			};
		
	    return new ResultTable(columnLabels,columnTypes,new Vector());
		
	}
	
	public void refresh() {
		ResultTable result = CatalogDao.salesByService(startDate, endDate);
		
		// A null result skips the conversion and goes to setRowData as is.
		if(result != null) {
			// the last column holds the service id and is replaced by a details cell
			result.setColumnType(result.getColumnCount()-1, ImageCell.class);
			for(int i=0;i<result.getRowCount();i++) {
				
				int serviceId = -1;
				
				// Column 9 holds the raw id; a missing or non-numeric value leaves serviceId at
				// -1, and the row still gets a details cell.
				try {
					if(result.getFormattedValue(i, 9) != null)
						serviceId = Integer.parseInt(""+result.getFormattedValue(i, 9));
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				result.setValue(i, result.getColumnCount()-1, new DetailsCell(this,(short)10,serviceId,"Detalhes","ppp.png"));
			}
		}
		
		setRowData(result);
		revalidate();
	}
	
	/**
	 * Used by ServiceReportRenderer: label text has "<br>" and line breaks turned into " - ", with
	 * "\n\n" replaced before "\n" so a blank line yields one separator, not two. The single
	 * selected cell gets the highlight color with white text when one is set, other selected cells
	 * get the table's selection colors, and unselected cells get the light row background.
	 */
	final void styleCell(JComponent component, boolean selected, int row, int col) {
		if(component instanceof JLabel) {
			((JLabel)component).setText(
				((JLabel)component).getText()
				.replace("<br>", " - ")
				.replace("\n\n", " - ")
				.replace("\n", " - "));
		}
		if(selected
				&& row == getSelectedRow()
				&& col == getSelectedColumn()
				&& getHighlightColor()!=null) {
				component.setBackground(getHighlightColor());
				component.setForeground(Color.WHITE);
			} else if(selected) {
				component.setBackground(getSelectionBackground());
				component.setForeground(getSelectionForeground());
			} else {
				component.setBackground(rowBackground);
				component.setForeground(getForeground());
			}
	}
	
}
