/*
 * Maps key presses in the agenda to calendar navigation, undo manager requests, button clicks and
 * booking help, then hides every ToolTipVini tooltip on each key press, whether or not the key was
 * handled.
 */
package app.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.ToolTipVini;

class KeyShortcutHandler
    extends KeyAdapter
{
    final AgendaPanel owner;

    KeyShortcutHandler( AgendaPanel owner0 )
    {
        super();
        owner = owner0;
    }

    // Key codes: 37/38/39/40 arrows, 72 H, 90 Z, 89 Y, 69 E, 70 F, 76 L, 112 F1,
    // 10 Enter, 113 F2, 8 Backspace, 32 Space, 155 Insert
    public void keyPressed( KeyEvent keyEvent )
    {
        // The Shift+Ctrl checks must stay ahead of the Ctrl-only arrow checks, because with Shift
        // also held Ctrl+Right would otherwise match nextDay instead of nextMonth. Ctrl+F and
        // Ctrl+L both click findButton, while F1 and the booking keys match without any check on
        // modifiers.
        if( keyEvent.isShiftDown() && keyEvent.isControlDown() && keyEvent.getKeyCode() == 39 )
        {
            owner.calendar.nextMonth();
            owner.clearSelection2();
        } else
        if( keyEvent.isShiftDown() && keyEvent.isControlDown() && keyEvent.getKeyCode() == 37 )
        {
            owner.calendar.previousMonth();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 39 )
        {
            owner.calendar.nextDay();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 37 )
        {
            owner.calendar.previousDay();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 72 )
        {
            owner.calendar.goToToday();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 40 )
        {
            owner.calendar.nextWeek();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 38 )
        {
            owner.calendar.previousWeek();
            owner.clearSelection2();
        } else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 90 )
            owner.scheduleView.getTable().getUndoManager().requestStartEdit();
        else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 89 )
            owner.scheduleView.getTable().getUndoManager().requestEndEdit();
        else
        if( keyEvent.isControlDown() && keyEvent.getKeyCode() == 69 )
            owner.fitButton.doClick();
        else
        if( keyEvent.isControlDown() && (keyEvent.getKeyCode() == 70 || keyEvent.getKeyCode() == 76) )
            owner.findButton.doClick();
        else
        if( keyEvent.getKeyCode() == 112 )
            owner.helpButton.doClick();
        else
        if( keyEvent.getKeyCode() == 10 || keyEvent.getKeyCode() == 113 || keyEvent.getKeyCode() == 8 || keyEvent.getKeyCode() == 32 || keyEvent.getKeyCode() == 155 )
        {
            // Enter, F2, Backspace, Space and Insert all open booking help; consuming the event
            // marks this press as used, so later key handling in Swing can skip it.
            owner.showBookingHelp();
            keyEvent.consume();
        }
        ToolTipVini.hideAll();
    }
}
