/*
 * Moves keyboard focus into the activation code field when the dialog first opens, so the user can
 * start typing immediately.
 */
package app.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// :: LISTENERS ---------------------------------------------------------------------------------------------:
class ActivationWindowListener extends WindowAdapter {
  
final ActivationDialog owner;

 ActivationWindowListener(ActivationDialog owner)  {
  this.owner = owner;
}

@Override
  public void windowOpened(WindowEvent e) {
    owner.codeField.requestFocus();
  }  
}
