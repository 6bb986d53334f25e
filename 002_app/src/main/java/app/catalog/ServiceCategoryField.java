/*
 * Combo box of service categories; withEmptyEntry true prepends an empty-labelled entry, while
 * false or no argument adds none.
 */
package app.catalog;

import app.items.ItemComboBox;

public class ServiceCategoryField extends ItemComboBox {
   public ServiceCategoryField(boolean withEmptyEntry) {
      this(withEmptyEntry ? "" : null);
   }

   public ServiceCategoryField() {
      this((String)null);
   }

   public ServiceCategoryField(String emptyLabel) {
      super(new ServiceCategoryProvider(emptyLabel));
   }
}
