/*
 * Asks for a discount or surcharge on a sale item, as a percentage or as an amount, and reports
 * the choice as a PercentValue. Both entry fields share one row with only one visible at a time.
 * When the radio buttons are shown, PercentToggleListener switches between the fields. Listeners
 * set the confirmed or removed flag and close the window. After setVisible returns, showDialog
 * turns those flags into its result: a value, a single-argument PercentValue(true), or null when
 * neither flag is set.
 */
package app.sales;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.DecimalFormatSymbols;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.text.LimitedTextField;
import uteis.Money;

public class DiscountDialog {

	private DraggableDialog dialog;
	LimitedTextField percentField;
	LimitedTextField valueField;
	JRadioButton percentRadio;
	private JRadioButton valueRadio;
	JLabel unitLabel;
	/**
	 * Set by RemoveDiscountAction and DiscountOkAction respectively; showDialog checks confirmed
	 * first, so if both are set, confirmed wins.
	 */
	boolean removed;
	boolean confirmed;

	/**
	 * Always shows the mode selector; maxDiscount and itemPrice go to DiscountOkAction for its
	 * limit check.
	 */
	public DiscountDialog(Frame frame, boolean discount, boolean percentMode, String initialValue, int maxDiscount, Money itemPrice) {
		this(frame, discount, percentMode, initialValue, true, maxDiscount, itemPrice);
	}

	/**
	 * Uses maxDiscount 100 and a null itemPrice, and with a null price DiscountOkAction confirms
	 * without any limit check.
	 */
	public DiscountDialog(Frame frame, boolean discount, boolean percentMode, String initialValue, boolean showModeSelector) {
		this(frame, discount, percentMode, initialValue, showModeSelector, 100, (Money)null);
	}

	public DiscountDialog(Frame frame, boolean discount, boolean percentMode, String initialValue, boolean showModeSelector, int maxDiscount, Money itemPrice) {
		this.removed = false;
		this.confirmed = false;
		this.dialog = new DraggableDialog(frame, "Informe o " + (discount ? "desconto" : "acréscimo"));
		this.percentField = new LimitedTextField(2, 3, true);
		this.valueField = new LimitedTextField(5, 11, true, true);
		this.unitLabel = new JLabel(percentMode ? "%" : "reais");
		this.percentRadio = new JRadioButton("<html><b>Percentual</b></html>", percentMode);
		this.valueRadio = new JRadioButton("<html><b>Valor</b></html>", !percentMode);
		this.percentField.setVisible(percentMode);
		this.percentField.setHorizontalAlignment(0);
		this.valueField.setVisible(!percentMode);
		this.valueField.setHorizontalAlignment(0);
		// Strips percent signs, spaces and the locale's grouping separator before use. For
		// example, with '.' as the grouping separator, "1.234,50" becomes "1234,50" and "10 %"
		// becomes "10".
		if (initialValue != null && initialValue.length() > 0) {
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			initialValue = initialValue.replace("%", "").replace(" ", "").replace("" + symbols.getGroupingSeparator(), "");
			if (percentMode) {
				this.percentField.setText(initialValue);
			} else {
				Money money = new Money(initialValue);
				// In value mode the text goes through Money and back out with toPlainString before
				// being shown.
				this.valueField.setText(money.toPlainString());
			}
		}

		this.dialog.addWindowListener(new DialogOpenedListener(this));
		ButtonGroup group = new ButtonGroup();
		group.add(this.percentRadio);
		group.add(this.valueRadio);
		JPanel modePanel = new JPanel( new FlowLayout(FlowLayout.CENTER, 5, 5));
		modePanel.add(this.percentRadio);
		modePanel.add(this.valueRadio);
		JPanel fieldPanel = new JPanel( new FlowLayout(FlowLayout.CENTER, 5, 5));
		fieldPanel.add(new JLabel(discount ? "<html><b>Desconto:</b></html>" : "<html><b>Acréscimo:</b></html>"));
		fieldPanel.add(this.percentField);
		fieldPanel.add(this.valueField);
		fieldPanel.add(this.unitLabel);
		JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.CENTER, 5, 5));
		GradientButton okButton = new GradientButton("Ok");
		GradientButton cancelButton = new GradientButton("Cancelar");
		GradientButton removeButton = new GradientButton(discount ? "Remover Desconto" : "Remover Acréscimo");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(removeButton);
		JPanel contentPanel = new JPanel( new BorderLayout());
		// Without the selector the radios are never added, so the user cannot switch modes and
		// percentMode fixes the field for the dialog's life.
		if (showModeSelector) {
			contentPanel.add(modePanel, "North");
		}

		contentPanel.add(fieldPanel, "Center");
		contentPanel.add(buttonPanel, "South");
		this.dialog.add(contentPanel);
		this.dialog.pack();
		this.dialog.setResizable(false);
		this.dialog.setLocationRelativeTo(frame);
		// 2 is DISPOSE_ON_CLOSE; closing from the title bar sets neither flag.
		this.dialog.setDefaultCloseOperation(2);
		okButton.addActionListener(new DiscountOkAction(this, itemPrice, maxDiscount));
		removeButton.addActionListener(new RemoveDiscountAction(this));
		// Enter in either field is handed to a forwarder that holds the Ok button.
		this.percentField.addActionListener(new ButtonClickForwarder(this, okButton));
		this.valueField.addActionListener(new SecondButtonClickForwarder(this, okButton));
		cancelButton.addActionListener(new ControlActionListener(this));
		// Only the percent radio is listened to; because both radios share one group, selecting
		// either one changes this radio's state, so one listener sees both directions.
		this.percentRadio.addItemListener(new PercentToggleListener(this));
	}

	public PercentValue showDialog() {
		this.dialog.setVisible(true);
		PercentValue result = null;
		if (this.confirmed) {
			// The mode comes from the radio selected when the window closed, not from percentMode.
			if (this.percentRadio.isSelected()) {
				if (this.percentField.getText().trim().length() > 0) {
					result = new PercentValue(true, this.percentField.getText().trim());
				} else {
					result = new PercentValue(true);
				}
			} else if (this.valueRadio.isSelected()) {
				if (this.valueField.getText().trim().length() > 0) {
					result = new PercentValue(false, this.valueField.getText().trim());
				} else {
					// An empty amount in value mode gives PercentValue(true), the same result as
					// an empty percent or a removal.
					result = new PercentValue(true);
				}
			}
		} else {
			// Reached only when Ok did not confirm, which includes a refusal by DiscountOkAction.
			if (this.removed) {
				result = new PercentValue(true);
			}
		}

		this.close();
		return result;
	}

	final void close() {
		if (this.dialog != null) {
			this.dialog.setVisible(false);
			this.dialog.dispose();
		}
	}
}
