/*
 * Clears the check box's filled flag on every action event, so after a user click the box draws a
 * plain check mark again instead of a square.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilledListener implements ActionListener
{
	final ColoredCheckBox colorCheckBox;

	ResetFilledListener(ColoredCheckBox settingCheckBox)
	{
		colorCheckBox = settingCheckBox;
	}

	public void actionPerformed(ActionEvent e)
	{
		colorCheckBox.filled = false;
	}
}
