package app.editors;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.swing.GradientButton;

/**
 * Table cell holding a row of buttons; a press fires the "pressed" property so the table can focus
 * the cell.
 */
public class ButtonCell extends JPanel implements ActionListener {
	public ButtonCell(GradientButton[] buttons) {
		// Gaps are 4 px between buttons and 0 px vertically, so the buttons keep to the row
		// height.
		super(new FlowLayout(FlowLayout.CENTER, 4, 0));
		for (GradientButton b : buttons) {
			b.addActionListener(this);
			add(b);
		}
	}

	/**
	 * Takes the background and border of the rendered cell, so the buttons sit on the row's colours.
	 */
	public void setComponent(JComponent comp) {
		setBackground(comp.getBackground());
		setBorder(comp.getBorder());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Always fires on each press, since old and new values differ and no state is stored.
		firePropertyChange("pressed", false, true);
	}
}
