/*
 * Closes the dialog held by a DialogShower whenever any property change it is registered for
 * arrives, whatever the event's values.
 */
package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.swing.DialogShower;

class CloseDialogListener implements PropertyChangeListener {
	
	final DialogShower shower; 
	final DetailsCell cell;
	
	CloseDialogListener(DetailsCell parent, DialogShower dialogShower) {
		cell = parent;
		shower = dialogShower;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		shower.close();
	}
	
}
