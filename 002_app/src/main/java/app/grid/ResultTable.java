/*
 * Holds a query result or built rows as a Vector of Object[] rows together with column labels,
 * database type names and Java classes. The ResultSetWrapper constructors read the metadata, map
 * each database type name to a class, and then call loadRows, which can wrap values in Money or
 * DecimalNumber. Setters and row methods change the Vector in place.
 */
package app.grid;

import app.cells.ImageCell;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.DecimalNumber;
import uteis.Money;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Classe que armazena os dados retornados na execución de uma query SQL.
 */
public class ResultTable {

    private int columnCount;
    /**
     * Each element is an Object[] with one entry per column, read and written by column index.
     */
    private Vector rows;
    private String[] columnLabels; //obtidos via metadata, também podem ser set manualmente para corrigir nomes
    private String[] columnTypeNames; //obtidos via metadata
    private Class[] columnTypes; //Classes equivalentes a columnTypeNames

    public ResultTable(String[] columnLabels, Class[] columnTypes) {
        this(columnLabels, columnTypes, new Vector());
    }

    public ResultTable(String[] columnLabels, Class[] columnTypes, Vector rows) {
        // The column count comes from the labels, and each type name is the class name, as in
        // ReportTreeTable's summary model.
        this.columnCount = columnLabels.length;
        this.rows = rows;
        this.columnLabels = columnLabels;

        this.columnTypeNames = new String[columnTypes.length];
        this.columnTypes = columnTypes;
        for (int i = 0; i < columnTypes.length; i++) {
            columnTypeNames[i] = columnTypes[i].getName();
        }
    }

    public ResultTable(ResultSetWrapper rs) {
        this(rs, false);
    }

    public ResultTable(ResultSetWrapper rs, boolean formatter) {
        try {
            ResultSetMetaData md = rs.getMetaData();
            this.columnCount = md.getColumnCount();
            this.columnLabels = new String[columnCount];
            this.columnTypeNames = new String[columnCount];
            this.columnTypes = new Class[columnCount];

            for (int i = 0; i < columnCount; i++) {
                this.columnTypeNames[i] = md.getColumnTypeName(i + 1).toLowerCase();
                this.columnLabels[i] = md.getColumnLabel(i + 1);

                // A column labelled "bttb", in any case, becomes an ImageCell column instead of
                // taking a type from the database.
                if (columnLabels[i].toLowerCase().equals("bttb")) {
                    this.setColumnType(i, ImageCell.class);
                } else {
                    String typeName = columnTypeNames[i].toLowerCase();
                    // Names containing "bigint", "numeric" or "int8" map to Long, "decimal" to
                    // BigDecimal, "number" or "int" to Integer, then float, double, timestamp or
                    // date, and bool in that order, else String; for example "int4" maps to
                    // Integer and "timestamp" to Date.
                    Class forType = !(typeName.contains("bigint") || typeName.contains("numeric") || typeName.contains("int8")) ? typeName.contains("decimal") ? BigDecimal.class : !(typeName.contains("number") || typeName.contains("int")) ? (typeName.contains("float") ? Float.class : (typeName.contains("double") ? Double.class : (typeName.contains("timestamp") || typeName.contains("date") ? Date.class : (typeName.contains("bool") ? Boolean.class : (typeName.contains("double") ? Double.class : String.class))))) : Integer.class : Long.class;
                    this.columnTypes[i] = forType;
                }
            }

            this.loadRows(rs, formatter);
        } catch (Exception e) {
            // Failures are only logged, so a partly filled table can be returned.
            ProgramLog.logException(e);
        }
    }

