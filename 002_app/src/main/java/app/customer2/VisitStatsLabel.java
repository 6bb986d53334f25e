/*
 * A star-icon label showing a customer's visit count, with a tooltip table of visit and spending
 * statistics. All figures are computed once, in update, from the sales passed to the constructor.
 */
package app.customer2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.sales.Sale;
import app.swing.ToolTipVini;
import uteis.Money;
import uteis.Uteis;

public class VisitStatsLabel extends JLabel {
	private Professional customer;
	private Vector sales;
	
	public VisitStatsLabel(Professional customer, Vector sales) {
		super(new ImageIcon(Uteis.findResourceUrl("imagens/star_2.png")));
		update(customer, sales);
	}
	
	/**
	 * Counts closed, non-cancelled sales as visits and passes each one's total to totalValue.add.
	 * An empty vector gives a count of 0.
	 */
	private void update(Professional customer, Vector sales) {
		this.customer = customer;
		this.sales = sales;
		
		int visitCount = 0;
		Money totalValue = new Money(0L);
		for (Sale sale : (Vector<Sale>)this.sales) {
			if (!sale.isCancelled() && sale.isClosed()) {
				++visitCount;
				totalValue.add(sale.getTotal());
			}
		}
		setText("<html><b>" + visitCount + "</b></html>");
		
		// Milliseconds since registration divided by 86400000 gives days; dividing by 365 then
		// gives years.
		float daysSinceRegistration =
			(Calendar.getInstance().getTime().getTime() -
			this.customer.getRegistrationDate().getTime()) / 86400000f;
		float yearsSinceRegistration = daysSinceRegistration / 365;
		// Averages divide by at least one year, so a customer registered 3 months ago is averaged
		// as a single year.
		float valueForBalcColumn1 = Math.max(1f, yearsSinceRegistration);
		
		// For example, 100000 cents over 2 years gives a yearly spend of 50000 cents, and 10
		// visits give 5 visits a year.
		Money valueForBalcColumn3 = new Money(
			Math.round(totalValue.getCents() / valueForBalcColumn1));
		
		// Rounded days, never below 1: for example, 45 days gives 1 month, 95 days gives 3 months,
		// and 400 days gives years.
		int rD = Math.max(1, Math.round(daysSinceRegistration));
		String registeredAgo = "";
		if (rD < 30)
			registeredAgo = rD + (rD > 1 ? " dias" : " dia");
		else if (rD < 365) {
			int m = Math.max(1, rD / 30);
			registeredAgo = m + (m > 1 ? " meses" : " mês");
		} else {
			// Years are shown with up to two decimals in the default locale. A value that formats
			// as "1", such as 1.001, gets the singular "ano".
			String y = new DecimalFormat("0.##").format(
				yearsSinceRegistration);
			registeredAgo = y.equals("1") ?
				y + " ano" : y + (yearsSinceRegistration > 1 ? " anos" : " ano");
		}
		
		// The currency symbol comes from the default locale's format symbols.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		ToolTipVini.install(VisitStatsLabel.this,
			"<html>" +
			"<table><tr><td colspan=2 style='font-size: 12px; text-" +
			"align: center;'><u><b>Estatísticas do Cliente</b></u><br>" +
			"<span style='font-size: 8px;'>(" + this.customer.getName() +
			")</span></td></tr><tr><td style='text-align: right;'>" +
			"<b>Número de Visitas : </b></td><td style='text-align: left;'>" +
			visitCount + "</td></tr><tr><td style='text-align: right;'>" +
			"<b>Média de Visitas / Ano : </b></td><td style='text-align: " +
			"left;'>" + (Math.round((visitCount / valueForBalcColumn1))) +
			"</td></tr><tr><td style='text-align: right;'><b>Gastos Acumulados : " +
			"</b></td><td style='text-align: left;'>" + dfs.getCurrencySymbol() +
			" " + totalValue.toString() + "</td></tr><tr><td style='text-align: right;'>" +
			"<b>Média de Gasto / Ano : </b></td><td style='text-align: left;'>" +
			dfs.getCurrencySymbol() + " " + valueForBalcColumn3.toString() + "</td></tr><tr>" +
			"<td style='text-align: right;'><b>Cadastrado há : </b></td><td style=" +
			"'text-align: left;'>" + registeredAgo + "</td></tr></table></html>",
			0);
	}
	
	public Professional getCustomer() { return customer; }
	
	/**
	 * Changes only the stored customer; the text and tooltip keep the figures computed by update.
	 */
	public void setCustomer(Professional customer) {
		this.customer = customer;
	}
	
	public Vector getSales() { return sales; }
}
