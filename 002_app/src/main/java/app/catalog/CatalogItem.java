/*
 * Holds one product or service catalog entry, built either from explicit values or from a database
 * row whose column labels are matched by name. The service flag fixes kind, which also forms the
 * id and type column labels read from a row. The constructor and setName keep the accent-free name
 * in step with the name, while a row supplies it from its own column. Price, discount and
 * commission fields feed hasSameValues and getCommission, which UpdateItemTask uses to decide
 * whether to write history. getEffectiveCost and getTypeDescription consult stock data and the
 * list lookup on demand.
 */
package app.catalog;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import app.database.VariableStore;
import app.lists.ListDao;
import app.stock.StockBalance;
import app.stock.StockMovementDao;
import commission.CommissionValue;
import logging.ProgramLog;
import uteis.CollatorSorter;
import uteis.DecimalNumber;
import uteis.Money;

public class CatalogItem {
   private boolean service;
   /**
    * Either "servico" or "produto", derived from service, and also used as a suffix in column
    * labels such as "id_servico" and "tipo_produto".
    */
   private String kind;
   private int id;
   private String name;
   /**
    * Accent-free copy of name used for matching, for example by lookups on the formatted name.
    */
   private String formattedName;
   /**
    * Start of validity of the current price and commission values; it stays null when a row has no
    * such column.
    */
   private Timestamp validFrom;
   private boolean active;
   private int typeId;
   /**
    * Stored cost; getEffectiveCost may return a stock average instead of this value.
    */
   private DecimalNumber productCost;
   private Money salePrice;
   private int maxDiscount;
   private int promoDiscount;
   private int duration;
   /**
    * Chooses which commission field getCommission uses: percentCommissionValue when true,
    * fixedCommission when false.
    */
   private boolean percentCommission;
   private Money fixedCommission;
   private int percentCommissionValue;
   private boolean deductCostFromCommission;
   private String notes;
   private int userId;
   private int categoryId;
   private int integrationId;
   /**
    * Cached type name; null means not fetched yet, so getTypeDescription will look it up.
    */
   private String typeDescription = null;

   /**
    * Sets every field from the arguments, deriving kind from service and the accent-free name from
    * name; typeDescription stays null until first requested.
    */
   public CatalogItem(boolean service, int id, String name, Timestamp validFrom, boolean active, int typeId, DecimalNumber productCost, Money salePrice, int maxDiscount, int promoDiscount, int duration, boolean percentCommission, Money fixedCommission, int percentCommissionValue, boolean deductCostFromCommission, String notes, int userId, int categoryId, int integrationId) {
      this.service = service;
      this.kind = service?"servico":"produto";
      this.id = id;
      this.name = name;
      this.formattedName = CollatorSorter.removeAccents(name);
      this.validFrom = validFrom;
      this.active = active;
      this.typeId = typeId;
      this.productCost = productCost;
      this.salePrice = salePrice;
      this.maxDiscount = maxDiscount;
      this.promoDiscount = promoDiscount;
      this.duration = duration;
      this.percentCommission = percentCommission;
      this.fixedCommission = fixedCommission;
      this.percentCommissionValue = percentCommissionValue;
      this.deductCostFromCommission = deductCostFromCommission;
      this.notes = notes;
      this.userId = userId;
      this.categoryId = categoryId;
      this.integrationId = integrationId;
   }

