package uteis;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.ProgramLog;

/**
 * Runs command lines written in Windows style (quoted paths, arguments split by spaces). A
 * command that cannot be started or that passes its time limit ends with exit code -1.
 */
public class CommandRunner {

    public static CommandResult execProgram(String commandLine, int timeoutSeconds) {
        return execProgram(commandLine, false, timeoutSeconds);
    }

    /**
     * @param logOutput writes the command output to the program log
     * @param timeoutSeconds time limit; -1 waits without limit
     */
    public static CommandResult execProgram(String commandLine, boolean logOutput, int timeoutSeconds) {
        // The program is started directly, without a shell, so pipes, redirections and cmd
        // built-ins do not work here.
        return run(splitCommandLine(commandLine), logOutput, timeoutSeconds);
    }

    /** Runs the line through cmd.exe, so pipes and built-in commands work. */
    public static CommandResult execWinCommand(String commandLine, boolean logOutput, int timeoutSeconds) {
        List<String> args = new ArrayList<>();
        args.add("cmd.exe");
        // /c makes cmd.exe run the line and then exit, so the wait below can end.
        args.add("/c");
        args.add(commandLine);
        return run(args, logOutput, timeoutSeconds);
    }

    /** Ends every process with the given image name (e.g. "postgres.exe"). */
    public static CommandResult killProcess(String imageName) {
        // /F forces the end. The quotes keep an image name with spaces as one argument after
        // splitting.
        return execProgram("taskkill /F /IM \"" + imageName + "\"", false, 30);
    }

    private static CommandResult run(List<String> args, boolean logOutput, int timeoutSeconds) {
        File out = null;
        try {
            // The output goes to a file, because a started server may keep an inherited pipe open.
            out = File.createTempFile("cmd", ".out");
            Process p = new ProcessBuilder(args).redirectErrorStream(true).redirectOutput(out).start();
            boolean ended = true;
            // Any negative value waits without limit, not only -1.
            if (timeoutSeconds < 0) {
                p.waitFor();
            } else {
                ended = p.waitFor(timeoutSeconds, TimeUnit.SECONDS);
            }
            if (!ended) {
                // A killed process has no usable exit value, so -1 is reported. Output written
                // before the kill is still read.
                p.destroyForcibly();
            }
            String output = new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset());
            if (logOutput) {
                ProgramLog.log("Saída do comando " + args + ":\n" + output, false);
            }
            return new CommandResult(ended ? p.exitValue() : -1, output);
        } catch (IOException e) {
            ProgramLog.logException(e, "Não foi possível executar o comando: " + args);
            return new CommandResult(-1, e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt();
            return new CommandResult(-1, e.getMessage());
        } finally {
            if (out != null) {
                // Deleted on every path, including failures; the output survives only in the
                // result.
                out.delete();
            }
        }
    }

    /** Splits at spaces outside double quotes; the quotes themselves are dropped. Where the file separator is '/', backslashes become '/'. */
    static List<String> splitCommandLine(String commandLine) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false, has = false;
        for (char ch : commandLine.toCharArray()) {
            // A quote toggles quoting and marks the argument as present, so "" yields an empty
            // argument.
            if (ch == '"') {
                quoted = !quoted;
                has = true;
            } else if (ch == ' ' && !quoted) {
                // Runs of spaces add no empty arguments. Example: a  "b c" gives [a, b c].
                if (has) {
                    args.add(cur.toString());
                }
                cur.setLength(0);
                has = false;
            } else {
                cur.append(ch == '\\' && File.separatorChar == '/' ? '/' : ch);
                has = true;
            }
        }
        if (has) {
            args.add(cur.toString());
        }
        return args;
    }
}
