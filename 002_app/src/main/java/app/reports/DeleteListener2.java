/*
 * Forwards each action event, such as a click on the delete button, to the owning services panel's
 * delete method.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener2 implements ActionListener
{
  final ServicesPanel owner;

  DeleteListener2(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    owner.delete();
  }
}
