/*
 * Queues a RefreshTabsTask so the tab refresh runs on the Swing event thread.
 */
package app;

import javax.swing.SwingUtilities;

final class RefreshTask implements Runnable
{
    public void run()
    {
        SwingUtilities.invokeLater(new RefreshTabsTask(this));
    }
}
