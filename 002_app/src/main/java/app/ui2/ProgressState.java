package app.ui2;

import app.AppConfig;

import uteis.Uteis;

/**
 * Static holder for the current state of the shared progress indicator.
 * <p>
 * Code elsewhere updates the values here; UI components
 * ({@link TaskFrame}, {@link TaskOverlay}, standalone {@link ProgressFrame})
 * read them on a 100ms timer and refresh the display.
 * <p>
 * <b>Thread safety:</b> Static fields are written from arbitrary threads
 * and read from the EDT by Swing timer listeners without synchronization.
 */
public class ProgressState {

    // ============ Fields ================================

    private static int repeatCount = 0;
    private static int progressValue = 0;
    private static String title = "";
    private static String subtitle = "";
    private static String baseStatus = "";
    private static String lastStatus = "";
    private static String status = "";
    private static boolean indeterminate = true;
    private static boolean progressVisible = true;

    // ============ Accessors ============================

    public static int getProgress() { return progressValue; }

    public static void setProgress(int progress) {
        // Values of 100 or more keep the previous value and only switch to indeterminate.
        if (progress < 100) {
            progressValue = progress;
            indeterminate = false;
        } else {
            indeterminate = true;
        }
    }

    public static String getTitle() {
        // This checks the file system each time it is called, which is every 100 ms for each open
        // panel.
        if (!AppConfig.hangFlagFile.exists()) {
            return title;
        } else {
            return "Protegendo o Sistema...";
        }
    }

    public static void setTitle(String value) { title = value; }

    public static String getSubtitle() {
        if (!AppConfig.hangFlagFile.exists()) {
            return subtitle;
        } else {
            String text =
                    "Este procedimento ocorre quando algum programa externo interfere no "
                    + "funcionamento do Studio Manager.<br><br>"
                    + "Se esta mensagem estiver aparecendo com frequência, por favor, clique"
                    + " no link a seguir para saber as medidas que você pode tomar para "
                    + "diminuir as interferências: ";
            // Wrapped before the link is added so that the link tag is not split.
            text = Uteis.wrapText(text, 70);
            text = text + "<a href=\"https://studiomanager.example\">Saiba Mais</a>";
            // The html wrapper makes Swing render the line breaks and the link.
            return "<html>" + text + "</html>";
        }
    }

    public static void setSubtitle(String value) { subtitle = value; }

    public static String getStatus() { return status; }

    public static void setStatus(String value) {
        // Setting a status starts a new base and clears the repeat counter.
        repeatCount = 0;
        baseStatus = value;
        status = value;
        lastStatus = value;
    }

    public static boolean isIndeterminate() { return indeterminate; }
    public static void setIndeterminate(boolean value) { indeterminate = value; }

    public static void resetProgress() {
        repeatCount = 0;
        setTitle("Processando...");
        setSubtitle("Por favor, aguarde.");
        // Resetting progress leaves the progress value, indeterminate and visibility unchanged.
        setStatus("");
    }

    /**
     * Shows the base status with a running count and remembers the given
     * status for {@link #restoreStatus()}.
     */
    public static void advanceStatus(String value) {
        repeatCount++;
        // The given value is not shown; for base "Saving" the second call shows "Saving (2)".
        status = baseStatus + " (" + repeatCount + ")";
        lastStatus = value;
    }

    public static void restoreStatus() {
        // The remembered value becomes the new base status and the counter goes back to 0.
        ProgressState.setStatus(lastStatus);
    }

    /**
     * Whether the inner progress content (bar + status) should be visible.
     */
    public static void setProgressVisible(boolean value) {
        progressVisible = value;
    }

    public static boolean isProgressVisible() { return progressVisible; }
}
