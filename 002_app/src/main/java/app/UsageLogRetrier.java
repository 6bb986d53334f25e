/*
 * Resends an already-built usage-log URL in the background, making up to 20 GET requests until a
 * response contains "resp = ".
 */
package app;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.database.PostgresServer;
import app.database.VariableStore;
import uteis.Uteis;
import web.HttpUtils;

final class UsageLogRetrier implements Runnable {
    
    final String url;
    
    UsageLogRetrier(String url1) {
        this.url = url1;
    }

    @Override
    public void run() {
        int attempts = 0;
        // A failed 20th attempt still sleeps before the loop ends, so a run where every attempt
        // fails lasts about 20 minutes plus request time.
        while (attempts < 20) {
            final String response = HttpUtils.getWithQueryString(url);
            if (response != null && response.contains("resp = ")) {
                // Success always ends the loop. The send time is recorded only if the database is
                // idle at that moment.
                if (PostgresServer.isOcioso()) {
                    VariableStore.updateNamedValue("dtUltimoEnvioLogUso", new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()));
                }
                break;
            }
            // wait one minute before the next attempt
            Uteis.sleep(1 * 60 * 1000L);
            attempts++;
        }
    }
    
}
