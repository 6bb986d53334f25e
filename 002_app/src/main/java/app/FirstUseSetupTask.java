/*
 * Runs first-use database setup as an IntegerValidator task: it creates the schema, then applies
 * Updater updates, and returns 1 on success or -1 after logging any exception.
 */
package app;

import uteis.IntegerValidator;

final class FirstUseSetupTask extends IntegerValidator
{
    public int computeValue()
    {
        try
        {
            DatabaseTasks.runMigration();
            Updater updater = new Updater(null);
            updater.applyUpdates();
            return 1;
        }
        catch (Exception e)
        {
            logging.ProgramLog.logException(e, "Exceção no criaBancoPrimeiroUso.");
            return -1;
        }
    }
}
