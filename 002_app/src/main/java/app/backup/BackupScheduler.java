/*
 * Background loop that uploads a cloud backup once after startup and then forever on a fixed
 * interval. The first wait is 30 minutes in production and 5 seconds otherwise. After that it
 * waits an hour on paid or trial plans and two hours on other plans. Each upload is skipped while
 * the special database start has not run, asynchronous initialization is still going, or shutdown
 * is under way.
 */
package app.backup;

import app.AppConfig;
import app.database.PostgresServer;
import app.license.PlanManager;

import java.util.Random;

import uteis.Uteis;

final class BackupScheduler implements Runnable {

    @Override
    public void run(){
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, which fits in an int.
        int twoHoursInMs = 1000 * 60 * 60 * 2;
        int oneHourInMs = 1000 * 60 * 60;
        long millis = AppConfig.isProductionEnv ? 1000 * 60 * 30 : 5000;
        Uteis.sleep(millis);
        if (PostgresServer.executouStartEspecial && !PostgresServer.executandoAsyncInicializaBanco && !PostgresServer.shuttingDown){
            CloudBackup.sendBackupToCloud(false);
        }
        if (!PlanManager.isPaidPlan() && !PlanManager.isTrial())
            Uteis.sleep(new Random().nextInt(twoHoursInMs));
        while (true){
            Uteis.sleep(PlanManager.isPaidPlan() || PlanManager.isTrial() ? oneHourInMs : twoHoursInMs);
            if (PostgresServer.executouStartEspecial && !PostgresServer.executandoAsyncInicializaBanco && !PostgresServer.shuttingDown){
                CloudBackup.sendBackupToCloud(false);
            }
        }
    }
}
