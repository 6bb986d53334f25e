/*
 * Supplies suggestions: searchItems for typed text, getAllItems when the text is null or empty.
 */
package autocomplete;

import java.util.Vector;

public interface SuggestionSource {
    Vector searchItems(String text);
    Vector getAllItems();
}
