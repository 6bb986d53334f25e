/*
 * Reads and writes commission data through PostgresServer: per-professional rules, processing runs
 * that record payments, and the balances and statements built on them. Every computed figure comes
 * from loadItems. It loads sale items of both types, splits each commission into processed,
 * blocked and payable parts using blockedShare and the stored preferences, and returns them sorted
 * by sale opening date. Balances sum these items per professional, while statements turn them into
 * Payment lines, per item or merged per sale, followed by adjustments and vales. queryRows is the
 * single query path; its null result marks an error, which callers turn into null, -1, false or an
 * empty list.
 */
package commission;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.payment.Payment2;
import app.payment.PaymentDao;
import logging.ProgramLog;
import uteis.Money;
import uteis.Uteis;

/**
 * Data access for commission rules, processing runs (payments to professionals) and the
 * commission balances and statements computed from the sale items.
 */
public class CommissionDao {

   /**
    * Stems spliced into table and column names such as vendas_<t>s, comissoes_processadas_<t>s and
    * id_venda_<t>; loadItems marks an item as a service when its stem equals the first entry.
    */
   private static final String[] TYPES = {"servico", "produto"};

   /** One sale item with its commission split into processed, blocked and payable parts. */
   private static class Item {
      boolean service;
      int id, saleId, professionalId;
      Timestamp date;
      /**
       * processingDates lists the dates of the runs that paid the item, ordered by run id, or is
       * null when no run did.
       */
      String client, name, processingDates;
      /**
       * processed is the amount paid in runs up to the cutoff given to loadItems, and
       * processedHere is the amount paid in the one run given. payable and blocked are derived
       * from these.
       */
      Money commission, processed, processedHere, blocked, payable;
      /**
       * unlocked exempts the item from holding; pending mirrors its flag_comissao_a_processar.
       */
      boolean unlocked, pending;
   }

   // ---------------------------------------------------------------- rules

   /**
    * Active services by active professionals, ordered by service and then professional; a cell
    * is active when the professional has the skill, and flagged when its rule differs from the
    * service's own commission.
    */
   public static Vector listRules(boolean includeInactive) {
      // Columns read below: 4 is the percent flag, 5 the fixed value, 6 the percent, 7 whether the
      // professional's newest own rule differs from the service's, and 8 whether the professional
      // has the service. Through coalesce, the professional's newest own rule wins over the
      // service's values. A true parameter also keeps pairs where the professional lacks the
      // skill.
      Vector rows = queryRows("select s.id, s.nome, p.id, p.nome, \n" +
            "       coalesce(d.flag_comissao_percentual, s.flag_comissao_percentual, false), \n" +
            "       coalesce(d.comissao_fixa, s.comissao_fixa, 0), coalesce(d.comissao_percentual, s.comissao_percentual, 0), \n" +
            "       d.id is not null and (coalesce(d.flag_comissao_percentual, false) <> coalesce(s.flag_comissao_percentual, false) \n" +
            "         or coalesce(d.comissao_fixa, 0) <> coalesce(s.comissao_fixa, 0) or coalesce(d.comissao_percentual, 0) <> coalesce(s.comissao_percentual, 0)), \n" +
            "       exists(select 1 from servicos_profissionais sp where sp.id_servico = s.id and sp.id_profissional = p.id) \n" +
            "from servicos s cross join profissionais p \n" +
            "     left outer join comissoes_diferenciadas_servicos d on d.id = (select d2.id from comissoes_diferenciadas_servicos d2 \n" +
            "          where d2.id_servico = s.id and d2.id_profissional = p.id order by d2.data_inicio_vigencia desc, d2.id desc limit 1) \n" +
            "where s.flag_ativo = true and p.flag_ativo = true \n" +
            "  and (? or exists(select 1 from servicos_profissionais sp where sp.id_servico = s.id and sp.id_profissional = p.id)) \n" +
            "order by s.nome_format, s.id, p.nome_format, p.id", includeInactive);
      Vector rules = new Vector();
      // A failed query yields an empty list, not null.
      for (int i = 0; rows != null && i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         rules.add(new CommissionValue(bool(r[4]), bool(r[7]), num(r[6]), new Money(lng(r[5])), false,
               num(r[0]), (String) r[1], num(r[2]), (String) r[3], bool(r[8])));
      }
      return rules;
   }

