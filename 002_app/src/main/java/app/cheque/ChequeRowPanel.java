/*
 * Builds one horizontal row of cheque inputs, labelled "Cheque n:". The caller reads the row's
 * controls through getters; the row never saves anything itself. The two shorter constructors
 * delegate to the full one with no value, number or issuer and a lock id of -1. Any other lock id
 * makes the value field read-only, and a click on it then shows that cheque's stored amount. The
 * due-date picker always exists and holds a date, but it is added to the row only on request.
 */
package app.cheque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.Theme;
import app.lists.ListField;
import app.swing.BorderUtils;
import calendar.DateChooser;
import app.items.NamedItem;
import app.text.LimitedTextField;
import uteis.Money;

/**
 * One input row for a cheque: value, an optional due date, bank, cheque number and issuer.
 */
public class ChequeRowPanel extends JPanel {

	private LimitedTextField valueField;
	private LimitedTextField chequeNumberField;
	private LimitedTextField issuerField;
	private ListField bankSelector;
	private DateChooser dueDatePicker;

	public ChequeRowPanel(int numeral, boolean dueDateField, Date currentDate) {
		// No bank preset; -1 falls to the first list entry.
		this(numeral, dueDateField, currentDate, -1);
	}
	
	public ChequeRowPanel(int numeral, boolean dueDateField, Date currentDate, int bankId) {
		this(numeral, dueDateField, null, currentDate, bankId, null, null, -1);
	}
	
	public ChequeRowPanel(int numeral, boolean dueDateField, Money value, Date currentDate, int bankId, String chequeNumber, String issuer, int lockedValueId) {
		super(new FlowLayout(FlowLayout.LEADING, 0, 3));

		// Label Numeral
		JLabel labels[] = { new JLabel("Cheque "
				+ numeral + ":") };
		labels[0].setHorizontalAlignment(JLabel.RIGHT);
		JPanel lblPanel = new JPanel(new BorderLayout(0, 0));
		lblPanel.add(labels[0], BorderLayout.CENTER);
		// The 72-pixel strut sets the minimum label column width, so labels line up across rows.
		lblPanel.add(Box.createHorizontalStrut(72), BorderLayout.SOUTH);

		this.add(lblPanel);
		this.add(Box.createHorizontalStrut(10));

		// Campo Valor
		this.valueField = new LimitedTextField(7, 11, true, true);
		
		// verifica se está bloqueado
		if (lockedValueId != -1) {
			this.valueField.setEditable(false);
			this.valueField.setDisabledTextColor(this.valueField.getForeground());
			this.valueField.setBorder(BorderUtils.createThinLineBorder(new Color(122, 138, 153), new Insets(1, 1, 1, 1)));
			this.valueField.setBackground(Theme.readOnlyBackground);
			
			// The locked cheque is loaded once, here, and the currency symbol is taken from the
			// default locale.
			Cheque cheque = ChequeDao.findById(lockedValueId);
			String symbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
			this.valueField.addMouseListener(new ValueInfoMouseListener(this, symbol, cheque));
		}
		
		this.valueField.setHorizontalAlignment(JTextField.RIGHT);
		// A null or zero value leaves the field empty; any other value is shown with two decimals.
		this.valueField.setText( value != null && value.isNonZero() ? value.format(false, 2) : "");
		this.valueField.addFocusListener(new ValueFormatFocusListener(this));

		this.add(this.valueField);
		this.add(Box.createHorizontalStrut(10));

		// Vencimento
		this.dueDatePicker = new DateChooser();

		// Without a due-date field the picker is still set to the current time, so
		// getDueDatePicker always holds a date.
		if (dueDateField) {
			this.add(this.dueDatePicker);
			this.add(Box.createHorizontalStrut(10));
			this.dueDatePicker.setDate(currentDate);
		} else {
			this.dueDatePicker.setDate(Calendar.getInstance().getTime());
		}

		// Banco
		this.bankSelector = new ListField(3, "Banco");
		// Widens the bank combo to 120 and keeps its natural height.
		this.bankSelector.getCombo().setPreferredSize(new Dimension(120, this.bankSelector.getCombo().getPreferredSize().height));
		
		if (bankId > 0) {
			this.bankSelector.setSelectedItem( new NamedItem(bankId, null) );
		} else {
			this.bankSelector.setSelectedIndex( 0 );
		}

		this.add(bankSelector);
		this.add(Box.createHorizontalStrut(10));

		this.chequeNumberField = new LimitedTextField(8, 100);
		this.chequeNumberField.setText(chequeNumber);

		this.add(chequeNumberField);
		this.add(Box.createHorizontalStrut(10));

		// Emitente
		this.issuerField = new LimitedTextField(20, 1024);
		this.issuerField.setText(issuer);

		this.add(issuerField);
		this.add(Box.createHorizontalStrut(7));
	}

	public LimitedTextField getValueField() {
		return this.valueField;
	}
	public LimitedTextField getIssuerField() {
		return this.issuerField;
	}

	public ListField getBankSelector() {
		return this.bankSelector;
	}

	public JTextField getChequeNumberField() {
		return this.chequeNumberField;
	}

	public DateChooser getDueDatePicker() {
		return this.dueDatePicker;
	}
	
	/**
	 * Returns -1 when the bank list has no selection.
	 */
	public int getBankId() {
		return getBankSelector().getSelectedItem() != null ? getBankSelector().getSelectedItem().getId() : -1;
	}
	
}
