/*
 * Motion adapter bound to an overlay dialog; it overrides no motion callbacks and only holds the
 * owner reference.
 */
package app.swing;

import java.awt.event.MouseMotionAdapter;

class OverlayMouseMotionListener
extends MouseMotionAdapter
{
    final OverlayDialog owner;
    
    OverlayMouseMotionListener(OverlayDialog owner)
    {
        this.owner = owner;
    }
}
