/*
 * Waits 500 ms on the calling thread unless showAgain is set, then queues a MessagePanelTask on
 * the Swing event thread. That task reads both fields to build and show the message.
 */
package app;

import javax.swing.SwingUtilities;

import uteis.Uteis;

final class DelayedMessageTask implements Runnable {
    final boolean showAgain;
    final String message;

    DelayedMessageTask(boolean showAgain, String message) {
        this.showAgain = showAgain;
        this.message = message;
    }

    @Override
    public void run() {
        if (!this.showAgain) {
            Uteis.sleep(500L);
        }

        SwingUtilities.invokeLater(new MessagePanelTask(this));
    }
}