   /**
    * The professional's newest own rule for the service or product, else the item's own
    * commission; null when neither exists.
    */
   public static CommissionValue findCommissionRule(boolean isService, int serviceOrProductId, int professionalId) {
      String t = type(isService);
      // Newest by start date, then by id, so two rules starting at the same moment resolve to the
      // higher id.
      Object[] r = queryRow("select flag_comissao_percentual, comissao_fixa, comissao_percentual from comissoes_diferenciadas_" + t + "s \n" +
            "where id_" + t + " = ? and id_profissional = ? order by data_inicio_vigencia desc, id desc limit 1", serviceOrProductId, professionalId);
      // own records whether the values come from the professional's rule rather than from the
      // item.
      boolean own = r != null;
      if (!own) {
         r = queryRow("select flag_comissao_percentual, comissao_fixa, comissao_percentual from " + t + "s where id = ?", serviceOrProductId);
      }
      // Neither query returned a row, which also happens when the item id does not exist.
      if (r == null) {
         return null;
      }
      // Percent rules read column 2; fixed rules read the money in column 1, built from the stored
      // long.
      return bool(r[0]) ? new CommissionValue(num(r[2]), own) : new CommissionValue(new Money(lng(r[1])), own);
   }

   /** Gives the professional a new rule for the service or product, in force from now. */
   public static int insertRule(boolean isService, int professionalId, int serviceOrProductId, CommissionValue value) {
      String t = type(isService);
      // Rules are never updated. A new row stamped CURRENT_TIMESTAMP becomes the newest, and so
      // the one findCommissionRule returns. A percent rule stores a null fixed value, and a fixed
      // rule stores 0 as its percent.
      return PostgresServer.executeUpdate("insert into comissoes_diferenciadas_" + t + "s(id_profissional, id_" + t + ", data_inicio_vigencia, \n" +
            "flag_comissao_percentual, comissao_fixa, comissao_percentual) values(?,?,CURRENT_TIMESTAMP,?,?,?)",
            professionalId, serviceOrProductId, value.isPercent(), value.isPercent() ? null : value.getMoney(),
            value.isPercent() ? value.getPercentValue() : 0);
   }

   /**
    * After the item's own commission changed, the professionals whose rule equalled the old
    * commission follow the new one; returns how many were moved, -1 on error.
    */
   public static int countProfessionalsWithRule(boolean isService, int serviceOrProductId, CommissionValue original, CommissionValue updated) {
      // Only professionals who have at least one own rule for the item are checked.
      Vector rows = queryRows("select distinct id_profissional from comissoes_diferenciadas_" + type(isService) + "s where id_" + type(isService) + " = ?", serviceOrProductId);
      if (rows == null) {
         return -1;
      }
      int count = 0;
      for (int i = 0; i < rows.size(); i++) {
         int professionalId = num(((Object[]) rows.get(i))[0]);
         CommissionValue rule = findCommissionRule(isService, serviceOrProductId, professionalId);
         // A professional moves only when the newest rule equals the old commission and the
         // commission really changed. With an old 10% and a new 12%, a professional at 10% gets a
         // 12% rule, while one at 15% is left alone.
         if (rule != null && original != null && original.equals(rule) && !original.equals(updated)) {
            // Stops with -1 at the first failed insert; rules already inserted for earlier
            // professionals remain.
            if (insertRule(isService, professionalId, serviceOrProductId, updated) <= 0) {
               return -1;
            }
            count++;
         }
      }
      return count;
   }

   // ---------------------------------------------------------------- processing runs

   public static int createProcessing(Date date, int cashRegisterId) {
      // The id is taken from the sequence before the insert so it can be returned. Cash register
      // ids of 0 or less are stored as null.
      int id = PostgresServer.nextSequenceValue("processamento_comissoes");
      return PostgresServer.executeUpdate("insert into processamento_comissoes(id, data, id_caixa) values(?,?,?)",
            id, new Timestamp(date.getTime()), cashRegisterId > 0 ? Integer.valueOf(cashRegisterId) : null) > 0 ? id : -1;
   }

