/*
 * Checks pool health the same timed way. A PoolHealthTask thread sets result while check polls
 * every 50 ms, and isHealthy returns false when no answer arrives in time.
 */
package app.database;

import java.util.Calendar;

import uteis.Uteis;

public class PoolHealthCheck {

    private long timeoutMillis;
    Boolean result;

    private PoolHealthCheck(long timeoutMs) {
        // A timeout of zero or less becomes Long.MAX_VALUE, so check waits until the task answers.
        timeoutMillis = timeoutMs > 0 ? timeoutMs : Long.MAX_VALUE;
        result = null;
    }

    private Boolean check() {
        Thread t = new Thread(new PoolHealthTask(this));
        t.start();

        Calendar cInicio = Calendar.getInstance();
        while (result == null && Calendar.getInstance().getTimeInMillis() - cInicio.getTimeInMillis() < timeoutMillis) {
            Uteis.sleep(50);
        }
        //retorna result, caso seja nulo significa que não terminou dentro do tempo esperado
        return result;
    }

    /**
     * A null from check means the time ran out, and it is reported as false.
     */
    public static boolean isHealthy(long timeoutMs) {
        Boolean b = new PoolHealthCheck(timeoutMs).check();
        return b == null ? false : b;
    }
}
