/*
 * Runs the first vouchers refresh when the panel is shown and sets loaded, so later show events do
 * not reload.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownListener extends ComponentAdapter
{
  final VouchersPanel owner;

  ShownListener(VouchersPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void componentShown(ComponentEvent event)
  {
    if (owner.isShowing() && !owner.loaded)
    {
      owner.loaded = true;
      owner.refresh();
    }
  }
}
