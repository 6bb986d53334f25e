/*
 * Handles the activation dialog's postpone button by closing the dialog without reading or storing
 * the typed code.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissActivationListener implements ActionListener {
  
final ActivationDialog owner;

 DismissActivationListener(ActivationDialog owner) {
  this.owner = owner;
}

@Override
  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
