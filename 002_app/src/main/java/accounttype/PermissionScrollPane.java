/*
 * Scroll pane whose preferred size follows its content box. The width is the content width plus
 * 50. The height is the content height, capped at the main frame height minus 300.
 */
package accounttype;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

import app.MainFrame;

class PermissionScrollPane extends JScrollPane {

	final PermissionsPanel panel;
	final Box content;

	PermissionScrollPane(PermissionsPanel _panel, Component view, Box _content) {
		super(view);
		panel = _panel;
		content = _content;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(content.getPreferredSize().width + 50, Math.min(content.getPreferredSize().height, MainFrame.mainFrame.getHeight() - 300));
	}

}
