/*
 * Scroll pane for the AccountTypePanel. Its preferred width is the content box width plus 50, and
 * its preferred height is the content height, capped at the main frame height minus 300.
 */
package accounttype;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

import app.MainFrame;

class ResizablePermissionScroll extends JScrollPane {

	final AccountTypePanel owner;
	final Box content;

	ResizablePermissionScroll(AccountTypePanel _owner, Component view, Box _content) {
		super(view);

		owner = _owner;
		content = _content;
	}

	@Override
	public Dimension getPreferredSize() {
		// Example: content of 400 by 900 in a frame 1000 high gives a width of 450 and a height of
		// min(900, 700) = 700.
		return new Dimension(content.getPreferredSize().width + 50, Math.min(content.getPreferredSize().height, MainFrame.mainFrame.getHeight() - 300));
	}

}
