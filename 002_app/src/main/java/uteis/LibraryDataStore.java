/*
 * Static wrapper around one DataFile for the lib folder under AppConfig.baseDir, opened when the
 * class loads; each method forwards to it.
 */
package uteis;

import app.AppConfig;
import java.io.File;
import java.io.IOException;

public class LibraryDataStore {

    private static DataFile store = null;
    static {
        store = new DataFile(new File(AppConfig.baseDir, "lib/ii.dat"), true);
    }

    public static void flush() {
        store.flush();
    }

    public static void load() {
        store.load();
    }

    public static void write(String nameLib) throws IOException {
        store.write(nameLib);
    }

}
