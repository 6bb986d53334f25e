package uteis;

/**
 * Exit code and combined output (stdout and stderr) of a command run by CommandRunner.
 */
public record CommandResult(int exitCode, String output) {

    /**
     * Same as exitCode(); -1 also marks a start failure, a timeout or an interruption.
     */
    public int getExitCode() {
        return exitCode;
    }
}
