package uteis;

import java.text.DateFormat;
import java.util.Date;

public class DateTime {

    /** Date and time in the default locale's medium style; empty for null. */
    public static String formatDateTimeMedium(Date date) {
        // The DateFormat is created on each call because DateFormat instances are not thread-safe.
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
    }
}
