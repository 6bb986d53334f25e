/*
 * Popup menu with a single Personalizar item, handled by CustomizeActionListener and shown over
 * the editor panel's table.
 */
package commission;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CustomizePopupMenu extends JPopupMenu {

    private JMenuItem customizeItem;
    private ProfessionalTable table;

    public CustomizePopupMenu(final CommissionEditorPanel panel) {
        this.table = panel.getTable();
        customizeItem = new JMenuItem("Personalizar");
        customizeItem.addActionListener(new CustomizeActionListener(this, panel));
        add(customizeItem);
    }

    /**
     * Negative coordinates are ignored and the menu stays closed. Other coordinates are taken
     * relative to the table.
     */
    public void showAt(final int x, final int y) {
        if (x >= 0 && y >= 0) {
            show(table, x, y);
        }
    }
}
