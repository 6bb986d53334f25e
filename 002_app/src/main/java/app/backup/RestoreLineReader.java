/*
 * Continues reading a backup file line by line while updating the progress bar. It starts from a
 * line and line number the caller has already read, then keeps reading from the same
 * BufferedReader. Each line is checked with Backup.isValidFileName, and then Backup.pendingSql is
 * executed when it is set. The first invalid line or failed update is logged and gives false;
 * reaching the end of the file gives true.
 */
package app.backup;

import app.database.PostgresServer;
import app.ui2.ProgressState;

import logging.ProgramLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import uteis.BufferedBooleanSource;
import uteis.Uteis;

final class RestoreLineReader extends BufferedBooleanSource {
    final int lineNumber;
    final String line;
    final File file;
    final String fileName;

    RestoreLineReader(BufferedReader reader, int lineNumber, String line, File file, String fileName){
        super(reader);
        this.lineNumber = lineNumber;
        this.line = line;
        this.file = file;
        this.fileName = fileName;
    }

    // Replays the remaining backup lines as queries while reporting progress
    @Override
    public boolean readFlag(BufferedReader reader) throws IOException{
        int ln = lineNumber;
        String lineTemp = line;
        // The whole file is read once more here to get the total that progress is measured
        // against.
        int totalLines = Uteis.countLines(file);
        while (lineTemp != null){
            if (!Backup.isValidFileName(lineTemp)){
                ProgramLog.log("ERRO: em linha do restaura bkp. Arquivo: " + fileName + "-bkp. Linha que deu erro: " + lineTemp);
                return false;
            }
            // A negative count from executeUpdate is treated as failure and stops the replay.
            if (Backup.pendingSql != null && PostgresServer.executeUpdate(Backup.pendingSql, null) < 0){
                ProgramLog.log("ERRO ao executar query no restaura bkp. Arquivo: " + fileName + ". Linha que deu erro: " + lineTemp + ". Query = "
                        + (Backup.pendingSql));
                return false;
            }
            ProgressState.setProgress((int) (ln / (float) totalLines * 100F));
            lineTemp = reader.readLine();
            ln++;
        }
        return true;
    }
}
