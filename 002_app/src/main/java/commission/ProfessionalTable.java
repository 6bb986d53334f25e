/*
 * A JTable over a ProfessionalGridModel, with 90-pixel columns, CommissionCellRenderer for
 * commission cells and a tooltip on inactive cells. It maps view indexes to the model's row and
 * rank ids and finds inactive cells inside a selection. It can also select a cell and flash it.
 * flashCell schedules FlashCellTask on the event thread, which sets highlightColor and calls
 * flashCell again until the count runs out. Meanwhile the renderer reads highlightColor to paint
 * the lead selected cell.
 */
package commission;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import app.swing.TableStyler;
import app.swing.ToolTipVini;

public class ProfessionalTable extends JTable {

    /**
     * Null means no highlight. The renderer applies this colour only to the lead selected cell.
     */
    private Color highlightColor = null;

    public ProfessionalTable(final boolean includeInactive) {
        super(new ProfessionalGridModel(includeInactive));
        final JLabel defaultRenderer = (JLabel) getTableHeader().getDefaultRenderer();
        defaultRenderer.setPreferredSize(new Dimension(defaultRenderer.getPreferredSize().width, 30));
        // 0 is JTable.AUTO_RESIZE_OFF, so columns keep their widths and the table scrolls
        // sideways. The 2 passed to setSelectionMode is
        // ListSelectionModel.MULTIPLE_INTERVAL_SELECTION.
        setAutoResizeMode(0);
        TableStyler.apply(this);
        setSelectionMode(2);
        setCellSelectionEnabled(true);
        setRowHeight(19);
        final TableColumnModel columnModel = getColumnModel();
        for (int column = 0; column < getColumnCount(); ++column) {
            columnModel.getColumn(column).setMinWidth(90);
            columnModel.getColumn(column).setPreferredWidth(90);
        }
        final DefaultTableCellRenderer renderer = new CommissionCellRenderer(this);
        // 0 is SwingConstants.CENTER.
        renderer.setHorizontalAlignment(0);
        setDefaultRenderer(CommissionValue.class, renderer);
        ToolTipVini.install(this, new SkillTooltipGenerator(this), 0);
    }

    public ProfessionalGridModel getGridModel() {
        return (ProfessionalGridModel) super.getModel();
    }

    /**
     * Returns the rank id behind the view column, or -1 for the label column, rather than a model
     * index.
     */
    public int getModelColumn(final int viewIndex) {
        return getGridModel().getColumnId(convertColumnIndexToModel(viewIndex));
    }

    public int getModelRow(final int viewRow) {
        return getGridModel().getRowId(convertRowIndexToModel(viewRow));
    }

    /**
     * Checks every pair of the given view rows and columns. It returns the first inactive cell as
     * Point(column, row) in view coordinates, or null when no cell in the set is inactive or
     * either array is empty.
     */
    public Point findUnavailableCell(final int[] rows, final int[] columns) {
        for (int r = 0; r < rows.length; ++r) {
            for (int c = 0; c < columns.length; ++c) {
                final int row = rows[r];
                final int column = columns[c];
                final int modelRow = convertRowIndexToModel(row);
                final int modelColumn = convertColumnIndexToModel(column);
                final CommissionValue value = getGridModel().getCell(modelRow, modelColumn);
                if (value != null && !value.isActive()) {
                    return new Point(column, row);
                }
            }
        }
        return null;
    }

    public void scheduleScrollToSelection() {
        SwingUtilities.invokeLater(new ScrollToSelectionTask(this));
    }

    public void selectCell(final int row, final int column) {
        getSelectionModel().setSelectionInterval(row, row);
        getColumnModel().getSelectionModel().setSelectionInterval(column, column);
        scrollRectToVisible(getCellRect(row, column, true));
        // A null first colour starts the flash even if the selection has not yet settled on this
        // cell.
        flashCell(null, Color.BLACK, 7, column, row);
    }

    /**
     * A step is scheduled only while times is above zero and either the cell is still the selected
     * one or the first colour is null. The first colour is applied by the scheduled step, and the
     * second colour is applied by the step after it.
     */
    final void flashCell(final Color selectionColor, final Color highlightColor, final int times, final int column, final int row) {
        if (times > 0 && ((column != -1 && column == getSelectedColumn() && row != -1 && row == getSelectedRow()) || selectionColor == null)) {
            SwingUtilities.invokeLater(new FlashCellTask(this, selectionColor, highlightColor, times, column, row));
        }
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(final Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * getGridModel calls super.getModel, so this override does not recurse.
     */
    @Override
    public TableModel getModel() {
        return getGridModel();
    }
}
