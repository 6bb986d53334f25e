/*
 * Reads and writes the commission adjustment table through PostgresServer. Adjustments are
 * inserted with no processing id and listed while unassigned. They are then tied to a processing
 * run, either one by one or by a list of professionals, and can be released again by clearing that
 * run's id. Each list method queries, builds a CommissionAdjustment per row and closes the result
 * set in finally. On an exception it returns null rather than an empty vector, so callers must
 * tell an error apart from no rows.
 */
package app.adjustments;

import java.util.Calendar;
import java.util.Vector;

import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;
import uteis.Uteis;

public class CommissionAdjustmentDao {
   /**
    * The id is taken from the sequence before the insert so it can be returned. The issuer is
    * MainFrame.userId and the timestamp comes from the database clock. Returns -1 when no row was
    * written, and the sequence value is consumed either way.
    */
   public static int insertAdjustment(int professionalId, String note, Money value) {
      int id = PostgresServer.nextSequenceValue("ajustes_comissao");
      return PostgresServer.executeUpdate("insert into ajustes_comissao(id, id_profissional, id_usuario_emissor, data, valor, observacao, id_processamento) \nvalues(?,?,?,CURRENT_TIMESTAMP,?,?,null)", id, professionalId, MainFrame.userId, value, note) > 0 ? id : -1;
   }

   /**
    * All unassigned adjustments, ordered by professional.
    */
   public static Vector listAll() {
      String sql = "select * from ajustes_comissao where id_processamento is null order by id_profissional";
      ResultSetWrapper rs = null;
      Vector result = new Vector();

      try {
         // All work happens in the loop header: rs.next() is the test and adding a new
         // CommissionAdjustment is the update step, so the body is empty. The (Object[]) cast
         // passes a null array rather than one null parameter.
         for(rs = PostgresServer.query(sql, (Object[])null); rs.next(); result.add(new CommissionAdjustment(rs))) {
         }

         return result;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }
   }

   /**
    * Unassigned adjustments of one professional; the query has no order by, so row order is not
    * fixed.
    */
   public static Vector listByProfessional(int professionalId) {
      String sql = "select * from ajustes_comissao where id_processamento is null and id_profissional = ?";
      ResultSetWrapper rs = null;
      Vector result = new Vector();

      try {
         rs = PostgresServer.query(sql, professionalId);

         while (rs.next()) {
            result.add(new CommissionAdjustment(rs));
         }

         return result;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }
   }

   public static Vector listByProcessingAndProfessional(int processingId, int professionalId) {
      String sql = "select * from ajustes_comissao where id_processamento = ? and  id_profissional = ?";
      ResultSetWrapper rs = null;
      Vector result = new Vector();

      try {
         rs = PostgresServer.query(sql, processingId, professionalId);

         while (rs.next()) {
            result.add(new CommissionAdjustment(rs));
         }

         return result;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }
   }

   /**
    * Returns the update count, so 0 means no adjustment had that id.
    */
   public static int assignProcessing(int adjustmentId, int processingId) {
      return PostgresServer.executeUpdate("update ajustes_comissao \nset id_processamento = ? \nwhere id = ?", processingId, adjustmentId);
   }

   public static Vector listByProcessing(int processingId) {
      String sql = "select * from ajustes_comissao where id_processamento = ? order by id_profissional";
      ResultSetWrapper rs = null;
      Vector result = new Vector();

      try {
         rs = PostgresServer.query(sql, processingId);

         while (rs.next()) {
            result.add(new CommissionAdjustment(rs));
         }

         return result;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }
   }

   /**
    * Three-valued result: 1 if an adjustment with exactly this note is dated at or after the
    * cutoff, 0 if none is, -1 on error. The cutoff is the current time as adjusted by
    * Uteis.setStartOfDay, then moved back days calendar days; for example, days 7 looks back seven
    * days from that point.
    */
   public static int existsRecent(String note, int days) {
      String sql = "select 1 from ajustes_comissao where data >= ? and observacao = ?";
      ResultSetWrapper rs = null;

      try {
         Calendar since = Calendar.getInstance();
         Uteis.setStartOfDay( since);
         since.add( Calendar.DAY_OF_MONTH, -days);
         rs = PostgresServer.query(sql, since.getTime(), note);
         boolean found = rs.next();
         return found ? 1 : 0;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return -1;
      } finally {
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }
   }

   /**
    * professionalIds is spliced into the SQL text, not bound, so it must already be a
    * comma-separated list of ids, and an empty string makes "in ()" invalid SQL. Only adjustments
    * with no run are claimed, so ones already tied to another run keep it.
    */
   public static int assignProcessingToProfessionals(int processingId, String professionalIds) {
      return PostgresServer.executeUpdate("update ajustes_comissao \nset id_processamento = ? \nwhere id_processamento is null \n  and id_profissional in (" + professionalIds + ")", processingId);
   }

   /**
    * Returns true for any update count of zero or more, so a run with no adjustments still
    * succeeds; only a negative count gives false.
    */
   public static boolean clearProcessing(int processingId) {
      return PostgresServer.executeUpdate("update ajustes_comissao \nset id_processamento = null \nwhere id_processamento = ? \n", processingId) >= 0;
   }
}
