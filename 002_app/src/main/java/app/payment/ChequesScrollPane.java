/*
 * Sizes the scroll pane around the cheques table so it fits the main frame, sharing the space with
 * the fiados table. Width is fixed at 720 and height never exceeds what the cheques table needs.
 */
package app.payment;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

class ChequesScrollPane extends JScrollPane {
    final DebtDialog owner;

    ChequesScrollPane(DebtDialog owner, Component view) {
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
        // Share the available height with the fiados table, taking what it leaves unused
        if (owner.fiadosTable.getRowCount() > 0) {
            h = (owner.fiadosTable.getRowCount() > 0) ? h / 2 : h;
            // Worked example: frame height 830 gives h 500, halved to 250; a fiados table needing
            // 150 leaves deficit 100, so cheques may take up to 350, capped by their own need.
            int deficit = Math.max(0, (h - fiadosTableSize));
            bestHeight = Math.min(chequesTableSize, (h + deficit));
        } else {
            bestHeight = Math.min(chequesTableSize, h);
        }
        return new Dimension(720, bestHeight);
    }
}
