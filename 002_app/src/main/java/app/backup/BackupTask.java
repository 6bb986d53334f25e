/*
 * Runs the DataMigrationSender steps in order as a background computation, then calls
 * deleteDatabaseDir and deletes zipFile whatever the outcome, before the boolean result reaches
 * onSuccess.
 */
package app.backup;

import app.ui2.BackgroundTask;

import org.apache.commons.io.FileUtils;

/**
 * Runs the backup steps of DataMigrationSender in the background and shows success only when every step
 * returns true.
 */
class BackupTask extends BackgroundTask {

    final DataMigrationSender job;
    
    BackupTask(DataMigrationSender job) {
        this.job = job;
    }
    
    public Boolean runBackup() {
        // && short-circuits, so the first step returning false skips all later ones.
        boolean ok =  job.createTempDir()
               && job.exportTables()
               && job.createArchive()
               && job.deleteDatabaseDir()
               && job.uploadArchive();

        // Cleanup runs on success and failure alike, so deleteDatabaseDir is called again even
        // after it already ran in the chain.
        job.deleteDatabaseDir();
        FileUtils.deleteQuietly(job.zipFile);
        return ok;

    }

    @Override
    public void onError(Exception ex) {
    }

    protected void onSuccess(Boolean returnFromComputeResult) {
        if (returnFromComputeResult) {
            job.showSuccess();
        }
    }

    @Override
    protected void handleResult(final Object value) {
        onSuccess((Boolean) value);
    }

    @Override
    public Object computeResult() {
        return runBackup();
    }
    
    
}
