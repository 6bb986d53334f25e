/*
 * Database access for vales. It lists them by processing run or as not yet processed, counts them,
 * and links them to or unlinks them from a processing id. Both list methods map each result row to
 * a CashRecord. On any exception they log it with the SQL and return null, and they close the
 * result set in finally.
 */
package commission;

import app.cashier.CashRecord;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import java.util.Vector;
import logging.ProgramLog;

public class ValeQueries {
   public static Vector listByProcessing(int processingId) {
      // Rows come sorted by professional. A processing id with no vales yields an empty Vector,
      // not null.
      String sql = "select * from vales where id_processamento = ? order by id_profissional";
      ResultSetWrapper rs = null;
      Vector vales = new Vector();

      Vector result;
      try {
         rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(processingId)});

         while(rs.next()) {
            vales.add(new CashRecord(rs));
         }

         result = vales;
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

      return result;
   }

   public static Vector listUnprocessed() {
      // Left outer joins keep vales whose register, issuing user or professional is absent; the
      // joined columns are then null in the row CashRecord reads.
      String sql = "select v.*, \n     u.login, \n     c.data_abertura, \n     p.nome \nfrom vales v \n     left outer join caixa c on c.id = v.id_caixa \n     left outer join usuarios u on u.id = v.id_usuario_emissor \n     left outer join profissionais p on p.id = v.id_profissional \nwhere v.id_processamento is null \n";
      ResultSetWrapper rs = null;
      Vector vales = new Vector();

      Vector result;
      try {
         rs = PostgresServer.query(sql, (Object[])null);

         while(rs.next()) {
            vales.add(new CashRecord(rs));
         }

         result = vales;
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

      return result;
   }

   public static int countVales() {
      String sql = "select count(1) from vales";
      ResultSetWrapper rs = null;

      // -1 is returned both when no row comes back and when the query fails.
      byte result;
      try {
         rs = PostgresServer.query(sql, (Object[])null);
         if (rs != null && rs.next()) {
            int count = rs.getInt(1);
            // The finally block still closes the result set after this return.
            return count;
         }

         result = -1;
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

      return result;
   }

   public static int assignProcessing(int processingId, String professionalIds) {
      // Only vales not yet tied to a processing run are claimed, so rows already linked elsewhere
      // are left as they are. professionalIds is placed inside the IN list as given, for example
      // '3,7,12'.
      String sql = "update vales \nset id_processamento = ? \nwhere id_processamento is null \n  and id_profissional in (" + professionalIds + ")";
      return PostgresServer.executeUpdate(sql, new Object[]{Integer.valueOf(processingId)});
   }

   public static boolean clearProcessing(int processingId) {
      String sql = "update vales \nset id_processamento = null \nwhere id_processamento = ? \n";
      int result = PostgresServer.executeUpdate(sql, new Object[]{Integer.valueOf(processingId)});
      // Any non-negative count, including zero rows updated, is reported as success.
      return result >= 0;
   }
}
