/*
 * Runs the updater's runUpdate when main queues it on the Swing thread.
 */
package updateVersion;

final class UpdaterLauncher implements Runnable {

    @Override
    public void run() {
        BelezaSoftAtualizador.runUpdate();
    }
}
