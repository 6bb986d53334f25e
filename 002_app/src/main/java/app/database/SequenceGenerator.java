/*
 * Hands out increasing int values per id from the sequencias table using optimistic updates.
 * nextValue reads the current value and creates a missing row starting at 1000000. It then
 * increments only if the value is still the one it read, and retries after a short random pause
 * when another caller got there first.
 */
package app.database;

import logging.ProgramLog;
import uteis.Uteis;

public class SequenceGenerator {

    public static final int DEFAULT_ID = 1;

    // Gerador de sequencia
    public static int nextValue(int id) {
        // -1 means no row or a failed query, so a stored value of -1 cannot be told apart from a
        // missing row.
        int sequenciaAtual = selectCurrentValue(id);
        if (sequenciaAtual == -1) {
            insertSequence(id, 1000000);
            // If the row still cannot be read after the insert, the sequence is unavailable.
            if (selectCurrentValue(id) == -1) {
                throw new IllegalStateException("Sequence " + id + " unavailable");
            }
            return nextValue(id);
        }
        // The valor = sequenciaAtual condition makes the increment conditional. A row at 1000000
        // becomes 1000001 and 1000001 is returned; if another caller already moved the row, zero
        // rows match.
        int linhasAfetadas = PostgresServer.executeUpdate("update sequencias set valor=valor+1 where id = " + id + " and valor = " + sequenciaAtual, null);
        if (linhasAfetadas > 0) {
            return sequenciaAtual + 1;
        } else {
            //ajuda a evitar que dois threads usem o mesmo valor
            Uteis.sleep((int) (Math.random() * 30.0));
            // The pause lasts 0 to 29 ms, because Math.random() times 30 is cast to int.
            return nextValue(id);
        }
    }

    /**
     * Starts a row at 0, so the first nextValue returns 1; the method returns the affected row
     * count.
     */
    public static int createSequence(int id) {
        return insertSequence(id, 0);
    }

    private static int insertSequence(int id, int valor) {
        return PostgresServer.executeUpdate("insert into sequencias(id,valor) values (?,?)", new Object[]{id, valor});
    }

    private static int selectCurrentValue(int id) {
        String sql = "select valor from sequencias where id = ?";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, new Object[]{id});
            if (rs != null && rs.next()) {
                return rs.getInt(1);
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return -1;
    }
}
