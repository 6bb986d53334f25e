/*
 * Static database access for the tipos_movimento_estoque table of stock movement types, keyed by
 * id or by the pair of description and entry flag. Each query opens a ResultSetWrapper, reads only
 * what it needs and closes it in finally. Failures are logged and turned into a sentinel (-1,
 * false or null) rather than thrown. Deletion is soft: rows are marked inactive and renamed, and
 * listActive returns only the active ones.
 */
package app.movement;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import app.stock.OperationType;
import app.items.NamedItem;

public class MovementDao {

    /**
     * Takes the id from the table's sequence before inserting so it can be returned; returns -1
     * when no row was written. New types are stored as non-fixed and active.
     */
    public static int insertType(String description, boolean entry) {
        int newId = PostgresServer.nextSequenceValue("tipos_movimento_estoque");
        String sql = "insert into tipos_movimento_estoque(id,descricao,flag_entrada,flag_fixa,flag_ativo) values(?,?,?,false,true)";

        int updateResult = PostgresServer.executeUpdate(sql, new Object[]{newId, description, entry});

        return updateResult > 0 ? newId : -1;
    }

    /**
     * True when any row, active or not, has this description and entry flag. Also false when the
     * query fails, which the caller cannot tell apart from no match.
     */
    public static boolean typeExists(String description, boolean entry) {
        Object[] params = new Object[]{description};
        String sql = "select 1 from tipos_movimento_estoque where descricao = ? and flag_entrada = " + entry;
        ResultSetWrapper rs = null;

        try {
            rs = PostgresServer.query(sql, params);
            return rs.next();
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

        return false;
    }

    // Soft delete: frees the description by appending a suffix that fits the 100-character column
    public static int markDeleted(int typeId) {
        // For id 42 the suffix " (excluido42)" is 13 characters long, so the description is cut to
        // 87 characters before the suffix is added, and the result is at most 100.
        String suffix = " (excluido" + typeId + ")";
        int cutLength = suffix.length();
        String sql = "update tipos_movimento_estoque \nset descricao = left(descricao,100-" + cutLength + ") || ' (excluido' || '" + typeId + ")', \n    flag_ativo = false \nwhere id = ?";
        return PostgresServer.executeUpdate(sql, new Object[]{typeId});
    }

    /**
     * Returns the id of the first matching row, or -1 when none matches or the query fails.
     */
    public static int findId(String description, boolean entry) {
        String sql = "select id from tipos_movimento_estoque \nwhere descricao = ? and flag_entrada = " + entry;
        ResultSetWrapper rs = null;

        try {
            rs = PostgresServer.query(sql, new Object[]{description});

            if (rs != null && rs.next()) {
                return rs.getInt(1);
            }

            return -1;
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

    /**
     * Finds the row by its old description and flag rather than by id, so every row matching both
     * gets the new values.
     */
    public static void updateType(String oldDescription, boolean oldEntry, String newDescription, boolean newEntry) {
        PostgresServer.executeUpdate(
                "update tipos_movimento_estoque \nset descricao = ?, flag_entrada = ? \nwhere descricao = ? and flag_entrada = ?",
                new Object[]{newDescription, newEntry, oldDescription, oldEntry}
        );
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public static String findDescription(int movementId) {
        String sql = "select descricao from tipos_movimento_estoque where id = ?";
        ResultSetWrapper rs = null;

        try {
            rs = PostgresServer.query(sql, new Object[]{movementId});

            if (rs != null && rs.next()) {
                return rs.getString(1);
            }

            return null;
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
     * Ordered with entry types first, then fixed types before user-added ones, then by
     * description. Returns an empty vector when there are no active types, and null on failure.
     */
    public static Vector listActive() {
        String sql = "select * from tipos_movimento_estoque where flag_ativo = true order by flag_entrada desc, flag_fixa desc, descricao";
        ResultSetWrapper rs = null;

        try {
            rs = PostgresServer.query(sql, new Object[0]);
            Vector types = new Vector();

            while (rs.next()) {
                types.add(new OperationType(rs));
            }

            return types;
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
     * Pairs the id found by findId with the unprefixed description; returns null when findId finds
     * nothing.
     */
    public static NamedItem findItem(String description, boolean entry) {
        int id = findId(description, entry);

        return id != -1 ? new NamedItem(id, description) : null;
    }

    /**
     * Like findId but returns the whole row as an OperationType, with the flag bound as a
     * parameter; returns null when the row is missing or on error.
     */
    public static OperationType findMovement(String description, boolean entry) {
        String sql = "select * from tipos_movimento_estoque where descricao = ? and flag_entrada = ?";
        ResultSetWrapper rs = null;

        try {
            rs = PostgresServer.query(sql, new Object[]{description, entry});

            if (rs != null && rs.next()) {
                return new OperationType(rs);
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

        return null;
    }
}
