/*
 * Calls ServicesPanel.edit only when the click count is exactly 2, so single and triple clicks on
 * the table do not open the editor.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowDoubleClickListener extends MouseAdapter
{
  final ServicesPanel owner;

  RowDoubleClickListener(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    if (event.getClickCount() == 2)
    {
      owner.edit();
    }
  }
}
