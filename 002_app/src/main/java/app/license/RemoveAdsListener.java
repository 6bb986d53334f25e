/*
 * Opens a new AdRemovalDialog each time the banner panel's "Remover Anúncios" button is clicked.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveAdsListener implements ActionListener {
	final BannerPanel p;

	RemoveAdsListener(BannerPanel p) {
		this.p=p;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Abre janela de remoção de anúncios
		new AdRemovalDialog().show();
	}

}