   /**
    * Pays the given professionals (ids comma separated) everything payable up to endDate, or up
    * to the run's date when endDate is null; returns the rows written or -1.
    */
   public static int processCommissions(Date endDate, int processingId, String professionalIds) {
      // Without an end date, pays up to the run's own date; returns -1 when the run is missing.
      if (endDate == null) {
         Object[] r = queryRow("select data from processamento_comissoes where id = ?", processingId);
         if (r == null) {
            return -1;
         }
         endDate = (Date) r[0];
      }
      HashSet ids = new HashSet();
      // Blank entries from extra commas are skipped; a non-numeric entry makes Integer.valueOf
      // throw NumberFormatException.
      for (String id : professionalIds.split(",")) {
         if (id.trim().length() > 0) {
            ids.add(Integer.valueOf(id.trim()));
         }
      }
      // Loads the pending items of every professional; the loop keeps only the requested ones.
      Vector items = loadPending(endDate, -1);
      if (items == null) {
         return -1;
      }
      int count = 0;
      for (int i = 0; i < items.size(); i++) {
         Item item = (Item) items.get(i);
         // Writes only a positive payable part, so fully blocked or already paid items add no row.
         // The item's flag is not cleared here; closeFullyPaidSales does that once the paid sum
         // reaches the commission.
         if (ids.contains(Integer.valueOf(item.professionalId)) && item.payable.isPositive()) {
            String t = type(item.service);
            if (PostgresServer.executeUpdate("insert into comissoes_processadas_" + t + "s(id_venda_" + t + ", valor, id_processamento) values(?,?,?)",
                  item.id, item.payable, processingId) <= 0) {
               // Stops at the first failure; rows written before it are not removed here.
               return -1;
            }
            count++;
         }
      }
      return count;
   }

   /** Items of closed sales whose whole commission has been paid leave the pending list. */
   public static int closeFullyPaidSales() {
      int total = 0;
      for (String t : TYPES) {
         // Clears the flag only for items of closed, not cancelled sales whose processed sum is at
         // least the commission. A commission of 100 paid as 60 + 40 leaves the list; with only 60
         // paid it stays.
         int n = PostgresServer.executeUpdate("update vendas_" + t + "s x set flag_comissao_a_processar = false \n" +
               "where x.flag_comissao_a_processar = true \n" +
               "  and exists(select 1 from vendas v where v.id = x.id_venda and v.flag_encerrada = true and v.flag_cancelada = false) \n" +
               "  and coalesce(x.comissao, 0) <= coalesce((select sum(cp.valor) from comissoes_processadas_" + t + "s cp where cp.id_venda_" + t + " = x.id), 0)");
         // An update error on either type aborts with -1, after any update of the earlier type has
         // already run.
         if (n < 0) {
            return -1;
         }
         total += n;
      }
      return total;
   }

   /** Runs the whole payment of the selected professionals (ids) as one operation. */
   public static boolean executeBatchForProfessionals(Date date, Date endDate, Vector professionalIds, int cashRegisterId) {
      // Joins the ids with commas in list order, so 3 and 7 give 3,7, the form processCommissions
      // splits.
      String ids = "";
      for (int i = 0; i < professionalIds.size(); i++) {
         ids += (i > 0 ? "," : "") + professionalIds.get(i);
      }
      return PostgresServer.executeBooleanOperation(true, new CommissionProcessTask(date, cashRegisterId, ids, endDate));
   }

   /** Undoes the newest processing run as one operation. */
   public static boolean runCleanup() {
      return PostgresServer.executeBooleanOperation(true, new UndoCommissionTask());
   }

   public static CommissionProcessing findLastProcessing() {
      // Sorted newest first by date and then id, so the head of the list is the latest run.
      Vector v = listProcessings(false);
      return v != null && v.size() > 0 ? (CommissionProcessing) v.get(0) : null;
   }

   public static Vector listProcessings(boolean ascending) {
      String order = ascending ? "asc" : "desc";
      Vector rows = queryRows("select id, data, id_caixa from processamento_comissoes order by data " + order + ", id " + order);
      if (rows == null) {
         return null;
      }
      Vector list = new Vector();
      for (int i = 0; i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         // A run without a cash register gets -1.
         list.add(new CommissionProcessing(num(r[0]), (Timestamp) r[1], r[2] != null ? num(r[2]) : -1));
      }
      return list;
   }

   public static int countProcessings() {
      Object[] r = queryRow("select count(1) from processamento_comissoes");
      // -1 signals a failed query, which hasProcessing reads as false.
      return r != null ? num(r[0]) : -1;
   }

   public static boolean hasProcessing() {
      return countProcessings() > 0;
   }

   /** Items paid in the run become pending again. */
   public static boolean reopenSalesForProcessing(int processingId) {
      // Sets the flag again for every item with a processed row in the run. It must run before
      // deleteProcessedCommissions, which removes the rows this lookup depends on.
      for (String t : TYPES) {
         // Only a negative result counts as an error; touching no rows still succeeds.
         if (PostgresServer.executeUpdate("update vendas_" + t + "s set flag_comissao_a_processar = true \n" +
               "where id in (select id_venda_" + t + " from comissoes_processadas_" + t + "s where id_processamento = ?)", processingId) < 0) {
            return false;
         }
      }
      return true;
   }

