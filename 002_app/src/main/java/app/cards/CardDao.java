/*
 * Reads and writes the cartoes table of card brands through PostgresServer. It returns
 * CardBrandFees rows, NamedItem choices, names, ids or single figures. Each query method closes
 * its ResultSetWrapper in finally and logs any exception together with the query text. On failure
 * it returns null or -1. Names are matched on bandeira_format, which stores the accent-stripped
 * name, so input is passed through CollatorSorter.removeAccents first. Deletion is soft:
 * markDeleted renames and deactivates a row, and save revives such a row instead of inserting a
 * second one.
 */
package app.cards;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.items.NamedItem;
import logging.ProgramLog;
import uteis.CollatorSorter;

public class CardDao
{
    /**
     * Loads full rows of active brands, ordered by normalized name. Returns an empty vector when
     * none match and null on any error.
     */
    public static Vector listActive()
    {
        String query = "select * from cartoes \r\nwhere flag_ativo = true \r\norder by bandeira_format";
        ResultSetWrapper rs = null;
        try
        {
            Vector cards;
            // All work happens in the loop header: it runs the query, and each row that next()
            // yields becomes a CardBrandFees. A null result set gives an empty vector.
            for(rs = PostgresServer.query(query, (Object[])null), cards = new Vector(); rs != null && rs.next(); cards.add(new CardBrandFees(rs)));
            cards.trimToSize();
            return cards;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Matches on the accent-stripped form of brandName and builds a CardBrandFees from the first
     * matching row only. Returns null when there is no match or on error.
     */
    public static CardBrandFees findByName(String brandName)
    {
        String query = "select * from cartoes where bandeira_format = ?";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, new Object[] {
                CollatorSorter.removeAccents(brandName)
            });
            return rs != null && rs.next() ? new CardBrandFees(rs) : null;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns null for an unknown id or on error. CardPlanBuilder treats that null as a brand with
     * zero rates.
     */
    public static CardBrandFees findById(int brandId)
    {
        String query = "select * from cartoes where id = ?";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, new Object[] {
                Integer.valueOf(brandId)
            });
            return rs != null && rs.next() ? new CardBrandFees(rs) : null;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns id/display-name pairs for active brands in normalized-name order, for use in
     * pickers.
     */
    public static Vector listActiveChoices()
    {
        String query = "select id, bandeira from cartoes where flag_ativo = true order by bandeira_format";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, (Object[])null);
            Vector v = new Vector();
            for(; rs.next(); v.add(new NamedItem(rs.getInt(1), rs.getString(2)))) { }
            return v;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * activeOnly picks which rate column must be present: credit when true, debit when false. The
     * flag_ativo filter is added only when onlyAllowedForInstallments is false. Example: (true,
     * false) gives "where taxa_percentual_credito is not null and flag_ativo = true".
     */
    public static Vector listChoices(boolean activeOnly, boolean onlyAllowedForInstallments)
    {
        String forInstallments = activeOnly ? "taxa_percentual_credito is not null" : "taxa_percentual_debito is not null";
        String where = forInstallments + (onlyAllowedForInstallments ? "" : " and flag_ativo = true");
        String query = "select id, bandeira from cartoes where " + where + " order by bandeira_format";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, (Object[])null);
            Vector v = new Vector();
            for(; rs.next(); v.add(new NamedItem(rs.getInt(1), rs.getString(2)))) { }
            return v;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Turns findIdByName's -1 sentinel into null. The returned item carries the caller's spelling
     * of the name, not the stored one.
     */
    public static NamedItem findChoiceByName(String brandName)
    {
        int brandId = findIdByName(brandName);
        return brandId != -1 ? new NamedItem(brandId, brandName) : null;
    }

    /**
     * Returns the id of the first row whose bandeira_format equals the accent-stripped name.
     * Returns -1 when there is none or on error.
     */
    public static int findIdByName(String brand)
    {
        String query = "select id from cartoes \r\nwhere bandeira_format = ? \r\n";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, new Object[] {
                CollatorSorter.removeAccents(brand)
            });
            return rs != null && rs.next() ? rs.getInt(1) : -1;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return -1;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns -1 without touching the database when brand is null or its name is blank. If a
     * soft-deleted row with the same name exists, its id is written into brand, brand is marked
     * active, and the row is updated. Otherwise a new row is inserted. Both paths return
     * PostgresServer.executeUpdate's result.
     */
    public static int save(CardBrandFees brand)
    {
        if(brand == null || brand.getBrandName() == null || brand.getBrandName().trim().equals(""))
            return -1;
        int deletedId = findDeletedId(brand.getBrandName());
        if(deletedId > 0)
        {
            brand.setBrandId(deletedId);
            brand.setActive(true);
            return update(brand);
        }
        // The new id comes from nextSequenceValue and is placed into the SQL text. Settlement days
        // below 0 are stored as -1, and maxCreditInstallments of 0 or less is stored as 1. Null
        // rates are passed through as SQL nulls. The registration date and timestamp come from the
        // server.
        String query = "insert into cartoes(id,bandeira,bandeira_format,taxa_percentual_credito,taxa_percentual_credito_parcelado,taxa_percentual_debito,prazo_repasse_credito,prazo_repasse_debito,max_parcelas_credito,timestamp,data_cadastro,flag_ativo) \nvalues(" + PostgresServer.nextSequenceValue("cartoes") + ",?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,CURRENT_DATE,?)";
        return PostgresServer.executeUpdate(query, new Object[] {
            brand.getBrandName(), CollatorSorter.removeAccents(brand.getBrandName()), brand.getCreditRate() != null ? ((Object) (brand.getCreditRate())) : null, brand.getCreditInstallmentRate() != null ? ((Object) (brand.getCreditInstallmentRate())) : null, brand.getDebitRate() != null ? ((Object) (brand.getDebitRate())) : null, brand.getCreditSettlementDays() >= 0 ? Integer.valueOf(brand.getCreditSettlementDays()) : Integer.valueOf(-1), brand.getDebitSettlementDays() >= 0 ? Integer.valueOf(brand.getDebitSettlementDays()) : Integer.valueOf(-1), brand.getMaxCreditInstallments() > 0 ? ((Object) (Integer.valueOf(brand.getMaxCreditInstallments()))) : Integer.valueOf(1), Boolean.valueOf(brand.isActive())
        });
    }

    /**
     * Overwrites every editable column of the row whose id is brand.getBrandId() and refreshes
     * timestamp, leaving data_cadastro alone. Values are normalized the same way as in save.
     */
    public static int update(CardBrandFees brand)
    {
        String query = "update cartoes \nset bandeira = ?, \n    bandeira_format = ?, \n    taxa_percentual_credito = ?, \n    taxa_percentual_credito_parcelado = ?, \n    taxa_percentual_debito = ?, \n    prazo_repasse_credito = ?, \n    prazo_repasse_debito = ?, \n    max_parcelas_credito = ?, \n    timestamp = CURRENT_TIMESTAMP, \n    flag_ativo = ? \nwhere id = " + brand.getBrandId();
        return PostgresServer.executeUpdate(query, new Object[] {
            brand.getBrandName(), CollatorSorter.removeAccents(brand.getBrandName()), brand.getCreditRate() != null ? ((Object) (brand.getCreditRate())) : null, brand.getCreditInstallmentRate() != null ? ((Object) (brand.getCreditInstallmentRate())) : null, brand.getDebitRate() != null ? ((Object) (brand.getDebitRate())) : null, brand.getCreditSettlementDays() >= 0 ? Integer.valueOf(brand.getCreditSettlementDays()) : Integer.valueOf(-1), brand.getDebitSettlementDays() >= 0 ? Integer.valueOf(brand.getDebitSettlementDays()) : Integer.valueOf(-1), brand.getMaxCreditInstallments() > 0 ? ((Object) (Integer.valueOf(brand.getMaxCreditInstallments()))) : Integer.valueOf(1), Boolean.valueOf(brand.isActive())
        });
    }

    /**
     * Renames both name columns and clears flag_ativo. Example: brandId 7 gives the suffix "
     * (excluido7)", 12 characters long, so each name is cut to its first 88 characters before the
     * suffix is appended and the total stays within 100.
     */
    public static int markDeleted(int brandId)
    {
        int size = (" (excluido" + brandId + ")").length();
        String query = "update cartoes \nset bandeira = left(bandeira,100-" + size + ") || ' (excluido' || '" + brandId + ")', \n    bandeira_format = left(bandeira_format,100-" + size + ") || ' (excluido' || '" + brandId + ")', \n    flag_ativo = false \nwhere id = ?";
        return PostgresServer.executeUpdate(query, new Object[] {
            Integer.valueOf(brandId)
        });
    }

    /**
     * Finds a row renamed by markDeleted. The LIKE pattern is the accent-stripped name plus "
     * (excluido%", tried both as written and uppercased. Example: "Visa" tries "Visa (excluido%"
     * and "VISA (EXCLUIDO%". Returns the first id found, or -1.
     */
    private static int findDeletedId(String brandName)
    {
        String query = "select id from cartoes \nwhere (bandeira_format like ? or bandeira_format like ?)";
        ResultSetWrapper rs = null;
        try
        {
            String pat = CollatorSorter.removeAccents(brandName) + " (excluido%";
            rs = PostgresServer.query(query, new Object[] {
                pat, pat.toUpperCase()
            });
            return rs != null && rs.next() ? rs.getInt(1) : -1;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return -1;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns active brands' display names as plain strings, ordered by normalized name, or null
     * on error.
     */
    public static Vector listActiveNames()
    {
        String query = "select bandeira from cartoes where flag_ativo = true order by bandeira_format";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, (Object[])null);
            Vector v = new Vector();
            for(; rs.next(); v.add(rs.getString(1))) { }
            return v;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns the display name, or null when the id is unknown or the query fails.
     */
    public static String findNameById(int brandId)
    {
        String query = "select bandeira from cartoes \r\nwhere id = ?";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, new Object[] {
                Integer.valueOf(brandId)
            });
            return rs != null && rs.next() ? rs.getString(1) : null;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return null;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * Returns the stored installment limit, or -1 when the id is unknown or the query fails.
     */
    public static int findMaxInstallments(int brandId)
    {
        String query = "select max_parcelas_credito from cartoes where id = ?";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, new Object[] {
                Integer.valueOf(brandId)
            });
            return rs != null && rs.next() ? rs.getInt(1) : -1;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return -1;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }

    /**
     * fieldName is inserted straight into the SQL, so it has to be a numeric column of cartoes.
     * Only active rows with a positive value count. The aggregate is scaled by 100 before being
     * read as an int, and -1 signals no row or an error.
     */
    public static int findExtremeRate(String fieldName, boolean max)
    {
        String agg = max ? "max" : "min";
        String query = "select 100*" + agg + "(" + fieldName + ") from cartoes where flag_ativo = true and " + fieldName + " is not null and " + fieldName + " > 0";
        ResultSetWrapper rs = null;
        try
        {
            rs = PostgresServer.query(query, (Object[])null);
            return rs != null && rs.next() ? rs.getInt(1) : -1;
        }
        catch(Exception ex)
        {
            ProgramLog.logException(ex, query);
            return -1;
        }
        finally
        {
            if(rs != null)
                try
                {
                    rs.closeAll();
                }
                catch(Exception ex)
                {
                    ProgramLog.logException(ex, query);
                }
        }
    }
}
