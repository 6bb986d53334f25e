/*
 * Opens the find dialog of the services panel's current table; updateButtons hides the find button
 * whenever that table is null or empty.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindListener implements ActionListener
{
  final ServicesPanel owner;

  FindListener(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    owner.table.showFindDialog();
  }
}
