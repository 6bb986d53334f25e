/*
 * Key adapter bound to an overlay dialog; it overrides no key callbacks.
 */
package app.swing;

import java.awt.event.KeyAdapter;

class OverlayKeyListener
extends KeyAdapter
{
    final OverlayDialog owner;
    
    OverlayKeyListener(OverlayDialog owner)
    {
        this.owner = owner;
    }
}
