/*
 * Inserts a catalog item and then its history entry, and returns true only when both statements
 * affect at least one row.
 */
package app.catalog;

import app.database.PostgresServer;
import uteis.BooleanSource;

final class InsertItemTask extends BooleanSource {
   final String sql;
   final Object[] params;
   final CatalogItem item;
   final int id;
   final boolean service;

   InsertItemTask(String sql, Object[] params, CatalogItem item, int id, boolean service) {
      this.sql = sql;
      this.params = params;
      this.item = item;
      this.id = id;
      this.service = service;
   }

   @Override
   public boolean evaluate() {
      if(PostgresServer.executeUpdate(this.sql, this.params) <= 0) {
         return false;
      } else {
         // The history insert receives this item, so it must carry the new id before that call. If
         // the history insert fails, the main insert is not undone here.
         this.item.setId(this.id);
         int inserted = CatalogDao.insertHistory(this.service, this.item);
         if(inserted <= 0) {
            return false;
         } else {
            return inserted > 0;
         }
      }
   }
}
