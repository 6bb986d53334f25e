/*
 * Looks up the client typed in the client field. If found, it shows that client's report in a
 * customer panel and refreshes the sales buttons; otherwise it shows an information message saying
 * the client is not registered yet.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.customer.CustomerPanel;

class ClientRegisterAction implements ActionListener {
	final SalesPanel salesPanel;

	ClientRegisterAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		app.customer2.Professional customer = app.customer2.DaoCliProf.findByNomeFormat(true,
				this.salesPanel.clientField.getText2());

		if (customer != null) {
			CustomerPanel customerPanel = new CustomerPanel(customer);
			customerPanel.showReport();
			this.salesPanel.updateButtons();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Cliente ainda não cadastrado", "Mensagem", 1);
		}
	}
}
