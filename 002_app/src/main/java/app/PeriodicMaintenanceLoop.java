/*
 * Sends the usage log asynchronously once after a random delay of 30 to 40 minutes, then every 8
 * hours.
 */
package app;

import uteis.Uteis;

final class PeriodicMaintenanceLoop implements Runnable {

    @Override
    public void run() {

        // Espera inicial de 30 a 40 minutos.
        Uteis.sleep(1800000 + new java.util.Random().nextInt(600) * 1000);
        UsageLogSender.sendUsageLogAsync();

        while (true) {
            Uteis.sleep(8 * 60 * 60 * 1000);

            UsageLogSender.sendUsageLogAsync();
        }
    }

}
