/*
 * Forwards each action event from the edit button to ServicesPanel.edit, which checks access and
 * edits the selected row.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener
{
  final ServicesPanel owner;

  EditListener(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    owner.edit();
  }
}
