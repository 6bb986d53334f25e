package app.items;

import java.util.Vector;

import autocomplete.AutoCompleteComboBox;
import autocomplete.SuggestionSource;

/**
 * Auto-complete combo box of the NamedItems given by an ItemProvider.
 */
public class ItemComboBox extends AutoCompleteComboBox {

    private final ItemSource source;

    public ItemComboBox(ItemProvider provider) {
        this(new ItemSource(provider));
    }

    private ItemComboBox(ItemSource source) {
        super(source, 100);
        this.source = source;
    }

    /** The chosen item; typed text that is not picked from the list is looked up by name. */
    public NamedItem getSelectedEntry() {
        Object selected = getSelectedItem();
        if (selected instanceof NamedItem) {
            return (NamedItem) selected;
        }
        String text = getText2().trim();
        return text.length() == 0 ? null : source.provider.findItem(text);
    }

    public void selectById(int id) {
        NamedItem item = source.find(new NamedItem(id, null));
        setText2(item != null ? item.getName() : "");
        if (item != null) {
            setSelectedItem(item);
        }
    }

    /** An item built with only the id selects the listed item of that id. */
    @Override
    public void setSelectedItem(Object item) {
        NamedItem listed = item instanceof NamedItem ? source.find((NamedItem) item) : null;
        super.setSelectedItem(listed != null ? listed : item);
    }

    /** Loads the items again from the provider, keeping the typed text. */
    public void reloadItems() {
        source.load();
        setTextAndUpdate(getText2(), true);
    }

    private static class ItemSource implements SuggestionSource {
        final ItemProvider provider;
        private Vector items;

        ItemSource(ItemProvider provider) {
            this.provider = provider;
            load();
        }

        final void load() {
            Vector loaded = provider.getItems();
            items = loaded != null ? loaded : new Vector();
        }

        NamedItem find(NamedItem item) {
            int index = items.indexOf(item);
            return index >= 0 ? (NamedItem) items.get(index) : null;
        }

        // Copies are returned because the combo clears the vector it is given.
        public Vector getAllItems() {
            return new Vector(items);
        }

        public Vector searchItems(String text) {
            Vector found = new Vector();
            for (Object item : items) {
                if (String.valueOf(item).toLowerCase().contains(text.toLowerCase())) {
                    found.add(item);
                }
            }
            return found;
        }
    }
}
