/*
 * Exits the program through MainFrame.exit, passing ExpirationGate's current blocking window.
 * ExitOnCloseListener queues this task when that window is closed.
 */
package app;

class CloseTask implements Runnable {
   final ExitOnCloseListener caller;

   CloseTask(ExitOnCloseListener caller) {
      this.caller = caller;
   }

   @Override
   public void run() {
      MainFrame.exit(ExpirationGate.blockingFrame, true, true);
   }
}
