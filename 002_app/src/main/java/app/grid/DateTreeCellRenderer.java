package app.grid;

import java.util.Date;

import uteis.Uteis;

/**
 * Styled tree-table renderer that shows Date values through Uteis.formatDate.
 */
class DateTreeCellRenderer extends LineBreakCellRenderer {
	DateTreeCellRenderer(ReportTreeTable table) {
		super(table);
	}

	Object format(Object value) {
		return value instanceof Date ? Uteis.formatDate((Date) value) : value;
	}
}
