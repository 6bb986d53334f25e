/*
 * Saves a JTable (optionally with a totals table beneath and a label table on its left) or a
 * ReportTreeTable as an HTML table with a .xls extension, then opens the file with the desktop's
 * default program. Rows are built in a StringBuilder through cell, which strips tags and escapes
 * text. text asks each cell's renderer for its label text, so the file shows what the screen
 * shows. save wraps the rows in a title row and an optional footer row, both spanning the column
 * count, asks for a path and writes the file as UTF-8.
 */
package app.excel;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang3.StringEscapeUtils;

import app.MainFrame;
import app.cells.ImageCell;
import app.grid.ReportTreeTable;
import logging.ProgramLog;

/**
 * Saves tables as .xls files (an HTML table, which spreadsheet programs open) chosen by the user,
 * then opens the file. Cells are written as the table shows them; image columns are left out.
 */
public class ExcelExport {

    public static void exportTable(JTable table, String title) {
        exportToFile(table, title, null, null, null);
    }

    public static void exportTableWithDetail(JTable table, String title, JTable totalsTable) {
        exportToFile(table, title, totalsTable, null, null);
    }

    /**
     * Gives the same output as exportTableWithDetail, with the totals table written under the
     * rows.
     */
    public static void exportTableWithFooter(JTable table, String title, JTable totalsTable) {
        exportTableWithDetail(table, title, totalsTable);
    }

    public static void exportTableWithFooter(JTable table, String title, String footer) {
        exportToFile(table, title, null, null, footer);
    }

    /**
     * table2 gives rows written under the table (totals); table3 gives columns written to its left.
     */
    public static void exportToFile(JTable table, String fileName, JTable table2, JTable table3, String footer) {
        // The opening <tr> is supplied by save, so this builder starts inside the header row.
        StringBuilder html = new StringBuilder();
        int columns = 0;
        // Label-table headers come first, and they count toward the colspan of the title and
        // footer.
        for (int j = 0; table3 != null && j < table3.getColumnCount(); j++, columns++) {
            cell(html, table3.getColumnModel().getColumn(j).getHeaderValue(), true);
        }
        boolean[] exported = new boolean[table.getColumnCount()];
        for (int j = 0; j < exported.length; j++) {
            // Whether a column is exported is decided once, from row 0: the column is dropped when
            // that cell holds an ImageCell or its renderer is not a label, and with no rows every
            // column is kept.
            exported[j] = table.getRowCount() == 0 || !(table.getValueAt(0, j) instanceof ImageCell)
                    && text(table, 0, j) != null;
            if (exported[j]) {
                cell(html, table.getColumnModel().getColumn(j).getHeaderValue(), true);
                columns++;
            }
        }
        html.append("</tr>\n");
        for (int i = 0; i < table.getRowCount(); i++) {
            html.append("<tr>");
            for (int j = 0; table3 != null && j < table3.getColumnCount(); j++) {
                // table3 is read with the same row index i, so it needs at least as many rows as
                // table.
                cell(html, text(table3, i, j), false);
            }
            for (int j = 0; j < exported.length; j++) {
                if (exported[j]) {
                    cell(html, text(table, i, j), false);
                }
            }
            html.append("</tr>\n");
        }
        for (int i = 0; table2 != null && i < table2.getRowCount(); i++) {
            html.append("<tr>");
            for (int j = 0; table3 != null && j < table3.getColumnCount(); j++) {
                // Blank bold cells fill the label-table positions, so the totals stay under their
                // own columns.
                cell(html, null, true);
            }
            // Uses the main table's exported flags by index, so totals columns must line up with
            // the table's columns; extra totals columns are left out.
            for (int j = 0; j < exported.length && j < table2.getColumnCount(); j++) {
                if (exported[j]) {
                    cell(html, text(table2, i, j), true);
                }
            }
            html.append("</tr>\n");
        }
        save(html, columns, fileName, footer);
    }

    public static void exportTreeTableWithFooter(ReportTreeTable table, String title, String footer) {
        StringBuilder html = new StringBuilder();
        TableColumnModel columnModel = table.getColumnModel();
        for (int j = 0; j < table.getColumnCount(); j++) {
            cell(html, columnModel.getColumn(j).getHeaderValue(), true);
        }
        html.append("</tr>\n");
        for (int i = 0; i < table.getRowCount(); i++) {
            html.append("<tr>");
            for (int j = 0; j < table.getColumnCount(); j++) {
                Object value = table.getValueAt(i, j);
                // Tree tables keep every column and write image cells empty; values go out through
                // toString, not through the renderer.
                cell(html, value instanceof ImageCell ? null : value, false);
            }
            html.append("</tr>\n");
        }
        // The colspan is the full column count, since no column is dropped here.
        save(html, table.getColumnCount(), title, footer);
    }

    /** The text the table shows in the cell; null when the renderer is not a label. */
    private static String text(JTable table, int row, int column) {
        // Renders the cell as unselected and unfocused, so the selection does not change the text
        // read.
        Component c = table.getCellRenderer(row, column).getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
        return c instanceof JLabel ? ((JLabel) c).getText() : null;
    }

    private static void cell(StringBuilder html, Object value, boolean header) {
        // Tags become spaces before the text is trimmed, so "<html><b>R$ 10</b></html>" is written
        // as "R$ 10", and "a<br>b" as "a b".
        String text = value == null ? "" : value.toString().replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").trim();
        html.append(header ? "<td style='background-color: #DDDDDD; font-weight: bold;'>" : "<td>")
                .append(StringEscapeUtils.escapeHtml4(text)).append("</td>");
    }

    /** Asks where to save, writes the sheet with the title above and the footer below, and opens it. */
    private static void save(StringBuilder rows, int columns, String title, String footer) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Exportar para Excel");
        // Characters that file names cannot hold become '-', so the title "Vendas 01/02" proposes
        // "Vendas 01-02.xls".
        chooser.setSelectedFile(new File(title.replaceAll("[\\\\/:*?\"<>|]", "-") + ".xls"));
        // Cancelling the chooser ends the export with nothing written.
        if (chooser.showSaveDialog(MainFrame.mainFrame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // Adds .xls only when the name does not already end with it in any letter case, so
        // "relatorio.XLS" is kept as it is.
        if (!file.getName().toLowerCase().endsWith(".xls")) {
            file = new File(file.getPath() + ".xls");
        }
        // The meta tag declares UTF-8 to match the bytes written below, so accented text displays
        // correctly when the file is opened.
        String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'></head><body>"
                + "<table border=1 cellspacing=0><tr><td colspan=" + columns + "><b>" + StringEscapeUtils.escapeHtml4(title) + "</b></td></tr>\n<tr>"
                + rows
                + (footer != null && footer.length() > 0 ? "<tr><td colspan=" + columns + " style='text-align: right;'>"
                        + StringEscapeUtils.escapeHtml4(footer.replaceAll("<[^>]*>", " ").trim()) + "</td></tr>" : "")
                + "</table></body></html>";
        try {
            Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
            // Desktop throws UnsupportedOperationException where the platform lacks the open
            // action; it is caught together with I/O errors.
            Desktop.getDesktop().open(file);
        } catch (IOException | UnsupportedOperationException e) {
            ProgramLog.logException(e, "Erro ao exportar para Excel");
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível exportar ou abrir o arquivo:\n" + file.getPath(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }
}
