/*
 * Opens the terms of use window when the link in the update dialog's notice is clicked.
 */
package app;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class TermsLinkListener implements HyperlinkListener {
	final UpdateNoticeDialog owner;

	TermsLinkListener(UpdateNoticeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Hover enter and exit events are ignored.
		if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
			UpdateNoticeDialog.showTerms();
		}
	}
}
