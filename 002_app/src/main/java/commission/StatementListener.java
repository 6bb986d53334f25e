/*
 * When its button is pressed, opens the statement dialog for one professional row, using the
 * loader's reference date, the row index and the row label.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatementListener implements ActionListener
{
  final ReportRow row;
  final CommissionLoader owner;

  StatementListener(CommissionLoader commissionLoader, ReportRow rep)
  {
    owner = commissionLoader;
    row = rep;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    new StatementDialog(owner.date, row.getIndex(), row.getLabel()).show();
  }
}
