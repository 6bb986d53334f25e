/*
 * Runs on the Swing event thread and acts only while the main frame is shown. It blocks on a
 * warning dialog until the user confirms the clock, then measures the gap to
 * BackgroundTasks.usageMillis again. Gaps over two hours go to ExpirationGate.checkSystemClock,
 * and lastCheckTime is then reset.
 */
package app;

import java.util.Calendar;

import javax.swing.JOptionPane;

class ClockChangedDialog implements Runnable {
    final ClockChangeMonitor monitor;

    ClockChangedDialog(ClockChangeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (MainFrame.mainFrame != null && MainFrame.mainFrame.isVisible() && MainFrame.mainFrame.isShowing()) {
            // Setting backupRunning pauses ClockChangeMonitor's checks, so it queues no further
            // dialogs while this one waits. The flag is cleared at the end.
            BackgroundTasks.backupRunning = true;
            String[] opcoes = new String[1];
            opcoes[0] = "A data e hora do relógio do Windows estão corretas agora";

            // Keeps asking until the user confirms instead of closing the dialog
            for (int opcao = -1; opcao == -1; opcao = JOptionPane.showOptionDialog(MainFrame.mainFrame, "<html>A Data / Hora do Windows foi alterada.<br><br>Clique no relógio do Windows e confira se a data e hora estão corretas.<br>Isto é muito importante para o bom funcionamento do Agenda Prime.<br><br><font color=#DD0000>Clique no botão abaixo somente após corrigir a data e hora no relógio do Windows.<br><br>Observação: Confira também o mês e o ano.</font><br>&nbsp;</html>", "Data/Hora do Windows alterada", 0, 2, null, opcoes, null)) {
            }

            // Example: a clock still 3 hours ahead gives 10800000, which exceeds 7200000, so the
            // blocking clock check runs. The same applies to a clock 3 hours behind, because of
            // Math.abs.
            long winMenosCpu = Calendar.getInstance().getTimeInMillis() - BackgroundTasks.usageMillis;
            if (Math.abs(winMenosCpu) > 7200000L) {
                ExpirationGate.checkSystemClock(MainFrame.mainFrame);
            }

            // Resetting lastCheckTime makes the monitor wait a full ten minutes from now before
            // its next refresh.
            BackgroundTasks.lastCheckTime = Calendar.getInstance().getTimeInMillis();
            BackgroundTasks.backupRunning = false;
        }
    }
}
