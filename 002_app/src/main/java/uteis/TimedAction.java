package uteis;

import javax.swing.SwingUtilities;

/**
 * Ação adiada: cada start() recomeça a contagem, e onElapsed roda uma vez na thread do Swing
 * quando o tempo passa sem novo start(). A espera é conferida a cada step ms.
 */
public abstract class TimedAction {

    private final int duration;
    private final int step;
    private long deadline;
    private Thread waiter;

    public TimedAction() {
        this(300, 50);
    }

    public TimedAction(int duration, int step) {
        this.duration = duration;
        this.step = step;
    }

    public void start() {
        startWithDuration(duration);
    }

    public synchronized void startWithDuration(int millis) {
        deadline = System.currentTimeMillis() + millis;
        if (waiter == null) {
            waiter = new Thread(this::waitAndRun, "TimedAction");
            waiter.setDaemon(true);
            waiter.start();
        }
    }

    private void waitAndRun() {
        while (true) {
            Uteis.sleep(step);
            synchronized (this) {
                if (System.currentTimeMillis() >= deadline) {
                    waiter = null;
                    break;
                }
            }
        }
        SwingUtilities.invokeLater(this::onElapsed);
    }

    protected abstract void onElapsed();
}
