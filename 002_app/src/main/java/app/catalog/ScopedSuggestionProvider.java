/*
 * Runs the same catalog name queries as the default suggestion source, but reads the service flag
 * from the owning field on every call instead of fixing it.
 */
package app.catalog;

import java.util.Vector;

import autocomplete.SuggestionSource;

class ScopedSuggestionProvider implements SuggestionSource {
   final int limit;
   final AutoCompleteField owner;

   ScopedSuggestionProvider(AutoCompleteField owner, int limit) {
      this.owner = owner;
      this.limit = limit;
   }

   @Override
   public Vector searchItems(String text) {
      return CatalogDao.searchNames(this.owner.enabled, text, this.limit);
   }

   @Override
   public Vector getAllItems() {
      return CatalogDao.listNamesForProfessional(this.owner.enabled, this.limit);
   }
}
