/*
 * Forwards any action event to the edit panel's onNew handler, ignoring the event itself.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
   final ItemEditPanel owner;

   ClearActionListener(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.owner.onNew();
   }
}
