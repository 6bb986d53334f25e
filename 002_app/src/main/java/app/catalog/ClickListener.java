/*
 * On a mouse press over an enabled component while the panel is not editable, starts work with the
 * label: it creates an item when nothing is selected and otherwise edits the selected one.
 */
package app.catalog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ClickListener extends MouseAdapter {
   final JComponent target;
   final String label;
   final ItemEditPanel owner;

   ClickListener(ItemEditPanel owner, JComponent target, String label) {
      this.owner = owner;
      this.target = target;
      this.label = label;
   }

   @Override
   public void mousePressed(MouseEvent event) {
      if(!this.owner.editable && this.target.isEnabled()) {
         if(this.owner.getSelectedItem() == null) {
            this.owner.createItem(this.label);
         } else {
            this.owner.editItem(this.label);
         }
      }

   }
}
