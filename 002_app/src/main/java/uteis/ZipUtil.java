package uteis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import logging.ProgramLog;

/**
 * Zip helpers: one file into a zip of a single entry and back, whole folders, and a check that
 * an archive can be read to the end.
 */
public class ZipUtil {

    /** True when every entry of the archive can be read without error. */
    public static boolean isZipValid(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                try (InputStream in = zip.getInputStream(entries.nextElement())) {
                    while (in.read(buf) >= 0) {
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Zips 'source' as the single entry of 'zipFile'; 'log' writes the sizes to the program log. */
    public static void zipFile(File source, File zipFile, boolean log) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.putNextEntry(new ZipEntry(source.getName()));
            Files.copy(source.toPath(), out);
            out.closeEntry();
        }
        if (log) {
            ProgramLog.log("Compactado " + source.getName() + " (" + source.length() + " bytes) em " + zipFile.getName() + " (" + zipFile.length() + " bytes).", false);
        }
    }

    /** Writes the first entry of 'zipFile' to the new file 'target'. */
    public static void unzipFile(File zipFile, File target, boolean log) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            if (in.getNextEntry() == null) {
                throw new IOException("Arquivo zip vazio: " + zipFile.getName());
            }
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (log) {
            ProgramLog.log("Descompactado " + zipFile.getName() + " em " + target.getName() + " (" + target.length() + " bytes).", false);
        }
    }

    /** Zips the files under 'directory', with paths relative to it. */
    public static void zipDirectory(File directory, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(directory, "", out);
        }
    }

    private static void addToZip(File dir, String prefix, ZipOutputStream out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(f, prefix + f.getName() + "/", out);
            } else {
                out.putNextEntry(new ZipEntry(prefix + f.getName()));
                Files.copy(f.toPath(), out);
                out.closeEntry();
            }
        }
    }

    /** Extracts every entry of 'zipFile' under 'directory'. */
    public static void unzipArchive(File zipFile, File directory) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
            }
        }
    }
}
