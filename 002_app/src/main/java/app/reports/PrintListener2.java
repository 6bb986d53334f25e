/*
 * Forwards each action event from the print button to ServicesPanel.print, which prints only while
 * the print button is visible.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintListener2 implements ActionListener
{
  final ServicesPanel owner;

  PrintListener2(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    owner.print();
  }
}
