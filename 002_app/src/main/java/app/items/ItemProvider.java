package app.items;

import java.util.Vector;

/**
 * Source of the NamedItems of an ItemComboBox.
 */
public interface ItemProvider {

    /** All items, or null when there are none. */
    Vector getItems();

    /** The item with the given name, or null. */
    NamedItem findItem(String name);
}
