/*
 * Dialog that records a reinforcement, which is money put into a cash register's drawer, from an
 * amount and an optional note. The register id given to the constructor is passed only to the save
 * listener. That listener inserts the record and stores the amount in value, which is the only
 * place value gets set. show() blocks until the window is hidden, disposes it, and returns that
 * amount, or null when nothing was saved.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.MainFrame;
import app.Theme;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.Money;
import uteis.Uteis;

/**
 * Para inserir um valor na Gaveta do Caixa.
 */
public class ReinforcementDialog {
	private DraggableDialog window;

	LimitedTextField valueField;

	LimitedTextArea notesArea;

	/**
	 * Null means nothing was saved. The field is set only after the database insert reports
	 * success.
	 */
	Money value = null;

	/**
	 * Construtor.
	 */
	public ReinforcementDialog(final int cashRegisterId) {
		window = new DraggableDialog(MainFrame.mainFrame, "Reforço");

		valueField = new LimitedTextField(5, 11, true, true);
		valueField.setHorizontalAlignment(JTextField.CENTER);
		valueField.setDisabledTextColor(Theme.disabledTextColor);
		valueField.setPreferredSize(new Dimension(valueField.getPreferredSize().width, 20));
		// On focus loss, valid input is rewritten in two-decimal format and invalid input is
		// cleared.
		valueField.addFocusListener(new ReinforcementValueFocusListener(this));

		notesArea = new LimitedTextArea(1024);
		// Word wrapping lets long notes flow inside the fixed-width pane, which is why the
		// horizontal scroll bar can be turned off below.
		notesArea.setWrapStyleWord(true);
		notesArea.setLineWrap(true);

		window.addWindowListener(new ReinforcementOpenedListener(this));

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel1.add(valueField);
		panel1.add(Box.createHorizontalStrut(3));
		panel1.add(new JLabel("reais"));

		// The same size is used for preferred, minimum, maximum and current size, so the grid
		// layout cannot grow or shrink the notes pane.
		final Dimension d = new Dimension(222, 52);

		final JScrollPane sp = new JScrollPane(notesArea);
		sp.setPreferredSize(d);
		sp.setMinimumSize(d);
		sp.setMaximumSize(d);
		sp.setSize(d);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		JLabel[] labels = new JLabel[] { new JLabel(" Valor:"), new JLabel(" Observações:") };

		JComponent[] fields = new JComponent[] { panel1, sp };

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;

		// Each label is placed with RELATIVE width and its field with REMAINDER width, so each
		// label-field pair takes its own grid row.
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

		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		GradientButton okButton = new GradientButton("Ok");
		GradientButton cancelButton = new GradientButton("Cancelar");

		panel2.add(okButton);
		panel2.add(cancelButton);

		// painel com o título
		TitledPanel titledPanel = new TitledPanel("Reforço / Depósito",
				Uteis.wrapText(
						"<html>Reforço é quando se coloca dinheiro na Gaveta do Caixa, por exemplo para inserir troco. O valor entra na \"Gaveta do Caixa\", mas não entra no relatório \"Fluxo de Caixa\", pois não representa dinheiro gerado pelas atividades do salão (como, por exemplo, no caso de uma venda ou recebimento de dívida).</html>",
						65), 22, 12);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(titledPanel, BorderLayout.NORTH);
		mainPanel.add(panel, BorderLayout.CENTER);
		mainPanel.add(panel2, BorderLayout.SOUTH);

		window.add(mainPanel);
		window.pack();
		window.setResizable(false);
		window.setLocationRelativeTo(MainFrame.mainFrame);
		window.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);

		// The Ok listener carries the register id. Enter in the value field clicks Ok, so both the
		// key and the button take the same save path.
		okButton.addActionListener(new ReinforcementSaveListener(this, cashRegisterId));
		valueField.addActionListener(new ReinforcementOkForwardListener(this, okButton));
		cancelButton.addActionListener(new ReinforcementCancelListener(this));
	}

	/**
	 * @return Valor do reforço inserido. null se a operação foi cancelada.
	 */
	public Money show() {
		// close() after the blocking call makes sure the window is disposed before the stored
		// amount is returned.
		window.setVisible(true); // blocking
		close();
		return value;
	}

	final void close() {
		if (window != null) {
			window.setVisible(false);
			window.dispose();
		}
	}
}
