/*
 * Draws gross profit as bars per period. The constructor hands the static createFilters result to
 * the ReportPanel superclass. loadData reads the period combo index and the date range, and
 * buildDataset turns the merged ProfitReportQuery table into a JFreeChart category dataset. The
 * dataset is shown in a ScrollableBarChartPlot wrapped by a ScrollableChartPanel. A null dataset,
 * or one with no rows or no columns, shows the no-results view instead.
 */
package app.reports;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import app.swing.TitledPanel;
import app.grid.ResultTable;
import app.jalreTec.ScrollableBarChartPlot;
import app.jalreTec.ScrollableChartPanel;
import uteis.Uteis;

/**
 * Gráfico de Lucro Bruto: totalização de vendas subtraindo os valores de produtos e comissões.
 */
public class GrossProfitChartReport extends ReportPanel {
	/**
	 * Holds the chart view built by the last load that had data.
	 */
	private ScrollableChartPanel chartView;

	public GrossProfitChartReport() {
		// createFilters is static because it is called inside the super(...) arguments, before any
		// instance method may run.
		super(new TitledPanel("Gráfico de Lucro Bruto",
			"Total de vendas menos custo de produtos e comissões"), createFilters(), false, "Gráfico de Lucro Bruto");
	}

	@Override
	public void loadData() {
		final FilterPanel filters = getFilters();
		// The index goes both to the query and to formatLabel, which labels 0 as days, 1 as months
		// and any other value as years.
		final int chartCategory = filters.getPeriodCombo().getSelectedIndex();
		CategoryDataset dataset = buildDataset(chartCategory, filters.getStartDate().getDate(), filters.getEndDate().getDate());

		if (dataset == null || dataset.getColumnCount() <= 0 || dataset.getRowCount() <= 0) {
			showNoResults();
		} else {
			CategoryAxis categoryAxis = new CategoryAxis("");
			// Category labels are rotated upward by PI/4, that is 45 degrees, so long day labels
			// fit under narrow bars.
			categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 4.0d));
			categoryAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 12));
			// The value axis is titled with the currency symbol of the default locale.
			NumberAxis valueAxis = new NumberAxis(DecimalFormatSymbols.getInstance().getCurrencySymbol());
			ScrollableBarChartPlot plot = new ScrollableBarChartPlot(categoryAxis, valueAxis);
			JFreeChart chart = new JFreeChart(null, null, plot, false);
			ChartPanel chartPanel = new ChartPanel(chart);
			chartView = new ScrollableChartPanel(chartPanel);
			plot.setSourceDataset(dataset);
			showContent(chartView, false);
		}
	}

	@Override
	public String getSummary() {
		return "";
	}

	private static FilterPanel createFilters() {
		FilterPanel filters = new FilterPanel();
		filters.addSpacer(10);
		filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		filters.addPeriodFilter();
		filters.addDateRangeFilter();
		Calendar cal = Calendar.getInstance();
		// Default start: the first day of the month twelve months back, after setStartOfDay. Run
		// on day 20 of a month, the start becomes day 1 of that same month one year earlier; the
		// end is today.
		cal.add(Calendar.MONTH, -12);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Uteis.setStartOfDay(cal);
		filters.getStartDate().setDate(cal.getTime());
		cal = Calendar.getInstance();
		Uteis.setStartOfDay(cal);
		filters.getEndDate().setDate(cal.getTime());
		return filters;
	}

	private CategoryDataset buildDataset(final int category, final Date startDate, final Date endDate) {
		ResultTable table = ProfitReportQuery.queryMerged(category, startDate, endDate);
		if (table != null) {
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			// Column 0 holds the period key that becomes the category label; each later column
			// becomes one series named by its column label.
			for (int col = 1; col < table.getColumnCount(); col++) {
				for (int row = 0; row < table.getRowCount(); row++) {
					try {
						// Each cell is divided by 100, kept at two decimals with HALF_UP, so 12345
						// becomes 123.45 and 12345.5 / 100 rounds to 123.46. A failed cast or any
						// other exception prints its trace and skips only that cell.
						BigDecimal value = ((BigDecimal) table.getFormattedValue(row, col)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
						// The "" + concatenation turns the key into a String, and a null key into
						// "null".
						dataset.addValue(value, table.getColumnLabel(col), formatLabel("" + table.getFormattedValue(row, 0), category));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return dataset;
		}
		return null;
	}

	private String formatLabel(final String value, final int categoryType) {
		try {
			if (categoryType == 0) {
				// Day keys are parsed with the eight-digit yyyyMMdd pattern and shown through
				// Uteis.formatDateWithWeekday.
				return Uteis.formatDateWithWeekday(new SimpleDateFormat("yyyyMMdd").parse(value));
			}
			if (categoryType == 1) {
				// Month keys in yyyyMM form are shown as the abbreviated month name, " / " and the
				// year, in the default locale.
				return new SimpleDateFormat("MMM / yyyy").format(new SimpleDateFormat("yyyyMM").parse(value));
			}
			// Any other category is parsed and printed as a four-digit year, so the label equals
			// the key when the key is a plain year.
			return new SimpleDateFormat("yyyy").format(new SimpleDateFormat("yyyy").parse(value));
		} catch (Exception e) {
			e.printStackTrace();
			// When a key does not parse, the trace is printed and the label is null.
			return null;
		}
	}
}
