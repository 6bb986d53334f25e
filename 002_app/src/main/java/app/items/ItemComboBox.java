package app.items;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import app.swing.ComboBoxVini;

/**
 * Combo box of the NamedItems given by an ItemProvider.
 */
public class ItemComboBox extends ComboBoxVini {

    private final ItemProvider provider;

    public ItemComboBox(ItemProvider provider) {
        this.provider = provider;
        reloadItems();
    }

    public NamedItem getSelectedEntry() {
        return (NamedItem) getSelectedItem();
    }

    public void selectById(int id) {
        setSelectedItem(new NamedItem(id, null));
    }

    /**
     * A name is looked up through the provider; an item selects the listed item of the same id.
     */
    @Override
    public void setSelectedItem(Object item) {
        super.setSelectedItem(item instanceof String ? provider.findItem((String) item) : item);
    }

    /** Loads the items again from the provider, keeping the selected one. */
    public void reloadItems() {
        Object selected = getSelectedItem();
        Vector items = provider.getItems();
        setModel(new DefaultComboBoxModel(items != null ? items : new Vector()));
        if (selected != null) {
            setSelectedItem(selected);
        }
    }
}
