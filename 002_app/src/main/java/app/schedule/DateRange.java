/*
 * Holds a start date, an end date and a count. Both dates go through Uteis.truncateToDay in the
 * constructor, and there are no setters.
 */
package app.schedule;

import java.util.Date;
import uteis.Uteis;

public class DateRange {

    private Date start;
    private Date end;
    private int count;

    public DateRange(Date start, Date end, int count) {
        this.start = Uteis.truncateToDay(start);
        this.end = Uteis.truncateToDay(end);
        this.count = count;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public int getCount() {
        return count;
    }
}
