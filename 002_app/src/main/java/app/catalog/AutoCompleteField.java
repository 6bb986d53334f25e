/*
 * Autocomplete combo box over catalog names, where the boolean flag is passed as the service
 * argument of the search, and refreshSuggestions swaps in a source with a new result limit.
 */
package app.catalog;

import autocomplete.AutoCompleteComboBox;

public class AutoCompleteField extends AutoCompleteComboBox {
   boolean enabled;

   public AutoCompleteField(boolean enabled) {
      this(enabled, -1);
   }

   public AutoCompleteField(boolean enabled, int limit) {
      super(new ItemSuggestionProvider(enabled, limit), 300);
      this.enabled = enabled;
   }

   public void refreshSuggestions(int limit) {
      if(this.enabled) {
         this.setDataSource(new ScopedSuggestionProvider(this, limit));
      }
   }
}
