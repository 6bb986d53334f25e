/*
 * Closes the ad removal dialog when its cancel control is pressed, with no other action.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
  
final AdRemovalDialog owner;

 CancelListener(AdRemovalDialog owner) {
   this.owner  = owner;
  }
  
@Override
  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
