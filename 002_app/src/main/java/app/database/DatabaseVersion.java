/*
 * Asks PostgreSQL for its version text with select version() and returns the first column of the
 * first row, or null when there is no row or any exception occurs.
 */
package app.database;

import logging.ProgramLog;

public class DatabaseVersion {

    public static String getVersion() {
        String sql = "select version()";
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query(sql, null);
            if (rs != null && rs.next()) {
                String version = rs.getString(1);
                return version;
            }
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
        } finally {
            // closeAll also closes the statement and connection held by the wrapper, not just the
            // result set.
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception ex) {
                    ProgramLog.logException(ex, sql);
                }
            }
        }
        return null;
    }
}
