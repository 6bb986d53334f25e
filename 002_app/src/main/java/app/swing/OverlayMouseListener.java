/*
 * Mouse adapter bound to an overlay dialog; it overrides no mouse callbacks.
 */
package app.swing;

import java.awt.event.MouseAdapter;

class OverlayMouseListener
extends MouseAdapter
{
    final OverlayDialog owner;
    
    OverlayMouseListener(OverlayDialog owner)
    {
        this.owner = owner;
    }
}
