/*
 * Shows every active client in one table, with no filters, and offers printing and Excel export
 * under the fixed title Clientes. loadData keeps the table only when the lookup returns rows.
 * Otherwise the field goes back to null, so the actions do nothing and the summary is empty.
 */
package app.reports;

import java.util.Vector;

import javax.swing.ImageIcon;

import accounttype.AccessControl;
import app.customer2.DaoCliProf;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

/**
 * Lista dos clientes ativos, com impressão e exportação para o Excel.
 */
public class ClientListScreen extends ReportPanel {

	ClientTable table;

	public ClientListScreen() {
		super("Lista de Clientes", "Clientes");
		GradientButton printButton = new GradientButton("Imprimir", new ImageIcon(Uteis.findResourceUrl("imagens/printer.png")));
		printButton.addActionListener(e -> {
			if (table != null && AccessControl.hasPermission(54, true)) TableHtmlPrinter.printTable(table, "Clientes", new TitledPanel("Clientes"), getSummary());
		});
		ExcelMenuItem excelMenuItem = new ExcelMenuItem(() -> {
			if (table != null && AccessControl.hasPermission(54, true)) ExcelExport.exportTableWithFooter(table, "Clientes", getSummary());
		});
		Vector buttons = new Vector();
		buttons.add(printButton);
		buttons.add(excelMenuItem);
		// No filter panel is passed, since this list takes no criteria.
		buildLayout(null, true, buttons);
		refresh();
	}

	@Override
	public void loadData() {
		Vector clients = DaoCliProf.listAtivos(true);
		if (clients != null && clients.size() > 0) {
			table = new ClientTable(clients);
			// The second argument is true only when the row count is exactly 10000.
			showContent(new ListScrollPane(this, table), table.getRowCount() == 10000);
		} else {
			table = null;
			showNoResults();
		}
	}

	@Override
	public String getSummary() {
		return table == null ? "" : "Quantidade: " + table.getRowCount();
	}
}
