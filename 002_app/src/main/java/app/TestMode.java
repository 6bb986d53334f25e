package app;

import java.io.File;

/**
 * Indica se o programa está em modo de teste, conforme a existência do
 * arquivo "modo-teste" no diretório do programa.
 */
public class TestMode {

    public static boolean isTestMode() {
        // Only the file's existence matters; its contents are never read.
        return new File(AppConfig.baseDir, "modo-teste").exists();
    }
}
