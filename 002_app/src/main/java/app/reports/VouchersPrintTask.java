/*
 * Excel export task for the vouchers report: after permission 56 is granted, it exports the
 * current table with its totals table as the detail section.
 */
package app.reports;

import accounttype.AccessControl;

class VouchersPrintTask implements Runnable
{
  final VouchersPanel owner;

  VouchersPrintTask(VouchersPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    /* Verifica o acesso do usuario para realizar operacao */
    if (!AccessControl.hasPermission(56, true)) return;

    app.excel.ExcelExport.exportTableWithDetail(owner.reportTable, "Vales", owner.reportTable.getTotalsTable());
  }
}
