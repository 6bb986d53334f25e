/*
 * Shows payments in an eight-column report grid, deriving a status text for each PaymentBundle.
 * refresh rebuilds the rows from the stored list, prepareCell strikes through rows whose status
 * marks a replaced payment, and computeColumnTotal sums Money columns while leaving those rows
 * out. Rendering and totals both key on the same status literal in column 5, so changing that text
 * means changing all three places.
 */
package app.reports;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import app.cells.ImageCell;
import app.grid.GenericTableModel;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.payment.PaymentBundle;
import uteis.Money;

public class PaymentsTable extends ReportTable {

	private Vector payments;
	/**
	 * Currency symbol of the default locale, read once per table and prefixed to amounts in the
	 * status texts.
	 */
	private String currencySymbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
	
	public PaymentsTable(Vector payments) {
		super(createModel(), true, 0,true,true);
		this.payments = payments;
		refresh();
		setColumnWidths(new int[]{80,120,120,80,80,95,80,20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	@Override
	public void prepareCell(JComponent c, boolean isSelected, int row, int col) {
		super.prepareCell(c, isSelected, row, col);
		
		// Model column 5 is mapped to its view index because getValueAt takes view coordinates;
		// concatenating with "" turns a null value into text, so equals is never called on null.
		if(("" + getValueAt(row,convertColumnIndexToView(5))).equals("Pagamento substituído")) {
			// Every cell of such a row gets a plain 12-point Dialog font with strikethrough, so
			// the whole row reads as struck out.
			Font font = new Font("Dialog", Font.PLAIN, 12);
			Map attributes = new HashMap();
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
			
			c.setFont(font.deriveFont(attributes));
		}
		
	}
	
	public void refresh() {
		setRowData(buildModel());
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"<html><div align=center>Data do<br>Pagamento</div></html>",
    		"Cliente",
    		"<html><div align=center>Forma de<br>Pagamento</div></html>",
    		"Valor",
    		"Vencimento",
    		"Observação",
    		"<html><div align=center>Data da<br>Venda</div></html>",
    		""
    	};
		
		Class[] types = {
				Date.class,
				String.class,
				String.class,
				Money.class,
				java.sql.Date.class,
				String.class,
				Date.class,
				ImageCell.class
			};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel() {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows());
	}
	
	private Vector buildRows() {
		Vector result = new Vector(payments.size());
		PaymentBundle entry;
		
		String status;
		
		for(int i=0;i<payments.size();i++) {
			entry = (PaymentBundle) payments.get(i);
			
			// Status is chosen in order: replaced payment first, then a returned or partially used
			// cheque, then a shared value that differs from this payment; at most one branch runs
			// per row.
			status = "";
            
            if(entry.payment.isCancelled()) {
            	status = "Pagamento substituído";
            } else if(entry.cheque != null) {

            	if(entry.cheque.isReturned()) {
            		status = "Cheque Devolvido";
            	} else if(entry.payment.isPartialCheque()) {
            		status = "Valor total do cheque: " + currencySymbol + " " + entry.cheque.getValor();
            	}

            } else if(entry.payment.isSharedValueDifferent()) {
            	status += (status.length() > 0 ? "   -   " : "") + "Valor total do pagamento: " + currencySymbol + " " + entry.payment.getSharedValue();
            }
		    
		    result.add(new Object[]{
		    	entry.batch.getPaymentDate(),
		    	entry.sale.getClientName(),
		    	entry.getPaymentLabel(),
		    	entry.payment.getValue(),
		    	entry.payment.getEffectiveMethodId() == 5 ? entry.payment.getDueDate() : null,
		    	status,
		    	entry.sale.getOpenedAt(),
		    	new ImageCell(entry.sale.getId())
		    });
		}
		
		return result;
	}
	
	@Override
	public Object computeColumnTotal(int column) {
		// Row 0 is used below to detect the column type, so an empty table returns null.
		if(getRowCount() <= 0) return null;
		
		if(getValueAt(0,column) instanceof Money) {
			GenericTableModel model = getDataModel();
			Money r = new Money(0L),total = new Money(0L);

			// replaced payments are left out unless nothing else adds up
			for(int i=0;i<getRowCount(); i++) {
				total = total.add((Money)getValueAt(i,column));
				// The status is read from column 5 of the data model directly, while the amount
				// comes through the table's getValueAt.
				if(!model.getValueAt(i,5).equals("Pagamento substituído")) r = r.add((Money)getValueAt(i,column));
			}
			
			// Example: rows of 100 marked replaced and 80 not give r = 80; if every row is
			// replaced, r stays zero and the full total is shown instead.
			return r.isZero() ? total : r;
			
		} else {
			return super.computeColumnTotal(column);
		}
	}
	
}
