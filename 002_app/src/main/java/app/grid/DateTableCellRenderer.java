package app.grid;

/**
 * Date renderer for the tree column; the tree table adds the indent and icon.
 */
class DateTableCellRenderer extends DateTreeCellRenderer {
	DateTableCellRenderer(ReportTreeTable table) {
		super(table);
	}
}
