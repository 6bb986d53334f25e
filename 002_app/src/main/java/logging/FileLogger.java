/*
 * Appends timestamped messages and exception traces to one text file chosen when the logger is
 * built. The constructor turns a directory into a fixed file inside it and creates the file if it
 * is missing. Each write opens the file in append mode, writes one entry and closes it, so no
 * stream stays open between calls. The enabled flag gates the public logging methods, and a failed
 * close is reported back into the same file.
 */
package logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

public class FileLogger {

    private boolean enabled = true;
    private File file;
    /**
     * Stays true only while a close failure is being logged. A second close failure during that
     * nested write is only printed, so the recursion stops after one level.
     */
    private boolean loggingCloseFailure = false;
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    public FileLogger(File file) {
        // A directory argument becomes a file named log_avulso inside it; any other path is used
        // as given.
        if (file.isDirectory()) {
            file = new File(file, "log_avulso");
        }
        this.file = file;
        if (!file.exists()) {
            // Missing parent directories are created before the file. A creation failure is only
            // printed, and later writes then fail and print in the same way.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void logException(Throwable e) {
        if (enabled && e != null) {
            String txt = "";

            // traz os detalhes
            StackTraceElement[] cause = e.getStackTrace();
            // Builds one CRLF-terminated line per stack frame; these lines follow the message and
            // the cause in the entry.
            String detailedCause = "";
            for (int i = 0; i < cause.length; i++) {
                detailedCause += cause[i].toString() + "\r\n";
            }

            txt = txt + "\r\n" + e.getMessage() + "\r\n |-->Cause: " + e.getCause() + "\r\n" + detailedCause;

            // log("") writes the separator and timestamp header first, so each exception entry
            // starts like a normal entry, and the trace follows as a second write.
            log("");
            logToFile(txt);
        }
    }

    /**
     * The exception block is written before the message. With a null exception only the message is
     * written, because logException(e) skips null.
     */
    public void logException(Throwable e, String message) {
        if (enabled) {
            logException(e);
            logToFile(message);
        }
    }

    public void log(String message) {
        if (enabled) {
            // An entry is a line of underscores, CRLF, then the formatted date-time and the
            // message. A null message leaves just the timestamp.
            logToFile("________________________________________\r\n"
                    + dateFormat.format(Calendar.getInstance().getTime())
                    + (message != null ? " " + message : ""));
        }
    }

    private void logToFile(String message) {
        writeToFile(file, message);
    }

    /**
     * Acrescenta a mensagem ao final do arquivo
     */
    private void writeToFile(File file, String message) {
        FileWriter fw = null;
        try {
            // Append mode keeps earlier entries; each call opens and closes the file on its own.
            fw = new FileWriter(file, true);
            fw.write(message + "\r\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Close the FileWriter
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A close failure is logged back through this same file once, which calls
                    // writeToFile again.
                    if (!loggingCloseFailure) {
                        loggingCloseFailure = true;
                        try {
                            logException(ex);
                        } finally {
                            loggingCloseFailure = false;
                        }
                    }
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void printCallerTrace() {
        System.out.println(getCallerTrace());
    }

    public String getCallerTrace() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String callerTrace = "";
        // Index 2 skips the Thread.getStackTrace and getCallerTrace frames, and the i < 50 bound
        // keeps at most 48 frames. They are joined innermost first, with a trailing arrow.
        for (int i = 2; i < trace.length && i < 50; i++) {
            callerTrace += trace[i] + "  <-  ";
        }
        return callerTrace;
    }
}
