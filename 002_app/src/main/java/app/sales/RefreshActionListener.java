/*
 * Click on the header refresh button. When neither an active service nor an active product exists,
 * it only shows a message. Otherwise it returns to the first list, presetting the services view if
 * services exist and products if not, then rebuilds the row and focuses its first item.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RefreshActionListener implements ActionListener {

	private final QuickEntryPanel panel;

	RefreshActionListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		boolean hasServices = app.catalog.CatalogDao.existsActive(true);
		boolean hasProducts = app.catalog.CatalogDao.existsActive(false);
		if (!hasServices && !hasProducts) {
			JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Cadastre um serviço ou produto antes.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		} else {
			panel.selectedServiceId = -1;
			panel.showingServices = hasServices;
			panel.serviceToggleButton.setText(hasServices ? "Serviços" : "Produtos");
			panel.refreshItems();
			panel.focusFirstVisible();
		}
	}

}
