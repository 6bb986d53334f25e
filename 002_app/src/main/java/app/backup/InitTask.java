/*
 * Prepares the database for a restore: it runs the migration and, if the backup file exists, reads
 * its version and applies updates from that version. When updating fails, the user's database is
 * reset. A failed reset throws DeleteDatabaseException, and a successful one is followed by
 * creating an empty database from the file. On every path that returns, the database is then
 * emptied and the result is 1.
 */
package app.backup;

import app.DatabaseTasks;
import app.Updater;
import app.database.PostgresServer;
import app.error.DeleteDatabaseException;
import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.OutdatedVersionException;
import app.error.UpdateException;

import logging.ProgramLog;

import java.io.File;

import uteis.IntegerValidator;

final class InitTask extends IntegerValidator {
    final File file;

    InitTask(File file){
        this.file = file;
    }

    @Override
    public int computeValue() throws DataAccessException, CreateDatabaseException, OutdatedVersionException, DeleteDatabaseException{
        DatabaseTasks.runMigration();
        if (file != null && file.exists()){
            String version = Backup.readBackupVersion(file);
            try{
                new Updater(version).applyUpdates();
            } catch(UpdateException ex){
                ProgramLog.logException(ex, "Erro ao tentar fazer Updates inicias.");
                if (!PostgresServer.resetarBancoDeDadosDoUsuario()){
                    throw new DeleteDatabaseException();
                } else {
                    Backup.createEmptyDatabase(file);
                }
            }
        }
        PostgresServer.apagarTudoDoBanco();
        return 1;
    }
}
