/*
 * Acts only in the first running instance: it runs Updater, deletes the updater file in
 * AppConfig.baseDir if it exists, and then starts the application with false. Any other instance
 * does nothing.
 */
package app;

import java.io.File;

import org.apache.commons.io.FileUtils;

import uteis.SingleInstanceLock;

final class CleanupUpdaterTask implements Runnable {
   @Override
   public void run() {
      if (SingleInstanceLock.isFirstInstance()) {
         Updater.run();
         File updater = new File(AppConfig.baseDir, "AgendaPrimeAtualizador");
         if (updater.exists()) {
            FileUtils.deleteQuietly(updater);
         }

         MainFrame.startApplication(false);
      }
   }
}
