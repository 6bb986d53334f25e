/*
 * Cancel action for CloudLoginDialog: it empties the ID and email fields and hides the dialog,
 * after which getId and getEmail return empty strings.
 */
package app.backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final CloudLoginDialog dialog;

    ResetListener(CloudLoginDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        dialog.idField.setText("");
        dialog.emailField.setText("");
        dialog.dialog.setVisible(false);
    }
}
