package app;

import app.database.PostgresServer;

public class DatabaseTasks
{
    /**
     * Both tasks run through executeWithoutSaving.
     */
    public static void runFirstUseSetup()
    {
        PostgresServer.executeWithoutSaving(new FirstUseSetupTask());
    }

    public static void runMigration()
    {
        PostgresServer.executeWithoutSaving(new SchemaCreator());
    }
}