   public static boolean deleteProcessedCommissions(int processingId) {
      for (String t : TYPES) {
         if (PostgresServer.executeUpdate("delete from comissoes_processadas_" + t + "s where id_processamento = ?", processingId) < 0) {
            return false;
         }
      }
      return true;
   }

   public static boolean deleteProcessing(int processingId) {
      // Needs at least one deleted row, so a missing run gives false.
      return PostgresServer.executeUpdate("delete from processamento_comissoes where id = ?", processingId) > 0;
   }

   /** True when some commission of the sale has already been paid. */
   public static boolean hasPendingCommission(int saleId) {
      // Adds the counts of processed rows for the sale's service and product items; true as soon
      // as one exists.
      Object[] r = queryRow("select (select count(1) from comissoes_processadas_servicos cp inner join vendas_servicos x on x.id = cp.id_venda_servico where x.id_venda = ?) \n" +
            "     + (select count(1) from comissoes_processadas_produtos cp inner join vendas_produtos x on x.id = cp.id_venda_produto where x.id_venda = ?)", saleId, saleId);
      return r != null && lng(r[0]) > 0;
   }

   /** What each professional received in the run: commissions and adjustments less vales. */
   public static Vector listPaidByProcessing(int processingId) {
      // Unites four sources per professional: processed services, processed products and
      // adjustments add, while vales subtract. For example, 120 of commissions, a 10 adjustment
      // and a 30 vale give 100. nome_format is in the grouping so the result can be ordered by it.
      Vector rows = queryRows("select t.id_profissional, p.nome, sum(t.valor) from ( \n" +
            "  select x.id_profissional, cp.valor from comissoes_processadas_servicos cp inner join vendas_servicos x on x.id = cp.id_venda_servico where cp.id_processamento = ? \n" +
            "  union all select x.id_profissional, cp.valor from comissoes_processadas_produtos cp inner join vendas_produtos x on x.id = cp.id_venda_produto where cp.id_processamento = ? \n" +
            "  union all select id_profissional, valor from ajustes_comissao where id_processamento = ? \n" +
            "  union all select id_profissional, -valor from vales where id_processamento = ? \n" +
            ") t inner join profissionais p on p.id = t.id_profissional \n" +
            "group by t.id_profissional, p.nome, p.nome_format order by p.nome_format", processingId, processingId, processingId, processingId);
      Vector list = new Vector();
      // A failed query yields an empty list.
      for (int i = 0; rows != null && i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         list.add(new ProfessionalPayment(num(r[0]), (String) r[1], new Money(lng(r[2]))));
      }
      return list;
   }

   // ---------------------------------------------------------------- balances and statements

   /**
    * One row per professional: commissions pending (A), already paid of them (B), blocked (C),
    * adjustments (D), vales (E) and the amount to pay (F = A - B - C + D - E); null on error.
    */
   public static Vector listProfessionalBalances(Date date) {
      // The item list covers every professional and is scanned once for each professional below.
      Vector items = loadPending(date, -1);
      Vector professionals = queryRows("select id, nome, flag_ativo from profissionais order by nome_format");
      // Adjustments and vales count only while no run has taken them, and they are not limited by
      // the date.
      HashMap adjustments = sumByProfessional("select id_profissional, sum(valor) from ajustes_comissao where id_processamento is null group by id_profissional");
      HashMap vales = sumByProfessional("select id_profissional, sum(valor) from vales where id_processamento is null group by id_profissional");
      // Any failed load makes the whole result null.
      if (items == null || professionals == null || adjustments == null || vales == null) {
         return null;
      }
      Vector rows = new Vector();
      for (int i = 0; i < professionals.size(); i++) {
         Object[] p = (Object[]) professionals.get(i);
         Integer id = Integer.valueOf(num(p[0]));
         Money commission = new Money(0L), processed = new Money(0L), blocked = new Money(0L), payable = new Money(0L);
         for (int j = 0; j < items.size(); j++) {
            Item item = (Item) items.get(j);
            if (item.professionalId == id.intValue()) {
               commission.add(item.commission);
               processed.add(item.processed);
               blocked.add(item.blocked);
               payable.add(item.payable);
            }
         }
         Money adjustment = adjustments.containsKey(id) ? (Money) adjustments.get(id) : new Money(0L);
         Money vale = vales.containsKey(id) ? (Money) vales.get(id) : new Money(0L);
         // Inactive professionals appear only when they have some commission, adjustment or vale.
         if (bool(p[2]) || commission.isNonZero() || adjustment.isNonZero() || vale.isNonZero()) {
            // For example, a commission of 100 with 30 processed and 20 blocked leaves a payable
            // of 50; adding an adjustment of 10 and a vale of 15 gives 45.
            rows.add(new ReportRow(id.intValue(), (String) p[1], commission, processed, blocked, adjustment, vale, payable.plus(adjustment).minus(vale)));
         }
      }
      return rows;
   }

