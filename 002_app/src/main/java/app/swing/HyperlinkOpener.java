/*
 * Opens activated links of an HtmlPane through uteis.BrowserLauncher.
 */
package app.swing;

import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * HyperlinkListener for HtmlPane.
 * @see HtmlPane
 */
 class HyperlinkOpener implements HyperlinkListener {

        final HtmlPane editorPane;

        HyperlinkOpener(HtmlPane editorPane) {
            this.editorPane = editorPane;
        }

		@Override
        public void hyperlinkUpdate(HyperlinkEvent he) {
            // Only activation counts; the ENTERED and EXITED hover events are ignored.
            if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
					uteis.BrowserLauncher.open(he.getURL().toURI());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
            }
        }
    }
