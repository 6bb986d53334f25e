/*
 * One step of a cell flash. It sets the table's highlight colour and repaints, then calls
 * Uteis.sleep(200L). It then asks the table to schedule the next step with the two colours swapped
 * and one fewer step remaining.
 */
package commission;

import java.awt.Color;

import uteis.Uteis;

class FlashCellTask implements Runnable {

    final Color highlight;
    final Color flashColor;
    final int duration;
    final int column;
    final int row;
    final ProfessionalTable table;

    FlashCellTask(final ProfessionalTable table, final Color highlight, final Color flashColor, final int duration,
            final int column, final int row) {
        this.table = table;
        this.highlight = highlight;
        this.flashColor = flashColor;
        this.duration = duration;
        this.column = column;
        this.row = row;
    }

    @Override
    public void run() {
        table.setHighlightColor(highlight);
        table.repaint();
        Uteis.sleep(200L);
        // Swapping the colours makes successive steps alternate between them. The seven steps
        // started by selectCell begin and end with null, which leaves the cell without a
        // highlight.
        table.flashCell(flashColor, highlight, duration - 1, column, row);
    }
}
