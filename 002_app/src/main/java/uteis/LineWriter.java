package uteis;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Text writer that opens its file on the first write. After close() a new write opens it again
 * and appends, so the file can be closed between parts.
 */
public class LineWriter {

    private final File file;
    private boolean append;
    private BufferedWriter writer;

    public LineWriter(File file, boolean append) {
        this.file = file;
        this.append = append;
    }

    public void write(String text) throws IOException {
        if (writer == null) {
            writer = new BufferedWriter(new FileWriter(file, append));
            // Later openings always append, so only the first opening can empty the file.
            append = true;
        }
        // Buffered: the text reaches the file only on close or when the buffer fills.
        writer.write(text);
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                logging.ProgramLog.logException(e, "Erro ao fechar " + file.getName());
            }
            writer = null;
        }
    }
}
