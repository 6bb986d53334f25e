/*
 * Forwards a mouse press on the banner image to the banner entry that the panel is currently
 * showing.
 */
package app.license;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BannerClickListener extends MouseAdapter {
	final BannerPanel p;

	BannerClickListener(BannerPanel p) {
		super();
		this.p=p;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		BannerPanel.banners[p.currentIndex].onClicked();
	}
}
