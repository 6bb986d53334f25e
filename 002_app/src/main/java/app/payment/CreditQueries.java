/*
 * Static queries and updates over the creditos table, each building SQL and running it through
 * PostgresServer with positional parameters. Read methods sum or list credit rows by client, by
 * parent payment or by sale. On an exception they log it together with its SQL, close the result
 * set in a finally block and fall back to zero, -1 or null. creditsForPayments and canRefund
 * combine these queries with PaymentDao and SaleRepository lookups. cancelCredits and
 * deleteCredits act on every credit of every parent payment of one sale.
 */
package app.payment;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.sales.Sale;
import app.sales.SaleRepository;
import logging.ProgramLog;
import uteis.Money;

import java.util.Vector;

public class CreditQueries {
    /**
     * Sums the client's non-cancelled credits. A negative total is reported as zero, so a sum of
     * -500 returns 0, and a failed query also yields zero.
     */
    public static Money creditsForClient(int clientId) {
        String sql =
                "select sum(valor) from creditos \n" +
                "where id_cliente = ? \n" +
                "  and flag_anulado = false \n";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(clientId)});
            if (rs != null && rs.next()) {
                long l = rs.getLong(1);
                return new Money(l > 0 ? l : 0);
            } else {
                return new Money(0);
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        // Reached only after an exception, since both branches inside the try return.
        return new Money(0);
    }

    /**
     * Returns one ContextHolder per client whose non-cancelled credits sum above zero, pairing the
     * client id with that sum. A failed query returns null rather than an empty vector, so callers
     * must tell the two apart.
     */
    public static Vector allClientCredits() {
        String sql =
                "select id_cliente, sum(valor) from creditos \n" +
                "where flag_anulado = false \n" +
                "group by id_cliente \n" +
                "having sum(valor) > 0";
        ResultSetWrapper rs = null;
        try {
            Vector vResult = new Vector();
            rs = PostgresServer.query(sql, (Object[]) null);
            if (rs != null) {
                while (rs.next()) {
                    long l = rs.getLong(2);
                    vResult.add(new ContextHolder(rs.getInt(1), new Money(l > 0 ? l : 0)));
                }
            }
            return vResult;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return null;
    }

    /**
     * Inserts one non-cancelled credit stamped with the database's current time and returns its
     * new id. It returns -1 when the amount is zero or no row was inserted. The id is drawn from
     * the sequence before the insert so that it can be returned.
     */
    public static int insertCredit(int parentPaymentId, int clientId, Money amount) {
        if (amount.isZero()) {
            return -1;
        } else {
            int creditId = PostgresServer.nextSequenceValue("creditos");
            String sql =
                    "insert into creditos(id, id_cliente, id_pagamento_pai, data, valor, flag_anulado) \n" +
                            "values(?,?,?,CURRENT_TIMESTAMP,?,false)";
            if (PostgresServer.executeUpdate(sql, new Object[]{Integer.valueOf(creditId), Integer.valueOf(clientId),
                    Integer.valueOf(parentPaymentId), amount}) > 0) {
                return creditId;
            } else {
                return -1;
            }
        }
    }

    /**
     * Sums only the positive credit values of one parent payment, and counts cancelled rows as
     * well when withCancelled is true. Example: active rows 30 and -10 plus a cancelled 5 give 30,
     * or 35 with withCancelled.
     */
    public static Money paymentCredits(int parentPaymentId, boolean withCancelled) {
        String sql =
                "select sum(valor) from creditos \r\n" +
                        "where id_pagamento_pai = ? \r\n" +
                        "  and valor>0 \r\n";
        if (!withCancelled) {
            sql += "  and flag_anulado = false \r\n";
        }

        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(parentPaymentId)});
            if (rs != null && rs.next()) {
                return new Money(rs.getLong(1));
            } else {
                return new Money(0);
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return new Money(0);
    }

    /**
     * Unlike paymentCredits, this sum keeps negative values, so active rows 30 and -10 give 20.
     */
    public static Money nonCancelledPaymentCredits(int parentPaymentId) {
        String sql =
                "select sum(valor) from creditos \n" +
                        "where id_pagamento_pai = ? \n" +
                        "  and flag_anulado = false \n";

        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(parentPaymentId)});
            if (rs != null && rs.next()) {
                return new Money(rs.getLong(1));
            } else {
                return new Money(0);
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return new Money(0);
    }

    /**
     * Joins credits to parent payments to sum every non-cancelled credit of the sale, positive or
     * negative. It returns zero when there is no row or the query fails.
     */
    public static Money creditsForSale(int saleId) {
        String sql =
                "select sum(c.valor) \n" +
                        "from creditos c, \n" +
                        "     pagamentos_pai pp \n" +
                        "where c.id_pagamento_pai = pp.id \n" +
                        "  and pp.id_venda = ? \n" +
                        "  and c.flag_anulado = false \n";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(saleId)});
            if (rs != null && rs.next()) {
                return new Money(rs.getLong(1));
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return new Money(0);
    }

    /**
     * Adds each parent payment's positive credit sum into totalCredits, issuing one query per
     * parent of the sale. An empty parent list gives zero.
     */
    public static Money creditsForPayments(int saleId, boolean withCancelled) {
        Money totalCredits = new Money(0);
        Vector vParents = PaymentDao.listParentsByVenda(saleId);
        for (int i = 0; i < vParents.size(); i++) {
            ParentPayment p = (ParentPayment) vParents.get(i);
            totalCredits.add(paymentCredits(p.getId(), withCancelled));
        }
        return totalCredits;
    }

    /**
     * Takes a parent payment id, not a sale id, and returns the same positive, non-cancelled sum
     * as paymentCredits with withCancelled false.
     */
    public static Money positiveCreditsForSale(int parentPaymentId) {
        String sql =
                "select sum(c.valor) \n" +
                        "from creditos c \n" +
                        "where c.id_pagamento_pai = ? \n" +
                        "  and c.flag_anulado = false \n" +
                        "  and c.valor>0 \n";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(parentPaymentId)});
            if (rs != null && rs.next()) {
                return new Money(rs.getLong(1));
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return new Money(0);
    }

    /**
     * Builds a VendaRecord from each credit row with a negative value across the sale's parent
     * payments, cancelled rows included. Because of the select *, each row holds the columns of
     * both joined tables. Returns null if the query fails.
     */
    public static Vector creditLinesForSale(int saleId) {
        String sql =
                "select * \n" +
                        "from creditos c, \n" +
                        "     pagamentos_pai pp \n" +
                        "where c.id_pagamento_pai = pp.id \n" +
                        "  and pp.id_venda = ? \n" +
                        "  and c.valor<0 \n";
        ResultSetWrapper rs = null;
        try {
            Vector vResult = new Vector();
            rs = PostgresServer.query(sql, new Object[]{Integer.valueOf(saleId)});
            if (rs != null) {
                while (rs.next()) {
                    vResult.add(new VendaRecord(rs));
                }
            }
            return vResult;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return null;
    }

    /**
     * A refund first needs an existing sale and a non-zero sum of its positive, non-cancelled
     * credits. The final answer is whatever SaleRepository reports for the sale's client and close
     * time.
     */
    public static boolean canRefund(int saleId) {
        Sale sale = SaleRepository.findSale(saleId);
        if (sale == null) {
            return false;
        }
        else if (creditsForPayments(saleId, false).isZero()) {
            return false;
        } else {
            return SaleRepository.existsRecentPaymentByClient(sale.getClientId(), sale.getClosedAt());
        }
    }

    /**
     * Flags every credit of every parent payment of the sale as cancelled. The result is true
     * unless executeUpdate returns -1, so matching zero rows still counts as success.
     */
    public static boolean cancelCredits(int saleId) {
        return PostgresServer.executeUpdate(
                "update creditos \n" +
                        "set flag_anulado=true \n" +
                        "where id_pagamento_pai in (select id from pagamentos_pai where id_venda = ?) \n",
                new Object[]{Integer.valueOf(saleId)}) != -1;
    }

    /**
     * Passes executeUpdate's result straight through, which is -1 on the failure that
     * cancelCredits checks for.
     */
    public static int deleteCredits(int saleId) {
        return PostgresServer.executeUpdate(
                "delete from creditos \n" +
                        "where id_pagamento_pai in (select id from pagamentos_pai where id_venda = ?) \n",
                new Object[]{Integer.valueOf(saleId)});
    }

    /**
     * Counts the non-cancelled credit rows, or returns -1 when the query fails or yields no row.
     */
    public static int countActiveCredits() {
        String sql = "select count(1) from creditos where flag_anulado = false";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, (Object[]) null);
            if (rs != null && rs.next()) {
                return rs.getInt(1);
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return -1;
    }
}
