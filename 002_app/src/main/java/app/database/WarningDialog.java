/*
 * Shows the same modal error dialog over the main frame ten times in a row; each call blocks, so
 * each dialog appears only after the previous one is dismissed.
 */
package app.database;

import javax.swing.JOptionPane;

import app.MainFrame;

class WarningDialog implements Runnable {

        final StallWatchdog watchdog;

        WarningDialog(StallWatchdog wd) {
            watchdog = wd;
        }

        @Override
        public void run() {
            for (int i = 0; i < 10; i++) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "IMPORTANTE:\nMostre ao Fulano:\nmanteveQtdMaiorQue0MaisDe10Vezes", "Mensagem", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
