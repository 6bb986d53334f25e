/*
 * ExpirationGate installs this listener on its blocking window, whose own close operation does
 * nothing. A close request queues CloseTask on the Swing event thread.
 */
package app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

final class ExitOnCloseListener extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent e) {
        SwingUtilities.invokeLater(new CloseTask(this));
    }
}
