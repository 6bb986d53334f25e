/*
 * Holds two flags that set the enabled state of the parent panel's undo and redo buttons.
 * setStartEnabled and setEndEnabled store the flag, enable or disable the matching button, and
 * move focus back to the reservation table. requestStartEdit and requestEndEdit first check
 * permission 14 through AccessControl and return at once without it.
 */
package app.schedule;

import java.sql.Time;
import java.util.Date;
import java.util.Vector;

import accounttype.AccessControl;

public class ToolbarState {
  private ReservationTable reservationTable;
  private Vector rowEntries;
  private Vector colEntries;
  private Date date;
  private Time startTime;
  private Time endTime;
  private int index;
  private Date lastDate;
  private Time lastStartTime;
  private Time lastEndTime;
  private int lastIndex;
  private boolean startEnabled;
  private boolean endEnabled;

  /**
   * Starts with both flags false, every date and time null, and both indexes at -1.
   */
  public ToolbarState(ReservationTable table) {
    startEnabled = false;
    endEnabled = false;
    reservationTable = table;
    date = null;
    startTime = null;
    endTime = null;
    index = -1;
    lastDate = null;
    lastStartTime = null;
    lastEndTime = null;
    lastIndex = -1;
    rowEntries = null;
    colEntries = null;
    startEnabled = false;
    endEnabled = false;
  }

  public void onShow() {
  }

  public void onHide() {

  }

  private void applyState(boolean flag) {
  }

  public void requestStartEdit() {
    // Without permission 14, the call returns without touching any state.
    if (!AccessControl.hasPermission(14, true)) {
      return;
    }
    applyState(true);
  }

  public void requestEndEdit() {
    if (!AccessControl.hasPermission(14, true)) {
      return;
    }

    applyState(false);
  }

  public boolean isStartEnabled() {
    return startEnabled;
  }

  public boolean isEndEnabled() {
    return endEnabled;
  }

  /**
   * Updates the undo button through the table's parent panel, then returns keyboard focus to the
   * table.
   */
  public void setStartEnabled(boolean flag) {
    startEnabled = flag;
    reservationTable.getParentPanel().getUndoButton().setEnabled(startEnabled);
    reservationTable.requestFocus();
  }

  /**
   * Works like setStartEnabled, but for the redo button.
   */
  public void setEndEnabled(boolean flag) {
    endEnabled = flag;
    reservationTable.getParentPanel().getRedoButton().setEnabled(endEnabled);
    reservationTable.requestFocus();
  }
}