   /**
    * Copies each column whose label matches a known name, ignoring case; unknown columns are
    * skipped and absent ones keep the Java default of 0, false or null. A null row leaves every
    * field at its default, including service and kind.
    */
   public CatalogItem(boolean service, ResultSetWrapper row) {
      if(row != null) {
         this.service = service;
         // Set before the loop because the id and type labels depend on it; for a service the loop
         // accepts "id_servico" and "tipo_servico".
         this.kind = service?"servico":"produto";

         try {
            ResultSetMetaData metaData = row.getMetaData();

            for(int column = 1; column <= metaData.getColumnCount(); ++column) {
               String label = metaData.getColumnLabel(column);
               // Both "id" and "id_" plus kind fill id, so if a row carries both, the later column
               // wins.
               if(label.equalsIgnoreCase("id")) {
                  this.id = row.getInt(column);
               } else if(label.equalsIgnoreCase("id_" + this.kind)) {
                  this.id = row.getInt(column);
               } else if(label.equalsIgnoreCase("nome")) {
                  this.name = row.getString(column);
               } else if(label.equalsIgnoreCase("nome_format")) {
                  // Taken as stored rather than recomputed from name, so it holds whatever the row
                  // holds.
                  this.formattedName = row.getString(column);
               } else if(label.equalsIgnoreCase("data_inicio_vigencia")) {
                  this.validFrom = row.getTimestamp(column);
               } else if(label.equalsIgnoreCase("flag_ativo")) {
                  this.active = row.getBoolean(column);
               } else if(label.equalsIgnoreCase("tipo_" + this.kind)) {
                  this.typeId = row.getInt(column);
               } else if(label.equalsIgnoreCase("tipo_servprod_nome")) {
                  // Filling the cache here spares the later ListDao lookup in getTypeDescription.
                  this.typeDescription = row.getString(column);
               } else if(label.equalsIgnoreCase("custo_produtos")) {
                  this.productCost = new DecimalNumber(row.getBigDecimal(column));
               } else if(label.equalsIgnoreCase("preco_venda")) {
                  // The column is read with getLong because Money is built from a long value.
                  this.salePrice = new Money(row.getLong(column));
               } else if(label.equalsIgnoreCase("desconto_maximo_percentual")) {
                  this.maxDiscount = row.getInt(column);
               } else if(label.equalsIgnoreCase("desconto_promocional_percentual")) {
                  this.promoDiscount = row.getInt(column);
               } else if(label.equalsIgnoreCase("duracao")) {
                  this.duration = row.getInt(column);
               } else if(label.equalsIgnoreCase("flag_comissao_percentual")) {
                  this.percentCommission = row.getBoolean(column);
               } else if(label.equalsIgnoreCase("comissao_fixa")) {
                  this.fixedCommission = new Money(row.getLong(column));
               } else if(label.equalsIgnoreCase("comissao_percentual")) {
                  this.percentCommissionValue = row.getInt(column);
               } else if(label.equalsIgnoreCase("flag_desconta_custo_comissao")) {
                  this.deductCostFromCommission = row.getBoolean(column);
               } else if(label.equalsIgnoreCase("id_usuario")) {
                  this.userId = row.getInt(column);
               } else if(label.equalsIgnoreCase("id_categoria")) {
                  this.categoryId = row.getInt(column);
               } else if(label.equalsIgnoreCase("id_integracao")) {
                  this.integrationId = row.getInt(column);
               } else if(label.equalsIgnoreCase("observacao")) {
                  this.notes = row.getString(column);
               }
            }
         } catch (SQLException e) {
            // The error is logged and not rethrown, so the caller gets an item holding only the
            // columns read before the failure.
            ProgramLog.logException(e);
         }
      }

   }

   public boolean getService() {
      return this.service;
   }

   public String getKind() {
      return this.kind;
   }

