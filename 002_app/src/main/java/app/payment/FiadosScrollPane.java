/*
 * Sizes the scroll pane around the fiados table so it fits the main frame, sharing the space with
 * the cheques table. Width is fixed at 400 and height never exceeds what the fiados table needs.
 */
package app.payment;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

class FiadosScrollPane extends JScrollPane {
    final DebtDialog owner;

    FiadosScrollPane(DebtDialog owner, Component view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        int fiadosTableSize = owner.fiadosTable.getMinimumSize().height
                + owner.fiadosTable.getTableHeader().getPreferredSize().height + 3;
        int chequesTableSize = owner.chequesTable.getMinimumSize().height
                + owner.chequesTable.getTableHeader().getPreferredSize().height + 3;
        int h = MainFrame.mainFrame.getHeight() - 330;
        int bestHeight;
        // Share the available height with the cheques table, taking what it leaves unused
        if (owner.chequesTable.getRowCount() > 0) {
            int surplus = h / 2;
            // Worked example: frame height 830 gives h 500 and half 250; cheques needing 100 leave
            // deficit 150, so fiados may take 400, capped by their own need.
            int deficit = Math.max(0, (surplus - chequesTableSize));
            bestHeight = Math.min(fiadosTableSize, (surplus + deficit));
        } else {
            bestHeight = Math.min(fiadosTableSize, h);
        }
        return new Dimension(400, bestHeight);
    }
}
