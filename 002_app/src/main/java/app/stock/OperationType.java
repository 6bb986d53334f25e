/*
 * Holds one stock operation type: an id, a description, and entry, fixed and active flags. It is
 * built either from the current row of a ResultSetWrapper, matched by column label, or from
 * explicit values. getPrefixLabel turns the entry flag into a label prefix.
 */
package app.stock;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class OperationType {

    private int id;
    private String description;
    private boolean entry;
    private boolean fixed;
    private boolean active;

    /**
     * Column labels are compared ignoring case, and unknown labels are skipped. Fields whose
     * column is absent, or every field when rs is null, keep their defaults of 0, null and false.
     */
    public OperationType(ResultSetWrapper rs) {
        if (rs != null) {
            try {
                ResultSetMetaData md = rs.getMetaData();

                for (int i = 1; i <= md.getColumnCount(); ++i) {
                    String col = md.getColumnLabel(i);

                    if (col.equalsIgnoreCase("id")) {
                        id = rs.getInt(i);
                    } else if (col.equalsIgnoreCase("descricao")) {
                        description = rs.getString(i);
                    } else if (col.equalsIgnoreCase("flag_entrada")) {
                        entry = rs.getBoolean(i);
                    } else if (col.equalsIgnoreCase("flag_fixa")) {
                        fixed = rs.getBoolean(i);
                    } else if (col.equalsIgnoreCase("flag_ativo")) {
                        active = rs.getBoolean(i);
                    }
                }
            } catch (SQLException sqle) {
                // The SQLException is printed and logged, not thrown, so fields read before the
                // failure stay set and the rest keep their defaults.
                sqle.printStackTrace();
                ProgramLog.logException(sqle);
            }
        }
    }

    public OperationType(int aId, String aDescription, boolean aEntry,
                         boolean aFixed, boolean aActive) {
        id = aId;
        description = aDescription;
        entry = aEntry;
        fixed = aFixed;
        active = aActive;
    }

    public int getId() {
        return id;
    }

    public void setId(int i) {
        id = i;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String s) {
        description = s;
    }

    public boolean getEntry() {
        return entry;
    }

    public void setEntry(boolean e) {
        entry = e;
    }

    public boolean getFixed() {
        return fixed;
    }

    public void setFixed(boolean f) {
        fixed = f;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean a) {
        active = a;
    }

    public String getPrefixLabel() {
        // Entry types get the "(+) Entrada - " prefix; all others get the exit prefix.
        return getEntry() ? "(+) Entrada - " : "(- ) Saída - ";
    }
}
