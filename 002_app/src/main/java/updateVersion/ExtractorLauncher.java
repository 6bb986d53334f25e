/*
 * Runs prepareAndLaunch when main queues it on the Swing event thread.
 */
package updateVersion;

final class ExtractorLauncher implements Runnable {

    @Override
    public void run() {
        ExeExtraiEChamaJar.prepareAndLaunch();
    }
}
