/*
 * Drives the icon highlight from the panel itself: the highlight is switched off when the mouse
 * enters the panel and on again when it leaves.
 */
package app.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HoverPanelListener extends MouseAdapter {

        final HoverPanel owner;

        HoverPanelListener(HoverPanel owner) {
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
