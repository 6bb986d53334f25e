/*
 * A static, application-wide log writes to a monthly file under AppConfig.baseDir/logs and mirrors
 * messages into ProgressState. The message-level methods first update the status, then, if
 * enabled, build text and pass it to logToFile. logToFile picks the file name from the current
 * year and month. writeToFile is synchronized, so concurrent callers write whole entries one after
 * another. cleanOldLogs trims the logs directory to its 15 most recently modified entries,
 * deleting only plain files.
 */
package logging;

import app.AppConfig;
import app.ui2.ProgressState;
import uteis.SqlParamFormatter;
import uteis.Stacker;
import uteis.Uteis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class ProgramLog {

    private static boolean enabled = true;

    public static void logException(Throwable e) {
        if (enabled && e != null) {
            String txt = "";
            // In auto mode the trace is also printed to stderr, in addition to the file entry.
            if (AppConfig.autoEnabled) {
                e.printStackTrace();
            }
            // traz os detalhes
            StackTraceElement[] cause = e.getStackTrace();
            String detailedCause = "";
            for (int i = 0; i < cause.length; i++) {
                detailedCause += cause[i].toString() + "\r\n";
            }

            txt = txt + "\r\n" + e.getMessage() + "\r\n |-->Cause: " + e.getCause() + "\r\n" + detailedCause;

            log("");
            logToFile(txt);
        }
    }

    public static void logException(Throwable e, String sql, Object[] parametros) {
        // In auto mode, a message longer than five characters that is not "null" replaces the
        // status. For example, "Timeout" sets it, while "x" only advances it. A null exception or
        // message advances it with "e=null".
        if (AppConfig.autoEnabled && e != null && e.getMessage() != null && !e.getMessage().equalsIgnoreCase("null") && e.getMessage().length() > 5) {
            ProgressState.setStatus(Uteis.summarizeText(e.getMessage()));
        } else {
            ProgressState.advanceStatus(Uteis.summarizeText(e != null ? (e.getMessage() != null ? e.getMessage() : "e=null") : "e=null"));
        }

        if (enabled) {
            // The SQL is formatted with its parameters by SqlParamFormatter and written after the
            // exception block; in auto mode it is also echoed to stdout.
            String txt = SqlParamFormatter.formatSql(sql, parametros, true);
            if (AppConfig.autoEnabled) {
                System.out.println(txt);
            }
            logException(e);
            logToFile(txt);
        }
    }

    public static void logException(Throwable e, String message) {
        if (AppConfig.autoEnabled && message != null && !message.equalsIgnoreCase("null") && message.length() > 5) {
            ProgressState.setStatus(Uteis.summarizeText(message));
        } else {
            ProgressState.advanceStatus(Uteis.summarizeText(message));
        }
        if (enabled) {
            logException(e);
            logToFile(message);
        }
    }

    public static void log(String message) {
        // Messages logged this way take part in the status update by default.
        log(message, true);
    }

    public static void log(String message, boolean showInStatus) {
        // Passing showInStatus as false does not skip the status. It only routes the message to
        // advanceStatus instead of setStatus.
        if (AppConfig.autoEnabled && showInStatus && message != null && !message.equalsIgnoreCase("null") && message.length() > 5) {
            ProgressState.setStatus(Uteis.summarizeText(message));
        } else {
            ProgressState.advanceStatus(Uteis.summarizeText(message));
        }
        if (enabled) {
            // The entry is the date-time from Uteis plus the message, on a single line with no
            // separator line.
            logToFile(Uteis.formatDateTimeDefault(Calendar.getInstance().getTime()) + (message != null ? " " + message : ""));
        }
    }

    public static void logToFile(String message, boolean addLine) {
        // The yyyy-MM pattern gives one file per month, so writes move to a new prog_log file when
        // the month changes.
        writeToFile(new File(AppConfig.baseDir, "logs/prog_log_" + new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()) + ".log"), message, addLine);
    }

    public static void logToFile(String message) {
        logToFile(message, false);
    }

    /**
     * Acrescenta a mensagem ao final do arquivo
     */
    private static synchronized void writeToFile(File file, String message, boolean addLines) {
        // In auto mode every entry is echoed to stdout, and addLine also prints the current call
        // stack through Stacker.
        if (AppConfig.autoEnabled) {
            System.out.println(message);
            if (addLines) {
                Stacker.printStack();
            }
        }
        // verifica o diretorio, e cria caso nao exista
        if (!file.exists()) {
            // cria o diretorio do path do arquivo e o arquivo
            if (file.getParentFile() != null) {
                // The logs directory is created on the first write. mkdirs and createNewFile
                // failures are only printed, and the FileWriter below then reports its own
                // failure.
                if (!file.getParentFile().exists()) {
                    // tenta criar o path do arquivo
                    file.getParentFile().mkdirs();
                }
            }
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        FileWriter fw = null;
        try {
            // Append mode adds each entry with CRLF to the end of the monthly file.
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
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        ProgramLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void printCallerTrace() {
        System.out.println(getCallerTrace());
    }

    public static String getCallerTrace() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String callerTrace = "";
        for (int i = 2; i < trace.length && i < 50; i++) {
            callerTrace += trace[i] + "  <-  ";
        }
        return callerTrace;
    }

    public static void cleanOldLogs() {
        File logDir = new File(AppConfig.baseDir, "logs");
        if (!logDir.exists() || !logDir.isDirectory()) {
            return;
        }
        // listFiles returns entries in no set order. Sorting oldest first puts the entries to
        // remove at the front.
        File[] files = logDir.listFiles();
        Arrays.sort(files, new FileAgeComparator());
        int maxFiles = 15;
        // Only the first length-15 entries are visited. With 20 entries, indexes 0 to 4 (the five
        // oldest) are visited; with 15 or fewer, the loop never runs. Subdirectories count toward
        // the 15 but are skipped, so more than 15 entries can remain.
        for (int i = 0; i < files.length - maxFiles; i++) {
            if (files[i].isFile()) // garante que nao vai apagar subpastas
            {
                files[i].delete(); // apaga o arquivo
            }
        }
    }
}
