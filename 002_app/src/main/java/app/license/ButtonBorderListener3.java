/*
 * Resets one button's border on every model change to match its state: a darker-green line when
 * pressed, an extra light-green outer line on rollover, and a dark idle line otherwise.
 */
package app.license;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.swing.BorderUtils;

class ButtonBorderListener3 implements ChangeListener {

	final JButton button;
	
	ButtonBorderListener3(JButton button){
		this.button = button;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Pressed is tested first because a pressed button under the mouse is also in rollover.
		if (button.getModel().isPressed()) {
			button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(20, 100, 20), 2, new Insets(10, 16, 10, 16)));
		} else if (button.getModel().isRollover()) {
			// The outer line adds 1 pixel, so the insets drop from 10/16 to 9/15: 1+2+9 equals
			// 2+10, and the button keeps its size.
			button.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(80, 200, 80)),
					BorderUtils.createLineBorderWithMargin(new Color(20, 100, 20), 2, new Insets(9, 15, 9, 15))));
		} else {
			button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(10, 60, 10), 2, new Insets(10, 16, 10, 16)));
		}											
	}
	
}
