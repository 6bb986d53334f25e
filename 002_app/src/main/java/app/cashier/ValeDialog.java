/*
 * Builds and runs the vale dialog, which records an advance to a professional from the cash
 * register whose id the constructor receives. Its fields are package-visible so the listener
 * classes can read and change them. PaymentTypeListener switches between cash and cheque entry,
 * ChequeSelectionListener fills selectedCheques and the value field, and ValeConfirmListener
 * checks the input, records the voucher and sets result. show makes the frame visible, then calls
 * close and returns result.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.MainFrame;
import app.Theme;
import app.customer2.ProfessionalComboBox;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.Money;

public class ValeDialog {

	DraggableDialog frame;

	LimitedTextField valueField;

	ProfessionalComboBox professionalBox;

	LimitedTextArea notesArea;

	ComboBoxVini paymentTypeBox;

	GradientButton chequesButton;

	/**
	 * Stays null until a confirmation succeeds.
	 */
	Money result = null;

	/**
	 * Null until the first cheque choice. It is passed back to the cheque dialog as the prior
	 * selection and read by ChequeValeTask.
	 */
	Vector selectedCheques;

	public ValeDialog(int boxId) {
		frame = new DraggableDialog(
				MainFrame.mainFrame, "Vale");

		professionalBox = new ProfessionalComboBox();
		professionalBox.addActionListener(new ProfessionalFocusListener(this));

		valueField = new LimitedTextField(
				7,
				14,
				true,
				true);
		// Horizontal alignment 0 centres the text.
		valueField.setHorizontalAlignment(0);
		// Keeps the text in the theme colour while the field is disabled in cheque mode.
		valueField.setDisabledTextColor(Theme.textColor);
		valueField.setPreferredSize(new Dimension(valueField.getPreferredSize().width, 20));
		valueField.setBorder(BorderUtils.createThinLineBorder(new Color(122, 138, 153), new Insets(0, 2, 0, 2)));
		valueField.addFocusListener(new MoneyFieldFocusAdapter(this));
		// A press on the field clicks the cheques button, but only when that button is visible.
		valueField.addMouseListener(new ChequeButtonMouseAdapter(this));

		notesArea = new LimitedTextArea(1024);

		notesArea.setWrapStyleWord(true);
		notesArea.setLineWrap(true);

		// Index 0 is cash and index 1 is cheques; PaymentTypeListener and ValeConfirmListener test
		// only for index 0.
		final String[] paymentTypes = new String[] { " Dinheiro", " Cheques" };
		paymentTypeBox = new ComboBoxVini(paymentTypes);
		// The index is set before the listener is added, so this initial choice does not fire it.
		paymentTypeBox.setSelectedIndex(0);
		paymentTypeBox.addActionListener(new PaymentTypeListener(this));

		chequesButton = new GradientButton("Selecionar Cheques");
		chequesButton.setMargin(new Insets(1, 1, 1, 1));
		chequesButton.setFont(new Font("Dialog", 0, 12));
		chequesButton.setPreferredSize(new Dimension(chequesButton.getPreferredSize().width, 20));
		// Hidden at start to match the cash default.
		chequesButton.setVisible(false);
		chequesButton.addActionListener(new ChequeSelectionListener(this, boxId));

		// Opening the window focuses the professional combo and shows its list.
		frame.addWindowListener(new ValeWindowAdapter(this));

		JPanel panel1 = new JPanel(new FlowLayout(0, 0, 0));
		panel1.add(valueField);
		panel1.add(Box.createHorizontalStrut(3));
		panel1.add(new JLabel("reais"));
		panel1.add(Box.createHorizontalStrut(7));
		panel1.add(chequesButton);

		Dimension dimension1 = new Dimension(243, 52);
		JScrollPane scrollPane2 = new JScrollPane(notesArea);
		scrollPane2.setPreferredSize(dimension1);
		scrollPane2.setMinimumSize(dimension1);
		scrollPane2.setMaximumSize(dimension1);
		scrollPane2.setSize(dimension1);
		// Policy 31 never shows the horizontal bar; with line wrap on, the notes scroll only
		// vertically.
		scrollPane2.setHorizontalScrollBarPolicy(31);

		JLabel[] labels = new JLabel[] {
				new JLabel(" Tipo:"),
				new JLabel(" Profissional:"),
				new JLabel(" Valor:"),
				new JLabel(" Observações:")
		};
		JComponent[] components = new JComponent[] { paymentTypeBox,
				professionalBox,
				panel1,
				scrollPane2 };
		JPanel panel2 = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		// Anchor 13 is EAST, so labels sit right-aligned next to their fields.
		gridBagConstraints1.anchor = 13;

		for (int i = 0; i < labels.length; i++) {
			// Each row adds a label with gridwidth -1 (RELATIVE) and no stretch, then its
			// component with gridwidth 0 (REMAINDER), fill 2 (HORIZONTAL) and all extra width.
			// Both arrays are indexed together, so components needs at least as many entries as
			// labels.
			gridBagConstraints1.gridwidth = -1;
			gridBagConstraints1.fill = 0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.insets = new Insets(2, 10, 5, 5);
			panel2.add(labels[i], gridBagConstraints1);
			gridBagConstraints1.gridwidth = 0;
			gridBagConstraints1.fill = 2;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(2, 0, 5, 10);
			panel2.add(components[i], gridBagConstraints1);
		}

		JPanel panelButtons = new JPanel(new FlowLayout(1, 5, 5));
		GradientButton okButton = new GradientButton("Ok");
		GradientButton cancelButton = new GradientButton("Cancelar");
		panelButtons.add(okButton);
		panelButtons.add(cancelButton);

		JLabel jlabel = new JLabel("Vale / Adiantamento");
		jlabel.setAlignmentX(0.5F);
		jlabel.setFont(new Font("Dialog", 1, 26));

		Box box = Box.createVerticalBox();
		box.add(Box.createVerticalStrut(15));
		box.add(jlabel);
		box.add(Box.createVerticalStrut(25));

		JPanel panelMain = new JPanel(new BorderLayout());
		panelMain.add(box, "North");
		panelMain.add(panel2, "Center");
		panelMain.add(panelButtons, "South");

		frame.add(panelMain);

		// Packed here; PaymentTypeListener packs again when the cheque button appears.
		frame.pack();
		frame.setResizable(false);
		frame.setLocationRelativeTo(MainFrame.mainFrame);
		// Operation 2 is DISPOSE_ON_CLOSE, so closing from the window frame disposes it without
		// calling close, and frame stays non-null until show calls close.
		frame.setDefaultCloseOperation(2);

		okButton.addActionListener(new ValeConfirmListener(this, boxId));
		// Enter in the value field triggers Ok.
		valueField.addActionListener(new ButtonClickListener(this, okButton));
		cancelButton.addActionListener(new ValeCancelListener(this));

	}

	public Money show() {
		frame.setVisible(true);

		// Also covers the window-frame closing path, where frame is still set.
		close();
		return result;
	}

	final void close() {
		// The null check makes a second call harmless: ValeConfirmListener calls close, and then
		// show calls it again.
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
	}
}
