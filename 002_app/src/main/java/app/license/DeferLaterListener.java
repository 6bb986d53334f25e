/*
 * Handles the renewal dialog's postpone button by closing the dialog, with no payment step.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeferLaterListener implements ActionListener {

final RenewalDialog owner;

 DeferLaterListener(RenewalDialog owner) {
  this.owner = owner;
}

@Override
  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
