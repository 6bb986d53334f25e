/*
 * Sizes a scroll pane to fit the table it wraps, clamped to a container's current size, and
 * returns that one size as its minimum, maximum and preferred size so layouts hold it fixed. The
 * constructor also registers a ColumnResizeListener on the table's column model.
 */
package app.swing;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class AutoHeightScrollPane extends JScrollPane {

	private JTable table;
	private int extraWidth;
	private int extraHeight;
	JComponent container;
	
	public AutoHeightScrollPane(JTable table2, int extraWidth, JComponent container, int extraHeight) {
	
		super(table2);
		this.table = table2;
		this.extraWidth = extraWidth;
		this.container = container;
		this.extraHeight = extraHeight;
		table2.getColumnModel().addColumnModelListener(new ColumnResizeListener(this));
	}
	
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	
	
	@Override
	public Dimension getPreferredSize() {
		int h = table.getPreferredSize().height + table.getTableHeader().getPreferredSize().height + 3;
		int w = table.getPreferredSize().width + extraWidth; //extra width
		int addHeight = 0;
		int addWidth = 0;
		
		// Example: a 210x100 table, a 20-high header, a 300x100 container and extraHeight 0 give
		// h=123. That is above 100, so 16 goes onto the width. 210 is not above 284, so the result
		// is min(226,300) by min(123,100), that is 226x100.
		if(h > container.getSize().height) addHeight = 16;
		if(w > container.getSize().width - addHeight) {
			addWidth = 16;
			if(h > container.getSize().height - addWidth) addHeight = 16;
		}
		
		return new Dimension(Math.min(w+addHeight,container.getSize().width), 
				Math.min(h+addWidth,container.getSize().height - extraHeight));
	}
}
