/*
 * On a property change from the search field, selects the matching entry in the edit panel's list,
 * then closes the search popup and returns focus to the list.
 */
package app.catalog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;

class SelectionSyncListener implements PropertyChangeListener {
   final AutoCompleteField field;
   final AttachedPopup searchWindow;
   final ItemEditPanel owner;

   SelectionSyncListener(ItemEditPanel owner, AutoCompleteField field, AttachedPopup searchWindow) {
      this.owner = owner;
      this.field = field;
      this.searchWindow = searchWindow;
   }

   @Override
   public void propertyChange(PropertyChangeEvent event) {
      // Matches the field text against the accent-free names. Without an exact match, the first
      // suggestion in the combo is selected instead. With no suggestions at all, a message naming
      // the item type and the text is shown.
      CatalogItem item = CatalogDao.findByFormattedName(this.owner.service, this.field.getText2());
      if(item != null) {
         this.owner.itemList.setSelectedValue(item.getName(), true);
         this.owner.itemList.ensureIndexIsVisible(this.owner.itemList.getSelectedIndex());
      } else if(this.field.getItemCount() > 0) {
         this.owner.itemList.setSelectedValue(this.field.getItemAt(0), true);
         this.owner.itemList.ensureIndexIsVisible(this.owner.itemList.getSelectedIndex());
      } else {
         // Message type 1 is JOptionPane.INFORMATION_MESSAGE.
         JOptionPane.showMessageDialog(MainFrame.mainFrame, "" + this.owner.itemTypeTitle + " não encontrado:\n\"" + this.field.getText2() + "\"", "" + this.owner.itemTypeTitle + " não encontrado", 1);
      }

      // Runs in all three cases, so the popup closes even when nothing was found.
      this.searchWindow.hide();
      this.owner.itemList.requestFocus();
   }
}
