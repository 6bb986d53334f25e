package app.catalog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

/**
 * Reacts only to the final selection event, ignoring the intermediate ones fired while adjusting.
 */
class SelectionChangeListener implements ListSelectionListener {
    final ItemEditPanel panel;
     SelectionChangeListener(ItemEditPanel panel) {
        this.panel = panel;
     }

     @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            // When the selection settles, refresh the panel and hide any open tooltips.
            panel.selectFromList();
            ToolTipVini.hideAll();

     }
     }
}