   /** Sales of the professional with blocked commission up to the date, one row per sale. */
   public static Vector listBlockedCommissions(int professionalId, Date date) {
      // Pending items of this professional only; an error gives an empty list.
      Vector items = loadPending(date, professionalId);
      Vector rows = new Vector();
      if (items == null) {
         return rows;
      }
      Vector sales = bySale(items);
      for (int i = 0; i < sales.size(); i++) {
         Payment p = (Payment) sales.get(i);
         // One row per sale of the pending items, carrying that sale's summed blocked value.
         rows.add(new StatementRow(p.getOrderId(), p.getDate(), p.getNote(), p.getBlockedValue()));
      }
      return rows;
   }

   /** What is to be paid to the professional up to the date, item by item. */
   public static Vector listStatement(int professionalId, Date referenceDate) {
      return pendingStatement(professionalId, referenceDate, true);
   }

   /** What is to be paid to the professional up to the date, sale by sale. */
   public static Vector listCommissionStatement(int professionalId, Date referenceDate) {
      return pendingStatement(professionalId, referenceDate, false);
   }

   /** What the professional received in the run, item by item. */
   public static Vector listProcessingStatement(int professionalId, int processingId) {
      return processingStatement(professionalId, processingId, true);
   }

   /** What the professional received in the run, sale by sale. */
   public static Vector listProcessingCommissionStatement(int professionalId, int processingId) {
      return processingStatement(professionalId, processingId, false);
   }

   /**
    * Every item of the professional's sales opened in the period, paid or not, with the dates of
    * the runs that paid it, plus the adjustments and vales of the period.
    */
   public static Vector listStatementBetween(int professionalId, Date startDate, Date endDate) {
      // The period runs from the start of startDate up to, but not including, the start of the day
      // after endDate.
      Timestamp start = new Timestamp(Uteis.setStartOfDay(calendar(startDate)).getTimeInMillis());
      // Uses the -1 run, so processed counts the payments of every run and processedHere matches
      // no run.
      Vector items = loadItems("  and x.id_profissional = ? and v.data_abertura >= ? and v.data_abertura < ? \n", -1,
            professionalId, start, nextDay(endDate));
      Vector lines = new Vector();
      if (items == null) {
         return lines;
      }
      for (int i = 0; i < items.size(); i++) {
         Item item = (Item) items.get(i);
         // Items no longer pending show nothing to pay and nothing blocked; what was paid remains,
         // with the run dates in the detail.
         Payment p = itemLine(item, item.pending ? item.payable : new Money(0L), item.pending ? item.blocked : new Money(0L));
         p.setDetail(item.processingDates);
         lines.add(p);
      }
      // Adjustments and vales are filtered by their own date over the same period, whichever run
      // took them.
      addOthers(lines, -1, "id_profissional = ? and data >= ? and data < ?", professionalId, start, nextDay(endDate));
      return lines;
   }

   /**
    * Shared by both pending statements. Items with nothing payable and nothing blocked are dropped
    * before grouping, and the adjustments and vales no run has taken are appended after the items.
    */
   private static Vector pendingStatement(int professionalId, Date date, boolean detailed) {
      Vector items = loadPending(date, professionalId);
      Vector lines = new Vector();
      if (items == null) {
         return lines;
      }
      Vector shown = new Vector();
      for (int i = 0; i < items.size(); i++) {
         Item item = (Item) items.get(i);
         if (item.payable.isNonZero() || item.blocked.isNonZero()) {
            shown.add(detailed ? itemLine(item, item.payable, item.blocked) : item);
         }
      }
      lines.addAll(detailed ? shown : bySale(shown));
      addOthers(lines, -1, "id_profissional = ? and id_processamento is null", professionalId);
      return lines;
   }

   /**
    * Shows the run as paid: each item's payable becomes what this run paid, and nothing is
    * blocked.
    */
   private static Vector processingStatement(int professionalId, int processingId, boolean detailed) {
      // %s becomes the type stem inside loadItems. The run id serves both as the processed cutoff
      // and as a query parameter.
      Vector items = loadItems("  and x.id_profissional = ? \n" +
            "  and x.id in (select cp.id_venda_%s from comissoes_processadas_%ss cp where cp.id_processamento = ?) \n", processingId,
            professionalId, processingId);
      Vector lines = new Vector();
      if (items == null) {
         return lines;
      }
      Vector shown = new Vector();
      for (int i = 0; i < items.size(); i++) {
         Item item = (Item) items.get(i);
         item.payable = item.processedHere;
         item.blocked = new Money(0L);
         shown.add(detailed ? itemLine(item, item.payable, item.blocked) : item);
      }
      lines.addAll(detailed ? shown : bySale(shown));
      addOthers(lines, processingId, "id_profissional = ? and id_processamento = ?", professionalId, processingId);
      return lines;
   }

