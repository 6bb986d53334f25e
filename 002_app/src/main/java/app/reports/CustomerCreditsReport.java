/*
 * Report panel listing customers that have credits. The constructor creates print, Excel and
 * e-mail-list controls, each holding a reference back to this report. It also registers a listener
 * that refreshes the data every time the panel is shown. loadData fills the shared table field
 * from CreditQueries. The helpers and CreditsScrollPane then read that field, and getSummary
 * builds the total line that printing and export use as footer.
 */
package app.reports;

import java.text.DecimalFormatSymbols;
import java.util.Vector;

import javax.swing.JLabel;

import app.payment.CreditQueries;
import app.swing.GradientButton;
import app.excel.ExcelMenuItem;

/**
 * Classe responsável por mostrar a tabela de clientes com créditos.
 */
public class CustomerCreditsReport extends ReportPanel {
    /**
     * Assigned only by loadData, and only when the query returns at least one row.
     */
    ClientContactTable table;

    public CustomerCreditsReport() {
	super("Cr\u00e9ditos dos Clientes");

	GradientButton printButton = new GradientButton("Imprimir");
	printButton.addActionListener(new CreditsPrintListener(this));

	ExcelMenuItem excelItem = new ExcelMenuItem(new CreditsPrintTask(this));

	GradientButton addCreditButton = new GradientButton(
		"Adicionar Cr\u00e9dito");
	addCreditButton.addActionListener(new CreditsAddListener(this));

	GradientButton listEmailButton = new GradientButton("Listar E-mails");
	listEmailButton.addActionListener(new EmailListListener2(this));

	Vector buttons = new Vector<>();
	buttons.add(listEmailButton);
	buttons.add(printButton);
	buttons.add(excelItem);

	buildLayout(null, true, buttons);

	// Recarrega os dados sempre que a tela for mostrada.
	addComponentListener(new ReloadOnShowListener(this));
    }

    @Override
    public boolean canLoad() {
	return true;
    }

    @Override
    public void loadData() {
	Vector v = CreditQueries.allClientCredits();
	if (v != null && v.size() > 0) {
	    table = new ClientContactTable(v);
	    // The second argument to showContent is true exactly when the table holds 10000 rows.
	    showContent(new CreditsScrollPane(this, table),
		    table.getRowCount() == 10000);
	} else {
	    showContent(
		    new JLabel(
			    "<html><font color=#D75050 size=4><b>N\u00e3o h\u00e1 clientes com cr\u00e9ditos.<br>&nbsp</b></font></html>"),
		    false);
	}
    }

    @Override
    public String getSummary() {
	if (table == null) {
	    return "";
	}

	String currency = DecimalFormatSymbols.getInstance()
		.getCurrencySymbol();
	// If the default locale's currency symbol is R$, the result reads "Total: R$ " followed by
	// getModel2's value.
	return "Total: " + currency + " " + table.getModel2();
    }
}
