/*
 * Lists active service categories through CategoryLoader with an optional entry of id -1 placed
 * first, while name lookups go to DaoCliProf with false as the first argument.
 */
package app.catalog;

import java.util.Vector;

import app.customer2.DaoCliProf;
import app.items.ItemProvider;
import app.items.NamedItem;

class ServiceCategoryProvider implements ItemProvider {
   final String emptyLabel;

   ServiceCategoryProvider(String emptyLabel) {
      this.emptyLabel = emptyLabel;
   }

   @Override
   public Vector getItems() {
      Vector items = CategoryLoader.loadCategories(true);
      // A failed load returns null before any placeholder is added.
      if(items == null) {
         return null;
      } else {
         if(this.emptyLabel != null) {
            items.add(0, new NamedItem(-1, this.emptyLabel));
         }

         return items;
      }
   }

   @Override
   public NamedItem findItem(String name) {
      return DaoCliProf.findRefByNomeFormat(false, name);
   }
}