   /**
    * The line kind follows the item type. The four values are passed in the order bySale reads
    * back as base, total, paid and blocked.
    */
   private static Payment itemLine(Item item, Money total, Money blocked) {
      return new Payment(item.date, item.name, item.client, item.commission, total, item.processed, blocked, null,
            item.id, item.saleId, item.service ? Payment.TYPE_3 : Payment.TYPE_4);
   }

   /** Sums the items of each sale into one line (kind 5), in the order the sales first appear. */
   private static Vector bySale(Vector items) {
      // LinkedHashMap keeps sales in the order their first item appears in the input.
      LinkedHashMap sales = new LinkedHashMap();
      for (int i = 0; i < items.size(); i++) {
         Item item = (Item) items.get(i);
         Payment p = (Payment) sales.get(Integer.valueOf(item.saleId));
         if (p == null) {
            p = new Payment(item.date, item.name, item.client, new Money(0L), new Money(0L), new Money(0L), new Money(0L), null,
                  0, item.saleId, Payment.TYPE_5);
            sales.put(Integer.valueOf(item.saleId), p);
         } else {
            // Item names are joined, so items named A and B in one sale give the line name A, B.
            p.setName(p.getName() + ", " + item.name);
         }
         // Each item's commission, payable, processed and blocked values are added into the sale
         // line.
         p.getBaseValue().add(item.commission);
         p.getTotalValue().add(item.payable);
         p.getPaidValue().add(item.processed);
         p.getBlockedValue().add(item.blocked);
      }
      return new Vector(sales.values());
   }

   /**
    * Adds the adjustments (kind 1) and vales (kind 2, negative) matching the condition; one taken
    * into a run is paid, and still to process only when shown as part of that run (processingId).
    */
   private static void addOthers(Vector lines, int processingId, String where, Object... params) {
      // The same condition and parameters serve both the ajustes_comissao and vales tables, so the
      // condition may only use columns both have.
      Vector rows = queryRows("select id, data, valor, observacao, id_processamento from ajustes_comissao where " + where + " order by data", params);
      for (int i = 0; rows != null && i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         // An adjustment with no note gets empty text.
         Money value = new Money(lng(r[2]));
         // The amount to process is zero for a row taken by a different run and the full value
         // otherwise; paid is the value once any run has taken it. An adjustment of 50 in run 8
         // shows 50 to process and 50 paid in run 8's statement, but 0 to process in a pending
         // statement, where processingId is -1.
         lines.add(new Payment((Timestamp) r[1], null, null, value, r[4] != null && num(r[4]) != processingId ? new Money(0L) : value.copy(),
               r[4] != null ? value.copy() : new Money(0L), new Money(0L), r[3] != null ? (String) r[3] : "", num(r[0]), 0, Payment.TYPE_1));
      }
      rows = queryRows("select id, data, valor, observacao, id_processamento from vales where " + where + " order by data", params);
      for (int i = 0; rows != null && i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         // Vales are stored positive and shown negative, so 20 becomes -20.
         Money value = new Money(-lng(r[2]));
         lines.add(new Payment((Timestamp) r[1], "Vale", null, value, r[4] != null && num(r[4]) != processingId ? new Money(0L) : value.copy(),
               r[4] != null ? value.copy() : new Money(0L), new Money(0L), (String) r[3], num(r[0]), 0, Payment.TYPE_2));
      }
   }

   // ---------------------------------------------------------------- computation

   /** Items still waiting for payment of sales opened up to the date (whole day), all professionals when -1. */
   private static Vector loadPending(Date date, int professionalId) {
      // Keeps flagged items of sales opened before the start of the next day. The professional id
      // appears twice so that -1 passes the test for everyone. Inside loadItems the parameters
      // become [Integer.MAX_VALUE, -1, nextDay, id, id].
      return loadItems("  and x.flag_comissao_a_processar = true and v.data_abertura < ? and (? = -1 or x.id_profissional = ?) \n", -1,
            nextDay(date), professionalId, professionalId);
   }

