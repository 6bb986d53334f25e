/*
 * Saves the notes once the report dialog closes. It then sets observationsSaved, so any later
 * close event does not save again.
 */
package app.customer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SaveOnCloseAdapter extends WindowAdapter {

    final CustomerPanel panel;

    SaveOnCloseAdapter(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        if(!panel.observationsSaved) {
            panel.saveObservations();
            panel.observationsSaved = true;
        }

    }
}
