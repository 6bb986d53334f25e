/*
 * Carries the selected date together with the component that produced it.
 */
package calendar;

import java.util.Date;
import java.util.EventObject;

/**
 * A day picked on a calendar.
 */
public class DateSelectionEvent extends EventObject {

    private final Date date;

    public DateSelectionEvent(Object source, Date date) {
        super(source);
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
