package app.cheque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import app.MainFrame;
import app.cashier.CashRegister;
import app.payment.PaymentPanel;
import app.payment.PaymentSession;
import app.swing.GradientButton;

/**
 * Lists the received cheques (all of them, or those in one cash register) and lets the user
 * change a cheque or negotiate it, that is, replace it by another payment.
 */
public class ChequeListPanel extends JPanel {
	private final boolean filterByIssuer;
	private final int filterByCashRegister;
	private Vector cheques;
	private ChequeTable table;
	private final JScrollPane scroll = new JScrollPane();
	private final JTextField issuerField = new JTextField(20);

	/** The tab of the main menu: all cheques, loaded at once. */
	public ChequeListPanel() {
		// Only this constructor loads the data; with the other one the table stays empty until
		// refresh or loadTable is called.
		this(false, -1, false);
		refresh();
	}

	/**
	 * @param filterByIssuer shows a field that filters the rows by issuer
	 * @param filterByCashRegister lists only that register's cheques when positive
	 * @param isDialog adds a close button that fires "CloseControleCheques"
	 */
	public ChequeListPanel(boolean filterByIssuer, int filterByCashRegister, boolean isDialog) {
		super(new BorderLayout(0, 10));
		this.filterByIssuer = filterByIssuer;
		this.filterByCashRegister = filterByCashRegister;

		JLabel title = new JLabel("Cheques Recebidos", JLabel.CENTER);
		title.setFont(new Font("Dialog", Font.BOLD, 22));
		JPanel north = new JPanel(new BorderLayout(0, 5));
		north.add(title, BorderLayout.NORTH);
		if (filterByIssuer) {
			JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			filter.add(new JLabel("Emitente:"));
			filter.add(issuerField);
			issuerField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { applyFilter(); }
				public void removeUpdate(DocumentEvent e) { applyFilter(); }
				public void changedUpdate(DocumentEvent e) { applyFilter(); }
			});
			north.add(filter, BorderLayout.SOUTH);
		}

		GradientButton editButton = new GradientButton("Alterar");
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { editSelected(); }
		});
		GradientButton negotiateButton = new GradientButton("Negociar");
		negotiateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { negotiateSelected(); }
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		buttons.add(editButton);
		buttons.add(negotiateButton);
		if (isDialog) {
			GradientButton closeButton = new GradientButton("Fechar");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { firePropertyChange("CloseControleCheques", false, true); }
			});
			buttons.add(closeButton);
		}

		scroll.setPreferredSize(new Dimension(760, 350));
		add(north, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		add(Box.createHorizontalStrut(10), BorderLayout.WEST);
		add(Box.createHorizontalStrut(10), BorderLayout.EAST);
	}

	/** Loads the cheques and tells the listeners that the load is done. */
	public void refresh() {
		loadTable();
		// Fired after loading so that listeners waiting for the load can go on.
		firePropertyChange("progressDone", false, true);
	}

	/** Reads the cheques again and rebuilds the table. */
	public void loadTable() {
		// A positive register id lists only that register's active cheques still in it; otherwise
		// every cheque not cancelled is listed.
		cheques = filterByCashRegister > 0 ? ChequeDao.listByCashRegister(filterByCashRegister) : ChequeDao.listActive();
		// A failed query is shown as an empty table.
		if (cheques == null) {
			cheques = new Vector();
		}
		table = new ChequeTable(cheques, true);
		// Column 0 is hidden only in the view; the model keeps it, so model rows and the model
		// column 5 used by the filter still line up with the cheques vector.
		table.removeColumn(table.getColumnModel().getColumn(0));
		scroll.setViewportView(table);
		// Each load makes a new table and sorter, so the issuer filter has to be applied again.
		applyFilter();
	}

	private void applyFilter() {
		// Without the issuer field, or when the sorter is not a TableRowSorter, no filter is
		// applied.
		if (table != null && filterByIssuer && table.getRowSorter() instanceof TableRowSorter) {
			// Empty text clears the filter. Otherwise the typed text is quoted so it matches
			// literally and without case, e.g. "a.b" does not match "axb".
			String text = issuerField.getText().trim();
			((TableRowSorter) table.getRowSorter()).setRowFilter(text.length() == 0 ? null
					: RowFilter.regexFilter("(?i)" + java.util.regex.Pattern.quote(text), 5));
		}
	}

	/** The cheque of the selected row, or null after telling the user to pick one. */
	private Cheque selectedCheque() {
		if (table == null || table.getSelectedRow() < 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um cheque na tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		// The selected view row is mapped to the model, since sorting and filtering change the
		// view order.
		return (Cheque) cheques.get(table.convertRowIndexToModel(table.getSelectedRow()));
	}

	private void editSelected() {
		Cheque cheque = selectedCheque();
		// The table is reloaded only when the dialog returns a result.
		if (cheque != null && new ChequeEditDialog(cheque).showDialog() != null) {
			loadTable();
		}
	}

	/** Replaces the cheque by another payment in the open cash register. */
	private void negotiateSelected() {
		Cheque cheque = selectedCheque();
		if (cheque == null) {
			return;
		}
		// The replacing payment is booked in the open register, so one must exist.
		if (!CashRegister.hasOpenRegister()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "É necessário abrir o caixa para negociar cheques.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int registerId = CashRegister.findOpenRegisterId();
		PaymentSession res = new PaymentPanel(registerId, cheque).showDialog();
		if (res != null) {
			if (res.saveChanges(registerId, -1, cheque.getClienteId())) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Pagamento realizado com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			}
			// Once the payment dialog is confirmed the table is reloaded, whether or not saving
			// succeeded.
			loadTable();
		}
	}
}
