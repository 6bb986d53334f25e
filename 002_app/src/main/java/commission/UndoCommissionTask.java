/*
 * Undoes the most recent commission processing in five ordered steps. It reopens the processing's
 * sales and deletes its processed commissions. It then clears the processing from vales and
 * adjustments and finally deletes the processing record itself. The first failing step is logged
 * and stops the rest. With no last processing, the task returns false without logging.
 */
package commission;

import app.adjustments.CommissionAdjustmentDao;
import logging.ProgramLog;
import uteis.BooleanSource;

final class UndoCommissionTask extends BooleanSource
{
  @Override
  public boolean evaluate()
  {
    CommissionProcessing last = CommissionDao.findLastProcessing();
    if (last == null)
    {
      return false;
    }

    if (!CommissionDao.reopenSalesForProcessing(last.getId()))
    {
      ProgramLog
          .log("N\u00e3o foi poss\u00edvel desfazer Ultimo Processamento Comissao no PASSO 1 (Flag A Processar).");
      return false;
    }
    if (!CommissionDao.deleteProcessedCommissions(last.getId()))
    {
      ProgramLog
          .log("N\u00e3o foi poss\u00edvel desfazer Ultimo Processamento Comissao no PASSO 2 (Vendas ServProd).");
      return false;
    }
    if (!ValeQueries.clearProcessing(last.getId()))
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel desfazer Ultimo Processamento Comissao no PASSO 3 (Vales).");
      return false;
    }
    if (!CommissionAdjustmentDao.clearProcessing(last.getId()))
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel desfazer Ultimo Processamento Comissao no PASSO 4 (Ajustes).");
      return false;
    }
    if (!CommissionDao.deleteProcessing(last.getId()))
    {
      ProgramLog
          .log("N\u00e3o foi poss\u00edvel desfazer Ultimo Processamento Comissao no PASSO 5 (Delete Processamento).");
      return false;
    }
    return true;
  }

}
