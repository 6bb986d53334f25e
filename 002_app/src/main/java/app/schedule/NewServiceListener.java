/*
 * Opens an ItemDialog to create an item. When showDialog returns a non-null name, the name is
 * placed in the booking dialog's service field through setTextAndUpdate.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.catalog.ItemDialog;

class NewServiceListener     implements ActionListener {
	final BookingDialog dialog;

	NewServiceListener(BookingDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
			ItemDialog itemDialog = 
				new ItemDialog(true, "");
			String newService = itemDialog.showDialog();
			if (newService != null)
			{
				dialog.serviceField.setTextAndUpdate(newService, true);
			}
	}
}
