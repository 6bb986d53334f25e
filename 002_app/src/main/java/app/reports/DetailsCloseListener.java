/*
 * The Fechar button signals closing by firing a "fechar" property change from false to true on the
 * DetailsReport, for its property listeners to act on.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsCloseListener implements ActionListener {

    final DetailsReport owner;

    DetailsCloseListener(DetailsReport detailsreport) {
        owner = detailsreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.firePropertyChange("fechar", false, true);
    }
}
