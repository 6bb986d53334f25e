/*
 * Replaces the subscribe button's border on every model change. The pressed and idle states use a
 * two-pixel line with 10/16 insets. Rollover wraps a lighter one-pixel line around a two-pixel
 * line whose insets are one pixel smaller, which offsets the extra outer line. The first change
 * replaces the initial border set by TrialEndDialog.
 */
package app.license;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.swing.BorderUtils;

/** Change button border color based on button state */
class ButtonBorderListener2 implements ChangeListener {
	final JButton b;
	final TrialEndDialog p;
	ButtonBorderListener2(TrialEndDialog trialDaysLeftDialog, JButton cusButton) {
		this.p=trialDaysLeftDialog;
		b = cusButton;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (b.getModel().isPressed())
			b.setBorder(BorderUtils.createLineBorderWithMargin(
					new Color(20, 100, 20), 2, new Insets(10, 16, 10, 16)));
		else if (b.getModel().isRollover())
			b.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createLineBorder(new Color(80, 200, 80)), BorderUtils
					.createLineBorderWithMargin(new Color(20, 100, 20), 2,
							new Insets(9, 15, 9, 15))));
		else
			b.setBorder(BorderUtils.createLineBorderWithMargin(
					new Color(10, 60, 10), 2, new Insets(10, 16, 10, 16)));
	}
}
