/*
 * Callback told when a calendar selects a day.
 */
package calendar;

import java.util.EventListener;

public interface DateSelectionListener extends EventListener {

    void onDateChanged(DateSelectionEvent e);
}
