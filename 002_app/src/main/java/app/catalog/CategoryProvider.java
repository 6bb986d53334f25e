/*
 * Supplies combo items from CatalogDao's active entries for the service or product side, and
 * resolves typed names through the same DAO.
 */
package app.catalog;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class CategoryProvider implements ItemProvider {
   final boolean service;
   final String emptyLabel;

   CategoryProvider(boolean service, String emptyLabel) {
      this.service = service;
      this.emptyLabel = emptyLabel;
   }

   @Override
   public Vector getItems() {
      Vector items = CatalogDao.listActiveEntries(this.service);
      if(items == null) {
         return null;
      } else {
         if(this.emptyLabel != null) {
            // The placeholder goes in at index 0 with id -1 so it is listed first; a null list
            // from the DAO is passed through without it.
            items.add(0, new NamedItem(-1, this.emptyLabel));
         }

         return items;
      }
   }

   @Override
   public NamedItem findItem(String name) {
      return CatalogDao.findEntryByName(this.service, name);
   }
}
