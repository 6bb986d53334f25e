/*
 * Lets a press on the value field open cheque selection. The cheques button is clicked only while
 * it is visible, which is cheque mode.
 */
package app.cashier;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChequeButtonMouseAdapter extends MouseAdapter {
	final ValeDialog owner;

	ChequeButtonMouseAdapter(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		if (owner.chequesButton.isVisible())
			owner.chequesButton.doClick();
	}
}
