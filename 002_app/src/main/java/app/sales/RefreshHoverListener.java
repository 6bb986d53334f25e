/*
 * Hover feedback for the header refresh button: entering swaps in the blue refresh icon and blue
 * text, and leaving restores the grey icon and the look-and-feel button foreground. Each event
 * loads a new ImageIcon from the resource.
 */
package app.sales;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

class RefreshHoverListener extends java.awt.event.MouseAdapter {

	private final QuickEntryPanel panel;

	RefreshHoverListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseEntered(java.awt.event.MouseEvent evt) {
		panel.selectedButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/arrow_refresh_small_azul.png")));
		panel.selectedButton.setForeground(Color.BLUE);
	}

	@Override
	public void mouseExited(java.awt.event.MouseEvent evt) {
		panel.selectedButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/arrow_refresh_small_cinza.png")));
		panel.selectedButton.setForeground(UIManager.getColor("Button.foreground"));
	}

}
