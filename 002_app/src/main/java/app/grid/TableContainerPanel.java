package app.grid;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel holding a report table in a scroll pane, with the given gaps.
 */
public class TableContainerPanel extends JPanel {
	private final ReportTable table;

	public TableContainerPanel(int hgap, int vgap, ReportTable table) {
		super(new BorderLayout(hgap, vgap));
		this.table = table;
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public ReportTable getTable() {
		return table;
	}

	/**
	 * Height of the rows plus the header and 3 pixels of border.
	 */
	public int getPreferredHeight() {
		return table.getPreferredSize().height + table.getTableHeader().getPreferredSize().height + 3;
	}
}
