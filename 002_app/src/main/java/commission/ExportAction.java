/*
 * Prints the statement table through the HTML table printer, with the total label's text as a
 * plain-text footer.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

class ExportAction implements ActionListener {

	final StatementDialog dialog;
	final String paidOn;
	final String professional;

	ExportAction(StatementDialog dialog, String professional, String paidOn) {
		this.dialog = dialog;
		this.professional = professional;
		this.paidOn = paidOn;
	}

	public void actionPerformed(ActionEvent e) {

		// paidOn is read only when paid is true, which is the constructor path that supplies it;
		// on the unpaid path it is null.
		String title = "Extrato do Profissional", subtitle = "(" + professional + (dialog.paid ? " - Pago em " + paidOn
				: "") + ")";

		// Entities become spaces before the tags are stripped, so the label's HTML turns into
		// readable text.
		String footer = Uteis.stripHtmlTags(dialog.totalLabel.getText().replace("&nbsp;", " "));

		TableHtmlPrinter.printTable(dialog.table, title, new TitledPanel(title, subtitle), footer);
	}
}
