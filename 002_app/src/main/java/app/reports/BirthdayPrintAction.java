/*
 * Handles the print button of BirthdayFrame: after a permission check, it prints the frame's
 * current table through TableHtmlPrinter under the title "Aniversariantes".
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class BirthdayPrintAction implements ActionListener {

    final BirthdayFrame frame;

    BirthdayPrintAction(BirthdayFrame birthdayframe) {
        super();
        frame = birthdayframe;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If hasPermission(4, true) returns false, the handler ends without printing.
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }
        TableHtmlPrinter.printTable(frame.table, "Aniversariantes", new TitledPanel("Aniversariantes"));
    }
}
