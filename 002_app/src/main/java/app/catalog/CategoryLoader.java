/*
 * Loads active categories for services or products as NamedItem id and name pairs ordered by id,
 * and returns null if the query or reading fails.
 */
package app.catalog;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.items.NamedItem;
import logging.ProgramLog;

public class CategoryLoader {
   public static Vector loadCategories(boolean service) {
      String table = service?"servicos":"produtos";
      // The table suffix comes only from the boolean: true reads categorias_servicos and false
      // reads categorias_produtos.
      String sql = "select id, nome from categorias_" + table + " where flag_ativo = true order by id";
      ResultSetWrapper rows = null;

      Vector items;
      try {
         rows = PostgresServer.query(sql, (Object[])null);
         items = new Vector();

         while(rows.next()) {
            items.add(new NamedItem(rows.getInt(1), rows.getString(2)));
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         items = null;
      } finally {
         if(rows != null) {
            try {
               // The result set is closed in finally whether loading worked or not; a close error
               // is only logged and does not change what is returned.
               rows.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }

      }

      return items;
   }
}
