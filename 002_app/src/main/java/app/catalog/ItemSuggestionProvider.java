/*
 * Autocomplete source for catalog names. Typed text goes to CatalogDao.searchNames and the full
 * list comes from listNamesForProfessional, both with a fixed service flag and limit.
 */
package app.catalog;

import java.util.Vector;

import autocomplete.SuggestionSource;

class ItemSuggestionProvider implements SuggestionSource {
   final boolean service;
   final int limit;

   ItemSuggestionProvider(boolean service, int limit) {
      this.service = service;
      this.limit = limit;
   }

   @Override
   public Vector searchItems(String text) {
      return CatalogDao.searchNames(this.service, text, this.limit);
   }

   @Override
   public Vector getAllItems() {
      return CatalogDao.listNamesForProfessional(this.service, this.limit);
   }
}
