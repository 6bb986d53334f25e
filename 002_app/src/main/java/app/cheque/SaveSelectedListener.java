/*
 * Confirms the checked cheques. It reads the table's selection as a vector of Cheque; when that is
 * null or empty, it shows a hint and leaves the dialog open. Otherwise it stores the vector in
 * owner.selected before calling close.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;

class SaveSelectedListener implements ActionListener {

	final ChequeDialog owner;
	
	SaveSelectedListener(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void actionPerformed(ActionEvent e) {
		Vector<Cheque> sel = this.owner.table.getSelectionModel2();
		if (sel == null || sel.size() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione algum cheque utilizando a primeira coluna da tabela.",
			        "Mensagem", JOptionPane.INFORMATION_MESSAGE);

		} else {
			this.owner.selected = sel;
			this.owner.close();
		}
	}
	
}
