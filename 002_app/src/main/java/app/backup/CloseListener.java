/*
 * Button listener that hides a CloudLoginDialog without clearing its fields, so the entered ID and
 * email remain readable through its getters.
 */
package app.backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    final CloudLoginDialog dialog;

    CloseListener(CloudLoginDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        dialog.dialog.setVisible(false);
    }
}
