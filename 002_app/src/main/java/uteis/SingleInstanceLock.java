package uteis;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import app.AppConfig;

/**
 * File lock in the program folder that lets only one running copy of the program go on.
 */
public class SingleInstanceLock {

    private static RandomAccessFile file;
    private static FileLock lock;

    /** Takes the lock on the first call; true while this process holds it. */
    public static synchronized boolean isFirstInstance() {
        if (lock != null) {
            return true;
        }
        try {
            File lockFile = new File(AppConfig.baseDir, "files/instance.lock");
            lockFile.getParentFile().mkdirs();
            file = new RandomAccessFile(lockFile, "rw");
            FileChannel channel = file.getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                file.close();
                file = null;
            }
        } catch (IOException e) {
            logging.ProgramLog.logException(e, "Não foi possível obter a trava de instância única.");
        }
        return lock != null;
    }

    public static synchronized void releaseLock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        lock = null;
        file = null;
    }
}
