/*
 * Exports the statement table to Excel with the total as footer, naming the file after the title
 * plus the header's subtitle.
 */
package commission;

import app.excel.ExcelExport;
import uteis.Uteis;

class PrintAction implements Runnable {

	final StatementDialog dialog;
	
	PrintAction(StatementDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {

		// Recupera o total da tabela.
		String footer = Uteis.stripHtmlTags(dialog.totalLabel.getText().replace("&nbsp;", " "));

		String fName = "Extrato do Profissional";

		// Recupera o complemento do título.
		if (dialog.header != null) {

			String complement = dialog.header.getSubtitle();
			if (complement != null)
				fName += " " + complement;
		}

		ExcelExport.exportTableWithFooter(dialog.table, fName, footer);
	}
}
