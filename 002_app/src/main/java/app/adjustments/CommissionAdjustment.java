/*
 * Holds one row of the commission adjustment table. Each field is filled by matching a result set
 * column label, case-insensitively, against a fixed set of names. Unknown columns are ignored, and
 * absent ones leave their field at its default, so a partial select still builds an object.
 * getDisplayText looks up the professional's name for display.
 */
package app.adjustments;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class CommissionAdjustment {
   private int id;
   private int idProfessional;
   private int idIssuer;
   private Timestamp date;
   private Money value;
   private String note;
   private int processingId;

   /**
    * A null wrapper yields an object with every field at its default. A SQLException is logged and
    * ends the loop, keeping the fields read so far.
    */
   public CommissionAdjustment(ResultSetWrapper rs) {
      if (rs != null) {
         try {
            ResultSetMetaData metaData = rs.getMetaData();

            for(int column = 1; column <= metaData.getColumnCount(); ++column) {
               String label = metaData.getColumnLabel(column);
               if (label.equalsIgnoreCase("id")) {
                  this.id = rs.getInt(column);
               } else if (label.equalsIgnoreCase("id_profissional")) {
                  this.idProfessional = rs.getInt(column);
               } else if (label.equalsIgnoreCase("id_usuario_emissor")) {
                  this.idIssuer = rs.getInt(column);
               } else if (label.equalsIgnoreCase("data")) {
                  this.date = rs.getTimestamp(column);
               } else if (label.equalsIgnoreCase("valor")) {
                  // The amount is read as a long, not a decimal, and handed to Money's long
                  // constructor.
                  this.value = new Money(rs.getLong(column));
               } else if (label.equalsIgnoreCase("observacao")) {
                  this.note = rs.getString(column);
               } else if (label.equalsIgnoreCase("id_processamento")) {
                  this.processingId = rs.getInt(column);
               }
            }
         } catch (SQLException e) {
            ProgramLog.logException(e);
         }

      }
   }

   public int getId() {
      return this.id;
   }

   public int getIdProfessional() {
      return this.idProfessional;
   }

   public int getIdIssuer() {
      return this.idIssuer;
   }

   public Timestamp getDate() {
      return this.date;
   }

   public Money getValue() {
      return this.value;
   }

   public String getNote() {
      return this.note;
   }

   public int getProcessingId() {
      return this.processingId;
   }

   /**
    * Runs a name lookup on every call rather than caching; the false argument is passed through
    * unchanged.
    */
   public String getDisplayText() {
      return DaoCliProf.findNomeById(false, this.getIdProfessional());
   }
}
