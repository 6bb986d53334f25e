/*
 * Button cell for a client row that keeps that row's ContextHolder. Its refresh builds a
 * CustomerPanel from the client's info and shows its report.
 */
package app.reports;

import app.payment.ContextHolder;
import app.customer.CustomerPanel;
import app.cells.ImageCell;

class ClientDetailsButton extends ImageCell
{
	final ContextHolder client;
	final ClientContactTable owner;

	ClientDetailsButton(ClientContactTable owner, final short a1, final int a2, final String a3, final String a4, final ContextHolder client)
	{
		super( a1, a2, a3, a4 );
		this.owner = owner;
		this.client = client;
	}

	@Override
	public void refresh()
	{
		CustomerPanel win = new CustomerPanel( client.getInfo() );
		win.showReport();
	}
}
