/*
 * Gives the vouchers table its size limits: the panel's available height and the full current
 * width of its content panel.
 */
package app.reports;

import app.grid.SizeProvider;

class TableSizeProvider implements SizeProvider
{
  final VouchersPanel owner;

  TableSizeProvider(VouchersPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public int getMaxHeight()
  {
    return owner.getAvailableHeight();
  }

  @Override
  public int getMaxWidth()
  {
    return owner.getContentPanel().getSize().width;
  }
}
