/*
 * On a mouse press, asks the edit panel to edit using this listener's fixed number as text, so 3
 * becomes "3".
 */
package app.catalog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ValueClickListener extends MouseAdapter {
   final int value;
   final ItemEditPanel owner;

   ValueClickListener(ItemEditPanel owner, int value) {
      this.owner = owner;
      this.value = value;
   }

   @Override
   public void mousePressed(MouseEvent event) {
      this.owner.editItem("" + this.value);
   }
}
