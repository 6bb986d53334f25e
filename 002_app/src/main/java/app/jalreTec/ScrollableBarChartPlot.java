/*
 * Shows a scrollable window of a category dataset as bars. The full source sits in slot 0 of a
 * private ObjectList, while the dataset the plot draws is a copy of only visibleColumns columns,
 * starting at scrollOffset. setSourceDataset stores the source, rewinds to column 0, rebuilds the
 * slice and sizes the attached scroll bar. Each rebuild in refreshVisibleData continues into
 * updateBarLayout, which derives renderer and axis margins from the slice size and paints a
 * background image with one band per visible column. Scroll bar movement arrives through
 * onAdjustment, and wheel steps move the scroll bar, whose listener then calls onAdjustment.
 */
package app.jalreTec;

import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.MemoryImageSource;

import javax.swing.JScrollBar;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.CategoryLabelWidthType;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;
import org.jfree.util.ObjectList;

public class ScrollableBarChartPlot extends CategoryPlot implements ScrollHandler {
	private static final long serialVersionUID = 4760746506864409126L;

	private static final int defaultImageWidth = 316;
	private static final int defaultImageHeight = 558;
	private static final int defaultBarColor = 0xBFFFFF;
	private static final int defaultBackgroundColor = 0xFFFFFF;
	private static final int defaultGap = 8;
	private static final double defaultMaxBarWidth = 0.04d;
	private static final double defaultItemMargin = 0.01d;
	private static final double defaultCategoryMargin = 0.02d;
	private static final double defaultLowerMargin = 0.05d;

	/**
	 * Set by ScrollableChartPanel; onMouseWheel needs it, and setSourceDataset sizes it only when
	 * present.
	 */
	private JScrollBar scrollBar;
	/**
	 * Kept apart from the plot's own datasets: slot 0 holds the unsliced source, which may be
	 * null.
	 */
	private ObjectList datasets = new ObjectList();
	/**
	 * -1 means no limit, so every column from scrollOffset onward is shown.
	 */
	private int visibleColumns;
	private int scrollOffset;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Colours are used as raw pixel values in the background images; a negative value is replaced
	 * by the default.
	 */
	private int barColor;
	private int backgroundColor;
	/**
	 * Pixels added to the end of each band in createBarBackground and taken off the start of the
	 * next one.
	 */
	private int gap;
	/**
	 * Fractions of the axis length, which updateBarLayout scales by the slice's column and row
	 * counts.
	 */
	private double maxBarWidth;
	private double itemMargin;
	private double categoryMargin;
	private double lowerMargin;

	public ScrollableBarChartPlot() {
		this(null, null, null, null);
	}

	/**
	 * Starts with no renderer and installs a BarRenderer afterwards, because updateBarLayout casts
	 * the renderer to BarRenderer.
	 */
	public ScrollableBarChartPlot(CategoryAxis domainAxis, ValueAxis rangeAxis) {
		this(new DefaultCategoryDataset(), domainAxis, rangeAxis, null);

		BarRenderer r = new BarRenderer();
		r.setShadowVisible(false);
		r.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());

