/*
 * Calls clearSelection2 on the agenda panel on each mouse press, regardless of button or click
 * count.
 */
package app.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressHandler
    extends MouseAdapter
{
    final AgendaPanel owner;

    MousePressHandler( AgendaPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        owner.clearSelection2();
    }
}
