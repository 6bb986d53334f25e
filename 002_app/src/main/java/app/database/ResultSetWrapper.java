/*
 * Bundles a JDBC ResultSet with the PreparedStatement and Connection that go with it, so a caller
 * can release all three with one closeAll call. The getters pass calls to the result set
 * unchanged, so JDBC rules apply: column indexes are 1-based, and primitive getters return 0 or
 * false for SQL NULL.
 */
package app.database;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import logging.ProgramLog;

public class ResultSetWrapper {

    private ResultSet rs;
    private PreparedStatement pt;
    private Connection connection;

    public ResultSetWrapper(ResultSet resultSet, PreparedStatement pst, Connection conn) {
        rs = resultSet;
        pt = pst;
        connection = conn;
    }

    public ResultSet getResultSet() {
        return rs;
    }

    /**
     * Closes in order: result set, then statement, then connection. A null part is skipped, and an
     * SQLException is only logged, so a failing close does not stop the later ones.
     */
    public void closeAll() {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException ex) {
                ProgramLog.logException(ex, "Erro ao tentar fechar rs do ResultSetCloseAll");
            }
        }
        if (pt != null) {
            try {
                pt.close();
            } catch (SQLException ex) {
                ProgramLog.logException(ex, "Erro ao tentar fechar prep statement do ResultSetCloseAll");
            }
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ex) {
                ProgramLog.logException(ex, "Erro ao tentar fechar conection do ResultSetCloseconnectionAuto");
            }
        }
    }

    /**
     * Unlike closeAll, the delegating methods do not check for a null result set.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return rs.getMetaData();
    }

    /**
     * Each call moves the cursor forward, and the column getters read the current row, so next
     * must return true before any read.
     */
    public boolean next() throws SQLException {
        return rs.next();
    }

    public int getInt(int i) throws SQLException {
        return rs.getInt(i);
    }

    public Timestamp getTimestamp(int i) throws SQLException {
        return rs.getTimestamp(i);
    }

    public long getLong(int i) throws SQLException {
        return rs.getLong(i);
    }

    public String getString(int i) throws SQLException {
        return rs.getString(i);
    }

    public BigDecimal getBigDecimal(int i) throws SQLException {
        return rs.getBigDecimal(i);
    }

    public boolean getBoolean(int i) throws SQLException {
        return rs.getBoolean(i);
    }

    public boolean getBoolean(String i) throws SQLException {
        return rs.getBoolean(i);
    }

    public Date getDate(int i) throws SQLException {
        return rs.getDate(i);
    }

    public Time getTime(int i) throws SQLException {
        return rs.getTime(i);
    }

    public int getInt(String i) throws SQLException {
        return rs.getInt(i);
    }

    public long getLong(String i) throws SQLException {
        return rs.getLong(i);
    }

    public Object getObject(int i) throws SQLException {
        return rs.getObject(i);
    }

}
