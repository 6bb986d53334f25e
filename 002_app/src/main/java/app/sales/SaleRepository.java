/*
 * Reads and writes sales and their lines, which live in a sales table plus two item tables, one
 * for services and one for products, that share one column layout. Every method is static: it
 * builds SQL, runs it through PostgresServer.query or executeUpdate, and maps rows into Sale,
 * SaleItem, Professional or ProfessionalCount. The query methods log any exception through
 * ProgramLog instead of throwing, and answer null, false, 0 or -1. Inserts reserve an id from a
 * sequence first and return it only when a row was written. insertSale, insertClosedSale and
 * closeSale record MainFrame.userId as the acting user, and new sales attach to the register that
 * CashRegister reports as open.
 */
package app.sales;

import app.MainFrame;
import app.cashier.CashRegister;
import commission.CommissionFlags;
import commission.CommissionPreferencesDao;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;
import logging.ProgramLog;
import app.payment.Payment2;
import app.payment.PaymentDao;
import uteis.ListItem;
import uteis.Money;
import uteis.ProfessionalCount;
import uteis.Uteis;

public class SaleRepository {
   /**
    * Returns the Sale built from the single row with this id. It returns null when no row matches,
    * when the query returns null, or when the lookup throws. next() must succeed before the Sale
    * is built from the row.
    */
   public static Sale findSale(int saleId) {
      String sql = "select * from vendas where id = ?";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{saleId});
         if (rows != null && rows.next()) {
            return new Sale(rows);
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Opens a new sale on the register that CashRegister reports as open. The sale starts unclosed
    * and uncancelled, with id_reabertura -1 and both user columns set to MainFrame.userId. Returns
    * the new sale id, or -1 when no register is open (id 0 or below) or the insert wrote no row.
    * In the no-register case nothing is read from the sequence.
    */
   public static int insertSale(Timestamp openedAt) {
      int cashRegisterId = CashRegister.findOpenRegisterId();
      if (cashRegisterId <= 0) {
         return -1;
      } else {
         // The id is reserved from the sequence before the insert, so the same value can be
         // written and then handed back to the caller.
         int saleId = PostgresServer.nextSequenceValue("vendas");
         String sql = "insert into vendas(id, id_caixa, data_abertura, data_ult_alteracao, id_usuario_abertura, id_usuario_ult_alteracao, \npolitica_comissao, flag_encerrada, flag_cancelada, flag_cancelada_devido_reabertura, id_reabertura) \nvalues(?,?,?,CURRENT_TIMESTAMP,?,?,?,false,false,false,-1)";
         // The commission policy is copied onto the sale at opening time. When the preferences
         // cannot be loaded (null), the sale falls back to CommissionFlags.MODE_BLOCKED_PARTIAL.
         CommissionFlags preferences = CommissionPreferencesDao.loadPreferences();
         // A null opening time means now, taken from the client clock, while data_ult_alteracao
         // comes from the database clock via CURRENT_TIMESTAMP.
         Timestamp openingTime = openedAt != null ? openedAt : new Timestamp(Calendar.getInstance().getTimeInMillis());
         return PostgresServer.executeUpdate(sql, new Object[]{saleId, cashRegisterId, openingTime, MainFrame.userId, MainFrame.userId, preferences != null ? preferences.getCommissionMode() : CommissionFlags.MODE_BLOCKED_PARTIAL}) > 0 ? saleId : -1;
      }
   }

   /**
    * Writes a sale that is closed from the start, using the caller's id, register, client and
    * totals. The closing and last-change times are the database's CURRENT_TIMESTAMP, and all three
    * user columns are MainFrame.userId. The commission policy is the literal 3 rather than the
    * loaded preferences. clientId is written as given, unlike closeSale, which maps ids of 0 or
    * below to null. Returns saleId when a row was written, otherwise -1.
    */
   public static int insertClosedSale(int saleId, int cashRegisterId, int clientId, Date openedAt, Money total, Money totalWithTips) {
      String sql = "insert into vendas(id, id_caixa, id_cliente, data_abertura, valor_total, valor_total_mais_gorj_cred, data_ult_alteracao, id_usuario_abertura, id_usuario_ult_alteracao, \npolitica_comissao, flag_encerrada, flag_cancelada, flag_cancelada_devido_reabertura, id_reabertura, data_encerramento, id_usuario_encerramento) \nvalues(?,?,?,?,?,?,CURRENT_TIMESTAMP,?,?,?,true,false,false,-1,CURRENT_TIMESTAMP,?)";
      return PostgresServer.executeUpdate(sql, new Object[]{saleId, cashRegisterId, clientId, openedAt, total, totalWithTips, MainFrame.userId, MainFrame.userId, 3, MainFrame.userId}) > 0 ? saleId : -1;
   }

   /**
    * Lists the sales of the currently open register. The flag picks closed sales (true) or
    * still-open ones (false). Whatever id findOpenRegisterId returns is passed on unchecked, so
    * the result follows listOpenSalesByCashier.
    */
   public static Vector listOpenSales(boolean closed) {
      int cashRegisterId = CashRegister.findOpenRegisterId();
      return listOpenSalesByCashier(closed, cashRegisterId);
   }

   /**
    * Returns the non-cancelled sales of one register that have the given closed flag, newest
    * opening first, each wrapped as an AgendaItem with a display name. Closed sales take the name
    * from the clientes row, and open ones from the campos_vendas_abertas row keyed by sale id.
    * Both joins are outer, so a sale with no match still appears, with a null name. Returns an
    * empty Vector when nothing matches, and null when the query returns null or fails.
    */
   public static Vector listOpenSalesByCashier(boolean closed, int cashRegisterId) {
      String sql = closed ? "select c.nome, v.* \nfrom vendas v \nleft outer join clientes c on v.id_cliente = c.id \nwhere v.id_caixa = ? \n  and v.flag_encerrada = ? \n  and v.flag_cancelada = false \n order by v.data_abertura desc " : "select cva.nome_cliente, v.* \nfrom vendas v \nleft outer join campos_vendas_abertas cva on v.id = cva.id_venda \nwhere v.id_caixa = ? \n  and v.flag_encerrada = ? \n  and v.flag_cancelada = false \n order by v.data_abertura desc ";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{cashRegisterId, closed});
         if (rows == null) {
            return null;
         }

         Vector sales = new Vector();

         while(rows.next()) {
            // Column 1 is the name from whichever join was used, and Sale reads the v.* columns of
            // the same row.
            sales.add(new AgendaItem(new Sale(rows), rows.getString(1)));
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   public static int deleteSale(int saleId) {
      String sql = "delete from vendas \nwhere id = ?";
      return PostgresServer.executeUpdate(sql, new Object[]{saleId});
   }

   public static int cancelSale(int saleId) {
      String sql = "update vendas \nset flag_cancelada = true \nwhere id = ? ";
      return PostgresServer.executeUpdate(sql, new Object[]{saleId});
   }

   /**
    * Returns every service and product line of one sale that belongs to one professional. Both
    * halves of the union alias their columns the same way (id_venda_serv_prod, id_serv_prod,
    * is_servico), so SaleItem reads either kind from the same row shape. is_servico tells which
    * table a row came from. Rows from the two halves differ in is_servico, so the union drops none
    * of them. No order is imposed.
    */
   public static Vector listItemsBySaleAndProfessional(int saleId, int professionalId) {
      String sql = "select * from ( \nselect id_venda, \n\t\tid as id_venda_serv_prod, \n\t\ttrue as is_servico, \n     id_servico as id_serv_prod, \n     id_profissional, \n     quantidade, \n     custo_produtos_unitario, \n     valor_unitario, \n     flag_desconto_percentual, \n     desconto_percentual, \n     desconto_fixo_unitario, \n     acrescimo_fixo_unitario, \n     valor_total, \n     comissao, \n     flag_comissao_a_processar, \n     flag_comissao_desbloqueada, \n     flag_desconta_custos_calccomissao, \n     flag_foi_percentual_calccomissao, \n     valor_fixo_calccomissao, \n     valor_percentual_calccomissao, \n     flag_desconto_infui_calccomissao, \n     flag_acrescimo_infui_calccomissao, \n     taxa_percent_cartao_credito_calccomissao, \n     taxa_percent_cartao_debito_calccomissao, \n     valor_cartao_credito_calccomissao, \n     valor_cartao_debito_calccomissao \nfrom vendas_servicos  \nwhere id_venda = ? and id_profissional = ? \nunion \nselect id_venda, \n\t\tid as id_venda_serv_prod, \n\t\tfalse as is_servico, \n     id_produto as id_serv_prod, \n     id_profissional, \n     quantidade, \n     custo_produtos_unitario, \n     valor_unitario, \n     flag_desconto_percentual, \n     desconto_percentual, \n     desconto_fixo_unitario, \n     acrescimo_fixo_unitario, \n     valor_total, \n     comissao, \n     flag_comissao_a_processar, \n     flag_comissao_desbloqueada, \n     flag_desconta_custos_calccomissao, \n     flag_foi_percentual_calccomissao, \n     valor_fixo_calccomissao, \n     valor_percentual_calccomissao, \n     flag_desconto_infui_calccomissao, \n     flag_acrescimo_infui_calccomissao, \n     taxa_percent_cartao_credito_calccomissao, \n     taxa_percent_cartao_debito_calccomissao, \n     valor_cartao_credito_calccomissao, \n     valor_cartao_debito_calccomissao \nfrom vendas_produtos  \nwhere id_venda = ? and id_profissional = ? \n) as tb2 \n";
      ResultSetWrapper rows = null;

      try {
         Vector items = new Vector();
         // Each half has its own two placeholders, so the sale id and professional id are bound
         // twice, in that order.
         rows = PostgresServer.query(sql, new Object[]{saleId, professionalId, saleId, professionalId});
         // A null wrapper gives an empty Vector here, while an exception gives null.
         if (rows != null) {
            while(rows.next()) {
               items.add(new SaleItem(rows));
            }
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns all lines of one sale from a single item table. The boolean is written into the SQL
    * as a literal, and the type word picks the table and the id column. For example, service false
    * gives the text false as is_servico, id_produto as id_serv_prod and from vendas_produtos. The
    * column list matches listItemsBySaleAndProfessional, so SaleItem sees the same shape from
    * both.
    */
   public static Vector listItemsBySaleAndType(boolean service, int saleId) {
      String type = service ? "servico" : "produto";
      String sql = "select id_venda, \n\t\tid as id_venda_serv_prod, \n\t\t" + service + " as is_servico, \n     id_" + type + " as id_serv_prod, " + "\n     id_profissional, " + "\n     quantidade, " + "\n     custo_produtos_unitario, " + "\n     valor_unitario, " + "\n     flag_desconto_percentual, " + "\n     desconto_percentual, " + "\n     desconto_fixo_unitario, " + "\n     acrescimo_fixo_unitario, " + "\n     valor_total, " + "\n     comissao, " + "\n     flag_comissao_a_processar, " + "\n     flag_comissao_desbloqueada, " + "\n     flag_desconta_custos_calccomissao, " + "\n     flag_foi_percentual_calccomissao, " + "\n     valor_fixo_calccomissao, " + "\n     valor_percentual_calccomissao, " + "\n     flag_desconto_infui_calccomissao, " + "\n     flag_acrescimo_infui_calccomissao, " + "\n     taxa_percent_cartao_credito_calccomissao, " + "\n     taxa_percent_cartao_debito_calccomissao, " + "\n     valor_cartao_credito_calccomissao, " + "\n     valor_cartao_debito_calccomissao " + "\nfrom vendas_" + type + "s  " + "\nwhere id_venda = ? " + "\n";
      ResultSetWrapper rows = null;

      try {
         Vector items = new Vector();
         rows = PostgresServer.query(sql, new Object[]{saleId});
         if (rows != null) {
            while(rows.next()) {
               items.add(new SaleItem(rows));
            }
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns all lines of one sale with display data joined in: the service or product name and
    * nome_format, the professional name, the client id and name, and the sale's opening date and
    * totals. Lines come services first (is_serv true sorts before false under desc), then by
    * nome_format, then by line id. The sale id is written into the text, so the query runs with no
    * bound parameters.
    */
   public static Vector listItemsWithDetails(int saleId) {
      String serviceSql = "select vsp.*, \n     vsp.id as id_venda_serv_prod, \n     true as is_serv, \n     vsp.id_servico as id_serv_prod, \n     sp.nome as nome_serv_prod, \n     v.data_abertura as data_abertura, \n     v.valor_total as valor_total_venda, \n     v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, \n     cli.id as id_cliente, \n     cli.nome as nome_cliente, \n     prof.nome as nome_profissional, \n     sp.nome_format \nfrom vendas_servicos vsp \n     left outer join profissionais prof on vsp.id_profissional = prof.id, \n     servicos sp, \n     vendas v \n     left outer join clientes cli on v.id_cliente = cli.id \nwhere v.id = " + saleId + " \n  and vsp.id_servico = sp.id \n  and vsp.id_venda = " + saleId + " \n";
      // The product half is made by text replacement. Every occurrence of servico becomes produto,
      // which turns vendas_servicos, servicos and id_servico into their product forms, and the
      // is_serv literal flips to false. Any column or alias later added to serviceSql that
      // contains servico is rewritten the same way.
      String productSql = serviceSql.replace("servico", "produto").replace("true as is_serv", "false as is_serv");
      String sql = "select * from (" + serviceSql + " union " + productSql + "\n" + ") as tb2 " + "order by is_serv desc, nome_format asc, id_venda_serv_prod asc " + "\n";
      ResultSetWrapper rows = null;

      try {
         Vector items = new Vector();
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows != null) {
            while(rows.next()) {
               items.add(new SaleItem(rows));
            }
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Inserts one line into the service or product table chosen by isService and returns its new
    * id. It returns -1 when the item is null, when its service or product id is -1, or when no row
    * was written. The id is reserved from that table's own sequence and only returned; nothing
    * here writes it back onto the item.
    */
   public static int insertItem(SaleItem item) {
      if (item != null && item.getServiceOrProductId() != -1) {
         String type = item.isService() ? "servico" : "produto";
         int itemId = PostgresServer.nextSequenceValue("vendas_" + type + "s");
         String sql = "insert into vendas_" + type + "s(id,id_venda,id_" + type + ",id_profissional,quantidade,custo_produtos_unitario,valor_unitario,flag_desconto_percentual,desconto_percentual,desconto_fixo_unitario,acrescimo_fixo_unitario,valor_total,comissao,flag_comissao_a_processar,flag_comissao_desbloqueada,flag_desconta_custos_calccomissao,flag_foi_percentual_calccomissao,valor_fixo_calccomissao,valor_percentual_calccomissao,flag_desconto_infui_calccomissao,flag_acrescimo_infui_calccomissao,taxa_percent_cartao_credito_calccomissao,taxa_percent_cartao_debito_calccomissao,valor_cartao_credito_calccomissao,valor_cartao_debito_calccomissao) \nvalues(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         // A professional id of 0 or below is stored as SQL null rather than as the number. For
         // -1, this line yields 0 and the next test turns 0 into null.
         int professionalId = item.getProfessionalId() > 0 ? item.getProfessionalId() : 0;
         // The 25 values follow the 25 columns listed in the insert, starting with the reserved
         // id. Keep both lists in the same order when adding a column.
         Object[] params = new Object[]{itemId, item.getSaleId(), item.getServiceOrProductId(), professionalId > 0 ? professionalId : null, item.getQuantity(), item.getUnitCost(), item.getUnitPrice(), item.isPercentDiscount(), item.getDiscountPercent(), item.getFixedDiscount(), item.getFixedSurcharge(), item.getTotalValue(), item.getCommission(), item.isCommissionPending(), item.isCommissionUnlocked(), item.isDeductCostsFromCommission(), item.isPercentCommission(), item.getFixedCommissionValue(), item.getPercentCommissionValue(), item.isDiscountAffectsCommission(), item.isSurchargeAffectsCommission(), item.getCreditCardRate(), item.getDebitCardRate(), item.getCreditCardValue(), item.getDebitCardValue()};
         return PostgresServer.executeUpdate(sql, params) > 0 ? itemId : -1;
      } else {
         return -1;
      }
   }

   /**
    * Deletes one line from its type's table by line id and returns the affected row count. Returns
    * -1 when the item is null or has no id (-1).
    */
   public static int deleteItem(SaleItem item) {
      if (item != null && item.getItemId() != -1) {
         String type = item.isService() ? "servico" : "produto";
         String sql = "delete from vendas_" + type + "s where id = ?";
         return PostgresServer.executeUpdate(sql, new Object[]{item.getItemId()});
      } else {
         return -1;
      }
   }

   /**
    * Deletes the sale's lines of one type except those whose ids appear in keptIds, a
    * comma-separated id list placed verbatim inside not in (...). With keptIds 4,7, every service
    * (or product) line of the sale other than 4 and 7 is removed. With null or an empty list, all
    * lines of that type for the sale are removed. Returns the affected row count.
    */
   public static int deleteItemsNotIn(boolean service, String keptIds, int saleId) {
      String type = service ? "servico" : "produto";
      if (keptIds != null && (!keptIds.isEmpty())) {
         String sql = "delete from vendas_" + type + "s where id_venda = ? and id not in (" + keptIds + ")";
         return PostgresServer.executeUpdate(sql, new Object[]{saleId});
      } else {
         String sql = "delete from vendas_" + type + "s where id_venda = ?";
         return PostgresServer.executeUpdate(sql, new Object[]{saleId});
      }
   }

   /**
    * Overwrites every stored column of one line, the sale id included, from the item's fields. The
    * row is matched by getItemId, which is written into the text. The guard checks the service or
    * product id, not the line id. Returns the affected row count, or -1 when the guard fails. As
    * in insertItem, a professional id of 0 or below is stored as null.
    */
   public static int updateItem(SaleItem item) {
      if (item != null && item.getServiceOrProductId() != -1) {
         String type = item.isService() ? "servico" : "produto";
         String sql = "update vendas_" + type + "s " + "\nset id_venda = ?, " + "\n    id_" + type + " = ?, " + "\n    id_profissional = ?, " + "\n    quantidade = ?, " + "\n    custo_produtos_unitario = ?, " + "\n    valor_unitario = ?, " + "\n    flag_desconto_percentual = ?, " + "\n    desconto_percentual = ?, " + "\n    desconto_fixo_unitario = ?, " + "\n    acrescimo_fixo_unitario = ?, " + "\n    valor_total = ?, " + "\n    comissao = ?, " + "\n    flag_comissao_a_processar = ?, " + "\n    flag_comissao_desbloqueada = ?, " + "\n    flag_desconta_custos_calccomissao = ?, " + "\n    flag_foi_percentual_calccomissao = ?, " + "\n    valor_fixo_calccomissao = ?, " + "\n    valor_percentual_calccomissao = ?, " + "\n    flag_desconto_infui_calccomissao = ?, " + "\n    flag_acrescimo_infui_calccomissao = ?, " + "\n    taxa_percent_cartao_credito_calccomissao = ?, " + "\n    taxa_percent_cartao_debito_calccomissao = ?, " + "\n    valor_cartao_credito_calccomissao = ?, " + "\n    valor_cartao_debito_calccomissao = ? " + "\nwhere id = " + item.getItemId();
         int professionalId = item.getProfessionalId() > 0 ? item.getProfessionalId() : 0;
         // These 24 values follow the 24 set clauses in order. The line id is not among them
         // because it sits in the where clause.
         Object[] params = new Object[]{item.getSaleId(), item.getServiceOrProductId(), professionalId > 0 ? professionalId : null, item.getQuantity(), item.getUnitCost(), item.getUnitPrice(), item.isPercentDiscount(), item.getDiscountPercent(), item.getFixedDiscount(), item.getFixedSurcharge(), item.getTotalValue(), item.getCommission(), item.isCommissionPending(), item.isCommissionUnlocked(), item.isDeductCostsFromCommission(), item.isPercentCommission(), item.getFixedCommissionValue(), item.getPercentCommissionValue(), item.isDiscountAffectsCommission(), item.isSurchargeAffectsCommission(), item.getCreditCardRate(), item.getDebitCardRate(), item.getCreditCardValue(), item.getDebitCardValue()};
         return PostgresServer.executeUpdate(sql, params);
      } else {
         return -1;
      }
   }

   /**
    * Marks a sale closed and stores its client and totals. The closing and last-change times come
    * from the database clock, and both the closing user and the last-change user become
    * MainFrame.userId. A client id of 0 or below is stored as null. Returns true when at least one
    * row was updated, so a missing sale gives false.
    */
   public static boolean closeSale(int saleId, int clientId, Money total, Money totalWithTips) {
      String sql = "update vendas " + "\nset id_cliente = ?, " + "\n    data_encerramento = CURRENT_TIMESTAMP, " + "\n    data_ult_alteracao = CURRENT_TIMESTAMP, " + "\n    id_usuario_encerramento = ?, " + "\n    id_usuario_ult_alteracao = ?, " + "\n    flag_encerrada = true, " + "\n    valor_total = ?, " + "\n    valor_total_mais_gorj_cred = ? " + "\nwhere id = " + saleId;
      return PostgresServer.executeUpdate(sql, new Object[]{clientId > 0 ? clientId : null, MainFrame.userId, MainFrame.userId, total, totalWithTips}) > 0;
   }

   /**
    * Returns each professional who has at least one service or product line in the sale, listed
    * once and ordered by nome_format. Lines with no professional add a null to the inner list,
    * which matches no professional id, so they add nothing. Returns an empty Vector when the query
    * returns null, and null on failure.
    */
   public static Vector listProfessionalsOfSale(int saleId) {
      Vector professionals = new Vector();
      String sql = "select * from profissionais \nwhere id in(\tselect distinct id_profissional from ( \n\t\tselect distinct vs.id_profissional \n\t\tfrom vendas_servicos vs \n\t\twhere vs.id_venda = ? \n\t\tunion \n\t\tselect distinct vp.id_profissional \n\t\tfrom vendas_produtos vp \n\t\twhere vp.id_venda = ? \n\t) as tb2 \n) \norder by nome_format \n";
      ResultSetWrapper rows = null;

      try {
         // The sale id fills both placeholders, one for each item table.
         rows = PostgresServer.query(sql, new Object[]{saleId, saleId});
         if (rows != null) {
            while(rows.next()) {
               professionals.add(new Professional(false, rows));
            }
         }

         // Drops the Vector's spare capacity before handing it out.
         professionals.trimToSize();
         return professionals;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Adds up the distinct-sale counts of the two item tables, each taken from that table's most
    * recent lines. A sale in which the professional has both a service line and a product line
    * adds one to each count, so it contributes 2 to the total.
    */
   public static int countSalesByProfessional(int professionalId) {
      int serviceCount = countSalesByProfessionalAndType(true, professionalId);
      int productCount = countSalesByProfessionalAndType(false, professionalId);
      int total = serviceCount + productCount;
      return total;
   }

   // Only looks at roughly the last 1000 items of the given type.
   private static int countSalesByProfessionalAndType(boolean service, int professionalId) {
      String type = service ? "servico" : "produto";
      // The window is derived from the highest line id: with a maximum of 5400, only lines with an
      // id above 4400 are counted. When findMaxItemId returns 0 (empty table or error), the bound
      // becomes -1000.
      int minItemId = findMaxItemId(service);
      minItemId -= 1000;
      String sql = "select count(distinct id_venda) \nfrom vendas_" + type + "s " + "\nwhere id_profissional = ? " + "\n  and id > ? " + "\n";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{professionalId, minItemId});
         // No row, or a null wrapper, counts as zero, and so does a failure below.
         if (rows == null || !rows.next()) {
            return 0;
         }

         int count = rows.getInt(1);
         return count;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the highest line id of the chosen item table. Returns 0 when there is no row, when
    * the query returns null, or when it fails. The windowed counts use this value as the top of
    * their 1000-line range.
    */
   public static int findMaxItemId(boolean service) {
      String type = service ? "servico" : "produto";
      String sql = "select max(id) \nfrom vendas_" + type + "s \n";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return 0;
         }

         int maxId = rows.getInt(1);
         return maxId;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * A client id of -1 falls back to countSalesByProfessional, which ignores the client and uses
    * the recent-lines window. Any other id counts, per item table, the client's closed,
    * non-cancelled sales in which the professional has a line. Only sales opened within the last
    * 12 months by the database clock are counted. The two counts are then added, so a sale with
    * lines of both kinds adds 2.
    */
   public static int countSalesForProfessionalAndClient(int professionalId, int clientId) {
      if (clientId == -1) {
         return countSalesByProfessional(professionalId);
      } else {
         int serviceCount = countClientSalesByProfessionalAndType(true, professionalId, clientId);
         int productCount = countClientSalesByProfessionalAndType(false, professionalId, clientId);
         int total = serviceCount + productCount;
         return total;
      }
   }

   /**
    * Counts distinct sale ids, so a sale with several lines of this type for the professional
    * still counts once. Returns 0 when there is no row, when the wrapper is null, or when the
    * query fails.
    */
   private static int countClientSalesByProfessionalAndType(boolean service, int professionalId, int clientId) {
      String type = service ? "servico" : "produto";
      String sql = "select count(distinct v.id) \nfrom vendas v, " + "\n     vendas_" + type + "s vsp " + "\nwhere v.id = vsp.id_venda " + "\n  and v.id_cliente = ? " + "\n  and vsp.id_profissional = ? " + "\n  and v.data_abertura >= (CURRENT_TIMESTAMP-12 month) " + "\n   and v.flag_encerrada = true " + "\n   and v.flag_cancelada = false " + "\n ";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{clientId, professionalId});
         if (rows == null || !rows.next()) {
            return 0;
         }

         int count = rows.getInt(1);
         return count;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Counts every sale that is not cancelled, whether still open or already closed. Unlike the
    * other counters, it answers -1, not 0, when there is no row, when the wrapper is null, or when
    * the query fails.
    */
   public static int countOpenSales() {
      String sql = "select count(1) from vendas where flag_cancelada = false";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return -1;
         }

         int count = rows.getInt(1);
         return count;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return -1;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Counts distinct closed, non-cancelled sales that match optional filters, where an id of 0 or
    * below means no filter. The look-back is 12 months when a client is given and 1 month
    * otherwise. Giving both a serviceId and a productId of 0 or more returns -1 at once, so the
    * unused one must be negative.
    */
   public static int countDistinctSales(int professionalId, int clientId, int serviceId, int productId) {
      if (serviceId >= 0 && productId >= 0) {
         return -1;
      } else {
         // A positive productId drops the service half, and a positive serviceId drops the product
         // half; union joins the halves only when neither id is positive. For example,
         // professional 5 with every other id at -1 gives both halves, each limited to one month
         // and to id_profissional=5. serviceId 8 alone gives just the service half, with
         // id_servico=8. The filter ids are written into the text, so the query has no bound
         // parameters.
         String sql = "       select count(distinct id) \n       from ( \n" + (productId > 0 ? "" : "" + "             select distinct v.id " + "\n             from vendas_servicos vs, " + "\n                  vendas v " + "\n             where vs.id_venda = v.id " + "\n               and v.data_abertura >= (CURRENT_TIMESTAMP-" + (clientId > 0 ? 12 : 1) + " month) " + "\n                and v.flag_encerrada = true " + "\n                and v.flag_cancelada = false " + "\n " + (professionalId > 0 ? "               and vs.id_profissional=" + professionalId + " " + "\n" : "") + (clientId > 0 ? "               and v.id_cliente=" + clientId + " " + "\n" : "") + (serviceId > 0 ? "               and vs.id_servico=" + serviceId + " " + "\n" : "")) + (serviceId <= 0 && productId <= 0 ? "             union \n" : "") + (serviceId > 0 ? "" : "" + "             select distinct v.id " + "\n             from vendas_produtos vp, " + "\n                  vendas v " + "\n             where vp.id_venda = v.id " + "\n               and v.data_abertura >= (CURRENT_TIMESTAMP-" + (clientId > 0 ? 12 : 1) + " month) " + "\n                and v.flag_encerrada = true " + "\n                and v.flag_cancelada = false " + "\n " + (professionalId > 0 ? "               and vp.id_profissional=" + professionalId + " " + "\n" : "") + (clientId > 0 ? "               and v.id_cliente=" + clientId + " " + "\n" : "") + (productId > 0 ? "               and vp.id_produto=" + productId + " " + "\n" : "")) + "        ) as tb2 \n";
         ResultSetWrapper rows = null;

         try {
            rows = PostgresServer.query(sql, (Object[])null);
            if (rows == null || !rows.next()) {
               return 0;
            }

            int count = rows.getInt(1);
            return count;
         } catch (Exception e) {
            ProgramLog.logException(e, sql);
            return 0;
         } finally {
            if (rows != null) {
               try {
                  rows.closeAll();
               } catch (Exception closeError) {
                  ProgramLog.logException(closeError, sql);
               }
            }

         }

      }
   }

   /**
    * Returns the professional's lines still flagged for commission processing, from closed,
    * non-cancelled sales, services and products together, ordered by sale id. Each row also
    * carries the sale's totals, opening date and client id, so SaleItem gets the sale context
    * without a second query. markItemCommissionProcessed clears the flag that keeps a line in this
    * list.
    */
   public static Vector listCommissionableItems(int professionalId) {
      String sql = "select * from ( \nselect vs.id_venda, \n       vs.id as id_venda_serv_prod, \n       true as is_servico, \n       vs.id_servico as id_serv_prod, \n       vs.id_profissional, \n       vs.quantidade, \n       vs.custo_produtos_unitario, \n       vs.valor_unitario, \n       vs.flag_desconto_percentual, \n       vs.desconto_percentual, \n       vs.desconto_fixo_unitario, \n       vs.acrescimo_fixo_unitario, \n       vs.valor_total, \n       vs.comissao, \n       vs.flag_comissao_a_processar, \n       vs.flag_comissao_desbloqueada, \n       vs.flag_desconta_custos_calccomissao, \n       vs.flag_foi_percentual_calccomissao, \n       vs.valor_fixo_calccomissao, \n       vs.valor_percentual_calccomissao, \n       vs.flag_desconto_infui_calccomissao, \n       vs.flag_acrescimo_infui_calccomissao, \n       vs.taxa_percent_cartao_credito_calccomissao, \n       vs.taxa_percent_cartao_debito_calccomissao, \n       vs.valor_cartao_credito_calccomissao, \n       vs.valor_cartao_debito_calccomissao, \n       v.valor_total as valor_total_venda, \n       v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, \n       v.data_abertura, \n       v.id_cliente \nfrom vendas_servicos vs, \n     vendas v \nwhere vs.id_venda = v.id \n  and vs.flag_comissao_a_processar = true \n  and vs.id_profissional is not null \n  and vs.id_profissional = ? \n  and v.flag_cancelada = false \n  and v.flag_encerrada = true " + "\nunion " + "\nselect vp.id_venda, " + "\n       vp.id as id_venda_serv_prod, " + "\n       false as is_servico, " + "\n       vp.id_produto as id_serv_prod, " + "\n       vp.id_profissional, " + "\n       vp.quantidade, " + "\n       vp.custo_produtos_unitario, " + "\n       vp.valor_unitario, " + "\n       vp.flag_desconto_percentual, " + "\n       vp.desconto_percentual, " + "\n       vp.desconto_fixo_unitario, " + "\n       vp.acrescimo_fixo_unitario, " + "\n       vp.valor_total, " + "\n       vp.comissao, " + "\n       vp.flag_comissao_a_processar, " + "\n       vp.flag_comissao_desbloqueada, " + "\n       vp.flag_desconta_custos_calccomissao, " + "\n       vp.flag_foi_percentual_calccomissao, " + "\n       vp.valor_fixo_calccomissao, " + "\n       vp.valor_percentual_calccomissao, " + "\n       vp.flag_desconto_infui_calccomissao, " + "\n       vp.flag_acrescimo_infui_calccomissao, " + "\n       vp.taxa_percent_cartao_credito_calccomissao, " + "\n       vp.taxa_percent_cartao_debito_calccomissao, " + "\n       vp.valor_cartao_credito_calccomissao, " + "\n       vp.valor_cartao_debito_calccomissao, " + "\n       v.valor_total as valor_total_venda, " + "\n       v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, " + "\n       v.data_abertura, " + "\n       v.id_cliente " + "\nfrom vendas_produtos vp, " + "\n     vendas v " + "\nwhere vp.id_venda = v.id " + "\n  and vp.flag_comissao_a_processar = true " + "\n  and vp.id_profissional is not null " + "\n  and vp.id_profissional = ? " + "\n  and v.flag_cancelada = false " + "\n  and v.flag_encerrada = true " + "\n) as tb2 order by id_venda asc " + "\n";
      ResultSetWrapper rows = null;

      try {
         // The professional id fills the placeholder of each half.
         rows = PostgresServer.query(sql, new Object[]{professionalId, professionalId});
         Vector items = new Vector();

         while(rows.next()) {
            items.add(new SaleItem(rows));
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the lines of every professional still flagged for commission processing, from closed,
    * non-cancelled sales opened on the given day or earlier. The rows have the same shape and
    * order as in listCommissionableItems.
    */
   public static Vector listCommissionableItemsBefore(Date day) {
      // Start of the day after the given date, so the whole day is included.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(day);
      // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and field 5 is
      // DAY_OF_MONTH. A day D at 15:30 becomes D+1 at 00:00:00.000, so a sale opened at 23:59 on D
      // still satisfies data_abertura < limit.
      calendar.set(11, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      calendar.add(5, 1);
      Date limit = calendar.getTime();
      String sql = "select * from ( \nselect vs.id_venda, \n       vs.id as id_venda_serv_prod, \n       true as is_servico, \n       vs.id_servico as id_serv_prod, \n       vs.id_profissional, \n       vs.quantidade, \n       vs.custo_produtos_unitario, \n       vs.valor_unitario, \n       vs.flag_desconto_percentual, \n       vs.desconto_percentual, \n       vs.desconto_fixo_unitario, \n       vs.acrescimo_fixo_unitario, \n       vs.valor_total, \n       vs.comissao, \n       vs.flag_comissao_a_processar, \n       vs.flag_comissao_desbloqueada, \n       vs.flag_desconta_custos_calccomissao, \n       vs.flag_foi_percentual_calccomissao, \n       vs.valor_fixo_calccomissao, \n       vs.valor_percentual_calccomissao, \n       vs.flag_desconto_infui_calccomissao, \n       vs.flag_acrescimo_infui_calccomissao, \n       vs.taxa_percent_cartao_credito_calccomissao, \n       vs.taxa_percent_cartao_debito_calccomissao, \n       vs.valor_cartao_credito_calccomissao, \n       vs.valor_cartao_debito_calccomissao, \n       v.valor_total as valor_total_venda, \n       v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, \n       v.data_abertura, \n       v.id_cliente \nfrom vendas_servicos vs, \n     vendas v \nwhere vs.id_venda = v.id \n  and vs.flag_comissao_a_processar = true \n  and vs.id_profissional is not null \n  and v.data_abertura < ? \n  and v.flag_cancelada = false \n  and v.flag_encerrada = true " + "\nunion " + "\nselect vp.id_venda, " + "\n       vp.id as id_venda_serv_prod, " + "\n       false as is_servico, " + "\n       vp.id_produto as id_serv_prod, " + "\n       vp.id_profissional, " + "\n       vp.quantidade, " + "\n       vp.custo_produtos_unitario, " + "\n       vp.valor_unitario, " + "\n       vp.flag_desconto_percentual, " + "\n       vp.desconto_percentual, " + "\n       vp.desconto_fixo_unitario, " + "\n       vp.acrescimo_fixo_unitario, " + "\n       vp.valor_total, " + "\n       vp.comissao, " + "\n       vp.flag_comissao_a_processar, " + "\n       vp.flag_comissao_desbloqueada, " + "\n       vp.flag_desconta_custos_calccomissao, " + "\n       vp.flag_foi_percentual_calccomissao, " + "\n       vp.valor_fixo_calccomissao, " + "\n       vp.valor_percentual_calccomissao, " + "\n       vp.flag_desconto_infui_calccomissao, " + "\n       vp.flag_acrescimo_infui_calccomissao, " + "\n       vp.taxa_percent_cartao_credito_calccomissao, " + "\n       vp.taxa_percent_cartao_debito_calccomissao, " + "\n       vp.valor_cartao_credito_calccomissao, " + "\n       vp.valor_cartao_debito_calccomissao, " + "\n       v.valor_total as valor_total_venda, " + "\n       v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, " + "\n       v.data_abertura, " + "\n       v.id_cliente " + "\nfrom vendas_produtos vp, " + "\n     vendas v " + "\nwhere vp.id_venda = v.id " + "\n  and vp.flag_comissao_a_processar = true " + "\n  and vp.id_profissional is not null " + "\n  and v.data_abertura < ? " + "\n  and v.flag_cancelada = false " + "\n  and v.flag_encerrada = true " + "\n) as tb2 order by id_venda asc " + "\n";
      ResultSetWrapper rows = null;

      try {
         // The same limit is bound once for each half of the union.
         rows = PostgresServer.query(sql, new Object[]{limit, limit});
         Vector items = new Vector();

         while(rows.next()) {
            items.add(new SaleItem(rows));
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the opening timestamp of one sale, or null when the sale is missing or the query
    * fails.
    */
   public static Date findOpeningDate(int saleId) {
      String sql = "select data_abertura from vendas where id = ?";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{saleId});
         if (rows != null && rows.next()) {
            Date openedAt = rows.getTimestamp(1);
            return openedAt;
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }
   }

   /**
    * The id is that of a line in vendas_servicos or vendas_produtos, not of the service or
    * product. The subquery maps the line to its service or product id, and the outer query reads
    * that row's name. Returns null when either row is missing or the query fails.
    */
   public static String findItemName(boolean service, int itemId) {
      String type = service ? "servico" : "produto";
      String sql = "select nome from " + type + "s where id = " + "(select id_" + type + " " + "from vendas_" + type + "s where id=?)";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{itemId});
         if (rows != null && rows.next()) {
            String name = rows.getString(1);
            return name;
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }
   }

   /**
    * Sets the commission-unlocked flag on every line of the professional in one sale. It runs one
    * update per item table with the same three values, whose placeholders appear in the same order
    * in both statements. Returns the sum of the two affected row counts.
    */
   public static int setCommissionUnlockedByProfessional(int saleId, int professionalId, boolean unlocked) {
      String serviceSql = "update vendas_servicos " + "\nset flag_comissao_desbloqueada = ? " + "\nwhere id_venda = ? " + "\n  and id_profissional = ? " + "\n";
      Object[] params = new Object[]{unlocked, saleId, professionalId};
      int serviceCount = PostgresServer.executeUpdate(serviceSql, params);
      String productSql = "update vendas_produtos " + "\nset flag_comissao_desbloqueada = ? " + "\nwhere id_venda = ? " + "\n  and id_profissional = ? " + "\n";
      int productCount = PostgresServer.executeUpdate(productSql, params);
      return serviceCount + productCount;
   }

   /**
    * Sets the commission-unlocked flag of one line, found by its id in the chosen item table, and
    * returns the affected row count.
    */
   public static int setItemCommissionUnlocked(boolean service, int itemId, boolean unlocked) {
      String type = service ? "servico" : "produto";
      String sql = "update vendas_" + type + "s " + "\nset flag_comissao_desbloqueada = ? " + "\nwhere id = ?";
      return PostgresServer.executeUpdate(sql, new Object[]{unlocked, itemId});
   }

   /**
    * Clears the to-process flag of one line, which removes it from listCommissionableItems and
    * listCommissionableItemsBefore. Returns the affected row count.
    */
   public static int markItemCommissionProcessed(boolean service, int itemId) {
      String type = service ? "servico" : "produto";
      String sql = "update vendas_" + type + "s " + "\nset flag_comissao_a_processar = false " + "\nwhere id = ?";
      return PostgresServer.executeUpdate(sql, new Object[]{itemId});
   }

   /**
    * Loads one line by id from the chosen item table, adding the is_servico literal so SaleItem
    * knows its kind. Returns null when no row matches or the query fails.
    */
   public static SaleItem findItem(boolean service, int itemId) {
      String type = service ? "servico" : "produto";
      String sql = "select v.*, \n       " + service + " as is_servico \n" + "from vendas_" + type + "s v \n" + "where v.id = ?";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{itemId});
         if (rows != null && rows.next()) {
            return new SaleItem(rows);
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Counts distinct sales that have a payment referencing the cheque under a payment group
    * (pagamentos_pai) not marked annulled. Only the group's annulled flag is tested here, not the
    * individual payment's. Returns 0 when there is no row or on failure.
    */
   public static int countSalesByCheque(int chequeId) {
      String sql = "select count(distinct pp.id_venda) \nfrom pagamentos pf, " + "\n     pagamentos_pai pp " + "\nwhere pf.id_pagamento_pai = pp.id " + "\n  and pp.flag_anulado = false " + "\n  and pf.id_cheque = ? " + "\n";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{chequeId});
         if (rows == null || !rows.next()) {
            return 0;
         }

         int count = rows.getInt(1);
         return count;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the client's closed, non-cancelled sales in no set order. The Vector is empty when
    * there are none or when the wrapper is null, and the result is null on failure.
    */
   public static Vector listSalesByClient(int clientId) {
      String sql = "select * " + "\nfrom vendas " + "\nwhere id_cliente = ? " + "\n  and flag_cancelada = false " + "\n  and flag_encerrada = true " + "\n";
      ResultSetWrapper rows = null;

      try {
         Vector sales = new Vector();
         rows = PostgresServer.query(sql, new Object[]{clientId});
         if (rows != null) {
            while(rows.next()) {
               sales.add(new Sale(rows));
            }
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns true as soon as one payment referencing the cheque sits in a non-annulled payment
    * group, using the same join as countSalesByCheque. Returns false when there is none or on
    * failure.
    */
   public static boolean existsPaymentByCheque(int chequeId) {
      String sql = "select 1 \nfrom pagamentos pf, " + "\n     pagamentos_pai pp " + "\nwhere pf.id_pagamento_pai = pp.id " + "\n  and pp.flag_anulado = false " + "\n  and pf.id_cheque = ?\n";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{chequeId});
         return rows != null && rows.next();
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return false;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the sales reached from the cheque through its payments and their non-annulled payment
    * groups. The in clause lists each sale once, in no set order.
    */
   public static Vector listSalesByCheque(int chequeId) {
      String sql = "select * \nfrom vendas \nwhere id in( \n            select pp.id_venda \n            from pagamentos pf, " + "\n                 pagamentos_pai pp " + "\n            where pf.id_pagamento_pai = pp.id " + "\n              and pp.flag_anulado = false " + "\n              and pf.id_cheque = ? )\n";
      ResultSetWrapper rows = null;

      try {
         Vector sales = new Vector();
         rows = PostgresServer.query(sql, new Object[]{chequeId});
         if (rows != null) {
            while(rows.next()) {
               sales.add(new Sale(rows));
            }
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Reopens a sale by copying it under a fresh id from the vendas sequence. The copy, the
    * original and the original id are handed to ReopenSaleTask, which
    * PostgresServer.executeBooleanOperation runs. Returns the new id when that operation reports
    * success, otherwise -1. When the original cannot be loaded, it returns -1 without reserving an
    * id.
    */
   public static int reopenSale(int saleId) {
      Sale original = findSale(saleId);
      if (original == null) {
         return -1;
      } else {
         int newSaleId = PostgresServer.nextSequenceValue("vendas");
         Sale copy = new Sale();
         // The id is set after copyFrom, so the copy keeps every field of the original except its
         // id.
         copy.copyFrom(original);
         copy.setId(newSaleId);
         return PostgresServer.executeBooleanOperation(true, new ReopenSaleTask(copy, original, saleId)) ? newSaleId : -1;
      }
   }

   /**
    * Inserts a Sale exactly as its fields stand, including the closed and cancelled flags, reopen
    * number and original sale id. Returns the id used, or -1 when no row was written. A sale id of
    * 0 or below is replaced by a fresh sequence value, and a client id of 0 or below is stored as
    * null. Only the last-change time comes from the database clock. The method is package-private,
    * so only classes in app.sales can call it.
    */
   static int insertSaleRecord(Sale sale) {
      int saleId = sale.getId();
      if (saleId <= 0) {
         saleId = PostgresServer.nextSequenceValue("vendas");
      }

      String sql = "insert into vendas( " + "\nid, " + "\nid_caixa, " + "\nid_cliente, " + "\ndata_abertura, " + "\ndata_encerramento, " + "\ndata_ult_alteracao, " + "\nid_usuario_abertura, " + "\nid_usuario_encerramento, " + "\nid_usuario_ult_alteracao, " + "\npolitica_comissao, " + "\nflag_encerrada, " + "\nflag_cancelada, " + "\nflag_cancelada_devido_reabertura, " + "\nid_reabertura, " + "\nid_venda_original, " + "\nvalor_total, " + "\nvalor_total_mais_gorj_cred) " + "\nvalues(?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\nCURRENT_TIMESTAMP, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n?, " + "\n? " + "\n) " + "\n";
      // These 16 values match the 16 placeholders in column order. data_ult_alteracao, sixth in
      // the column list, has no placeholder.
      Object[] params = new Object[]{saleId, sale.getCashRegisterId(), sale.getClientId() > 0 ? sale.getClientId() : null, sale.getOpenedAt(), sale.getClosedAt(), sale.getOpenedById(), sale.getClosedById(), sale.getLastChangedById(), sale.getCommissionPolicy(), sale.isClosed(), sale.isCancelled(), sale.isCancelledByReopen(), sale.getReopenId(), sale.getOriginalSaleId(), sale.getTotal(), sale.getTotalWithTips()};
      return PostgresServer.executeUpdate(sql, params) > 0 ? saleId : -1;
   }

   /**
    * Checks whether any cheque used to pay this sale also paid another sale. For each of the
    * sale's payments with a cheque id above 0, it loads every payment of that cheque and returns
    * true on the first one whose sale differs. For example, sale 10 paid with cheque 3, which also
    * paid sale 12, gives true. Payments without a cheque are skipped.
    */
   public static boolean hasRelatedSales(int saleId) {
      Vector payments = PaymentDao.listByVenda(saleId, true);

      for(int index = 0; index < payments.size(); ++index) {
         int chequeId = ((Payment2)payments.get(index)).getChequeId();
         if (chequeId > 0) {
            Vector chequePayments = PaymentDao.listByCheque(chequeId);

            for(int chequeIndex = 0; chequeIndex < chequePayments.size(); ++chequeIndex) {
               if (((Payment2)chequePayments.get(chequeIndex)).getSaleId() != saleId) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Returns true as soon as one of the sale's payments reports isSharedValueDifferent. Returns
    * false when none does or the sale has no payments.
    */
   public static boolean hasPendingCommission(int saleId) {
      Vector payments = PaymentDao.listByVenda(saleId, true);

      for(int index = 0; index < payments.size(); ++index) {
         if (((Payment2)payments.get(index)).isSharedValueDifferent()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Finds the version that a reopened sale replaced. Reopen number 1 points straight back to the
    * original sale by its id. A higher number looks for the row with the same original sale id and
    * a reopen number one lower, so reopen 3 of original 50 reads the row with id_venda_original 50
    * and id_reabertura 2. Returns null when the sale was not reopened, no row matches, or the
    * query fails.
    */
   public static Sale findPreviousVersion(Sale sale) {
      if (!sale.isReopened()) {
         return null;
      } else {
         String sql;
         if (sale.getReopenId() == 1) {
            sql = "select * from vendas where id = ?";
         } else {
            sql = "select * from vendas where id_venda_original = ? \nand id_reabertura = " + (sale.getReopenId() - 1);
         }

         ResultSetWrapper rows = null;

         try {
            rows = PostgresServer.query(sql, new Object[]{sale.getOriginalSaleId()});
            if (rows != null && rows.next()) {
               return new Sale(rows);
            }

            return null;
         } catch (Exception e) {
            ProgramLog.logException(e, sql);
            return null;
         } finally {
            if (rows != null) {
               try {
                  rows.closeAll();
               } catch (Exception closeError) {
                  ProgramLog.logException(closeError, sql);
               }
            }

         }

      }
   }

   // A client or professional id of -9999 selects items without one.
   public static Vector listSaleItemsReport(Date from, Date to, int clientId, int professionalId, boolean bothTypes, boolean services, int serviceOrProductId) {
      // The upper bound moves to the start of the following day (field 5 is DAY_OF_MONTH) and is
      // compared with <, so sales opened at any time on the to day are included.
      if (to != null) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(to);
         calendar.add(5, 1);
         Uteis.setStartOfDay(calendar);
         to = calendar.getTime();
      }

      // Parameters are added in the same order as their placeholders are appended to the where
      // clause, which keeps positional binding aligned.
      Vector params = new Vector();
      // The base filter joins each line to its sale and to its catalogue row (servicos, or
      // produtos after replacement) and keeps only closed, non-cancelled sales.
      String where = "where vsp.id_venda = v.id " + "\n  and sp.id = vsp.id_servico " + "\n  and v.flag_cancelada = false " + "\n  and v.flag_encerrada = true " + "\n";
      if (from != null) {
         where = where + "  and v.data_abertura >= ? " + "\n";
         params.add(from);
      }

      if (to != null) {
         where = where + "  and v.data_abertura < ? " + "\n";
         params.add(to);
      }

      // A client id of 0, or a negative one other than -9999, adds no client filter. The same
      // holds for the professional id below.
      if (clientId > 0) {
         where = where + "  and v.id_cliente = ? " + "\n";
         params.add(clientId);
      } else if (clientId == -9999) {
         where = where + "  and v.id_cliente is null " + "\n";
      }

      if (professionalId > 0) {
         where = where + "  and vsp.id_profissional = ? " + "\n";
         params.add(professionalId);
      } else if (professionalId == -9999) {
         where = where + "  and vsp.id_profissional is null " + "\n";
      }

      // Written for services with the aliases vsp and sp, so the product form can be produced by
      // text replacement on the next line. The client and professional joins are outer, so their
      // names are null when absent.
      String serviceSql = "select vsp.id_venda, " + "\n       vsp.id as id_venda_serv_prod, " + "\n       vsp.id_servico as id_serv_prod, " + "\n       vsp.id_profissional, " + "\n       vsp.quantidade, " + "\n       vsp.custo_produtos_unitario, " + "\n       vsp.valor_unitario, " + "\n       vsp.flag_desconto_percentual, " + "\n       vsp.desconto_percentual, " + "\n       vsp.desconto_fixo_unitario, " + "\n       vsp.acrescimo_fixo_unitario, " + "\n       vsp.valor_total, " + "\n       vsp.comissao, " + "\n       vsp.flag_comissao_a_processar, " + "\n       vsp.flag_comissao_desbloqueada, " + "\n       vsp.flag_desconta_custos_calccomissao, " + "\n       vsp.flag_foi_percentual_calccomissao, " + "\n       vsp.valor_fixo_calccomissao, " + "\n       vsp.valor_percentual_calccomissao, " + "\n       vsp.flag_desconto_infui_calccomissao, " + "\n       vsp.flag_acrescimo_infui_calccomissao, " + "\n       vsp.taxa_percent_cartao_credito_calccomissao, " + "\n       vsp.taxa_percent_cartao_debito_calccomissao, " + "\n       vsp.valor_cartao_credito_calccomissao, " + "\n       vsp.valor_cartao_debito_calccomissao, " + "\n       v.data_abertura, " + "\n       v.id_cliente, " + "\n       true as is_servico, " + "\n       v.valor_total as valor_total_venda, " + "\n       v.valor_total_mais_gorj_cred as valor_total_mais_gorj_cred_venda, " + "\n       cli.nome as nome_cliente, " + "\n       prof.nome as nome_profissional, " + "\n       sp.nome as nome_serv_prod \n" + "from vendas_servicos vsp \n" + "     left outer join profissionais prof on vsp.id_profissional = prof.id, " + "\n     vendas v " + "\n     left outer join clientes cli on v.id_cliente = cli.id, " + "\n     servicos sp " + "\n" + where;
      // The four replacements turn the id column, the is_servico literal, the item table and the
      // catalogue table into their product forms. Any text in serviceSql that contains these
      // strings, the where clause included, is rewritten the same way.
      String productSql = serviceSql.replace("id_servico", "id_produto").replace("true as is_servico", "false as is_servico").replace("vendas_servicos", "vendas_produtos").replace("servicos sp", "produtos sp");
      String sql;
      // The combined form has no order by and ignores serviceOrProductId. Only the single-type
      // forms filter by that id and sort newest opening first.
      if (bothTypes) {
         sql = serviceSql + "\n UNION \n" + productSql;
         // Both halves of the union take the same parameters.
         int paramCount = params.size();

         // paramCount is read before the loop, so only the original entries are copied: from, to
         // and client 7 become from, to, 7, from, to, 7.
         for(int index = 0; index < paramCount; ++index) {
            params.add(params.get(index));
         }
      } else if (services) {
         sql = serviceSql;
         // The id filter is appended after the shared where clause and before the order by. An id
         // of 0 or below returns every service.
         if (serviceOrProductId > 0) {
            sql = serviceSql + "  and vsp.id_servico = ? \n";
            params.add(serviceOrProductId);
         }

         sql = sql + " order by data_abertura desc \n";
      } else {
         sql = productSql;
         if (serviceOrProductId > 0) {
            sql = productSql + "  and vsp.id_produto = ? \n";
            params.add(serviceOrProductId);
         }

         sql = sql + " order by data_abertura desc \n";
      }

      Object[] paramArray = params.toArray();
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, paramArray);
         Vector items = new Vector();

         // At most 10000 rows are turned into SaleItems. Any further rows are left unread, and the
         // wrapper is closed in finally.
         for(int count = 0; rows.next() && count < 10000; ++count) {
            items.add(new SaleItem(rows));
         }

         return items;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Merges per-professional line counts from the service and product windows into one list. A
    * professional's product count is added onto their service entry when one exists. For example,
    * services (2,5),(4,1) and products (4,3),(9,2) give (2,5),(4,4),(9,2). Both inputs come out of
    * listProfessionalItemCounts in ascending professional id, which the binary search needs, so
    * ProfessionalCount's ordering must agree with that order.
    */
   public static Vector listCommissionSummary() {
      Vector serviceCounts = listProfessionalItemCounts(true);
      Vector productCounts = listProfessionalItemCounts(false);

      // The size is fixed before the loop, so the searches never include entries appended by it.
      int serviceSize = serviceCounts.size();

      for(int index = 0; index < productCounts.size(); ++index) {
         int position = Collections.binarySearch(serviceCounts.subList(0, serviceSize), productCounts.get(index));
         if (position >= 0) {
            ((ProfessionalCount)serviceCounts.get(position)).addCount(((ProfessionalCount)productCounts.get(index)).getCount());
         } else {
            // A professional seen only in products is appended at the end, so after this loop the
            // list is no longer guaranteed to be sorted; later binary searches in this same loop
            // only look at the entries that came from the service list.
            serviceCounts.add(new ProfessionalCount(((ProfessionalCount)productCounts.get(index)).getProfessionalId(), ((ProfessionalCount)productCounts.get(index)).getCount()));
         }
      }

      return serviceCounts;
   }

   // Counts items per professional among roughly the last 1000 items of the given type.
   private static Vector listProfessionalItemCounts(boolean service) {
      String type = service ? "servico" : "produto";
      Vector counts = new Vector();
      // Uses the same 1000-line window as countSalesByProfessionalAndType: only lines whose id is
      // above the table's maximum minus 1000.
      int minItemId = findMaxItemId(service);
      minItemId -= 1000;
      String sql = "select id_profissional " + "\nfrom vendas_" + type + "s " + "\nwhere id > ? " + "\n";
      ResultSetWrapper rows = null;

      try {
         Vector<Integer> professionalIds = new Vector<>();
         rows = PostgresServer.query(sql, new Object[]{minItemId});

         while(rows.next()) {
            professionalIds.add(rows.getInt(1));
         }

         // After sorting, equal professional ids sit together, so one pass counts each run. For
         // example, ids 3,1,3,3 sort to 1,3,3,3 and give (1,1) and (3,3).
         Collections.sort(professionalIds);
         int previousId = -1;

         for(Integer id : professionalIds) {
            int professionalId = id;
            if (professionalId != previousId) {
               counts.add(new ProfessionalCount(professionalId, 1));
            } else {
               ((ProfessionalCount)counts.lastElement()).increment();
            }

            previousId = professionalId;
         }

         return counts;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the client's sales opened in the last two years by the client clock (field 1 is
    * YEAR), open, closed and cancelled alike, in no set order.
    */
   public static Vector listRecentSalesByClient(int clientId) {
      String sql = "select * from vendas " + "where id_cliente = ? and data_abertura > ?";
      ResultSetWrapper rows = null;

      try {
         Calendar twoYearsAgo = Calendar.getInstance();
         twoYearsAgo.add(1, -2);
         rows = PostgresServer.query(sql, new Object[]{clientId, twoYearsAgo.getTime()});
         Vector sales = new Vector();

         while(rows.next()) {
            sales.add(new Sale(rows));
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns true when any of the client's sales has a non-annulled payment group created after
    * since. The sale's own closed and cancelled flags are not checked. Returns false when there is
    * none or on failure.
    */
   public static boolean existsRecentPaymentByClient(int clientId, Timestamp since) {
      String sql = "select 1 \nfrom pagamentos_pai pp, " + "\n     vendas v " + "\nwhere v.id = pp.id_venda " + "\n  and v.id_cliente = ? " + "\n  and pp.data_criacao > ? " + "\n  and pp.flag_anulado = false";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{clientId, since});
         return rows.next();
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return false;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns closed, non-cancelled sales opened in the period, newest first, optionally for one
    * client (id above 0), capped at 10000 rows. Either bound may be null to leave that side open.
    */
   public static Vector listSalesInPeriod(Date from, Date to, int clientId) {
      if (to != null) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(to);
         // The to date moves to midnight at the start of the next day and is used with <, so the
         // whole to day is included, as in listCommissionableItemsBefore.
         calendar.add(5, 1);
         calendar.set(11, 0);
         calendar.set(12, 0);
         calendar.set(13, 0);
         calendar.set(14, 0);
         to = calendar.getTime();
      }

      Vector params = new Vector();
      String where = "where flag_cancelada = false " + "\n  and flag_encerrada = true " + "\n";
      if (from != null) {
         where = where + "  and data_abertura >= ? " + "\n";
         params.add(from);
      }

      if (to != null) {
         where = where + "  and data_abertura < ? " + "\n";
         params.add(to);
      }

      if (clientId > 0) {
         where = where + "  and id_cliente = ? " + "\n";
         params.add(clientId);
      }

      String sql = "select * " + "\nfrom vendas " + "\n" + where + "order by data_abertura desc";
      ResultSetWrapper rows = null;

      try {
         Vector sales = new Vector();
         rows = PostgresServer.query(sql, params.toArray());

         for(int count = 0; rows.next() && count < 10000; ++count) {
            sales.add(new Sale(rows));
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Sums line quantities per professional over the client's closed, non-cancelled sales in one
    * item table. Lines without a professional form their own group with a null id. Unlike most
    * list methods here, it returns null, not an empty Vector, when the wrapper is null.
    */
   private static Vector sumProfessionalQuantitiesByClient(int clientId, boolean service) {
      String type = service ? "servico" : "produto";
      String sql = "select vsp.id_profissional,\n      sum(vsp.quantidade) \nfrom vendas v, " + "\n     vendas_" + type + "s vsp " + "\nwhere v.id = vsp.id_venda " + "\n  and v.id_cliente = ? " + "\n  and v.flag_encerrada = true " + "\n  and v.flag_cancelada = false " + "\ngroup by vsp.id_profissional " + "\n";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{clientId});
         if (rows != null) {
            Vector totals = new Vector();

            while(rows.next()) {
               totals.add(new ProfessionalCount(rows.getInt(1), rows.getInt(2)));
            }

            return totals;
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Builds display items of service quantity per professional for one client; product lines are
    * not included. A group with no professional id (0 or below) is listed as id 0 with the fixed
    * label shown. Enabled professionals are listed with their id and name, and disabled ones are
    * left out.
    */
   public static Vector listProfessionalTotalsByClient(int clientId) {
      Vector totals = sumProfessionalQuantitiesByClient(clientId, true);
      Vector items = new Vector();

      for(int index = 0; index < totals.size(); ++index) {
         ProfessionalCount total = (ProfessionalCount)totals.get(index);
         if (total.getProfessionalId() <= 0) {
            items.add(new ListItem(0, "Não informado na venda", total.getCount()));
         } else {
            Professional professional = DaoCliProf.findById(false, total.getProfessionalId());
            if (professional.isEnabled()) {
               items.add(new ListItem(professional.getId(), professional.getName(), total.getCount()));
            }
         }
      }

      return items;
   }

   /**
    * saleIds is a comma-separated id list placed verbatim inside in (...), so 3,8 reads sales 3
    * and 8. The order follows the database, not the list.
    */
   public static Vector listSalesByIds(String saleIds) {
      String sql = "select * from vendas where id in (" + saleIds + ")";
      ResultSetWrapper rows = null;

      try {
         Vector sales = new Vector();
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows != null) {
            while(rows.next()) {
               sales.add(new Sale(rows));
            }
         }

         return sales;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Returns the latest last-change time among closed, non-cancelled sales, skipping any stamped
    * later than the database's current time. Returns null when there is none or on failure.
    */
   public static Timestamp findLastUpdate() {
      String sql = "select max(data_ult_alteracao) from vendas where data_ult_alteracao <= current_timestamp and flag_encerrada=true and flag_cancelada=false";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows != null && rows.next()) {
            Timestamp lastUpdate = rows.getTimestamp(1);
            return lastUpdate;
         }

         return null;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }
   }

   /**
    * Counts closed, non-cancelled sales whose last change falls within the 30 days up to the
    * database's current time. Returns 0 when there is no row or on failure.
    */
   public static int countRecentlyUpdatedSales() {
      String sql = "select count(1) \nfrom vendas " + "\nwhere data_ult_alteracao >= current_timestamp - '30 day'::INTERVAL " + "\n  and data_ult_alteracao <= current_timestamp " + "\n  and flag_encerrada = true " + "\n  and flag_cancelada = false";
      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return 0;
         }

         int count = rows.getInt(1);
         return count;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Sums the totals of closed, non-cancelled sales, optionally only those opened in the last 30
    * days by the database clock, and reads the sum as an int. Returns 0 when there is no row or on
    * failure.
    */
   public static int sumSalesTotal(boolean lastThirtyDays) {
      String sql = "select sum(valor_total) from vendas where flag_cancelada = false and flag_encerrada = true";
      if (lastThirtyDays) {
         sql = sql + " and data_abertura >= NOW() - INTERVAL '30 days'";
      }

      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return 0;
         }

         int total = rows.getInt(1);
         return total;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Sums product line totals, not sale totals, over closed, non-cancelled sales, with the same
    * optional 30-day window on the opening time.
    */
   public static int sumProductSalesTotal(boolean lastThirtyDays) {
      String sql = "select sum(vp.valor_total) \r\nfrom vendas v, \r\n     vendas_produtos vp \r\nwhere v.id = vp.id_venda \r\n  and v.flag_cancelada = false \r\n  and v.flag_encerrada = true \r\n";
      if (lastThirtyDays) {
         sql = sql + " and data_abertura >= NOW() - INTERVAL '30 days' \r\n";
      }

      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return 0;
         }

         int total = rows.getInt(1);
         return total;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Sums product line quantities over closed, non-cancelled sales, with the same optional 30-day
    * window.
    */
   public static int sumProductQuantity(boolean lastThirtyDays) {
      String sql = "select sum(vp.quantidade) \r\nfrom vendas v, \r\n     vendas_produtos vp \r\nwhere v.id = vp.id_venda \r\n  and v.flag_cancelada = false \r\n  and v.flag_encerrada = true \r\n";
      if (lastThirtyDays) {
         sql = sql + " and data_abertura >= NOW() - INTERVAL '30 days' \r\n";
      }

      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, (Object[])null);
         if (rows == null || !rows.next()) {
            return 0;
         }

         int quantity = rows.getInt(1);
         return quantity;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }

   /**
    * Sums the amounts of payments made with one payment form, from closed, non-cancelled sales.
    * Only payments whose own row and whose group are both not annulled are counted.
    */
   public static int sumPaymentsByForm(int paymentFormId, boolean lastThirtyDays, boolean installments) {
      String sql = "select sum(p.valor) \r\nfrom vendas v, \r\n     pagamentos_pai pp, \r\n     pagamentos p \r\nwhere v.id = pp.id_venda \r\n  and pp.id = p.id_pagamento_pai \r\n  and v.flag_cancelada = false  \r\n  and v.flag_encerrada = true \r\n  and pp.flag_anulado = false \r\n  and p.flag_anulado = false \r\n  and p.id_forma_pagamento_lista = ? \r\n";
      if (lastThirtyDays) {
         sql = sql + "  and v.data_abertura >= NOW() - INTERVAL '30 days' \r\n";
      }

      // The two branches split payments by installment count without overlap. With counts 1, null
      // and 4, false sums the first two and true sums only the third.
      if (installments) {
         sql = sql + "  and p.qtd_parcelas > 1 \r\n";
      } else {
         sql = sql + "  and (p.qtd_parcelas is null or p.qtd_parcelas <= 1) \r\n";
      }

      ResultSetWrapper rows = null;

      try {
         rows = PostgresServer.query(sql, new Object[]{paymentFormId});
         if (rows == null || !rows.next()) {
            return 0;
         }

         int total = rows.getInt(1);
         return total;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return 0;
      } finally {
         if (rows != null) {
            try {
               rows.closeAll();
            } catch (Exception closeError) {
               ProgramLog.logException(closeError, sql);
            }
         }

      }

   }
}
