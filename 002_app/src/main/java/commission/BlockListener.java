/*
 * Opens the commission unlock dialog for one professional row, passing the loader's reference
 * date. When the dialog reports a change, it reloads the payment panel, but only if that panel is
 * the selected tab.
 */
package commission;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class BlockListener implements ActionListener
{
  final ReportRow row;
  final CommissionLoader owner;

  BlockListener(CommissionLoader commissionLoader, ReportRow rep)
  {
    owner = commissionLoader;
    row = rep;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    UnlockCommissionsDialog blockDialog = new UnlockCommissionsDialog(row.getIndex(),
        owner.date);
    boolean adjusted = blockDialog.showDialog();
    if (adjusted)
    {
      final Component selected = MainFrame.tabs.getSelectedComponent();
      if (selected instanceof PaymentPanel)
        (
              (PaymentPanel)selected).reloadData();
    }
  }
}
