/*
 * Runnable that scrolls the table's viewport so the middle of the selected rows, in the anchor
 * column, sits near the centre of the visible area. It does nothing when no row is selected, when
 * the anchor column is negative, or when the table's parent is not a JViewport.
 */
package app.schedule;

import java.awt.Rectangle;

import javax.swing.JViewport;

class ScrollToSelection implements Runnable {
  final ReservationTable table;

  ScrollToSelection(ReservationTable autotable) {
    table = autotable;
  }

  public void run() {
    int[] selectedRows = table.getSelectedRows();
    int focusColumn = table.getAnchorColumn();

    if (selectedRows.length <= 0 || focusColumn < 0) {
      return;
    }

    // Middle of the first and last selected rows; for example, rows 4 to 10 give row 7.
    int focusRow = (selectedRows[0] + selectedRows[selectedRows.length - 1]) / 2;

    if (table.getParent() instanceof JViewport) {
      JViewport scrollPane = (JViewport) table.getParent();
      scrollPane.revalidate();
      scrollPane.repaint();

      Rectangle targetRect = table.getCellRect(focusRow, focusColumn, true);
      Rectangle visibleRect = scrollPane.getViewRect();

      // Makes the cell rectangle relative to the current view position, which is the coordinate
      // space the viewport's scrollRectToVisible uses.
      targetRect.setLocation(targetRect.x - visibleRect.x, targetRect.y - visibleRect.y);

      // Half the spare space around the cell; with a 400-pixel view and a 20-pixel row, centerY is
      // 190. A cell less than 190 pixels from the top is shifted up by 190, otherwise down by 190,
      // so scrolling to the shifted rectangle leaves the cell near the middle.
      int centerX = (visibleRect.width - targetRect.width) / 2;
      int centerY = (visibleRect.height - targetRect.height) / 2;

      if (targetRect.x < centerX) {
        centerX = -centerX;
      }
      if (targetRect.y < centerY) {
        centerY = -centerY;
      }

      targetRect.translate(centerX, centerY);
      scrollPane.scrollRectToVisible(targetRect);
    }
  }
}
