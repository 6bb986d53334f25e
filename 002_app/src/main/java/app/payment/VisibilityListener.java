/*
 * Keeps a PaymentsPanel current: every show after the first reloads and refilters the table, and a
 * resize revalidates the layout while the panel is visible.
 */
package app.payment;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityListener
extends ComponentAdapter
{
    final PaymentsPanel p;
    
    VisibilityListener(PaymentsPanel p)
    {
        this.p = p;
    }
    
    //visibility change handle
    public void componentShown(ComponentEvent evt)
    {
        // The first show only sets loaded, since the constructor has already refreshed the panel.
        if(p.loaded)
        {
            p.table.reload();
            p.refresh();
        } else
            p.loaded = true;
        
        p.revalidate();
    }
    
    //resize handle
    public void componentResized(ComponentEvent evt)
    {
        if( evt.getComponent().isVisible() )
        {
            p.table.revalidate();
            p.revalidate();
        }
    }
}
