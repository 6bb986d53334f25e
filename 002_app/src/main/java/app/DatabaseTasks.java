/*
 * Two entry points that each hand a database task object to PostgresServer.executeSemGravar: full
 * first-use setup, or schema creation alone.
 */
package app;

import app.database.PostgresServer;

public class DatabaseTasks
{
    /**
     * Both tasks run through executeSemGravar.
     */
    public static void runFirstUseSetup()
    {
        PostgresServer.executeSemGravar(new FirstUseSetupTask());
    }

    public static void runMigration()
    {
        PostgresServer.executeSemGravar(new SchemaCreator());
    }
}
