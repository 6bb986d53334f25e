/*
 * Reads, updates and inserts the commission preference flags in the preferencias_comissoes table
 * through PostgresServer. loadPreferences builds a CommissionFlags from the first row returned.
 * updatePreferences and insertPreferences bind the eight flags as Boolean parameters in the same
 * column order.
 */
package commission;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class CommissionPreferencesDao
{
  /**
   * <p>
   * Método para carregar preferências de comissões.
   * </p>
   * 
   * @return preferências de comissões.
   */
  public static CommissionFlags loadPreferences()
  {
    String sql = "select * from preferencias_comissoes";

    ResultSetWrapper resultSetWrapper = null;

    try
    {
      resultSetWrapper = PostgresServer.query(sql, (Object[])null);

      // Only the first row is read. With no row, a null wrapper or any exception, the method falls
      // through to return null, so callers must handle null.
      if ((resultSetWrapper != null) && (resultSetWrapper.next()))
      {
        return new CommissionFlags(resultSetWrapper);
      }
    }
    catch (Exception exception)
    {
      ProgramLog.logException(exception, sql);
    }
    finally
    {
      // The wrapper is closed in finally, even after the early return inside try; a failure while
      // closing is only logged.
      if (resultSetWrapper != null)
      {
        try
        {
          resultSetWrapper.closeAll();
        }
        catch (Exception exception)
        {
          ProgramLog.logException(exception, sql);
        }
      }
    }

    return null;
  }

  public static int updatePreferences(CommissionFlags flags)
  {
    // The update has no where clause, so it sets these flags on every row of the table.
    String query = "update preferencias_comissoes \n"
        + "set flag_considerar_descontos = ?, \n" + "    flag_considerar_acrescimos = ?, \n"
        + "    flag_bloquear_comissoes_fiado_cheque = ?, \n" + "    flag_bloquear_parcial = ?, \n"
        + "    flag_descontar_taxa_cartao_credito = ?, \n" + "    flag_descontar_taxa_cartao_debito = ?, \n"
        + "    flag_bloquear_cartao_credito = ?, \n" + "    flag_bloquear_cartao_debito = ? \n";
    // Parameter order must match the placeholders: discounts, surcharges, cheque block, partial
    // block, credit fee, debit fee, credit card block, debit card block.
    Object params[] =
    { Boolean.valueOf(flags.getConsiderDiscounts()), Boolean.valueOf(flags.getConsiderSurcharges()),
        Boolean.valueOf(flags.getBlockChequeCommissions()), Boolean.valueOf(flags.getBlockPartial()),
        Boolean.valueOf(flags.getDiscountCreditFee()), Boolean.valueOf(flags.getDiscountDebitFee()),
        Boolean.valueOf(flags.getBlockCreditCard()), Boolean.valueOf(flags.getBlockDebitCard()) };
    return PostgresServer.executeUpdate(query, params);
  }

  public static int insertPreferences(CommissionFlags flags)
  {
    // A null flags object returns -1 without touching the database.
    if (flags == null)
      return -1;

    String sql = "insert into preferencias_comissoes(flag_considerar_descontos,"
        + "flag_considerar_acrescimos,flag_bloquear_comissoes_fiado_cheque,"
        + "flag_bloquear_parcial,flag_descontar_taxa_cartao_credito,flag_descontar_taxa_cartao_debito,"
        + "flag_bloquear_cartao_credito,flag_bloquear_cartao_debito) \n" + "values(?,?,?,?,?,?,?,?)";
    Object[] params =
    { Boolean.valueOf(flags.getConsiderDiscounts()), Boolean.valueOf(flags.getConsiderSurcharges()),
        Boolean.valueOf(flags.getBlockChequeCommissions()), Boolean.valueOf(flags.getBlockPartial()),
        Boolean.valueOf(flags.getDiscountCreditFee()), Boolean.valueOf(flags.getDiscountDebitFee()),
        Boolean.valueOf(flags.getBlockCreditCard()), Boolean.valueOf(flags.getBlockDebitCard()) };
    return PostgresServer.executeUpdate(sql, params);
  }
}
