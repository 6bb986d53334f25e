/*
 * Refreshes the agenda when the component is shown; on each resize while visible, it requests
 * scheduleSelection with 350 per table column, so 4 columns give 1400.
 */
package app.schedule;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TableResizeListener
    extends ComponentAdapter
{
    final AgendaPanel owner;

    TableResizeListener( AgendaPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void componentShown( ComponentEvent componentEvent )
    {
        owner.refresh();
    }

    public void componentResized( ComponentEvent componentEvent )
    {
        if( componentEvent.getComponent().isVisible() )
            owner.scheduleSelection( owner.getScheduleView().getTable().getColumnCount() * 350, true );
    }
}