    /**
     * Row count.
     */
    public int getRowCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }

    /**
     * Column count.
     */
    public int getColumnCount() {
        // When rows is null the table reports 0 columns, whatever columnCount holds.
        if (rows != null) {
            return columnCount;
        } else {
            return 0;
        }
    }

    /**
     * Returns the value, with time columns formatted as HH:mm.
     */
    public Object getFormattedValue(int rowIndex, int columnIndex) {
        // Out-of-range indexes give null instead of throwing.
        if (rowIndex < 0 || columnIndex < 0) {
            return null;
        } else if (rowIndex >= rows.size() || columnIndex >= ((Object[]) rows.get(rowIndex)).length) {
            return null;
        } else {
            // Columns whose database type is "time" come back as text; 14:05:30 gives "14:05".
            if (columnIndex >= 0 && columnIndex < this.columnTypeNames.length && getColumnTypeName(columnIndex).equalsIgnoreCase("time")) {
                Date time = (Date) ((Object[]) rows.get(rowIndex))[columnIndex];
                return new SimpleDateFormat("HH:mm").format(time);
            } else {
                return ((Object[]) rows.get(rowIndex))[columnIndex];
            }
        }
    }

    public Object getRawValue(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || columnIndex < 0) {
            return null;
        } else if (rowIndex >= rows.size() || columnIndex >= ((Object[]) rows.get(rowIndex)).length) {
            return null;
        } else {
            return ((Object[]) rows.get(rowIndex))[columnIndex];
        }
    }

    /**
     * Sets custom columnLabel.
     */
    public void setColumnLabel(int i, String columnLabel) {
        this.columnLabels[i] = columnLabel;
    }

    public String getColumnLabel(int i) {
        return this.columnLabels[i];
    }

    /**
     * Returns DB type name.
     */
    public String getColumnTypeName(int i) {
        return this.columnTypeNames[i];
    }

    /**
     * Returns type as Class.
     */
    public Class getColumnType(int i) {
        return this.columnTypes[i];
    }

    /**
     * Allows override of curernt type.
     */
    public void setColumnType(int i, Class columnType) {
        // Also replaces the type name, so getColumnTypeName then returns the class name.
        this.columnTypes[i] = columnType;
        this.columnTypeNames[i] = columnType.getName();
    }

    /**
     * Set value for boolean checkbox in cell.
     */
    public void setBooleanValue(int row, int column, boolean value) {
        // Writes are ignored for non-Boolean columns and for rows past the end.
        if (this.getColumnType(column).equals(Boolean.class) && row < this.getRowCount()) {
            ((Object[]) rows.get(row))[column] = value;
        }
    }

    /**
     * Returns columnLabels[].
     */
    public String[] getColumnLabels() {
        return columnLabels;
    }

    /**
     * Returns columnTypes[].
     */
    public Class[] getColumnTypes() {
        return columnTypes;
    }

    /**
     * Replaces values in row.
     */
    public void setRow(Object[] row, int i) {
        this.rows.set(i, row);
    }

    /**
     * Add row.
     */
    public void addRow(Object[] row) {
        this.rows.add(row);
    }

    /**
     * Remove row.
     */
    public void removeRow(int i) {
        this.rows.remove(i);
    }

    /**
     * Insert new row as row i.
     */
    public void insertRow(Object[] row, int i) {
        this.rows.add(i, row);
    }

    /**
     * Set value at cell specified by row and column.
     */
    public void setValue(int row, int column, Object value) {
        ((Object[]) this.rows.get(row))[column] = value;
    }

    /**
     * Loads rows from ResultSetWrapper
     *
     * @param formatter Add formatting decimal.
     */
    public void loadRows(ResultSetWrapper rs, boolean formatter) {
        // Rows are appended to any already held.
        if (this.rows == null) {
            this.rows = new Vector();
        }

        try {
            // JDBC columns count from 1, hence i + 1.
            while (rs.next()) {
                Object[] row = new Object[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    if (formatter) {
                        // With formatter on, Long columns become Money and BigDecimal columns
                        // become DecimalNumber; other values keep the driver's own type.
                        if (columnTypes[i] == Long.class) {
                            row[i] = new Money(rs.getLong(i + 1));
                        } else if (columnTypes[i] == BigDecimal.class) {
                            row[i] = new DecimalNumber(rs.getBigDecimal(i + 1));
                        } else {
                            row[i] = rs.getObject(i + 1);
                        }
                    } else {
                        row[i] = rs.getObject(i + 1);
                    }
                }
                this.rows.add(row);
            }
        } catch (Exception e) {
            // A failure while reading is only logged, and the rows read before it stay.
            ProgramLog.logException(e);
        }
    }

    /**
     * Returns rows.
     */
    public Vector getRows() {
        return this.rows;
    }
}
