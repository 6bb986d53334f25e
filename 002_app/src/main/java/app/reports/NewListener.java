/*
 * Forwards each action event from the new button to ServicesPanel.addNew, which opens the creation
 * dialog and reloads the list.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewListener implements ActionListener
{
  final ServicesPanel owner;

  NewListener(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    owner.addNew();
  }
}
