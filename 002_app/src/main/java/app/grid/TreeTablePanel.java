package app.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel around a report table and its totals row whose preferred size keeps within the bounds the
 * SizeProvider gives.
 */
class TreeTablePanel extends JPanel {
	final Component table;
	final SizeProvider sizeProvider;

	TreeTablePanel(Component table, LayoutManager layout, SizeProvider sizeProvider) {
		super(layout);
		this.table = table;
		this.sizeProvider = sizeProvider;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension(Math.min(d.width, sizeProvider.getMaxWidth()), Math.min(d.height, sizeProvider.getMaxHeight()));
	}
}
