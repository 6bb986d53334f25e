/*
 * Wraps one file with a writer that write() opens lazily or load() opens directly. All three
 * methods synchronize on the instance, so a write never interleaves with the close in flush() or
 * the reopen in load(). The append flag decides on every open whether the file is extended or
 * truncated.
 */
package uteis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Text file kept open for writing. flush() writes out and closes it, so other code may read or
 * move the file; load() opens it again.
 */
public class DataFile {

    private final File file;
    private final boolean append;
    private Writer writer;

    public DataFile(File file, boolean append) {
        this.file = file;
        this.append = append;
    }

    public synchronized void write(String text) throws IOException {
        if (writer == null) {
            load();
            if (writer == null) {
                throw new IOException("Não foi possível abrir " + file.getPath());
            }
        }
        writer.write(text);
        // Flushing after every write puts the text on disk at once, so a reader sees it without
        // waiting for flush().
        writer.flush();
    }

    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                logging.ProgramLog.logException(e, "Erro ao fechar " + file.getPath());
            }
            writer = null;
        }
    }

    public synchronized void load() {
        // Closes any writer that is still open, so calling load() twice doesn't leave the first
        // writer open.
        flush();
        try {
            file.getParentFile().mkdirs();
            // If opening fails, writer stays null and the next write() turns that into an
            // IOException.
            writer = new FileWriter(file, append);
        } catch (IOException e) {
            logging.ProgramLog.logException(e, "Erro ao abrir " + file.getPath());
        }
    }
}
