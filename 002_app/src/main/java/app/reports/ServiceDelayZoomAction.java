/*
 * Zoom cell for the service delay report. When triggered, it loads the client by the stored id
 * through DaoCliProf and opens a CustomerPanel report for that client.
 */
package app.reports;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.customer.CustomerPanel;
import app.cells.ImageCell;

class ServiceDelayZoomAction extends ImageCell {

	final int clientId;
	final ServiceDelayTable table;
	
	ServiceDelayZoomAction(ServiceDelayTable table, short i, int j, String s, String s1, int clientId) {
		super(i, j, s, s1);
		this.table = table;
		this.clientId = clientId;
	}

	@Override
	public void refresh() {
		Professional customer = DaoCliProf.findById(true, clientId);
		CustomerPanel cp = new CustomerPanel(customer);
		cp.showReport();
	}
	
}
