/*
 * Shows card settlements as receivables: presentation and transfer dates, installment, payment
 * label, customers, gross amount, fee percent and fee value, net amount, and an image cell for the
 * sale ids. refresh rebuilds the rows from the stored list, and the net amount is derived per row
 * from gross and fee.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.payment.CardSettlement;
import app.payment.Payment2;
import uteis.Money;
import uteis.Percentage;
import uteis.Uteis;

public class ReceivablesTable extends ReportTable {

	private Vector receivables;
	
	public ReceivablesTable(Vector receivables) {
		// The third constructor argument is -1 here, where most report tables in this package pass
		// 0.
		super(createModel(), true, -1,true,true);
		this.receivables = receivables;
		refresh();
		setColumnWidths(new int[]{80,80,50,120,80,50,50,50,50,20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void refresh() {
		setRowData(buildModel());
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"<html><div align=center>Data de<br>Apresentação</div></html>",
    		"<html><div align=center>Data do<br>Repasse</div></html>",
    		"Parcela",
    		"<html><div align=center>Forma de<br>Pagamento</div></html>",
    		"Cliente",
    		"<html><div align=center>Valor<br>Bruto</div></html>",
    		"Taxa %",
    		"Taxa $",
    		"<html><div align=center>Valor<br>Líquido</div></html>",
    		""
    	};
		
		Class[] types = {
				Date.class,
				java.sql.Date.class,
				String.class,
				String.class,
				String.class,
				Money.class,
				Percentage.class,
				Money.class,
				Money.class,
				ImageCell.class
			};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel() {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows());
	}
	
	private Vector buildRows() {
		Vector result = new Vector(receivables.size());
		CardSettlement entry;
		
		String installment;
		Money cardFeeValue;
		String saleIds;
		
		for(int i=0;i<receivables.size();i++) {
			entry = (CardSettlement) receivables.get(i);
			
		    // Installment stays empty unless the method list id is 2, a brand is set, the
		    // installment number is at least 1 and the count is above 1. Both parts are padded
		    // with '0' to width 2, so installment 3 of 10 shows "03 / 10".
		    installment = "";
		    
		    if(entry.getPaymentMethodListId() == 2 && entry.getBrand() != null && entry.getInstallment() >= 1 && entry.getInstallmentCount() > 1) {
		    	installment = Uteis.padLeftWith(""+entry.getInstallment(), '0', 2)
		    	+ " / " + Uteis.padLeftWith(""+entry.getInstallmentCount(), '0', 2);
		    }
		    
		    cardFeeValue = entry.getCardFeeValue();
		    saleIds = entry.getSaleIds();
		    
		    // Net amount is gross minus the fee value read once above; a gross of 200.00 with a
		    // fee of 6.00 gives 194.00.
		    result.add(new Object[]{
		    	entry.getCreationDate(),
		    	entry.getRepassDate(),
		    	installment,
		    	Payment2.formatLabel(entry.getBrand(), entry.getPaymentMethodListId()),
		    	entry.getCustomerNames(),
		    	(entry.getGrossAmount()),
		    	(new Percentage(entry.getCardFeePercent())),
		    	cardFeeValue,
		    	entry.getGrossAmount().minus(cardFeeValue),
		    	new ImageCell(saleIds)
		    });
		}
		
		return result;
	}
	
}
