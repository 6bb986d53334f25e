/*
 * Action listener for the Personalizar menu item. Any action event makes the editor panel
 * personalize its current selection; the event itself is not inspected.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomizeActionListener implements ActionListener {

    final CommissionEditorPanel panel;
    final CustomizePopupMenu popupMenu;

    CustomizeActionListener(final CustomizePopupMenu popupMenu, final CommissionEditorPanel panel) {
        this.popupMenu = popupMenu;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.personalizeSelected();
    }
}
