/*
 * When a row's bank combo selects an entry past index 0 and no other row has a bank id above zero,
 * this listener sets that bank on every other row, so the first bank chosen becomes the default
 * for the grid. The grid's shared adjusting flag is raised during the copy, so the item events
 * fired by those setSelectedItem calls return early instead of copying again.
 */
package app.cheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.lists.ListComboBox;
import app.items.NamedItem;

class ChequeComboItemListener implements ItemListener {

    /**
     * Position of the watched row in the grid; both loops skip this index.
     */
    private int rowIndex;
    final ChequeGridPanel owner;

    public ChequeComboItemListener(ChequeGridPanel panel, int index) {
        this.owner = panel;
        this.rowIndex = index;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only selection events are handled
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }

        ListComboBox combo = (ListComboBox) e.getSource();

        if (!this.owner.adjusting && combo.getSelectedIndex() > 0) {

            this.owner.adjusting = true;
            int bankId = combo.getSelectedEntry().getId();
            boolean firstBank = true;

            for (int i = 0; i < this.owner.rowCount() && firstBank; i++) {
                if (i != this.rowIndex) {
                    ChequeRowPanel row = this.owner.rowAt(i);
                    if (row != null && row.getBankId() > 0) {
                        firstBank = false;
                    }
                }
            }

            if (firstBank) {
                for (int i = 0; i < this.owner.rowCount(); i++) {
                    if (i != this.rowIndex) {
                        ChequeRowPanel row = this.owner.rowAt(i);
                        if (row != null) {
                            row.getBankSelector().setSelectedItem(new NamedItem(bankId, null));
                        }
                    }
                }
            }

            this.owner.adjusting = false;
        }
    }
}
