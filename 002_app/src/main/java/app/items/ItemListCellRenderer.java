package app.items;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Renders list and combo entries by their name, in the owner's font; an entry with no name keeps
 * the row height.
 */
public class ItemListCellRenderer extends DefaultListCellRenderer {

    private final JComponent owner;

    public ItemListCellRenderer(JComponent owner) {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String text = value == null ? null : value.toString();
        super.getListCellRendererComponent(list, text == null || text.length() == 0 ? " " : text, index, isSelected, cellHasFocus);
        setFont(owner.getFont());
        return this;
    }
}
