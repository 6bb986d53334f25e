/*
 * Runs a BooleanSource on a new thread and waits up to a time limit, polling the shared result
 * every 50 ms. A timeout, a false answer or an exception in the task each give false.
 */
package app.database;

import java.util.Calendar;

import uteis.BooleanSource;
import uteis.Uteis;

public class TimeoutRunner {

    private long timeoutMillis;
    Boolean result;

    public TimeoutRunner(long timeoutMs) {
        // Zero or negative timeouts become Long.MAX_VALUE, so the wait lasts until the task
        // finishes.
        timeoutMillis = timeoutMs > 0 ? timeoutMs : Long.MAX_VALUE;
        result = null;
    }

    private Boolean runWithTimeout(BooleanSource r) {
        Thread t = new Thread(new TimeoutTask(this, r));
        t.start();

        Calendar cInicio = Calendar.getInstance();
        while (result == null && Calendar.getInstance().getTimeInMillis() - cInicio.getTimeInMillis() < timeoutMillis) {
            Uteis.sleep(50);
        }
        //retorna result, caso seja nulo significa que não terminou dentro do tempo esperado
        return result;
    }

    public static boolean runWithTimeout(long timeoutMs, BooleanSource r) {
        // A fresh runner is used per call because result is reset only in the constructor.
        Boolean b = new TimeoutRunner(timeoutMs).runWithTimeout(r);
        return b == null ? false : b;
    }
}
