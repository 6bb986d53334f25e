/*
 * Forwards any action event to the edit panel's openSearch, ignoring the event's contents.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
   final ItemEditPanel owner;

   RefreshActionListener(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.owner.openSearch();
   }
}
