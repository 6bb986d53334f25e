/*
 * Shows the cheques held in the register selected on the cashier panel. It loads them by register
 * id and, when there are any, opens a dialog with a cheque table titled with the register's
 * opening time. Otherwise it shows a no-cheques message.
 */
package app.cashier;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.cheque.ChequeDao;
import app.cheque.ChequeTable;
import app.swing.DialogShower;
import app.swing.TitledPanel;
import uteis.Uteis;

class ChequesListListener implements ActionListener {
	final CashierPanel owner;

	ChequesListListener(CashierPanel cashierpanel) {
		owner = cashierpanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (!owner.isBoxSelected()) {
			return;
		}
		int id = owner.boxSelector.getSelectedEntry().getId();
		Vector vector = ChequeDao.listByCashRegister(id);

		if (vector != null && vector.size() > 0) {
			ChequeTable chequetable = new ChequeTable(vector, false);
			// removeColumn hides the first column from the view only; the table model still holds
			// its data.
			chequetable.removeColumn(chequetable.getColumnModel().getColumn(0));
			TableScrollPane tablescrollpane = new TableScrollPane(this, chequetable, chequetable);
			// The register is looked up again by id only to put its opening time in the subtitle.
			new DialogShower(tablescrollpane,
					 new TitledPanel(
							 "Cheques na Gaveta",
							 "(Aberta em: " + Uteis.formatDateTimeShort(app.cashier.CashRegister.findById(id).getOpenedAt()) + ")",
							 new Font("Dialog", 1, 20),
							 new Font("Dialog", 0, 12))).show();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há cheques na gaveta.", null, 1);
		}
	}
}
