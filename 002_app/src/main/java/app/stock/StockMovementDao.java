/*
 * Reads and writes movimento_estoque rows and rebuilds a product's running stock balance.
 * loadMovements merges stored movements with sale-derived records, and recalculateBalances walks
 * them in order, writing a snapshot of quantity, total and average cost into each one.
 * getLatestMovementSummary reads the last snapshot. Insert and update turn sentinel values into
 * nulls. Each select helper closes its result in finally and logs failures, returning null or -1
 * instead of throwing.
 */
package app.stock;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.sales.SaleItem;
import app.sales.SaleRepository;
import logging.ProgramLog;
import uteis.DecimalNumber;
import uteis.Money;

import java.util.Collections;
import java.util.Date;
import java.util.Vector;

public class StockMovementDao {
   /**
    * Returns the first matching row as an OperationType, or null when there is no row or the query
    * fails.
    */
   public static OperationType findStockType(final int stockTypeId) {
      final String sqValues = "select * from tipos_movimento_estoque where id = ?";
      ResultSetWrapper result = null;

      try {
         result = PostgresServer.query(sqValues, new Object[]{Integer.valueOf(stockTypeId)});
         return result != null && result.next() ? new OperationType(result) : null;
      } catch (Exception e) {
         ProgramLog.logException(e, sqValues);
         return null;
      } finally {
         if (result != null) {
            try {
               result.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sqValues);
            }
         }

      }
   }

   /**
    * A product id of -1 yields null. Otherwise the last movement after sorting and recalculation
    * holds the current balance; with no movements, the balance is all zeros.
    */
   public static StockBalance getLatestMovementSummary(final int productId) {
      if (productId == -1) {
         return null;
      } else {
         final Vector movements = loadMovements(productId);
         if (movements != null && movements.size() != 0) {
            return new StockBalance(productId, ((StockMovement)movements.get(movements.size() - 1)).getBalanceQuantity(), ((StockMovement)movements.get(movements.size() - 1)).getBalanceUnitCost(), ((StockMovement)movements.get(movements.size() - 1)).getBalanceTotal());
         } else {
            return new StockBalance(productId, new Money(0L), new DecimalNumber(0), new DecimalNumber(0));
         }
      }
   }

   /**
    * Sale items for the product are wrapped as sale records and appended before balancing, so
    * sales and stock movements share one running total.
    */
   public static Vector loadMovements(final int productId) {
      final Vector movements = queryMovements(productId);
      final Vector saleItems = SaleRepository.listSaleItemsReport(null, null, -1, -1, false, false, productId);
      if (saleItems != null) {
         for(int regIndex = 0; regIndex < saleItems.size(); ++regIndex) {
            movements.add(new StockMovement((SaleItem)saleItems.get(regIndex)));
         }
      }

      recalculateBalances(movements);
      return movements;
   }

   public static void recalculateBalances(final Vector movements) {
      // Sorting must come first, because the running totals depend on visiting movements in the
      // comparator's order. The removal below also shrinks the caller's list.
      Collections.sort(movements, new MovementComparator());
      boolean stop = false;

      // drop leading sale records until the first stock movement
      while(!stop && movements.size() > 0) {
         if (!((StockMovement)movements.get(0)).isSaleRecord()) {
            stop = true;
         } else {
            movements.remove(0);
         }
      }

      // Leading sales were removed, so index 0 is never a sale record. The flag is therefore true
      // only while the first movement is processed.
      Money balanceQuantity = new Money(0L);
      DecimalNumber balanceTotal = new DecimalNumber(0);
      DecimalNumber unitCost = new DecimalNumber(0);
      boolean useMovementCostWhenUnCosted = true;

      for(int regIndex = 0; regIndex < movements.size(); ++regIndex) {
         final StockMovement movement = (StockMovement)movements.get(regIndex);
         // An adjustment resets all three totals from its own snapshot. Copies are taken because
         // balanceQuantity.add() below is called without reassignment.
         if (movement.isBalanceAdjustment()) {
            balanceQuantity = movement.getBalanceQuantity().copy();
            unitCost = movement.getBalanceUnitCost().copy();
            balanceTotal = movement.getBalanceTotal().copy();
         } else {
            // Non-positive quantities other than returns, including every sale record, revalue the
            // total at the current average. For example, 10 units at 2.00 less 3 leaves 7 units
            // worth 14.00. The movement's unitCost is overwritten with that average; only the
            // first movement may supply its own cost.
            if (!movement.hasQuantity() && !movement.isReturnType()) {
               if (!movement.isSaleRecord() && useMovementCostWhenUnCosted && movement.getUnitCost() != null) {
                  unitCost = movement.getUnitCost();
               }

               balanceQuantity.add(movement.getQuantity());
               balanceTotal = balanceQuantity.toDecimalNumber().multiply(unitCost);
               movement.setUnitCost(unitCost);
            } else {
               // Positive quantities and returns add their own value and recompute the average.
               // For example, 10 units worth 20.00 plus 5 at 4.00 gives 15 units worth 40.00 and
               // an average of divide2(40, 15). A zero balance clears the total. A negative
               // balance keeps the previous average unless this is the first movement.
               balanceQuantity.add(movement.getQuantity());
               balanceTotal = balanceTotal.add(movement.getTotalCost());
               if (balanceQuantity.isPositive()) {
                  unitCost = balanceTotal.divide2(balanceQuantity.toDecimalNumber());
               } else if (balanceQuantity.isZero()) {
                  balanceTotal = new DecimalNumber(0);
               } else if (!movement.isSaleRecord() && useMovementCostWhenUnCosted) {
                  unitCost = movement.getUnitCost();
               }
            }

            // Each movement gets a snapshot of the totals after it; the setters copy, so later
            // iterations do not change it.
            movement.setBalanceQuantity(balanceQuantity);
            movement.setBalanceUnitCost(unitCost);
            movement.setBalanceTotal(balanceTotal);
         }

         movements.set(regIndex, movement);
         if (!movement.isSaleRecord()) {
            useMovementCostWhenUnCosted = false;
         }
      }

   }

   private static Vector queryMovements(final int productId) {
      // A product id of -1 selects the rows of every product; any other id filters by product.
      final String sqValues = "select * from movimento_estoque" + (productId != -1 ? " where id_produto = " + productId : "");
      ResultSetWrapper result = null;

      try {
         result = PostgresServer.query(sqValues, (Object[])null);

         final Vector movements = new Vector();
         while(result.next()) {
            movements.add(new StockMovement(result));
         }

         return movements;
      } catch (Exception e) {
         ProgramLog.logException(e, sqValues);
         return null;
      } finally {
         if (result != null) {
            try {
               result.closeAll();
            } catch (Exception e) {
               ProgramLog.logException(e, sqValues);
            }
         }

      }
   }

   public static int insertMovement(final StockMovement movement) {
      // Null movements and movements without a product or type are rejected with -1. The id comes
      // from the sequence before the insert, and both timestamps come from the database clock.
      if (movement != null && movement.getProductId() != -1 && movement.getTypeId() != -1) {
         final int movementId = PostgresServer.nextSequenceValue("movimento_estoque");
         final String sqValues = "insert into movimento_estoque(id, \nid_produto, \nid_tipo, \ndata, \nquantidade, \ncusto_unitario_medio, \nid_junta_parcelas_conta_a_pagar, \nid_fornecedor, \nid_cliente, \nnota_fiscal, \nobservacao, \ntimestamp, \nts_criacao, \nid_usuario \n) \nvalues(?, \n?, \n?, \n?, \n?, \n?, \n?, \n?, \n?, \n?, \n?, \nCURRENT_TIMESTAMP, \nCURRENT_TIMESTAMP, \n? \n) \n";
         // A -100 type is stored as null. Installment and partner are stored only when positive,
         // and the partner goes to id_fornecedor for outgoing movements or id_cliente for incoming
         // ones, so at most one of the two is set. The user id is always -1. Returns the new id
         // when a row was written, otherwise -1.
         return PostgresServer.executeUpdate(sqValues, new Object[]{movementId, movement.getProductId(), movement.getTypeId() != -100 ? movement.getTypeId() : null, movement.getDate(), movement.getQuantity(), movement.getUnitCost() != null ? movement.getUnitCost() : null, movement.getInstallmentId() > 0 ? movement.getInstallmentId() : null, movement.isOutgoing() && movement.getPartnerId() > 0 ? movement.getPartnerId() : null, movement.isIncoming() && movement.getPartnerId() > 0 ? movement.getPartnerId() : null, movement.getInvoiceNumber(), movement.getNotes(), -1}) > 0 ? movementId : -1;
      } else {
         return -1;
      }
   }

   public static int updateMovement(final StockMovement movement) {
      if (movement != null && movement.getProductId() != -1 && movement.getTypeId() != -1) {
         // Uses the same column mapping as insertMovement, keyed by getId(). ts_criacao is kept,
         // timestamp is refreshed, and the update count is returned.
         final String sqValues = "update movimento_estoque set \nid_produto = ?, \nid_tipo = ?, \ndata = ?, \nquantidade = ?, \ncusto_unitario_medio = ?, \nid_junta_parcelas_conta_a_pagar = ?, \nid_fornecedor = ?, \nid_cliente = ?, \nnota_fiscal = ?, \nobservacao = ?, \ntimestamp = CURRENT_TIMESTAMP, \nid_usuario = ? \nwhere id = ?";
         return PostgresServer.executeUpdate(sqValues, new Object[]{movement.getProductId(), movement.getTypeId() != -100 ? movement.getTypeId() : null, movement.getDate(), movement.getQuantity(), movement.getUnitCost() != null ? movement.getUnitCost() : null, movement.getInstallmentId() > 0 ? movement.getInstallmentId() : null, movement.isOutgoing() && movement.getPartnerId() > 0 ? movement.getPartnerId() : null, movement.isIncoming() && movement.getPartnerId() > 0 ? movement.getPartnerId() : null, movement.getInvoiceNumber(), movement.getNotes(), -1, movement.getId()});
      } else {
         return -1;
      }
   }

   public static Date findFirstMovementDate(int productId) {
      String sqValues = "select data from movimento_estoque \nwhere id_produto = ? \norder by data limit 1";
      ResultSetWrapper result = null;
      try {
         result = PostgresServer.query(sqValues, new Object[]{productId});
         Date date = null;
         if (result.next()) {
            date = result.getDate(1);
         }
         return date;
      } catch (Exception e) {
         logging.ProgramLog.logException(e, sqValues);
         return null;
      } finally {
         if (result != null) {
            try {
               result.closeAll();
            } catch (Exception e) {
               logging.ProgramLog.logException(e, sqValues);
            }
         }
      }
   }

   public static int deleteMovement(int recordId) {
      String sqValues = "delete from movimento_estoque where id = ?";
      return PostgresServer.executeUpdate(sqValues, new Object[]{recordId});
   }

   public static int countMovements() {
      // Counts rows across all products: 0 when no row comes back and -1 on failure.
      String sqValues = "select count(1) from movimento_estoque";
      ResultSetWrapper result = null;
      try {
         result = PostgresServer.query(sqValues, (Object[]) null);
         int total = 0;
         if (result != null && result.next()) {
            total = result.getInt(1);
         }
         return total;
      } catch (Exception e) {
         logging.ProgramLog.logException(e, sqValues);
         return -1;
      } finally {
         if (result != null) {
            try {
               result.closeAll();
            } catch (Exception e) {
               logging.ProgramLog.logException(e, sqValues);
            }
         }
      }
   }
}
