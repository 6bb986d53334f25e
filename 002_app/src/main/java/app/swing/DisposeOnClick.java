/*
 * Action listener that disposes the message frame it was built with whenever its button fires.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeOnClick
implements ActionListener
{
    final MessageFrame owner;
    
    DisposeOnClick(MessageFrame owner)
    {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
