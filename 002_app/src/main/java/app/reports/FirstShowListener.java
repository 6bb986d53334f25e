/*
 * Handles the deferred first load of BirthdayFrame. On componentShown, it marks the frame as
 * displayed and refreshes it once.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FirstShowListener extends ComponentAdapter {

    final BirthdayFrame frame;

    FirstShowListener(BirthdayFrame birthdayframe) {
        super();
        frame = birthdayframe;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // The displayed flag stops a second refresh when the panel is shown again; after the first
        // load, setRange handles reloads.
        if (frame.isShowing() && !frame.displayed) {
                frame.displayed = true;
                frame.refresh();
        }
    }
}
