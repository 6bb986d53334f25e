/*
 * Prints the current vouchers table with its totals table after permission 56 is granted; a denied
 * check returns before the table is touched.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;

class VouchersPrintListener implements ActionListener
{
  final VouchersPanel owner;

  VouchersPrintListener(VouchersPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    /* Verifica o acesso do usuario para realizar operacao */
    if (!AccessControl.hasPermission(56, true)) return;

    uteis.TableHtmlPrinter.printTable(owner.reportTable, "Vales", new TitledPanel("Vales"), owner.reportTable.getTotalsTable());
  }
}
