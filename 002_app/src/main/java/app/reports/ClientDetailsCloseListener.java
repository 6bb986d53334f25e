/*
 * Closes the client details dialog when the report it is registered on fires the close property,
 * which is the only way this non-modal dialog is dismissed from within the report.
 */
package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.swing.DialogShower;

class ClientDetailsCloseListener implements PropertyChangeListener
{
	final DialogShower		dialog;
	final ClientDetailsCell	detailsAction;

	ClientDetailsCloseListener(ClientDetailsCell clientdetailscell, DialogShower dialogshower)
	{
		super();
		detailsAction = clientdetailscell;
		dialog = dialogshower;
	}

	@Override
	public void propertyChange(PropertyChangeEvent property)
	{
		dialog.close();
	}
}
