/*
 * Hover feedback for the service/product toggle, matching the refresh button: entering shows the
 * blue refresh icon and blue text, and leaving restores the grey icon and the look-and-feel button
 * foreground. Each event loads a fresh ImageIcon.
 */
package app.sales;

import java.awt.Color;
import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

class ServiceToggleMouseListener extends MouseAdapter {

	private final QuickEntryPanel panel;

	ServiceToggleMouseListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseEntered(java.awt.event.MouseEvent evt) {
		panel.serviceToggleButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/arrow_refresh_small_azul.png")));
		panel.serviceToggleButton.setForeground(Color.BLUE);
	}

	@Override
	public void mouseExited(java.awt.event.MouseEvent evt) {
		panel.serviceToggleButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/arrow_refresh_small_cinza.png")));
		panel.serviceToggleButton.setForeground(UIManager.getColor("Button.foreground"));
	}

}
