/*
 * Runs after a navigation key has been handled and sets the grid's cursor to whatever the grid
 * reports for the current mouse point, unless it already matches.
 */
package app.schedule;

import java.awt.Cursor;
import java.awt.Point;

class CursorResetRunnable implements Runnable {

    final CellKeyListener owner;

    CursorResetRunnable(CellKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Component.getMousePosition returns null when the pointer is not over the grid, and that
        // null is passed on unchanged.
        Point mousePosition = owner.grid.getMousePosition();
        Cursor cursorAt = owner.grid.getCursorAt(mousePosition);
        if (owner.grid.getCursor() != cursorAt) {
            owner.grid.setCursor(cursorAt);
        }
    }
}
