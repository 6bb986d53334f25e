/*
 * Gives AppointmentsTable.buildPanel its size limits: the frame's available height and the current
 * width of the frame's content panel.
 */
package app.reports;

import app.grid.SizeProvider;

class TableWidthProvider implements SizeProvider {

    final AppointmentsFrame frame;

    TableWidthProvider(AppointmentsFrame appointmentsframe) { 
        super();
        frame = appointmentsframe;
    }

    @Override
    public int getMaxHeight() {
        return frame.getAvailableHeight();
    }

    @Override
    public int getMaxWidth() {
        // Reads the size at the time of the call, so the result depends on the content panel's
        // current layout.
        return frame.getContentPanel().getSize().width;
    }
}
