/*
 * On an action, asks the edit panel to edit its item: for products with a null label, for services
 * with the selected tab index as text, so tab 2 gives "2" and tab 0 gives null.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryFilterListener implements ActionListener {
   final ItemEditPanel owner;

   CategoryFilterListener(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if(!this.owner.service) {
         this.owner.editItem((String)null);
      } else {
         int selectedIndex = this.owner.tabbedPane.getSelectedIndex();
         this.owner.editItem(selectedIndex == 0?null:"" + selectedIndex);
      }

   }
}
