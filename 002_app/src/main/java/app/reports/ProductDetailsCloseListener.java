/*
 * Closes the product details dialog once the report it listens to fires the close property it was
 * registered for, so the non-modal dialog is removed from within the report.
 */
package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.swing.DialogShower;

class ProductDetailsCloseListener implements PropertyChangeListener
{
	final DialogShower		dialog;
	final ProductDetailsCell	detailsAction;

	ProductDetailsCloseListener(ProductDetailsCell productdetailscell, DialogShower dialogshower)
	{
		super();
		detailsAction = productdetailscell;
		dialog = dialogshower;
	}

	@Override
	public void propertyChange(PropertyChangeEvent property)
	{
		dialog.close();
	}
}
