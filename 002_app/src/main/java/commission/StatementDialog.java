/*
 * Builds a professional's commission statement in a dialog. It shows either the paid rows of one
 * processing run or the unpaid rows up to a date, with a detailed/summary toggle, a total label,
 * and Ok, print and Excel buttons. The package's listener and helper classes receive this object
 * and reach into its package-private fields (table, dialog, totalLabel, header, paid). Construct
 * it, then call show(). If the table loads no rows, the constructor shows a message instead and
 * show() only disposes the window.
 */
package commission;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.excel.ExcelMenuItem;
import app.MainFrame;
import uteis.Money;

public class StatementDialog {

	/**
	 * True when the dialog is built with no date, that is, from a processing id; it selects the
	 * paid wording in labels, titles and the empty-table message.
	 */
	boolean paid;
	DraggableDialog dialog;
	private JScrollPane tableScroll;
	CommissionPaymentsTable table;

	JLabel totalLabel;

	private JPanel contentPanel;
	TitledPanel header;

	/**
	 * Paid statement of one processing run; paidOn is used only in the printed subtitle.
	 */
	public StatementDialog(int processingId, String paidOn, int professionalId, String professional) {
		this(null, processingId, paidOn, professionalId, professional);
	}

	/**
	 * Statement of values up to date; it passes -1 as the processing id and null as paidOn.
	 */
	public StatementDialog(Date date, int professionalId, String professionalName) {
		this(date, -1, null, professionalId, professionalName);
	}

	private StatementDialog(Date date, int processingId, String paidOn, int professionalId, String professional) {

		// Indica se a tabela exibe linhas de comissões pagas.
		paid = (date == null);

		dialog = new DraggableDialog(MainFrame.mainFrame, "Extrato do Profissional");

		totalLabel = new JLabel(".");

		table = new CommissionPaymentsTable(true, processingId, date, professionalId);
		// The layout, listeners and header are built only when rows exist; otherwise header and
		// contentPanel stay null.
		if (table.getRowCount() > 0) {

			tableScroll = new TablePane(this, table);

			table.addPropertyChangeListener("AlterouRemoveuInseriuLinha", new RowChangeListener(this));

			JRadioButton btnResumo = new JRadioButton("Resumido", false);
			btnResumo.setFocusable(false);
			JRadioButton btnDetalhado = new JRadioButton("Detalhado", true);
			btnDetalhado.setFocusable(false);
			ButtonGroup group = new ButtonGroup();
			group.add(btnDetalhado);
			group.add(btnResumo);
			JPanel radios = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			radios.add(btnResumo);
			radios.add(btnDetalhado);

			JPanel tablePanel = new JPanel(new BorderLayout(0, 0));
			tablePanel.add(radios, BorderLayout.NORTH);
			tablePanel.add(tableScroll, BorderLayout.CENTER);

			JPanel procedures = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
			GradientButton btnOk = new GradientButton("Ok");
			GradientButton btnImprimir = new GradientButton("Imprimir");
			ExcelMenuItem btnExportar = new ExcelMenuItem(new PrintAction(this));
			procedures.add(btnOk);
			procedures.add(btnImprimir);
			procedures.add(btnExportar);

			header = new TitledPanel("Extrato do Profissional", "(" + professional + ")");

			// Label com o total dos valores.
			JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			totalPanel.add(totalLabel);
			totalPanel.add(Box.createHorizontalStrut(17));

			JPanel bodyPanel = new JPanel(new BorderLayout(0, 0));
			bodyPanel.add(tablePanel, BorderLayout.CENTER);
			bodyPanel.add(totalPanel, BorderLayout.SOUTH);
			bodyPanel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
			bodyPanel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

			contentPanel = new JPanel(new BorderLayout());
			contentPanel.add(header, BorderLayout.NORTH);
			contentPanel.add(bodyPanel, BorderLayout.CENTER);
			contentPanel.add(procedures, BorderLayout.SOUTH);

			btnDetalhado.addItemListener(new DetailToggleListener(this, tablePanel));

			// The update is queued on the event thread, so the label shows "." until it runs.
			refreshTotal();

			dialog.add(contentPanel);
			dialog.pack();
			dialog.setLocationRelativeTo(MainFrame.mainFrame);
			dialog.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);

			btnOk.requestFocus();
			btnOk.addActionListener(new CloseListener(this));
			btnImprimir.addActionListener(new ExportAction(this, professional, paidOn));

		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há valores "
					+ (paid ? "pagos" : "a pagar ou bloqueados") + "\npara: " + professional + ".", "Mensagem",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Shows the dialog only if rows were loaded. close() runs in every case, so a dialog built for
	 * an empty table is still disposed.
	 */
	public void show() {
		if (dialog != null && table != null && table.getRowCount() > 0)
			dialog.setVisible(true);
		close();
	}

	final void close() {
		if (dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}

	/**
	 * Column 3 is a model index converted to its view index, so the amount column is still found
	 * after the user moves columns.
	 */
	final Money computeTotal() {

		Money total = new Money(0L);

		for (int i = 0; i < table.getRowCount(); i++)
			total.add((Money) table.getValueAt(i, table.convertColumnIndexToView(3)));

		return total;
	}

	/**
	 * Defers the label update with invokeLater, so it can be called from any thread, such as from
	 * a property-change event.
	 */
	final void refreshTotal() {
		SwingUtilities.invokeLater(new TotalLabelUpdater(this));
	}
}
