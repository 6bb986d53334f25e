/*
 * Runnable handed to the services Excel menu item; it exports the table, with the panel summary as
 * footer, only while that menu item is visible.
 */
package app.reports;

import app.excel.ExcelExport;

class PrintTask2 implements Runnable
{
  final ServicesPanel owner;

  PrintTask2(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (owner.reportButton.isVisible())
    {
      ExcelExport.exportTableWithFooter(owner.table, "Serviços", owner.getSummary());
    }
  }
}
