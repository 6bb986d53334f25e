/*
 * Builds the customer payments report panel. The constructor attaches a print button and an Excel
 * menu item to this panel, then builds the layout around the filters from createFilters. loadData
 * reads the date range, the client, the payment method index and the display mode index from those
 * filters and queries PaymentDao. It then shows either a PaymentsTable or the no-results view.
 * paymentsTable is the state shared with the print listener and the export task, and the two combo
 * fields exist only after createFilters has run.
 */
package app.reports;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JPanel;

import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.excel.ExcelMenuItem;
import uteis.Uteis;

/**
 * Recebimentos de clientes.
 */	
public class CustomerPaymentsReport extends ReportPanel {
	/**
	 * Package-private so the print listener and the export task can read it; it is null after a
	 * load that found no payments.
	 */
	PaymentsTable paymentsTable;
	private ComboBoxVini paymentMethodCombo;
	private ComboBoxVini displayModeCombo;

	public CustomerPaymentsReport() {
		super("Recebimentos de Clientes", new TitledPanel("Recebimentos de Clientes", 
			"<div align=CENTER>Os valores deste relatório incluem trocos, gorjetas e créditos deixados. Por isto, não<br>" +
			"devem bater com os relatórios \"Histórico de Vendas\" e \"Histórico de Itens Vendidos\".</div>", "<html><b>Mais detalhes: </b></html>",
			"<html>Por exemplo: Se o valor do serviço foi $30, o cliente pagou $50 e teve $20 de troco,<br>" +
			"o valor que sairá neste relatório será $50, e não $30.</html>", 22, 11, 11));
		final GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new PrintCustomerPaymentsListener(this));
		final ExcelMenuItem reportAction = new ExcelMenuItem(new CustomerPaymentsPrintTask(this));
		final Vector printButtons = new Vector();
		printButtons.add(printButton);
		printButtons.add(reportAction);
		buildLayout(createFilters(), false, printButtons);
	}

	@Override
	public void loadData() {
		final FilterPanel filters = getFilters();
		final int customerId = filters.getSelectedClientId();
		// The raw combo index is passed on, following the order of the pgtos array: 0 is "-- Todas
		// --" and 1 to 6 are the methods, so "Cartão Débito" is 3.
		final int paymentMethod = this.paymentMethodCombo.getSelectedIndex();
		final int mode = this.displayModeCombo.getSelectedIndex();
		final Vector payments = app.payment.PaymentDao.listPaymentDetails(filters.getStartDate().getDate(),
				filters.getEndDate().getDate(), customerId, paymentMethod, mode);
		// If the loading thread was interrupted during the query, it returns here without touching
		// the view or paymentsTable.
		if (Thread.currentThread().isInterrupted()) return;
		if (payments != null && payments.size() > 0) {
			this.paymentsTable = new PaymentsTable(payments);
			if (Thread.currentThread().isInterrupted()) return;
			// Column 3 is passed to buildPanel in the int array; the second argument to
			// showContent is true only when the table holds exactly 10000 rows.
			this.showContent(this.paymentsTable.buildPanel(new CustomerPaymentsLayout(this), new int[]{ 3 }), this.paymentsTable.getRowCount() == 10000);
		} else {
			// Cleared so the print and export actions no longer see the rows of an earlier load.
			this.paymentsTable = null;
			this.showNoResults();
		}
	}
	
	@Override
	public String getSummary() {
		return null;
	}

	/**
	 * Cria e retorna o painel de filtros.
	 */
	private FilterPanel createFilters() {
		FilterPanel filters = new FilterPanel();
		filters.addSpacer(10);
		filters.addComponentRow(new TitledPanel("Filtros", new java.awt.Font("Dialog", Font.BOLD, 16)));
		filters.addDateRangeFilter();
		filters.addEmptyRow();
		final String[] pgtos = new String[] { "-- Todas --",
				"Dinheiro",
				"Cartão Crédito",
				"Cartão Débito",
				"Cheque Vista",
				"Cheque Prazo",
				"Fiado" };
		this.paymentMethodCombo = new ComboBoxVini(pgtos);
		final JPanel comboContainer = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		comboContainer.add(this.paymentMethodCombo);
		filters.addLabeledRow("Formas Pgto:", comboContainer);
		// Index 0 makes "-- Todas --" the default, so all payment methods are included until the
		// user picks one.
		this.paymentMethodCombo.setSelectedIndex(0);
		filters.addEmptyRow();
		filters.addClientFilter();
		filters.addEmptyRow();
		this.displayModeCombo = new ComboBoxVini(new String[]{ "Não substituídos", "Substituídos", "Todos" });
		final JPanel containerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		containerPanel.add(this.displayModeCombo);
		filters.addLabeledRow("Mostrar:", containerPanel);
		// Default range: the start is today moved back one month and the end is today, both passed
		// through Uteis.setStartOfDay. Run on the 15th, the range goes from the 15th of the
		// previous month to the 15th of this one. Calendar clamps a day that the earlier month
		// lacks to its last day.
		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		Uteis.setStartOfDay(cal);
		filters.getStartDate().setDate(cal.getTime());
		final Calendar cal2 = Calendar.getInstance();
		Uteis.setStartOfDay(cal2);
		filters.getEndDate().setDate(cal2.getTime());
		return filters;
	}
}
