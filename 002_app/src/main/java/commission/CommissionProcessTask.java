/*
 * Runs one commission processing as a boolean task. It first creates a processing record for the
 * date and cash register. It then links the listed professionals' adjustments, vales and
 * commissions up to endDate to the new id, and finally closes fully paid sales. Each link step
 * needs the id from the first step. The first failing step stops the rest and makes evaluate
 * return false.
 */
package commission;

import java.util.Date;

import app.adjustments.CommissionAdjustmentDao;
import logging.ProgramLog;
import uteis.BooleanSource;

final class CommissionProcessTask extends BooleanSource
{
  final Date date;
  final int cashRegisterId;
  final String professionalIds;
  final Date endDate;

  CommissionProcessTask(Date date, int cashRegisterId, String professionalIds, Date endDate)
  {
    super();
    this.date = date;
    this.cashRegisterId = cashRegisterId;
    this.professionalIds = professionalIds;
    this.endDate = endDate;
  }

  @Override
  public boolean evaluate()
  {
    // cria o lançamento
    int processingId = CommissionDao.createProcessing(date, cashRegisterId);
    if (processingId <= 0)
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel criar o processamento de comiss\u00e3o.");
      return false;
    }

    // atualiza id_processamento dos ajustes
    if (CommissionAdjustmentDao.assignProcessingToProfessionals(processingId, professionalIds) < 0)
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel atualizar o id_processamento dos ajustes.");
      return false;
    }

    // atualiza o id_processamento dos vales
    if (ValeQueries.assignProcessing(processingId, professionalIds) < 0)
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel atualizar o id_processamento dos vales.");
      return false;
    }

    // atualiza o id_processamento de todas as comissoes
    if (CommissionDao.processCommissions(endDate, processingId, professionalIds) < 0)
    {
      ProgramLog.log("N\u00e3o foi poss\u00edvel atualizar o id_processamento das comiss\u00f5es.");
      return false;
    }

    // This last step returns false without writing a log line.
    if (CommissionDao.closeFullyPaidSales() < 0)
    {
      return false;
    }
    return true;
  }

}
