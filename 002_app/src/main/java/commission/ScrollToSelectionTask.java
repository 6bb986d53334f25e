/*
 * Runs later on the event thread to bring the selection into view near the centre of the viewport.
 * It picks the middle selected row and the lead column, then converts that cell's rectangle to
 * viewport-relative coordinates. It then pads the rectangle by half the free space toward the
 * nearer edge and asks the viewport to scroll it into view.
 */
package commission;

import java.awt.Rectangle;

import javax.swing.JViewport;

class ScrollToSelectionTask implements Runnable {

    final ProfessionalTable table;

    ScrollToSelectionTask(final ProfessionalTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        final int[] rows = table.getSelectedRows();
        final int column = table.getSelectedColumn();
        if (rows.length > 0 && column >= 0) {
            // The middle of the first and last selected rows; for example, rows 4 to 10 give row
            // 7.
            final int row = (rows[0] + rows[rows.length - 1]) / 2;
            // Without a viewport as parent there is nothing to scroll, so the task stops here.
            if (!(table.getParent() instanceof JViewport)) {
                return;
            }
            final JViewport viewport = (JViewport) table.getParent();
            viewport.revalidate();
            viewport.repaint();
            final Rectangle rect = table.getCellRect(row, column, true);
            final Rectangle viewRect = viewport.getViewRect();
            rect.setLocation(rect.x - viewRect.x, rect.y - viewRect.y);
            int dx = (viewRect.width - rect.width) / 2;
            int dy = (viewRect.height - rect.height) / 2;
            // Example: a view width of 500 and a cell width of 100 give dx 200. A cell 50 pixels
            // from the left edge is then shifted to -150, which pulls the view left.
            if (rect.x < dx) {
                dx = -dx;
            }
            if (rect.y < dy) {
                dy = -dy;
            }
            rect.translate(dx, dy);
            viewport.scrollRectToVisible(rect);
        }
    }
}
