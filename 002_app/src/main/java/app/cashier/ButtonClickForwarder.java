/*
 * Forwards an action event to a button by calling doClick on it; the sangria dialog uses it so
 * that Enter in the value field runs the Ok button.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ButtonClickForwarder implements ActionListener {
	final GradientButton button;
	final SangriaDialog table;
	
	ButtonClickForwarder(SangriaDialog table, GradientButton button) {
		this.table = table;
		this.button = button;
	}
	
	public void actionPerformed(ActionEvent e) {
		button.doClick();
	}
}
