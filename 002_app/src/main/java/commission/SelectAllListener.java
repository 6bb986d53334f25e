package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener {
   final UnlockCommissionsDialog dialog;

   SelectAllListener(UnlockCommissionsDialog unlockDialog) {
      this.dialog = unlockDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      for(int i = 0; i < this.dialog.table.getRowCount(); ++i) {
         // Column 0 is a model index. Converting it to a view index keeps the checkbox column
         // targeted even if the user reorders columns.
         this.dialog.table.setValueAt(new Boolean(true), i, this.dialog.table.convertColumnIndexToView(0));
      }

   }
}