   public int getId() {
      return this.id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Recomputes the accent-free name so lookups by formatted name find the new name.
    */
   public void setName(String name) {
      this.name = name;
      this.formattedName = CollatorSorter.removeAccents(name);
   }

   public String getFormattedName() {
      return this.formattedName;
   }

   public boolean getActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public int getTypeId() {
      return this.typeId;
   }

   public void setTypeId(int typeId) {
      this.typeId = typeId;
   }

   /**
    * Fills the cache from ListDao by the type id on first call; if the lookup gives null, the next
    * call tries again.
    */
   public String getTypeDescription() {
      if(this.typeDescription == null) {
         this.typeDescription = ListDao.getValue(this.getTypeId());
      }

      return this.typeDescription;
   }

   public DecimalNumber getProductCost() {
      return this.productCost;
   }

   /**
    * When VariableStore.isOptionFlag36() is true, returns the average unit cost from the latest
    * stock movement summary for this id, or zero when there is no summary or no average. Otherwise
    * it returns productCost. Each call with the flag on queries stock again.
    */
   public DecimalNumber getEffectiveCost() {
      if(VariableStore.isOptionFlag36()) {
         StockBalance balance = StockMovementDao.getLatestMovementSummary(this.id);
         return balance != null && balance.getAverageUnitCost() != null?balance.getAverageUnitCost():new DecimalNumber(0);
      } else {
         return this.productCost;
      }
   }

   public void setProductCost(DecimalNumber productCost) {
      this.productCost = productCost;
   }

   public Money getSalePrice() {
      return this.salePrice;
   }

   public void setSalePrice(Money salePrice) {
      this.salePrice = salePrice;
   }

   public int getMaxDiscount() {
      return this.maxDiscount;
   }

   public void setMaxDiscount(int maxDiscount) {
      this.maxDiscount = maxDiscount;
   }

   public int getPromoDiscount() {
      return this.promoDiscount;
   }

   public void setPromoDiscount(int promoDiscount) {
      this.promoDiscount = promoDiscount;
   }

   public int getDuration() {
      return this.duration;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public String getNotes() {
      return this.notes;
   }

   public void setNotes(String notes) {
      this.notes = notes;
   }

   public boolean getPercentCommission() {
      return this.percentCommission;
   }

   public void setPercentCommission(boolean percentCommission) {
      this.percentCommission = percentCommission;
   }

   public Money getFixedCommission() {
      return this.fixedCommission;
   }

   public void setFixedCommission(Money fixedCommission) {
      this.fixedCommission = fixedCommission;
   }

   public int getPercentCommissionValue() {
      return this.percentCommissionValue;
   }

   public void setPercentCommissionValue(int percentCommissionValue) {
      this.percentCommissionValue = percentCommissionValue;
   }

   public boolean getDeductCost() {
      return this.deductCostFromCommission;
   }

   public void setDeductCost(boolean deductCostFromCommission) {
      this.deductCostFromCommission = deductCostFromCommission;
   }

   public Timestamp getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Timestamp validFrom) {
      this.validFrom = validFrom;
   }

   public int getUserId() {
      return this.userId;
   }

   public void setUserId(int userId) {
      this.userId = userId;
   }

   public int getCategoryId() {
      return this.categoryId;
   }

   public void setCategoryId(int categoryId) {
      this.categoryId = categoryId;
   }

   public int getIntegrationId() {
      return this.integrationId;
   }

   public void setIntegrationId(int integrationId) {
      this.integrationId = integrationId;
   }

   /**
    * Formats the promotional discount, not the duration: 10 gives "10 %", and zero or a negative
    * value gives an empty string.
    */
   public String getDurationLabel() {
      return this.getPromoDiscount() > 0?this.getPromoDiscount() + " %":"";
   }

   /**
    * Compares only cost, sale price, both discounts and the commission settings. Name, status,
    * type, duration, notes, dates and ids are left out, so changes to those alone count as equal.
    * Money and cost are compared with equals, the rest with ==. other must be non-null, and this
    * item's productCost, salePrice and fixedCommission are dereferenced.
    */
   public boolean hasSameValues(CatalogItem other) {
      return this.productCost.equals(other.getProductCost()) && this.salePrice.equals(other.getSalePrice()) && this.maxDiscount == other.getMaxDiscount() && this.promoDiscount == other.getPromoDiscount() && this.percentCommission == other.getPercentCommission() && this.fixedCommission.equals(other.getFixedCommission()) && this.percentCommissionValue == other.getPercentCommissionValue() && this.deductCostFromCommission == other.getDeductCost();
   }

   /**
    * Builds a percentage commission from percentCommissionValue when the percent flag is set,
    * otherwise a fixed amount from fixedCommission; both are created with false as the second
    * argument.
    */
   public CommissionValue getCommission() {
      return this.getPercentCommission()?new CommissionValue(this.getPercentCommissionValue(), false):new CommissionValue(this.getFixedCommission(), false);
   }

   /**
    * Display text for the deduction flag: "Sim" when set, "Não" otherwise.
    */
   public String getDeductCostText() {
      return this.deductCostFromCommission?"Sim":"N\u00e3o";
   }
}
