/*
 * Makes Tab and Shift+Tab leave the notes area instead of typing a tab: the key is consumed and
 * focus moves forward or backward.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabFocusListener extends KeyAdapter {
   final ItemEditPanel owner;

   TabFocusListener(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public void keyPressed(KeyEvent event) {
      if(event.getKeyCode() == '\t') {
         event.consume();
         if(event.isShiftDown()) {
            this.owner.observationArea.transferFocusBackward();
         } else {
            this.owner.observationArea.transferFocus();
         }
      }

   }
}
