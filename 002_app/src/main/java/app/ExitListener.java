/*
 * On mouse release, exits with a backup after confirmation, using ExpirationGate.blockingFrame as
 * the dialog parent.
 */
package app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExitListener extends MouseAdapter
{
    public void mouseReleased(MouseEvent e)
    {
        MainFrame.exit(ExpirationGate.blockingFrame, true, true);
    }
}
