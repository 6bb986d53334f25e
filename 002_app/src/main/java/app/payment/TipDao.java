/*
 * Static SQL access to the gorjetas table, where each tip links a professional, an optional
 * client, a parent payment and a creation cash id. Tips are inserted without repass data and later
 * stamped with a repass cash and date by markRepassed. They can be annulled or deleted per sale
 * through their parent payments in pagamentos_pai. Queries close their ResultSetWrapper in finally
 * and log failures to ProgramLog, reporting them through a sentinel return: -1, null or a zero
 * Money, depending on the method.
 */
package app.payment;

import java.sql.Timestamp;
import java.util.Vector;

import app.MainFrame;
import app.cashier.ProfessionalBalance;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class TipDao {

    /**
     * Returns the new tip's id, or -1 when the value is zero or no row was inserted.
     */
    public static int insertTip(int clientId, int professionalId, int paymentId,
                                int cashId, Money value) {
        // A zero tip is never stored, and the sequence is not asked for a value.
        if (value.isZero())
            return -1;

        // The id is taken from the sequence before the insert, so it can be returned without a
        // second query.
        int id = PostgresServer.nextSequenceValue("gorjetas");

        // The creation time is the database's CURRENT_TIMESTAMP, the repass cash and date start
        // null, and the tip starts not annulled. A client id of zero or less is stored as null.
        if (PostgresServer.executeUpdate(
                "insert into gorjetas(id, id_profissional, id_cliente, id_pagamento_pai, id_caixa_criacao," +
                        "data_criacao, valor, id_caixa_repasse, data_repasse, id_usuario_repasse, flag_anulado) \n" +
                        "values(?,?,?,?,?,CURRENT_TIMESTAMP,?,null,null,?,false)",
                new Object[]{id, professionalId, clientId > 0 ? clientId : null, paymentId, cashId, value, MainFrame.userId}
        ) > 0) {
            return id;
        } else
            return -1;
    }

    /**
     * Returns one ProfessionalBalance per professional with unrepassed, non-annulled tips. It
     * returns null when the query throws and an empty vector when the query returns null.
     */
    public static Vector listUnpaidTips() {
        Vector list = new Vector();
        String sql =
                "select id_profissional, sum(valor) from gorjetas \n" +
                        "where id_caixa_repasse is null \n" +
                        "  and flag_anulado = false \n" +
                        "group by id_profissional \n";
        ResultSetWrapper rsw = null;

        try {
            rsw = PostgresServer.query(sql, (Object[]) null);
            Money value;

            if (rsw != null) {
                while (rsw.next()) {
                    value = new Money(rsw.getLong(2));
                    // Professionals whose sum is zero or negative are left out.
                    if (value.isPositive()) {
                        list.add(new ProfessionalBalance(rsw.getInt(1), value));
                    }
                }
            }
            list.trimToSize();
            return list;

        } catch (Exception e) {
            ProgramLog.logException(e, sql);
            return null;
        } finally {
            if (rsw != null) {
                try {
                    rsw.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
    }

    /**
     * Stamps every tip of the professional that still has no repass cash with the given cash id
     * and date, and returns executeUpdate's result.
     */
    public static int markRepassed(int professionalId, int cashId, Timestamp date) {
        return PostgresServer.executeUpdate(
                "update gorjetas \n" +
                        "set id_caixa_repasse = ?, data_repasse = ? \n" +
                        "where id_profissional = ? and id_caixa_repasse is null \n",
                new Object[]{cashId, date, professionalId});
    }

    /**
     * Sums every tip of the payment, annulled or not. A failed query or missing row also yields
     * zero, so a failure looks the same as having no tips.
     */
    public static Money sumTipsByPayment(int paymentId) {
        String sql =
                "select sum(valor) from gorjetas \n" +
                        "where id_pagamento_pai = ? \n";
        ResultSetWrapper rsw = null;
        try {
            rsw = PostgresServer.query(sql, new Object[]{paymentId});
            if (rsw != null && rsw.next()) {
                return new Money(rsw.getLong(1));
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rsw != null) {
                try {
                    rsw.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return new Money(0L);
    }

    /**
     * True whenever executeUpdate does not return -1, so a sale with no tips also gives true.
     */
    public static boolean cancelTipsBySale(int saleId) {
        return PostgresServer.executeUpdate(
                "update gorjetas \n" +
                        "set flag_anulado=true \n" +
                        "where id_pagamento_pai in (select id from pagamentos_pai where id_venda = ?) \n",
                new Object[]{saleId}) != -1;
    }

    /**
     * Active tips of a sale as AmountEntry objects. Returns an empty vector when there are none and
     * null when the query fails. The value is read with getInt, so it must fit in an int.
     */
    public static Vector findTipsBySale(int saleId) {
        String sql =
                "select g.id_profissional, g.valor \n" +
                        "from gorjetas g, \n" +
                        "     pagamentos_pai pp \n" +
                        "where g.id_pagamento_pai = pp.id \n" +
                        "  and g.flag_anulado = false \n" +
                        "  and pp.id_venda = ? \n";

        ResultSetWrapper rsw = null;
        try {
            // The vector is created inside try, so an exception leads to null rather than a
            // partial list.
            Vector entries = new Vector();
            rsw = PostgresServer.query(sql, new Object[]{saleId});
            if (rsw != null) {
                while (rsw.next()) {
                    entries.add(new AmountEntry(rsw.getInt(1), new Money(rsw.getInt(2))));
                }
            }
            return entries;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rsw != null) {
                try {
                    rsw.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return null;
    }

    /**
     * Works like findTipsBySale but for one parent payment: an empty vector when there are none,
     * null on failure, and values read with getInt.
     */
    public static Vector findActiveTipsByPayment(int paymentId) {
        String sql =
                "select g.id_profissional, g.valor \n" +
                        "from gorjetas g \n" +
                        "where g.flag_anulado = false \n" +
                        "  and g.id_pagamento_pai = ? \n";

        ResultSetWrapper rsw = null;
        try {
            Vector entries = new Vector();
            rsw = PostgresServer.query(sql, new Object[]{paymentId});
            if (rsw != null) {
                while (rsw.next()) {
                    entries.add(new AmountEntry(rsw.getInt(1), new Money(rsw.getInt(2))));
                }
            }
            return entries;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rsw != null) {
                try {
                    rsw.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return null;
    }

    /**
     * Removes the rows outright, annulled or not, and returns executeUpdate's result.
     */
    public static int deleteTipsBySale(int saleId) {
        return PostgresServer.executeUpdate(
                "delete from gorjetas \n" +
                        "where id_pagamento_pai in (select id from pagamentos_pai where id_venda = ?) \n",
                new Object[]{saleId});
    }

    /**
     * Runs one sumTipsByPayment query per parent payment of the sale. Because those queries return
     * zero on failure, a failed one adds nothing, and annulled tips are counted.
     */
    public static Money sumTipsForSale(int saleId) {
        Money total = new Money(0L);

        Vector parents = PaymentDao.listParentsByVenda(saleId);
        ParentPayment pp;
        for (int j = 0; j < parents.size(); j++) {
            pp = (ParentPayment) parents.get(j);
            total.add(TipDao.sumTipsByPayment(pp.getId()));
        }
        return total;
    }

    /**
     * Returns -1 on failure or when there is no result row, so callers can tell a failure from
     * zero tips.
     */
    public static int countActiveTips() {
        String sql = "select count(1) from gorjetas where flag_anulado = false";
        ResultSetWrapper rsw = null;

        try {
            rsw = PostgresServer.query(sql, (Object[]) null);

            if (rsw != null && rsw.next()) {
                return rsw.getInt(1);
            }

        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rsw != null) {
                try {
                    rsw.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return -1;
    }
}
