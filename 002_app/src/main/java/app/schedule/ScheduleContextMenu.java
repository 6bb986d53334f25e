/*
 * Builds the right-click menu for the agenda grid from the current selection. The constructor
 * looks up the reservations under the selected rows in the anchor column and keeps the first one.
 * It enables each item by that reservation, by whether the table has entries to paste, or by fit
 * bookings in the selection. Items call back into the table. The static field records the menu
 * last opened through showAtSelection, and isShowing also reports that menu.
 */
package app.schedule;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Right-click menu of the agenda grid, acting on the selected cells.
 */
public class ScheduleContextMenu extends JPopupMenu {
  /** Only one menu is open at a time; a new one asks whether that one is showing. */
  private static ScheduleContextMenu current;
  final ReservationTable table;
  /** The first reservation under the selection, or null. */
  final Appointment selected;

  public ScheduleContextMenu(ReservationTable table) {
    this.table = table;
    int column = table.getAnchorModelColumn();
    // An anchor column of 0 or less skips the lookup, so selected stays null and every item that
    // depends on it is disabled.
    Vector v = column > 0 ? table.getReservationModel().getReservationsFor(table.getSelectedRows(), column) : null;
    // An empty result is treated like no result.
    selected = v != null && v.size() > 0 ? (Appointment) v.firstElement() : null;
    add(item("Agendar / Alterar", true, () -> table.createReservationFromText("")));
    add(item("Encaixar", true, () -> table.addFit()));
    addSeparator();
    add(item("Copiar", selected != null, () -> table.onCopy()));
    add(item("Recortar", selected != null, () -> table.onCut()));
    // Paste depends only on getReservations() holding at least one entry, not on what is selected.
    add(item("Colar", table.getReservations() != null && table.getReservations().size() > 0, () -> table.onPaste()));
    add(item("Excluir", selected != null, () -> table.onDelete()));
    add(item("Excluir Encaixe", column > 0 && table.getReservationModel().getBookingsFor(table.getSelectedRows(), column, true) != null
        && table.getReservationModel().getBookingsFor(table.getSelectedRows(), column, true).size() > 0, () -> table.deleteFit(true)));
    addSeparator();
    JMenuItem client = new JMenuItem("Cadastro do Cliente");
    // The client item needs a reservation with a positive client id; with an id of 0 it stays
    // disabled.
    client.setEnabled(selected != null && selected.getIdCliente() > 0);
    client.addActionListener(new RemoveActionListener(this));
    add(client);
  }

  /**
   * The label comes from the wrapping action, and the enabled flag is set after the item is built.
   */
  private JMenuItem item(String text, boolean enabled, Runnable action) {
    JMenuItem item = new JMenuItem(new AbstractAction(text) {
      public void actionPerformed(ActionEvent e) {
        action.run();
      }
    });
    item.setEnabled(enabled);
    return item;
  }

  @Override
  public boolean isShowing() {
    // Also true while a different menu opened earlier is still showing, so callers see one menu as
    // open at a time.
    return super.isShowing() || current != null && current != this && current.isShowing();
  }

  /** Opens the menu beside the last selected cell. */
  public void showAtSelection() {
    int[] rows = table.getSelectedRows();
    int column = table.getAnchorColumn();
    // With no selected rows it uses row 0, and a negative anchor column is clamped to 0.
    Rectangle r = table.getCellRect(rows.length > 0 ? rows[rows.length - 1] : 0, Math.max(column, 0), true);
    current = this;
    // The menu opens under the cell, centred across it: a cell at x=100, width 80, y=40, height 20
    // opens at (140, 60).
    show(table, r.x + r.width / 2, r.y + r.height);
  }
}
