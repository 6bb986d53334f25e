/*
 * Runs on the event thread: packs, centers and shows the list dialog, then closes it once
 * setVisible returns.
 */
package app.cheque;

import app.MainFrame;

class ChequeListPackTask implements Runnable {
    final ChequeListDialog owner;

    ChequeListPackTask(ChequeListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        this.owner.frame.pack();
        this.owner.frame.setLocationRelativeTo(MainFrame.mainFrame);
        this.owner.frame.setVisible(true);
        this.owner.close();
    }
}
