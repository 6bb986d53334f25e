/*
 * Button handler that applies a commission to the editor table's current selection by calling
 * personalizeSelected.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonalizeSelectedListener implements ActionListener {

   final CommissionEditorPanel panel;

   PersonalizeSelectedListener(CommissionEditorPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.personalizeSelected();
   }

}
