/*
 * Answers whether PostgresServer is up within a time limit. A DbAvailabilityTask thread writes the
 * answer into result while check polls that field every 50 ms, and a timeout counts as
 * unavailable.
 */
package app.database;

import java.util.Calendar;

import uteis.Uteis;

public class DbAvailabilityCheck {

    private long timeoutMillis;
    Boolean result;

    private DbAvailabilityCheck(long timeoutMs) {
        // A timeout of zero or less becomes Long.MAX_VALUE, so the wait lasts until the task
        // answers.
        timeoutMillis = timeoutMs > 0 ? timeoutMs : Long.MAX_VALUE;
        result = null;
    }

    private Boolean check() {
        Thread t = new Thread(new DbAvailabilityTask(this));
        t.start();

        Calendar cInicio = Calendar.getInstance();
        while (result == null && Calendar.getInstance().getTimeInMillis() - cInicio.getTimeInMillis() < timeoutMillis) {
            Uteis.sleep(50);
        }
        //retorna result, caso seja nulo significa que não terminou dentro do tempo esperado 
        return result;
    }

    public static boolean isAvailable(long timeoutMs) {
        // With 200 ms and no answer, check returns null after about four sleeps, which gives false
        // here; the worker keeps running and its late answer is ignored.
        Boolean b = new DbAvailabilityCheck(timeoutMs).check();
        return b == null ? false : b;
    }
}
