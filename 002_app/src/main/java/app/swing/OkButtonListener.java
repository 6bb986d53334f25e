/*
 * Turns an Ok click into a "fechou" property change on its DialogPanel. The old and new values
 * differ, so each click notifies the panel's listeners.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    final DialogPanel dialogPanel;

    OkButtonListener(DialogPanel dialogPanel) {
        this.dialogPanel = dialogPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        this.dialogPanel.firePropertyChange("fechou", false, true);

    }
}
