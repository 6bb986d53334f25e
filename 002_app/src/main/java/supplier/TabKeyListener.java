/*
 * Takes over Tab on the component it listens to: the press is consumed, then focus moves forward
 * from the owner's observation area, or backward when Shift is held.
 */
package supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabKeyListener extends KeyAdapter {
    final SupplierPanel owner;
    TabKeyListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void keyPressed(KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_TAB ) {
            evt.consume();
            if ( evt.isShiftDown() ) {
                owner.observationArea.transferFocusBackward();
            } else {
                owner.observationArea.transferFocus();
            }
        }
    }
}
