/*
 * Sleeps 5 seconds on whichever thread runs it, then sets ToolTipVini.enabled to true.
 */
package app;

import app.swing.ToolTipVini;
import uteis.Uteis;

final class EnableTooltipsTask implements Runnable {
    @Override
    public void run() {
        Uteis.sleep(5000L);
        ToolTipVini.enabled = true;
    }
}
