package uteis;

import java.util.Locale;

/**
 * Looks in the Windows process list for bank security plugins (Warsaw, GbPlugin, Rapport), which
 * are known to interfere with the local database. scan() fills the flags.
 */
public class SecurityProcessDetector {

    private static boolean scanSucceeded = false;
    private static boolean warsaw = false;
    private static boolean gbPlugin = false;
    private static boolean rapport = false;

    public static void scan() {
        CommandResult result = CommandRunner.execProgram("tasklist", false, 30);
        scanSucceeded = result.exitCode() == 0;
        String list = scanSucceeded ? result.output().toLowerCase(Locale.ROOT) : "";
        warsaw = list.contains("core.exe") || list.contains("warsaw");
        gbPlugin = list.contains("gbpsv.exe") || list.contains("gbplugin");
        rapport = list.contains("rapport");
    }

    public static boolean isScanSucceeded() {
        return scanSucceeded;
    }

    public static boolean isWarsawRunning() {
        return warsaw;
    }

    public static boolean isGbPluginRunning() {
        return gbPlugin;
    }

    public static boolean isRapportRunning() {
        return rapport;
    }
}
