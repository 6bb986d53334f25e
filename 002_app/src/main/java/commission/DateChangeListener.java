/*
 * Reloads the payment panel's table and total each time its date chooser fires the DateChange
 * property event.
 */
package commission;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DateChangeListener implements PropertyChangeListener {

   final PaymentPanel panel;

   DateChangeListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void propertyChange(PropertyChangeEvent event) {
      panel.reloadData();
   }

}
