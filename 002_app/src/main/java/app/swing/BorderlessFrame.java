/*
 * Frame with no title bar or border that centers itself on screen and becomes visible as soon as
 * it is constructed.
 */
package app.swing;

import javax.swing.JFrame;

class BorderlessFrame extends JFrame
{
	BorderlessFrame()
	{
		this.setUndecorated(true);
		this.setLocationRelativeTo(null);
		this.setVisible(true);

	}
}
