/*
 * Transparent panel holding an info icon with horizontal gaps on each side. The icon carries a
 * ToolTipVini tip and a HoverListener that swaps its image on mouse entry and exit.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import uteis.Uteis;

/**An info panel that creates a tooltip
 * */
public class InfoIconPanel extends TransparentPanel
{
	JLabel iconLabel;
	public InfoIconPanel(int westSpace, int eastSpace, String toolTipText)
	{
		// FlowLayout ignores the BorderLayout constraints below, so the parts line up in add
		// order: west gap, icon, east gap.
		super(new FlowLayout(FlowLayout.LEFT,0,0));
		iconLabel = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/info_camuflado.png")));
		ToolTipVini.install(iconLabel, toolTipText);
		add(Box.createHorizontalStrut(westSpace),BorderLayout.WEST);		
		add(iconLabel,BorderLayout.CENTER);
		add(Box.createHorizontalStrut(eastSpace),BorderLayout.EAST);
		
		iconLabel.addMouseListener(new HoverListener(this));
	}
	/**
	 * true shows the same image as when the mouse leaves, and false shows the one used while
	 * hovering.
	 */
	public void setHighlighted(boolean highlighted)
	{
		if (highlighted)
			iconLabel.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/info_camuflado.png")));
		else
			iconLabel.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/info2.png")));
	}
	
}
