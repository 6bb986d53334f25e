/*
 * Reacts to a day row's "alterou" change. It refreshes the row that copies from that day, so its
 * copy button shows or hides. Then it rewords every row's status by whether the whole week is
 * empty.
 */
package app.schedule2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DayChangeListener implements PropertyChangeListener {
	final int dayIndex;
	final WeeklySchedulePanel owner;
	
	DayChangeListener(WeeklySchedulePanel owner, int dayIndex) {
		this.owner = owner;
		this.dayIndex = dayIndex;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Index 0 is shown last and no row copies from it. For index 6 the modulo wraps to 0,
		// whose previous day is 6.
		if (dayIndex != 0)
			owner.dayRows[(dayIndex + 1) % 7].refresh();
		for (int i = 0; i < owner.dayRows.length; i++)
			owner.dayRows[i].updateStatus(owner.allDaysEmpty());
	}
}
