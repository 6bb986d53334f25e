package uteis;

import java.sql.Timestamp;
import java.util.Calendar;

public class DateUtils {

    /** Moves the calendar to 00:00:00.000 of its own day and returns it. */
    public static Calendar setStartOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Timestamp nowTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
