/*
 * Combo box fed by CategoryProvider; withEmptyEntry true prepends an entry labelled with an empty
 * string, otherwise none is added.
 */
package app.catalog;

import app.items.ItemComboBox;

public class CategoryField extends ItemComboBox {
   public CategoryField(boolean service, boolean withEmptyEntry) {
      this(service, withEmptyEntry?"":null);
   }

   public CategoryField(boolean service) {
      this(service, (String)null);
   }

   public CategoryField(boolean service, String emptyLabel) {
      super(new CategoryProvider(service, emptyLabel));
   }
}
