/*
 * Standalone launcher: it prepares the database through PostgresServer and builds a
 * ScrollableBarChartPlot inside a ScrollableChartPanel in a 710x540 frame. It fills the chart with
 * profit report figures from the last 91 days and closes through ExitOnCloseListener, which stops
 * the server.
 */
package app.jalreTec;

import app.grid.ResultTable;
import app.reports.ProfitReportQuery;
import app.Theme;

import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import app.database.PostgresServer;

public class TestCode {

	/**
	 * exibicao formats the category labels; banco parses the date keys, which the report gives as
	 * yyyyMMdd text.
	 */
	private static SimpleDateFormat exibicao = new SimpleDateFormat("dd / MM / yyyy");
	private static SimpleDateFormat banco = new SimpleDateFormat("yyyyMMdd");

	private static void showChart() throws Exception {
		JFreeChart chart;
		ScrollableBarChartPlot plot;
		ScrollableChartPanel combo;
		CategoryDataset dataset;
		ChartPanel panel;
		BarRenderer renderer;
		CategoryAxis domainAxis;
		NumberAxis rangeAxis;
		JFrame frame;

		PostgresServer.criarBancoECarregarDadosDoUsuario(true);

		frame = new JFrame();

		domainAxis = new CategoryAxis("Dia");
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(1.0995574287564276));

		// The value axis is labelled with the default locale's currency symbol.
		rangeAxis = new NumberAxis(DecimalFormatSymbols.getInstance().getCurrencySymbol());

		renderer = new BarRenderer();
		renderer.setShadowVisible(false);
		renderer.setBarPainter(new StandardBarPainter());
		renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());

		plot = new ScrollableBarChartPlot(new DefaultCategoryDataset(), domainAxis, rangeAxis, renderer);

		chart = new JFreeChart(null, null, plot, false);

		panel = new ChartPanel(chart);
		combo = new ScrollableChartPanel(panel);

		frame.setContentPane(combo);
		frame.setSize(710, 540);
		frame.setLocationRelativeTo(null);

		dataset = buildDataset();

		domainAxis.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 11));

		// Supplying the source dataset also sizes the scroll bar that ScrollableChartPanel handed
		// to the plot.
		plot.setSourceDataset(dataset);

		// Only the first series gets the theme colour, and only when at least one row exists.
		if (dataset.getRowCount() > 0)
			renderer.setSeriesPaint(0, Theme.barColor);

		frame.addWindowListener(new ExitOnCloseListener());
		frame.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		showChart();
	}

	/**
	 * Column 0 of the report is the date, reformatted as the category key. Every later column
	 * becomes a series named by its label, with each value divided by 100, so 12345 becomes
	 * 123.45. A cell that fails to cast or parse is printed and skipped, and the rest of the
	 * dataset is kept.
	 */
	private static CategoryDataset buildDataset() {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, -91);
		ResultTable table = ProfitReportQuery.queryMerged(0, start.getTime(), null);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		for (int column = 1; column < table.getColumnCount(); column++)
			for (int row = 0; row < table.getRowCount(); row++)
				try {
					dataset.addValue(
							((BigDecimal) table.getFormattedValue(row, column)).doubleValue() / 100d,
							table.getColumnLabel(column),
							exibicao.format(banco.parse("" + table.getFormattedValue(row, 0))));
				} catch (Exception e) {
					e.printStackTrace();
				}

		return dataset;
	}
}
