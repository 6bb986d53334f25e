/*
 * Performs one synchronous usage-log send, including any retries, on whichever thread runs it.
 */
package app;

final class UsageLogThread implements Runnable {

    @Override
    public void run() {
        UsageLogSender.sendUsageLog(true);
    }
    
}
