/*
 * Handles the declined-card dialog's postpone button by closing the dialog without opening any
 * payment page.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissDeclinedListener implements ActionListener {

final CardDeclinedDialog owner;

 DismissDeclinedListener(CardDeclinedDialog owner) {
  this.owner = owner;
}

@Override
  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
