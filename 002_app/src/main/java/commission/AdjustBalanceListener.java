/*
 * Opens the balance adjustment dialog for one professional row when its button is pressed. When
 * the dialog reports a change, it reloads the payment panel, but only if that panel is the tab
 * currently on screen.
 */
package commission;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.adjustments.BalanceAdjustDialog;
import app.MainFrame;

class AdjustBalanceListener implements ActionListener
{
  final CommissionLoader owner;
  final ReportRow row;

  AdjustBalanceListener(CommissionLoader commissionLoader, ReportRow rep)
  {
    owner = commissionLoader;
    row = rep;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    BalanceAdjustDialog adjustDialog = new BalanceAdjustDialog(row.getIndex());
    boolean adjusted = adjustDialog.showDialog();
    if (adjusted)
    {
      final Component selected = MainFrame.tabs.getSelectedComponent();
      if (selected instanceof PaymentPanel)
        (
              (PaymentPanel)selected).reloadData();
    }
  }
}
