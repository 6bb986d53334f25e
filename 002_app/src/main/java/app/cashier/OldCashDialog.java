/*
 * Dialog for registering a cash register with a past date, from a date and a starting cash amount.
 * Its package-visible fields are shared with its listeners. The confirm listener validates, opens
 * the register and stores date and value, and the cancel listener clears both. show() blocks until
 * the window is hidden, disposes it, and returns true only when both date and value are non-null.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.MainFrame;
import app.Theme;
import app.text.LimitedTextField;
import calendar.DateChooser;
import app.swing.BorderUtils;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.Money;

/**
 * Serve para cadastrar um novo caixa com data antiga.
 */
public class OldCashDialog {
	private DraggableDialog window;

	LimitedTextField valueField;

	DateChooser dateField;

	/**
	 * Both stay null until the confirm listener fills them, and the cancel listener sets them back
	 * to null.
	 */
	Money value = null;
	Date date = null;

	/**
	 * Construtor
	 */
	public OldCashDialog() {
		window = new DraggableDialog(MainFrame.mainFrame, "Cadastrar Caixa Antigo");

		valueField = new LimitedTextField(7, 14, true, true);
		valueField.setHorizontalAlignment(JTextField.CENTER);
		valueField.setDisabledTextColor(Theme.disabledTextColor);
		valueField.setPreferredSize(new Dimension(valueField.getPreferredSize().width, 20));
		valueField.setBorder(BorderUtils.createThinLineBorder(new Color(122, 138, 153), new Insets(0, 2, 0, 2)));
		// On focus loss, non-blank input is rewritten in two-decimal Money format.
		valueField.addFocusListener(new CurrencyFieldFocusListener(this));

		dateField = new DateChooser();

		// The windowOpened listener puts focus on the date chooser once the dialog is showing.
		window.addWindowListener(new OldCashOpenedListener(this));

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel1.add(valueField);
		panel1.add(Box.createHorizontalStrut(3));
		panel1.add(new JLabel("reais"));
		panel1.add(Box.createHorizontalStrut(7));

		JLabel[] labels = new JLabel[] { new JLabel(" Data:"), new JLabel(" Valor Inicial (Dinheiro):") };
		JComponent[] fields = new JComponent[] { dateField, panel1 };

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;

		// Each pass adds a label with RELATIVE width and then its field with REMAINDER width, so
		// every pair ends its own grid row. Labels are anchored east with no fill. Fields take the
		// extra width (weightx 1) and fill horizontally.
		for (int i = 0; i < labels.length; i++) {
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gbc.insets = new Insets(2, 10, 5, 5);
			panel.add(labels[i], gbc);

			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.insets = new Insets(2, 0, 5, 10);
			panel.add(fields[i], gbc);
		}

		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 15));
		GradientButton okButton = new GradientButton("Ok");
		GradientButton cancelButton = new GradientButton("Cancelar");

		panel2.add(okButton);
		panel2.add(cancelButton);

		// painel com o título
		TitledPanel titledPanel = new TitledPanel(
				"Novo Caixa com Data Antiga",
				"<html><div align=center>Serve para cadastrar comandas<br>com datas antigas.</div></html>", 16, 12);

		// Wrapping the grid in a centered FlowLayout keeps it at its preferred size instead of
		// stretching it to the dialog width.
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel3.add(panel);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(titledPanel, BorderLayout.NORTH);
		mainPanel.add(panel3, BorderLayout.CENTER);
		mainPanel.add(panel2, BorderLayout.SOUTH);

		window.add(mainPanel);
		window.pack();
		window.setResizable(false);
		window.setLocationRelativeTo(MainFrame.mainFrame);
		window.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);

		okButton.addActionListener(new OldCashConfirmListener(this));
		// Pressing Enter in the value field clicks Ok, so the keyboard takes the same validation
		// path as the mouse.
		valueField.addActionListener(new OldCashOkForwardListener(this, okButton));
		cancelButton.addActionListener(new OldCashCancelListener(this));
	}

	/**
	 * @return Retorna true se a data e o valor inicial foram informados.
	 */
	public boolean show() {
		window.setVisible(true); // blocking
		// close() runs after the blocking call returns, so the window is disposed however it was
		// dismissed.
		close();
		return (date != null && value != null);
	}

	final void close() {
		if (window != null) {
			window.setVisible(false);
			window.dispose();
		}
	}
}
