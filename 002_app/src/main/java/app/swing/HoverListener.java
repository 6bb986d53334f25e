/*
 * Swaps the InfoIconPanel label's icon with the mouse: info2.png while the pointer is over it and
 * info_camuflado.png once it leaves. Each event builds a new ImageIcon from Uteis.findResourceUrl.
 */
package app.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

import uteis.Uteis;

class HoverListener extends MouseAdapter
{
	final InfoIconPanel infoIconPanel;

	HoverListener(InfoIconPanel infoIconPanel)
	{
		this.infoIconPanel = infoIconPanel;
	}

	public void mouseExited(MouseEvent e)
	{
		infoIconPanel.iconLabel.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/info_camuflado.png")));
	}

	public void mouseEntered(MouseEvent evt)
	{
		infoIconPanel.iconLabel.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/info2.png")));
	}
}
