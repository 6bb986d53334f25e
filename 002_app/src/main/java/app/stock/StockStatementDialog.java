/*
 * Shows one product's stock movements in a table, with a product selector, a start-date filter and
 * print, Excel and close buttons. The constructor fills the table from the given movements and
 * decides which panels are visible. Afterwards ProductSelectionListener reloads the rows when
 * another product is chosen, DateChangeListener filters them by date and PackOnChangeListener
 * repacks when the table asks. Those listeners and the print tasks share the package-private
 * dialog, model and titleBar fields.
 */
package app.stock;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import accounttype.AccessControl;
import app.MainFrame;
import app.catalog.CategoryField;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import calendar.DateChooser;
import app.excel.ExcelMenuItem;
import app.items.NamedItem;
import uteis.Uteis;

/**
 * Movimentações de Estoque
 */
public class StockStatementDialog {

	/**
	 * Shared with the listeners, which repack and recenter it as the row count changes.
	 */
	DraggableDialog dialog;
	/**
	 * Never null after the constructor, because a null movements vector becomes an empty one.
	 */
	LedgerTable model;
	TitledPanel titleBar;

	/**
	 * Constructor of class <code>StockStatementDialog</code>.
	 */
	public StockStatementDialog(int productId,	String productName, Vector movements) {

		dialog = new DraggableDialog(MainFrame.mainFrame, "Extrato de Estoque");

		if (movements != null) {
			model = new LedgerTable(movements);
		} else {
			model = new LedgerTable(new Vector());
		}

		// Its preferred height follows the table; see StatementScrollPane.
		StatementScrollPane statementScroll = new StatementScrollPane(this,
				model);

		// Lets the table request a repack through the "needToPack" property.
		model.addPropertyChangeListener("needToPack", new PackOnChangeListener(
				this));

		JPanel dataPanel = new JPanel(new BorderLayout(0, 0));
		dataPanel.add("Center", statementScroll);

		JLabel emptyLabel = new JLabel(
				"Não há nenhuma movimentação para o produto selecionado");
		JPanel emptyLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				0, 0));
		emptyLabelPanel.add(emptyLabel);
		// Shown instead of the table when a product is selected but has no movements.
		JPanel noDataPanel = new JPanel(new BorderLayout(0, 0));
		noDataPanel.add(emptyLabelPanel, BorderLayout.CENTER);
		noDataPanel.add(Box.createVerticalStrut(12), BorderLayout.NORTH);
		noDataPanel.add(Box.createVerticalStrut(12), BorderLayout.SOUTH);
		noDataPanel.add(Box.createHorizontalStrut(12), BorderLayout.WEST);
		noDataPanel.add(Box.createHorizontalStrut(12), BorderLayout.EAST);
		JPanel noDataWrapper = new JPanel(new BorderLayout(0, 0));
		noDataWrapper.add(noDataPanel, BorderLayout.CENTER);
		noDataWrapper.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);

		JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
		centerPanel.add(dataPanel, BorderLayout.CENTER);
		centerPanel.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
		centerPanel.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
		centerPanel.add(noDataWrapper, BorderLayout.SOUTH);

		GradientButton closeButton = new GradientButton("Fechar");
		GradientButton printButton = new GradientButton("Imprimir");
		// The Excel item runs PrintStatementTask, which makes its own permission check.
		ExcelMenuItem excelButton = new ExcelMenuItem(
				new PrintStatementTask(this));
		JPanel dataPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		dataPanel2.add(printButton);
		dataPanel2.add(Box.createHorizontalStrut(10));
		dataPanel2.add(excelButton);
		dataPanel2.add(Box.createHorizontalStrut(10));

		// Shows the product name shortened by Uteis.truncateLines with limit 30, or a prompt to
		// pick a product when no name is given; ProductSelectionListener replaces it later.
		titleBar = new TitledPanel("Extrato de Estoque",
				productName != null ? "(" + Uteis.truncateLines(productName, 30) + ")" : "Selecione um produto",
				new Font("Dialog", Font.BOLD, 22), new Font("Dialog",
						Font.PLAIN, 12));

		JPanel closeRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// Has the same width as the print and Excel row on the EAST side, so the close button
		// stays centered; its visibility follows that row.
		Component spacer = Box.createHorizontalStrut(dataPanel2
				.getPreferredSize().width);
		closeRow.add(spacer);
		closeRow.add(closeButton);

		JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		filterPanel.add(Box.createHorizontalStrut(12));
		final CategoryField productCombo = new CategoryField(false, false);
		Dimension dimension = new Dimension(220, productCombo
				.getPreferredSize().height);
		productCombo.setPreferredSize(dimension);
		// productId -1 means no product; otherwise the combo starts on that product.
		if (productId != -1) {
			productCombo.setSelectedItem(new NamedItem(productId, null));
		}
		final DateChooser dateField = new DateChooser();
		filterPanel.add(new JLabel("Produto:"));
		filterPanel.add(Box.createHorizontalStrut(6));
		filterPanel.add(productCombo);
		JPanel dateLabelPanel = new JPanel(
				new FlowLayout(FlowLayout.CENTER, 0, 0));
		dateLabelPanel.add(Box.createHorizontalStrut(40));
		dateLabelPanel.add(new JLabel("Data Inicial:"));
		dateLabelPanel.add(Box.createHorizontalStrut(6));
		dateLabelPanel.add(dateField);
		filterPanel.add(dateLabelPanel);
		filterPanel.add(Box.createHorizontalStrut(12));

		JPanel southPanel = new JPanel(new BorderLayout(0, 0));
		southPanel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
		southPanel.add(closeRow, BorderLayout.CENTER);
		southPanel.add(dataPanel2, BorderLayout.EAST);
		southPanel.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);

		JPanel topPanel = new JPanel(new BorderLayout(0, 0));
		topPanel.add(titleBar, BorderLayout.NORTH);
		topPanel.add(filterPanel, BorderLayout.CENTER);
		topPanel.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);

		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(topPanel, BorderLayout.NORTH);
		contentPanel.add(centerPanel, BorderLayout.CENTER);
		contentPanel.add(southPanel, BorderLayout.SOUTH);

		// With a product given, zero rows show the empty message and any rows show the table; with
		// no product, neither appears. The buttons, spacer and date filter follow the table's
		// visibility.
		noDataWrapper.setVisible(productId != -1 && model != null
				&& model.getRowCount() == 0);
		dataPanel.setVisible(productId != -1 && model != null
				&& model.getRowCount() > 0);
		dataPanel2.setVisible(dataPanel.isVisible());
		spacer.setVisible(dataPanel.isVisible());
		dateLabelPanel.setVisible(dataPanel.isVisible());
		dialog.add(contentPanel);

		dialog.pack();
		dialog.setLocationRelativeTo(MainFrame.mainFrame);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// The listeners are attached after the initial selection, so that selection does not
		// reload rows and the table starts from the movements passed in.
		productCombo.addItemListener(new ProductSelectionListener(this,
				productCombo, noDataWrapper, dataPanel, dataPanel2, spacer,
				dateLabelPanel));

		dateField.getTextField().getDocument().addDocumentListener(
				new DateChangeListener(this, dateField));

		closeButton.addActionListener(new StatementCloseListener(this));

		printButton.addActionListener(new StatementPrintListener(this));
	}

	/**
	 * Checks permission 34 first; without it the dialog is disposed unseen. Otherwise close() runs
	 * as soon as setVisible returns.
	 */
	public void show() {
		
		if(!AccessControl.hasPermission(34, true)) {
			close();
			return;
		}
		
		dialog.setVisible(true);
		close();
	}
	
	final void close() {
		
		if(dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
}
