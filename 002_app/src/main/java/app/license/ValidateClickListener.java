/*
 * Turns Enter in the activation code field into a click on the validate button, so the button's
 * own listener handles both cases.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ValidateClickListener implements ActionListener {

final GradientButton    validateButton;
final ActivationDialog  owner;

 ValidateClickListener(ActivationDialog owner, GradientButton validateButton) {
  this.owner          = owner;
  this.validateButton = validateButton;
}

@Override
  public void actionPerformed(ActionEvent e) {
    validateButton.doClick();
  }  
}