		super.setRenderer(r);
	}

	public ScrollableBarChartPlot(CategoryDataset dataset, CategoryAxis domainAxis, ValueAxis rangeAxis,
			CategoryItemRenderer renderer) {
		super(dataset, domainAxis, rangeAxis, renderer);

		datasets.set(0, dataset);

		visibleColumns = -1;
		scrollOffset = 0;
		imageWidth = defaultImageWidth;
		imageHeight = defaultImageHeight;
		barColor = defaultBarColor;
		backgroundColor = defaultBackgroundColor;
		gap = defaultGap;
		maxBarWidth = defaultMaxBarWidth;
		itemMargin = defaultItemMargin;
		categoryMargin = defaultCategoryMargin;
		lowerMargin = defaultLowerMargin;

		setOrientation(PlotOrientation.VERTICAL);
		setOutlinePaint(null);
		setForegroundAlpha(1f);
		setBackgroundPaint(Color.WHITE);

		// Category labels on a left-hand axis are anchored at their left edge and may take up to
		// 0.3 of the range area's width.
		CategoryLabelPosition right = new CategoryLabelPosition(
				RectangleAnchor.LEFT, TextBlockAnchor.CENTER_LEFT,
				TextAnchor.CENTER_LEFT, 0.0, CategoryLabelWidthType.RANGE,
				0.3f);
		getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(getDomainAxis().getCategoryLabelPositions(), right));
	}

	@Override
	public void setScrollBar(JScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	public int getVisibleColumns() {
		return this.visibleColumns;
	}

	/**
	 * Any negative count becomes -1 (show all); zero is kept and gives an empty slice.
	 */
	public void setVisibleColumns(int visibleColumns) {
		if (visibleColumns >= 0) {
			this.visibleColumns = visibleColumns;
		} else {
			this.visibleColumns = -1;
		}
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	/**
	 * Clamped at zero only; an offset past the last column gives an empty slice rather than an
	 * error.
	 */
	public void setScrollOffset(int scrollOffset) {
		if (scrollOffset > 0) {
			this.scrollOffset = scrollOffset;
		} else {
			this.scrollOffset = 0;
		}
	}

	public CategoryDataset getSourceDataset() {
		CategoryDataset output = null;

		if (datasets.size() > 0) {
			output = ((CategoryDataset) datasets.get(0));
		}

		return output;
	}

	/**
	 * The offset is reset before the rebuild, so a new source always opens at its first column.
	 */
	public void setSourceDataset(CategoryDataset dataset) {
		this.setScrollOffset(0);

		datasets.set(0, dataset);

		// the filtered dataset becomes the plot dataset
		this.refreshVisibleData();

		if (scrollBar != null) {
			scrollBar.setMinimum(this.getMinScrollOffset());
			scrollBar.setMaximum(this.getMaxScrollOffset());

			// The visible amount is set only when a column limit exists.
			if (this.getVisibleColumns() != -1) {
				scrollBar.setVisibleAmount(this.getVisibleColumns());
			}
		}
	}

	/**
	 * Copies columns scrollOffset up to endIndex (exclusive) for every row, keeping row and column
	 * keys, into a fresh dataset. With 91 columns, offset 3 and 10 visible, endIndex is 13. With
	 * offset 85 the window would run past the end, so endIndex falls back to 91 and only 6 columns
	 * show.
	 */
	private void refreshVisibleData() {
		DefaultCategoryDataset data = new DefaultCategoryDataset();
		int endIndex = 0;

		if (getSourceDataset() != null) {
			if (visibleColumns != -1
					&& (scrollOffset + visibleColumns) <= getSourceDataset()
							.getColumnCount()) {
				endIndex = scrollOffset + visibleColumns;
			} else {
				endIndex = getSourceDataset().getColumnCount();
			}

			// An offset at or beyond the end leaves the new dataset empty.
			if (scrollOffset < endIndex) {
				for (int column = scrollOffset; column < endIndex; column++) {
					for (int row = 0; row < getSourceDataset().getRowCount(); row++) {
						data.addValue(getSourceDataset().getValue(row, column),
								getSourceDataset().getRowKey(row),
								getSourceDataset().getColumnKey(column));
					}
				}
			}
		}

		// A dataset is always installed, even an empty one, so updateBarLayout never reads null.
		setDataset(data);
		updateBarLayout();
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		if (imageWidth > 0) {
			this.imageWidth = imageWidth;
		} else {
			this.imageWidth = defaultImageWidth;
		}
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		if (imageHeight > 0) {
			this.imageHeight = imageHeight;
		} else {
			this.imageHeight = defaultImageHeight;
		}
	}

	public int getBarColor() {
		return barColor;
	}

	public void setBarColor(int barColor) {
		if (barColor < 0) {
			this.barColor = defaultBarColor;
		} else {
			this.barColor = barColor;
		}
	}

	/**
	 * Each component must lie in 0..255, or the default colour is restored; red goes in the top
	 * byte and alpha in the lowest.
	 */
	public void setBarColorRgba(int red, int green, int blue, int alpha) {
		if (red >= 0 && red <= 255 && green >= 0 && green <= 255 && blue >= 0
				&& blue <= 255 && alpha >= 0 && alpha <= 255) {
			setBarColor((red << 24) + (green << 16) + (blue << 8) + alpha);
		} else {
			barColor = defaultBarColor;
		}
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		if (backgroundColor < 0) {
			this.backgroundColor = defaultBackgroundColor;
		} else {
			this.backgroundColor = backgroundColor;
		}
	}

	public void setBackgroundColorRgba(int red, int green, int blue, int alpha) {
		if (red >= 0 && red <= 255 && green >= 0 && green <= 255 && blue >= 0
				&& blue <= 255 && alpha >= 0 && alpha <= 255) {
			setBackgroundColor((red << 24) + (green << 16) + (blue << 8) + alpha);
		} else {
			backgroundColor = defaultBackgroundColor;
		}
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		if (gap >= 0) {
			this.gap = gap;
		} else {
			this.gap = defaultGap;
		}
	}

	public double getMaxBarWidth() {
		return maxBarWidth;
	}

	/**
	 * Only values strictly between 0 and 1 are kept; 0, 1 or anything outside resets to the
	 * default, and the three margin setters below follow the same rule.
	 */
	public void setMaxBarWidth(double maxBarWidth) {
		if (maxBarWidth > 0 && maxBarWidth < 1) {
			this.maxBarWidth = maxBarWidth;
		} else {
			this.maxBarWidth = defaultMaxBarWidth;
		}
	}

	public double getItemMargin() {
		return itemMargin;
	}

	public void setItemMargin(double itemMargin) {
		if (itemMargin > 0 && itemMargin < 1) {
			this.itemMargin = itemMargin;
		} else {
			this.itemMargin = defaultItemMargin;
		}
	}

	public double getCategoryMargin2() {
		return categoryMargin;
	}

	public void setCategoryMargin2(double categoryMargin) {
		if (categoryMargin > 0 && categoryMargin < 1) {
			this.categoryMargin = categoryMargin;
		} else {
			this.categoryMargin = defaultCategoryMargin;
		}
	}

	public double getLowerMargin2() {
		return lowerMargin;
	}

	public void setLowerMargin2(double lowerMargin) {
		if (lowerMargin > 0 && lowerMargin < 1) {
			this.lowerMargin = lowerMargin;
		} else {
			this.lowerMargin = defaultLowerMargin;
		}
	}

	/**
	 * With n columns and r rows, the item margin becomes itemMargin*n*(r-1) and the category
	 * margin categoryMargin*(n-1); the upper margin takes whatever is left of 1. With the
	 * defaults, 10 columns and 1 row give item 0, category 0.18, lower 0.05 and bars 0.4, so upper
	 * = 0.37.
	 */
	private void updateBarLayout() {
		if (getDataset().getColumnCount() > 0) {
			BarRenderer renderer = (BarRenderer) getRenderer();

			renderer.setMaximumBarWidth(getMaxBarWidth());
			renderer.setItemMargin(getItemMargin()
					* getDataset().getColumnCount()
					* (getDataset().getRowCount() - 1));
			getDomainAxis().setLowerMargin(getLowerMargin2());
			getDomainAxis().setCategoryMargin(
					getCategoryMargin2() * (getDataset().getColumnCount() - 1));

			double upperMargin = 1
					- (getDomainAxis().getLowerMargin()
							+ getDomainAxis().getCategoryMargin()
							+ renderer.getItemMargin() + renderer
								.getMaximumBarWidth()
							* getDataset().getColumnCount() * getDataset()
							.getRowCount());

			getDomainAxis().setUpperMargin(upperMargin);
			setBackgroundImage(createBarBackground());
		} else {
			setBackgroundImage(createEmptyBackground());
		}
	}

	/**
	 * Fills every pixel with the background colour; used when the slice has no columns.
	 */
	private java.awt.Image createEmptyBackground() {
		int imageWidth = getImageWidth();
		int imageHeight = getImageHeight();
		int pixSize = imageWidth * imageHeight;
		int[] pixs = new int[pixSize];
		int pixIndex = 0;

		for (int x = 0; x < imageWidth; x++) {
			for (int y = 0; y < imageHeight; y++) {
				pixs[pixIndex++] = getBackgroundColor();
			}
		}

		return new Container().createImage(new MemoryImageSource(imageHeight,
				imageWidth, pixs, 0, imageHeight));
	}

	/**
	 * Walks pixel columns left to right and paints a full-height band in the bar colour between
	 * barStart and barEnd, while fewer bands than visible columns have been drawn. With the
	 * defaults, 316 pixels wide and one row: barStart 15.8, band width 0.04*316 = 12.64, barEnd
	 * 15.8 + 12.64 + 8 = 36.44. It is only reached when the slice has columns, so the source
	 * dataset is not null here.
	 */
	private java.awt.Image createBarBackground() {
		int imageWidth = getImageWidth();
		int imageHeight = getImageHeight();
		int pixSize = imageWidth * imageHeight;
		// Filled column by column, each pixel at its row-major place, so the bands run under the bars.
		int[] pixs = new int[pixSize];
		int currentColor;
		int currentPositon = 0;
		// Remembers that the current band was drawn, so the band advances at the first pixel
		// column past barEnd.
		boolean isBar = false;
		double barStart = getLowerMargin2() * imageWidth;
		double barEnd = ((getMaxBarWidth() * getSourceDataset().getRowCount()) + (getItemMargin() * (getSourceDataset()
				.getRowCount() - 1)))
				* imageWidth + barStart + getGap();

		/**
		 * image background color plot
		 */
		for (int x = 0; x < imageWidth; x++) {
			for (int y = 0; y < imageHeight; y++) {
				if ((x >= barStart && x <= barEnd)
						&& currentPositon < getDataset().getColumnCount()) {
					currentColor = getBarColor();
					isBar = true;
				} else {
					currentColor = getBackgroundColor();
				}

				pixs[y * imageWidth + x] = currentColor;
			}

			if (isBar == true && x > barEnd) {
				currentPositon++;
				// The next band starts one category margin after the previous end, less the gap,
				// and keeps the same width; in the example, 36.44 + 6.32 - 8 = 34.76.
				barStart = barEnd
						+ imageWidth * getCategoryMargin2() - getGap();
				barEnd = barStart
						+ ((getMaxBarWidth() * getSourceDataset().getRowCount()) + (getItemMargin() * (getSourceDataset()
								.getRowCount() - 1))) * imageWidth + getGap();
				isBar = false;
			}
		}

		return new Container().createImage(new MemoryImageSource(imageWidth,
				imageHeight, pixs, 0, imageWidth));
	}

	private int getMaxScrollOffset() {
		int output = 0;

		if (getSourceDataset() != null) {
			// Subtracts a fixed 5 from the column count, so 91 columns give a maximum of 86.
			output = getSourceDataset().getColumnCount() - 5;
		}

		return output;
	}

	private int getMinScrollOffset() {
		int output = 0;

		return output;
	}

	/**
	 * Moves exactly one column per wheel event, whatever the rotation size, by setting the scroll
	 * bar value; the bar's listener then calls onAdjustment. Only the upper bound is checked here:
	 * with 91 columns and 10 visible, 81 is the last offset accepted. A value below the minimum is
	 * clamped by the scroll bar's model.
	 */
	@Override
	public void onMouseWheel(MouseWheelEvent e) {
		int scrollSnap = 0;

		if (e.getWheelRotation() < 0)
			scrollSnap = -1;
		else
			scrollSnap = 1;

		int scrollTo = scrollSnap + this.getScrollOffset();

		if (getSourceDataset() != null
				&& scrollTo <= (getSourceDataset().getColumnCount() - this.getVisibleColumns())) {
			this.scrollBar.setValue(scrollTo);
		}
	}

	@Override
	public void onAdjustment(AdjustmentEvent event) {
		// The scroll bar value becomes the first visible column, and the slice is rebuilt from it.
		this.setScrollOffset(event.getValue());
		this.refreshVisibleData();
	}
}
