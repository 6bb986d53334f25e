/*
 * Saves edits to an existing catalog item. When cost, price, discount or commission values differ
 * from the original, it stamps the current time as validity, writes a history entry and calls the
 * commission DAO with the old and new commission. Changes to the name alone skip that step. The
 * update then targets the kind's table, with duration included only for services and validity only
 * when set.
 */
package app.catalog;

import app.MainFrame;
import app.database.PostgresServer;
import commission.CommissionDao;
import uteis.BooleanSource;
import uteis.Uteis;

final class UpdateItemTask extends BooleanSource {
   final CatalogItem item;
   final CatalogItem original;
   final boolean service;
   final String kind;

   UpdateItemTask(CatalogItem item, CatalogItem original, boolean service, String kind) {
      this.item = item;
      this.original = original;
      this.service = service;
      this.kind = kind;
   }

   @Override
   public boolean evaluate() {
      if(!this.item.hasSameValues(this.original)) {
         this.item.setValidFrom(Uteis.nowTimestamp());
         // A failed history insert ends the task before the main update runs.
         if(CatalogDao.insertHistory(this.service, this.item) <= 0) {
            return false;
         }

         CommissionDao.countProfessionalsWithRule(this.service, this.item.getId(), this.original.getCommission(), this.item.getCommission());
      }

      // The table is kind plus "s", so "servico" gives servicos. The id is concatenated into the
      // text, while every other value is bound as a parameter.
      String sql = "update " + this.kind + "s \nset nome = ?, \n    nome_format = ?, \n    flag_ativo = ?, \n    tipo_" + this.kind + " = ?, \n" + (this.service?"    duracao = ?, \n":"") + "    observacao = ?, \n    custo_produtos = ?, \n    preco_venda = ?, \n    desconto_maximo_percentual = ?, \n    desconto_promocional_percentual = ?, \n    flag_comissao_percentual = ?, \n    comissao_fixa = ?, \n    comissao_percentual = ?, \n    flag_desconta_custo_comissao = ?, \n    id_usuario = ?, \n    id_categoria = ?, \n    id_integracao = ?" + (this.item.getValidFrom() != null?", \n    data_inicio_vigencia = ? \n":" \n") + "where id = " + this.item.getId();
      // Holds all 18 possible values in statement order, with duration at index 4 and validity at
      // index 17. A type id of 0 or less, and a category or integration id of -1, become null.
      // Notes are trimmed.
      Object[] allParams = new Object[]{this.item.getName(), this.item.getFormattedName(), Boolean.valueOf(this.item.getActive()), this.item.getTypeId() > 0?Integer.valueOf(this.item.getTypeId()):null, Integer.valueOf(this.item.getDuration()), this.item.getNotes() != null?this.item.getNotes().trim():null, this.item.getProductCost(), this.item.getSalePrice(), Integer.valueOf(this.item.getMaxDiscount()), Integer.valueOf(this.item.getPromoDiscount()), Boolean.valueOf(this.item.getPercentCommission()), this.item.getFixedCommission(), Integer.valueOf(this.item.getPercentCommissionValue()), Boolean.valueOf(this.item.getDeductCost()), MainFrame.userId, this.item.getCategoryId() == -1?null:Integer.valueOf(this.item.getCategoryId()), this.item.getIntegrationId() == -1?null:Integer.valueOf(this.item.getIntegrationId()), this.item.getValidFrom()};
      // 16 columns are always present. For example, a product with validity gets 17 parameters, as
      // does a service without validity, and a service with validity gets 18.
      int paramCount = 16;
      if(this.service) {
         ++paramCount;
      }

      if(this.item.getValidFrom() != null) {
         ++paramCount;
      }

      // skip the duration and validity parameters when their columns are not part of the statement
      Object[] params = new Object[paramCount];
      int index = 0;

      for(int i = 0; i < allParams.length; ++i) {
         if((i != 4 || this.service) && (i != 17 || this.item.getValidFrom() != null)) {
            params[index] = allParams[i];
            ++index;
         }
      }

      // True only when at least one row was updated.
      return PostgresServer.executeUpdate(sql, params) > 0;
   }
}