   /**
    * Items of closed, not cancelled sales matching the condition (%s stands for the item type),
    * with payable and blocked parts worked out; processedHere is what the run paid. Null on error.
    */
   private static Vector loadItems(String where, int processingId, Object... params) {
      Vector items = new Vector();
      // Preferences and per-sale shares are loaded once per call. shares is used by both item
      // types, so a sale with services and products calls blockedShare only once.
      CommissionFlags flags = CommissionPreferencesDao.loadPreferences();
      HashMap shares = new HashMap();
      for (String t : TYPES) {
         // The first two placeholders belong to the processed subqueries and precede the caller's.
         // Run 5 with professional 9 gives [5, 5, 9, 5].
         Object[] all = new Object[params.length + 2];
         // Without a run, the cutoff is Integer.MAX_VALUE, so processed counts every run.
         all[0] = processingId > 0 ? processingId : Integer.MAX_VALUE;
         all[1] = processingId;
         System.arraycopy(params, 0, all, 2, params.length);
         Vector rows = queryRows("select x.id, x.id_venda, x.id_profissional, v.data_abertura, c.nome, i.nome, coalesce(x.comissao, 0), \n" +
               "       coalesce((select sum(cp.valor) from comissoes_processadas_" + t + "s cp where cp.id_venda_" + t + " = x.id and cp.id_processamento <= ?), 0), \n" +
               "       coalesce((select sum(cp.valor) from comissoes_processadas_" + t + "s cp where cp.id_venda_" + t + " = x.id and cp.id_processamento = ?), 0), \n" +
               "       coalesce(x.flag_comissao_desbloqueada, false), coalesce(x.flag_comissao_a_processar, false), \n" +
               "       (select string_agg(to_char(pc.data, 'DD/MM/YYYY'), ', ' order by pc.id) from comissoes_processadas_" + t + "s cp \n" +
               "          inner join processamento_comissoes pc on pc.id = cp.id_processamento where cp.id_venda_" + t + " = x.id) \n" +
               "from vendas_" + t + "s x \n" +
               "     inner join vendas v on v.id = x.id_venda \n" +
               "     left outer join clientes c on c.id = v.id_cliente \n" +
               "     left outer join " + t + "s i on i.id = x.id_" + t + " \n" +
               "where v.flag_encerrada = true and v.flag_cancelada = false and x.id_profissional is not null \n" +
               where.replace("%s", t) + "order by v.data_abertura, x.id", all);
         // A failed query for either type aborts the whole load with null.
         if (rows == null) {
            return null;
         }
         for (int i = 0; i < rows.size(); i++) {
            Object[] r = (Object[]) rows.get(i);
            Item item = new Item();
            item.service = t.equals("servico");
            item.id = num(r[0]);
            item.saleId = num(r[1]);
            item.professionalId = num(r[2]);
            item.date = (Timestamp) r[3];
            item.client = (String) r[4];
            item.name = (String) r[5];
            item.commission = new Money(lng(r[6]));
            item.processed = new Money(lng(r[7]));
            item.processedHere = new Money(lng(r[8]));
            item.unlocked = bool(r[9]);
            item.pending = bool(r[10]);
            item.processingDates = (String) r[11];
            Double share = (Double) shares.get(Integer.valueOf(item.saleId));
            if (share == null) {
               share = Double.valueOf(blockedShare(item.saleId, flags));
               shares.put(Integer.valueOf(item.saleId), share);
            }
            // Unlocked items hold nothing; otherwise the held part is the commission times the
            // sale's blocked share.
            Money held = item.unlocked ? new Money(0L) : item.commission.multiply(share.doubleValue());
            // Payable is what remains after holding and earlier payments, floored at zero. A
            // commission of 100 with share 0.4 and 10 processed gives held 40 and payable 50.
            item.payable = item.commission.minus(held).minus(item.processed);
            if (item.payable.isNegative()) {
               item.payable = new Money(0L);
            }
            // Blocked is the rest of the unpaid commission, floored at zero, which is 40 in the
            // example above. With 80 processed instead, payable clamps to 0 and blocked is 20.
            item.blocked = item.commission.minus(item.processed).minus(item.payable);
            if (item.blocked.isNegative()) {
               item.blocked = new Money(0L);
            }
            items.add(item);
         }
      }
      // Merges both types by sale opening date. Collections.sort is stable, so for equal dates
      // services stay ahead of products and each keeps its id order.
      Collections.sort(items, (a, b) -> ((Item) a).date.compareTo(((Item) b).date));
      return items;
   }

