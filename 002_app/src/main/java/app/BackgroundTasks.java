/*
 * Starts the program's long-running background threads once per process and holds the static state
 * they share. These fields are read and written from several threads without synchronisation.
 * backupRunning is checked and set by the daily and half-day loops and cleared by the tasks they
 * launch. activated stays null until IdleCheckLoop resolves it.
 */
package app;

import java.util.Calendar;

import app.backup.CloudBackup;
import app.database.PostgresServer;

/**
 * Inicia as threads de tarefas em segundo plano.
 * 
 */
public class BackgroundTasks {

    /**
     * Epoch-millisecond values taken at class load. usageMillis is then advanced by UsageTimerLoop
     * one minute at a time.
     */
    public static final long startTime = Calendar.getInstance().getTimeInMillis();
    public static long usageMillis = Calendar.getInstance().getTimeInMillis();
    public static long lastCheckTime = Calendar.getInstance().getTimeInMillis();
    /**
     * Last-run times for the half-day and daily loops. They start at class load, so neither loop
     * runs until its full interval has passed after startup.
     */
    static long lastMonthlyCheck = Calendar.getInstance().getTimeInMillis();
    static long lastDailyCheck = Calendar.getInstance().getTimeInMillis();
    public static boolean backupRunning = false;
    private static boolean started = false;
    private static boolean maintenanceStarted = false;
    public static boolean refreshing = false;
    /**
     * Null means not yet determined.
     */
    public static Boolean activated = null;

    /**
     * Threads start only when the argument is false and they have not been started before.
     */
    public static void startBackgroundTasks(boolean shouldStart) {
        if (!shouldStart && !started) {

            startUsageTimer();
            startHalfDayBackupLoop();
            startDailyBackupLoop();
            startPeriodicMaintenance();
            startSessionRefresh();
            startSyncLoop();
            PostgresServer.iniciaControleGuiaBolso();
            startStartupTask();
            startIdleChecker();

            CloudBackup.startCloudBackup();

            started = true;
        }
    }

    private static void startIdleChecker() {
        Thread t00 = new Thread(new IdleCheckLoop());
        t00.start();
    }

    private static void startUsageTimer() {
        Thread t0 = new Thread(new UsageTimerLoop());
        t0.start();
    }

    private static void startDailyBackupLoop() {
        Thread t2 = new Thread(new DailyBackupLoop());
        t2.start();
    }

    private static void startHalfDayBackupLoop() {
        Thread t1 = new Thread(new HalfDayBackupLoop());
        t1.start();
    }

    private static void startPeriodicMaintenance() {
        Thread t3 = new Thread(new PeriodicMaintenanceLoop());
        t3.start();
    }

    private static void startSessionRefresh() {
        Thread t4 = new Thread(new ClockChangeMonitor());
        t4.start();
    }

    private static void startSyncLoop() {
        Thread t6 = new Thread(new HibernationPreventer());
        t6.start();
    }

    /**
     * Guarded by its own flag, so this thread starts at most once even if the method is called
     * again.
     */
    private static void startStartupTask() {
        if (maintenanceStarted) {
            return;
        }
        maintenanceStarted = true;
        Thread t7 = new Thread(new InterferenceMonitor());
        t7.start();
    }
}
