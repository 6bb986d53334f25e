/*
 * Closes the professional details dialog when the report fires the close property it was
 * registered for, so the report itself can dismiss the non-modal dialog.
 */
package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.swing.DialogShower;

class ProfessionalDetailsCloseListener implements PropertyChangeListener
{
	final DialogShower              dialog;
	final ProfessionalDetailsCell    detailsAction;

	ProfessionalDetailsCloseListener(ProfessionalDetailsCell acao, DialogShower dialog2)
	{
		super();
		detailsAction = acao;
		dialog = dialog2;
	}

	@Override
    public void propertyChange(PropertyChangeEvent event)
    {
		dialog.close();
    }
}
