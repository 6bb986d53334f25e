/*
 * Closes the owning DialogShower on every property change it receives; DialogShower registers it
 * only for the "fechou" property.
 */
package app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DialogCloseListener implements PropertyChangeListener {

   final DialogShower owner;

   DialogCloseListener(DialogShower owner) {
      this.owner = owner;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      owner.close();
   }
}
