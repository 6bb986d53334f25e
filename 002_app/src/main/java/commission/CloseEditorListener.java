/*
 * Action handler for the commission editor's close button, which closes whatever tab is currently
 * selected in the main frame's tab set.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseEditorListener implements ActionListener {

   final CommissionEditorPanel panel;

   CloseEditorListener(CommissionEditorPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      app.MainFrame.closeSelectedTab();
   }

}
