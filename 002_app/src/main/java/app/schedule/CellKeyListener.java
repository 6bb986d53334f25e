/*
 * Routes key presses on the reservation grid to grid actions, ignoring any key pressed with Alt
 * held. Arrow keys and Tab cancel pending drag or press state and defer a cursor refresh until
 * Swing has handled the key. Ctrl with V, C, X, Z or Y triggers paste, copy, cut and the undo
 * manager's start and end edit requests. Delete, context-menu and Escape act on the current
 * selection. A character from the fixed set starts a new reservation.
 */
package app.schedule;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class CellKeyListener extends KeyAdapter {

    ReservationTable grid;

    public CellKeyListener(ReservationTable grid) {
        this.grid = grid;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!e.isAltDown()) {
            if (e.getKeyCode() == KeyEvent.VK_RIGHT
                    || e.getKeyCode() == KeyEvent.VK_LEFT
                    || e.getKeyCode() == KeyEvent.VK_UP
                    || e.getKeyCode() == KeyEvent.VK_DOWN
                    || e.getKeyCode() == KeyEvent.VK_TAB) {
                // Setting -1 clears the drag column and the pressed row, so a drag or press in
                // progress does not carry on after the selection moves by keyboard.
                grid.setDragColumn(-1);
                grid.setPressedRow(-1);
                grid.repaint();

                //atualizar o cursor depois que a tecla for processada
                SwingUtilities.invokeLater(new CursorResetRunnable(this));

            } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V) {
                //colar
                grid.onPaste();
            } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
                //copiar
                e.consume();
                grid.onCopy();
            } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_X) {
                //recortar
                grid.onCut();
            } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
                //desfazer
                grid.getUndoManager().requestStartEdit();
            } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Y) {
                //refazer
                grid.getUndoManager().requestEndEdit();
            } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                //remover agendamentos
                grid.onDelete();
            } else if (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU) {
                //menu de contexto
                new ScheduleContextMenu(grid).showAtSelection();
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // This is a reference comparison: state is cleared only while the grid shows some
                // other cursor object; otherwise Escape does nothing.
                if (grid.getCursor() != Cursor.getDefaultCursor()) {
                    grid.setDragColumn(-1);
                    grid.setPressedRow(-1);

                    //resetar a aparencia padrão do cursor ao pressionar esc.
                    grid.setCursor(Cursor.getDefaultCursor());
                    grid.repaint();

                }
            } else if ("abcdefghijklmnopqrstuvwxyzç\'1234567890-=\"!@#$%&*()_+¹²³£¢¬§{[ª}]º|\\,<.>:;?/°"
                    .contains(("" + e.getKeyChar()).toLowerCase())) {
                // The key char is lowercased only for the lookup, so pressing Shift+A matches "a"
                // but passes "A" with its original case as the reservation text.
                grid.createReservationFromText("" + e.getKeyChar());
            }
        }
    }
}
