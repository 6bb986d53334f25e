/*
 * Drives the hover highlight for each child registered by HoverPanel.addHoverListenerRecursive.
 * Entering a child turns the info icon's highlight off and leaving turns it back on, as the
 * panel's own listener does.
 */
package app.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HoverChildListener extends MouseAdapter {

        final HoverPanel owner;

        HoverChildListener(HoverPanel owner) {
        	super();
            this.owner = owner;
        }
        
		@Override
        public void mouseExited(MouseEvent event) {
	        	owner.hoverToggle.setHighlighted(true);
        }
		@Override
        public void mouseEntered(MouseEvent event) {
	        	owner.hoverToggle.setHighlighted(false);        
        }
        
    }
