/*
 * Submit action for a CloudLoginDialog: it hides the dialog only when validateInput passes, and
 * otherwise leaves it open with the failing field focused.
 */
package app.backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final CloudLoginDialog dialog;

    OkListener(CloudLoginDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        if (dialog.validateInput()){
            dialog.dialog.setVisible(false);
        }
    }
}
