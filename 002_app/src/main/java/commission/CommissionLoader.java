/*
 * Computes every professional's commission balances for a date as a background task and fills the
 * owning table with the result. computeResult calls loadBalances, which posts a progress status
 * and queries CommissionDao. handleResult hands the resulting vector to showResults. showResults
 * wraps each ReportRow in a Balance with three buttons and replaces the table model.
 */
package commission;

import java.util.Date;
import java.util.Vector;

import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.grid.ResultTable;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import uteis.Money;

class CommissionLoader extends BackgroundTask
{
  final Date date;
  final ProfessionalCommissionTable owner;

  CommissionLoader(ProfessionalCommissionTable table, Date newDate)
  {
    super();
    owner = table;
    date = newDate;
  }

  public Vector loadBalances()
  {
    ProgressState.setStatus("Calculando Comiss\u00f5es...");
    return CommissionDao.listProfessionalBalances(date);
  }

  @Override
  public void onError(Exception e)
  {
  }

  protected void showResults(Vector rows)
  {
    // A null vector marks a failed calculation: the user sees an error and the table keeps its
    // current rows.
    if (rows == null)
    {
      MessageDialogs.showMessage("Erro ao calcular comiss\u00f5es.");
      return;
    }
    Vector data = new Vector();
    ReportRow row;
    for (int i = 0; i < rows.size(); i++)
    {
      row = (ReportRow)rows.get(i);

      GradientButton extratoBtn = new GradientButton("Extrato");
      GradientButton adjustBtn = new GradientButton("Ajustar Saldo");
      GradientButton unlockBtn = new GradientButton("Bloqueios");
      unlockBtn.setVisible(row.getValueC().isPositive());
      extratoBtn.addActionListener(new StatementListener(this, row));
      adjustBtn.addActionListener(new AdjustBalanceListener(this, row));
      unlockBtn.addActionListener(new BlockListener(this, row));
      GradientButton[] buttons = new GradientButton[]
        { extratoBtn, adjustBtn, unlockBtn };

      Money amount = row.getValueA();
      Money partsA = row.getValueC();
      Money partsB = row.getValueB();
      // Example: getValueA 500, getValueC 300 and getValueB 50 give a value of 150.
      Money blocked = amount.minus(partsA).subtract(partsB);
      data.add(new Balance(row.getLabel(), row.getIndex(), row.getValueC(),
          row.getValueD(), row.getValueE(), blocked, row.getValueF(), buttons));
    }

    // rows must be assigned before buildModel, because buildRows reads owner.rows to make the
    // table rows.
    owner.rows = data;
    ResultTable model = owner.buildModel();
    owner.setRowData(model);
    owner.getDataModel().fireTableDataChanged();
    owner.repaint();
    owner.revalidate();
  }

  @Override
  protected void handleResult(Object obj)
  {
    showResults((Vector)obj);
  }

  @Override
  public Object computeResult()
  {
    return loadBalances();
  }
}