   /**
    * Part (0 to 1) of the sale's commission held back by payments the preferences block: unpaid
    * fiado, returned or not yet due cheques, cards not yet passed on. Without partial blocking any
    * such payment holds the whole commission.
    */
   private static double blockedShare(int saleId, CommissionFlags flags) {
      // Without preferences nothing is held.
      if (flags == null) {
         return 0;
      }
      Vector payments = PaymentDao.listByVenda(saleId, false);
      Date today = Uteis.getStartOfToday();
      long total = 0, held = 0;
      for (int i = 0; payments != null && i < payments.size(); i++) {
         Payment2 p = (Payment2) payments.get(i);
         // A payment without a value counts as 0 toward the total.
         long value = p.getValue() != null ? p.getValue().getCents() : 0;
         total += value;
         int method = p.getEffectiveMethodId();
         boolean blocks = false;
         // Method 6 holds whenever cheque blocking is on, whatever the payment's state.
         if (method == 6) {
            blocks = flags.getBlockChequeCommissions();
         } else if (p.isChequeMethod() && flags.getBlockChequeCommissions()) {
            // A cheque holds when it is not cancelled and is either returned, or not in cash with
            // a due date after today.
            Cheque cheque = ChequeDao.findById(p.getChequeId());
            blocks = cheque != null && !cheque.isCancelled() && (cheque.isReturned()
                  || (!cheque.isInCash() && cheque.getDataVencimento() != null && cheque.getDataVencimento().after(today)));
         } else if ((method == 2 && flags.getBlockCreditCard()) || (method == 3 && flags.getBlockDebitCard())) {
            // Method 2 follows the credit card flag and method 3 the debit card flag; either holds
            // while the repass date is after the start of today.
            blocks = p.getRepassDate() != null && p.getRepassDate().after(today);
         }
         if (blocks) {
            held += value;
         }
      }
      // Nothing held or no total means no share, which also avoids a division by zero.
      if (held <= 0 || total <= 0) {
         return 0;
      }
      // With partial blocking, the held fraction is capped at 1, so 50 held out of 200 paid gives
      // 0.25. Without it, any held payment holds everything (1.0).
      return flags.getBlockPartial() ? Math.min(1.0, (double) held / total) : 1.0;
   }

   // ---------------------------------------------------------------- helpers

   private static String type(boolean service) {
      return service ? "servico" : "produto";
   }

   private static Calendar calendar(Date date) {
      Calendar c = Calendar.getInstance();
      c.setTime(date);
      return c;
   }

   /** Start of the day after the date, so the whole day is included. */
   private static Timestamp nextDay(Date date) {
      // Any moment of a day gives midnight at the start of the following day, used as an exclusive
      // upper bound.
      Calendar c = Uteis.setStartOfDay(calendar(date));
      c.add(Calendar.DAY_OF_MONTH, 1);
      return new Timestamp(c.getTimeInMillis());
   }

   private static HashMap sumByProfessional(String sql) {
      Vector rows = queryRows(sql);
      if (rows == null) {
         return null;
      }
      HashMap sums = new HashMap();
      for (int i = 0; i < rows.size(); i++) {
         Object[] r = (Object[]) rows.get(i);
         // Rows with a null professional are skipped.
         if (r[0] != null) {
            sums.put(Integer.valueOf(num(r[0])), new Money(lng(r[1])));
         }
      }
      return sums;
   }

   private static Object[] queryRow(String sql, Object... params) {
      Vector rows = queryRows(sql, params);
      // No rows and a failed query both give null.
      return rows != null && rows.size() > 0 ? (Object[]) rows.get(0) : null;
   }

   /** All rows as arrays of column values; null on error. */
   private static Vector queryRows(String sql, Object... params) {
      ResultSetWrapper rs = null;
      try {
         rs = PostgresServer.query(sql, params);
         // Copies each row into an array indexed from 0, while JDBC columns start at 1, so a
         // caller's r[0] is the first selected column.
         int columns = rs.getMetaData().getColumnCount();
         Vector rows = new Vector();
         while (rs.next()) {
            Object[] row = new Object[columns];
            for (int i = 0; i < columns; i++) {
               row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
         }
         return rows;
      } catch (Exception e) {
         ProgramLog.logException(e, sql);
         return null;
      } finally {
         // Closing runs on every path; a failure to close is only logged.
         if (rs != null) {
            try {
               rs.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sql);
            }
         }
      }
   }

   private static int num(Object o) {
      // Null reads as 0; a value that is not a Number throws ClassCastException.
      return o != null ? ((Number) o).intValue() : 0;
   }

   private static long lng(Object o) {
      return o != null ? ((Number) o).longValue() : 0L;
   }

   private static boolean bool(Object o) {
      // Null reads as false; a value that is not a Boolean throws ClassCastException.
      return o != null && ((Boolean) o).booleanValue();
   }
}
