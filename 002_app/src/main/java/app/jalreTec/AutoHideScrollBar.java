package app.jalreTec;

import javax.swing.JScrollBar;

class AutoHideScrollBar
        extends JScrollBar {
    final ScrollableChartPanel owner;

    AutoHideScrollBar(ScrollableChartPanel panel, int orientation) {
        super(orientation);owner = panel;
    }

    // shown only when the range exceeds the visible amount
    @Override
    public boolean isVisible() {
        // Visible only while the range is wider than the visible amount; this reads
        // owner.scrollBar, which is set once the constructor returns.
        return owner.scrollBar.getMaximum() - owner.scrollBar.getMinimum() > owner.scrollBar.getVisibleAmount();
    }
}
