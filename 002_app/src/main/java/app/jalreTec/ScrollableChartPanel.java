/*
 * Lays out a ChartPanel above a horizontal scroll bar and connects both to the chart's plot. The
 * scroll bar is created lazily in getScrollBar, handed to a ScrollableBarChartPlot in the
 * constructor, and reports its adjustments here. Wheel events from the chart and from the bar also
 * arrive here. Both kinds are forwarded only when the plot is a ScrollableBarChartPlot. applyTheme
 * recolours the plot and chart from Theme at construction and on every look-and-feel update.
 */
package app.jalreTec;

import app.Theme;
import uteis.ColorTint;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.BarRenderer;

public class ScrollableChartPanel extends JPanel implements AdjustmentListener,
		MouseWheelListener {
	private static final long serialVersionUID = 4126132915024047763L;

	private Box chartBox = null;
	private ChartPanel chartPanel = null;
	/**
	 * Package-visible because AutoHideScrollBar reads its range to decide whether it is shown.
	 */
	JScrollBar scrollBar = null;

	public ScrollableChartPanel(ChartPanel chartPanel) {
		super(new GridBagLayout());
		this.chartPanel = chartPanel;
		GridBagConstraints c = new GridBagConstraints();

		// Fill NONE and zero weights keep the box at its preferred size, centred in the panel.
		add(createChartBox(), createConstraints(
					0, 0, 
					1, 1, GridBagConstraints.NONE,
					0, 0,
					new Insets(0, 0, 0, 0), 
					GridBagConstraints.CENTER, 
					0, 0));

		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(4, 4, 4, 4),
				BorderFactory.createEtchedBorder()));

		Plot p = chartPanel.getChart().getPlot();
		if (p instanceof ScrollableBarChartPlot) {
			((ScrollableBarChartPlot) p).setScrollBar(getScrollBar());
		}

		this.chartPanel.addMouseWheelListener(this);
		
	    applyTheme();
	}

	private GridBagConstraints createConstraints(int gridx, int gridy,
			int gridwidth, int gridheight, int fill, int ipadx, int ipady,
			Insets insets, int anchor, int weightx, int weighty) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.fill = fill;
		c.ipadx = ipadx;
		c.ipady = ipady;
		c.insets = insets;
		c.anchor = anchor;
		c.weightx = weightx;
		c.weighty = weighty;
		return c;
	}

	private Box createChartBox() {
		if (chartBox == null) {
			chartBox = Box.createVerticalBox();
			chartBox.add(configureChart());
			chartBox.add(Box.createVerticalStrut(10));
			chartBox.add(getScrollBar());
			chartBox.setAlignmentX(Box.LEFT_ALIGNMENT);
			chartBox.setAlignmentY(Box.TOP_ALIGNMENT);
		}

		return chartBox;
	}

	/**
	 * Equal minimum and maximum sizes pin the chart at 650x450 inside the vertical box.
	 */
	private ChartPanel configureChart() {
		this.chartPanel.setMaximumSize(new Dimension(650, 450));
		this.chartPanel.setMinimumSize(new Dimension(650, 450));

		return this.chartPanel;
	}

	/**
	 * Created once; the initial 0..100 range holds until the plot's setSourceDataset replaces it.
	 */
	public JScrollBar getScrollBar() {
		if (this.scrollBar == null) {
			this.scrollBar = new AutoHideScrollBar(this, Adjustable.HORIZONTAL);
			scrollBar.setMinimum(0);
			scrollBar.setMaximum(100);
			scrollBar.addAdjustmentListener(this);
			scrollBar.addMouseWheelListener(this);
		}

		return scrollBar;
	}

	/**
	 * Each scroll bar move is passed to the plot, which rebuilds its visible slice.
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent event) {
		Plot p = null;

		if (this.chartPanel != null && this.chartPanel.getChart() != null
				&& this.chartPanel.getChart().getPlot() != null) {
			p = this.chartPanel.getChart().getPlot();

			if (p instanceof ScrollableBarChartPlot) {
				((ScrollableBarChartPlot) p).onAdjustment(event);
			}
		}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Skips events that another listener has already consumed.
		if (e.isConsumed()) {
			return;
		}

		Plot p = null;

		if (this.chartPanel != null && this.chartPanel.getChart() != null
				&& this.chartPanel.getChart().getPlot() != null) {
			p = this.chartPanel.getChart().getPlot();

			if (p instanceof ScrollableBarChartPlot) {
				((ScrollableBarChartPlot) p).onMouseWheel(e);
			}
		}
	}

	/**
	 * JPanel's constructor calls updateUI before chartPanel is assigned, which is why applyTheme
	 * checks for null.
	 */
	@Override
	public void updateUI() {
	    super.updateUI();
	    applyTheme();
	  }

	private void applyTheme() {
	    if (chartPanel != null && chartPanel.getChart().getPlot() instanceof CategoryPlot) {

	      CategoryPlot plot = (CategoryPlot) chartPanel.getChart().getPlot();
	      if (plot.getRenderer() instanceof BarRenderer) {

	        BarRenderer renderer = (BarRenderer) plot.getRenderer();
	        // Series 0 is recoloured only when the plot has a dataset.
	        if (plot.getDatasetCount() > 0) {
	          renderer.setSeriesPaint(0, Theme.barColor);
	        }

	        plot.setRenderer(renderer);
	        plot.setBackgroundPaint(Theme.plotBackground);
	        // Gridlines take a tone derived from the plot background through ColorTint.adjustTone.
	        plot.setRangeGridlinePaint(ColorTint.adjustTone(Theme.plotBackground, -30, -30));
	      }
	      chartPanel.getChart().setBackgroundPaint(Theme.chartBackground);
	    }
	  }
}
