/*
 * Makes sure the main application jar exists beside this launcher, writing it out from the
 * classpath resource of the same name when it is missing, then starts it with the bundled javaw
 * and exits. main queues prepareAndLaunch on the Swing event thread. prepareAndLaunch relies on
 * installDir, resolved at class load, and sets jarFile before launchJar reads it. When the
 * directory cannot be found or extraction fails, a dialog is shown and the process exits. The
 * public copy and URL-lookup helpers are not on that path.
 */
package updateVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import logging.FileLogger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ExeExtraiEChamaJar {

    private static File installDir = findInstallDirectory();
    private static File jarFile;


    public static void main(String[] args) {
        
         SwingUtilities.invokeLater(new ExtractorLauncher());
    }


    static void prepareAndLaunch() {
         // showUpdateRequiredDialog exits the process, so the code below never runs with a null
         // installDir.
         if (installDir == null) {
        showUpdateRequiredDialog();
    }

    jarFile = new File(installDir, "BelezaSoft.jar");

    // Extraction is tried only when the jar is absent; an existing jar is launched as it is.
    if (!jarFile.exists() && !ensureJarExtracted()) {
        showUpdateRequiredDialog();
    }

    launchJar();
    }


    private static final void launchJar() {

    // Built with forward slashes, which are converted to the platform separator at exec time; only
    // this single array element is used.
    final String[] launchCommand = {
            '"' + installDir.getAbsolutePath()
            + "/lib/bin/javaw.exe\" -jar \""
            + jarFile.getAbsolutePath()
            + '"'
    };

    try {
        Runtime.getRuntime().exec(
                launchCommand[0].replace("/", System.getProperty("file.separator"))
        );
    }
    catch (Exception ex) {
        new FileLogger(installDir).log("ExeExtraiEChamaJar não conseguiu chamar javaw BelezaSoft.jar");
        ex.printStackTrace();
    }

    // Exits even after a failed exec, so the launcher never stays running.
    System.exit(0);
    }


    private static final void showUpdateRequiredDialog() {

    String message =
            "Existe uma nova versão do Beleza Soft que você precisa baixar.\n"
            + "Entre no site www.downloads.example, faça download do Beleza Soft e instale.\n"
            + "Todos os seus dados serão mantidos. Você não perderá nada.\n"
            + "A reinstalação apenas atualiza a versão, não apaga os dados.";

    JOptionPane.showMessageDialog(null, message);

    System.exit(0);
    }


    /**
     * Takes the parent of this class's code source location; a URI syntax error gives null, which
     * prepareAndLaunch treats as fatal.
     */
    private static final File findInstallDirectory() {

    try {
        CodeSource cs = ExeExtraiEChamaJar.class.getProtectionDomain().getCodeSource();
        File jarLocation = new File(cs.getLocation().toURI());
        File parentDir = jarLocation.getParentFile(); // Pasta que contem o jar atual

        return parentDir;
    }
    catch (URISyntaxException ex) {
        return null;
    }
    }


    private static boolean ensureJarExtracted() {

            // Existence is checked again here, and success is reported only if the file exists
            // after extraction.
            if (!jarFile.exists()) {
            if (!extractResource("BelezaSoft.jar", jarFile)) {
                new FileLogger(installDir).log("Não conseguiu extrarir o BelezaSoftJar.");
                return false;
            }
    }
    return jarFile.exists();
    }

    /**
     * Creates any missing parent directories, then copies the resource stream into the destination
     * and returns true after the copy. Any exception is logged and returns false, and both streams
     * are closed quietly in every case.
     */
    public static boolean extractResource(String resourcePath, File destinationFile) {

            if (destinationFile.exists()) {
            // The delete result is ignored; if the old file remains, FileOutputStream truncates
            // and overwrites it.
            destinationFile.delete();
    }

    InputStream in = null;
    FileOutputStream out = null;

    try {
        FileUtils.forceMkdir(destinationFile.getParentFile());
        in = openResourceStream(resourcePath);
        out = new FileOutputStream(destinationFile);
        IOUtils.copy(in, out);
    return true;
    }
catch (Exception ex) {
    new FileLogger(installDir).logException(ex,"Erro ao extrair: " + resourcePath);
    return false;
    }
    finally {
    IOUtils.closeQuietly(in);
    IOUtils.closeQuietly(out);
    }
    }

    /**
     * Backslashes become slashes. The last path segment is tried alone first, then the full path,
     * both through the context class loader. For example, a/b.jar is looked up as b.jar and then
     * as a/b.jar; a trailing slash leaves only the full-path lookup.
     */
    private static InputStream openResourceStream(String resourcePath) {
    String path = resourcePath.replace("\\", "/");

    if (path.contains("/")) {
        String segment = path.substring(path.lastIndexOf("/"));
        if (segment.length() > 1) {
            String name = segment.substring(1);
            InputStream stream = Thread.currentThread()
                    .getContextClassLoader()
                    .getResourceAsStream(name);
            if (stream != null) {
                return stream;
            }
        }
    }

    return Thread.currentThread()
            .getContextClassLoader()
            .getResourceAsStream(path);
    }

    /**
     * Copying a file onto itself counts as success without touching it; any IOException is
     * printed, logged and reported as false.
     */
    public static boolean copyFileSafely(File sourceFile, File destinationFile) {
            if (sourceFile.equals(destinationFile)) {
            return true;
    }

    try {
        FileUtils.copyFile(sourceFile, destinationFile);
    return true;
    }
catch (IOException ex) {
    ex.printStackTrace();
        new FileLogger(installDir).logException(ex, "Exceção CopyFile no ExeExtraiEChamaJar.");
    return false;
    }
    }

    /**
     * Uses the same segment-then-path lookup as openResourceStream, then falls back to parsing the
     * path as a URL and finally as a file: URL. A relative path without a scheme fails the first
     * parse and becomes file:path. Returns null only if both parses throw.
     */
    public static URL findResourceUrl(String resourcePath) {
    String path = resourcePath.replace("\\", "/");

    if (path.contains("/")) {
        String tail = path.substring(path.lastIndexOf("/"));
        if (tail.length() > 1) {
            String name = tail.substring(1);
            URL url = Thread.currentThread()
                    .getContextClassLoader()
                    .getResource(name);
            if (url != null) {
                return url;
            }
        }
    }

    URL url = Thread.currentThread()
            .getContextClassLoader()
            .getResource(path);
    if (url != null) {
        return url;
    }

    URL parsed = null;
    try {
        parsed = new URL(path);
        if (parsed != null) {
            return parsed;
        }
    } catch (MalformedURLException ignored) {
    }

    try {
        parsed = new URL("file:" + path);
        if (parsed != null) {
            return parsed;
        }
    } catch (MalformedURLException ignored) {
    }
    return null;
    }
}
