/*
 * Cell action in the client list that opens the clicked client's panel and then reloads the list
 * with the filter the table was built with. The selected name is read before the reload because
 * setClients replaces the rows. Reselecting that name is queued on the event thread, so it runs
 * after the new model is in place.
 */
package app.reports;

import java.util.Vector;

import javax.swing.SwingUtilities;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.customer.CustomerPanel;
import app.cells.ImageCell;

class ClientRefreshAction extends ImageCell {
	
	final Professional client;
	final ClientTable table;

	ClientRefreshAction(ClientTable table, short i, int j, String s, String s1, Professional client) {
		super(i, j, s, s1);
		this.table = table;
		this.client = client;
	}

	@Override
	public void refresh() {
		String name = table.getSelectionModel2();
		new CustomerPanel(client).showReport();
		
		Vector clients;
		// With filterByDate set, the reload lists clients with birthdays between the table's start
		// and end dates; otherwise it lists active clients.
		if(table.filterByDate) 
			clients = DaoCliProf.listAniversariantes(table.startDate, table.endDate);
		else
			clients = DaoCliProf.listAtivos(true);
		table.setClients(clients);
		SwingUtilities.invokeLater(new SelectClientRowTask(this, name));
	}
}
