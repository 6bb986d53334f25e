/*
 * Handles Escape in the search field by closing the search popup and returning focus to the item
 * list.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;

class EscapeKeyListener extends KeyAdapter {
   final AutoCompleteField field;
   final AttachedPopup searchWindow;
   final ItemEditPanel owner;

   EscapeKeyListener(ItemEditPanel owner, AutoCompleteField field, AttachedPopup searchWindow) {
      this.owner = owner;
      this.field = field;
      this.searchWindow = searchWindow;
   }

   @Override
   public void keyPressed(KeyEvent event) {
      // 27 is the Escape key code; while the suggestion list is open the listener does nothing, so
      // the search window stays open.
      if(event.getKeyCode() == 27) {
         if(this.field.isPopupVisible()) {
            return;
         }

         this.searchWindow.hide();
         this.owner.itemList.requestFocus();
      }

   }
}
