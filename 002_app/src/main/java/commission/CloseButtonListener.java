/*
 * Action handler for a payments-tab button that closes whatever tab is currently selected in the
 * main frame.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {

   final PaymentsPanel tab;

   CloseButtonListener(PaymentsPanel tab) {
      this.tab = tab;
   }

   public void actionPerformed(ActionEvent e) {
      app.MainFrame.closeSelectedTab();
   }

}
