/*
 * Builds the change-cheque form for one existing Cheque, filling every control from it, and
 * saveCheque copies the checked input back into that same object and writes it with
 * ChequeDao.update. The customer and value fields are shown disabled. Choosing combo index 0 marks
 * the cheque as in cash and hides the due-date row through DueTypeListener and setDueDateHidden;
 * index 1 shows the row and makes a date required. saveCheque returns the updated cheque on
 * success, and null after a validation message, a refused customer creation or a failed update.
 */
package app.cheque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

import app.MainFrame;
import app.Theme;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.lists.ListField;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import calendar.DateChooser;
import app.items.NamedItem;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.Money;

public class ChequeEditPanel extends JPanel {

	private LimitedTextField chequeNumberField;
	private LimitedTextField issuerField;
	/**
	 * Package-private because TabFocusKeyListener moves focus from this area.
	 */
	LimitedTextArea noteArea;
	private JTextField clientField;
	private JTextField valueField;
	private ListField bankSelector;
	private DateChooser dueDatePicker;
	private JLabel dueDateLabel;
	/**
	 * Package-private because DueTypeListener reads its selected index.
	 */
	ComboBoxVini typeCombo;
	private JCheckBox returnedCheckBox;
	/**
	 * The edited object. saveCheque changes it one field at a time as each check passes, so a save
	 * that stops early leaves the fields already copied changed in this object.
	 */
	private Cheque cheque;

	public ChequeEditPanel(Cheque cheque) {
		super(new FlowLayout(FlowLayout.CENTER, 15, 15));

		this.cheque = cheque;

		this.issuerField = new LimitedTextField(20, 1024);
		this.issuerField.setText(cheque.getIssuer());
		this.issuerField.setMargin(new Insets(0, 4, 0, 0));
		// Keeps the computed width but fixes the height at 23, the height used for every
		// single-line control in this form.
		this.issuerField.setPreferredSize(new Dimension(this.issuerField.getPreferredSize().width, 23));

		this.clientField = new JTextField();
		this.clientField.setText(cheque.getClienteName());
		this.clientField.setDisabledTextColor(Theme.disabledTextColor);
		// Copies the issuer field's size, so the issuer field must be sized first for the two to
		// line up.
		this.clientField.setPreferredSize(this.issuerField.getPreferredSize());
		this.clientField.setEnabled(false);
		this.clientField.setBorder(BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(0, 6, 0, 0)));
		this.clientField.setBackground(this.getBackground());

		this.valueField = new JTextField();
		this.valueField.setHorizontalAlignment(JTextField.CENTER);
		// Shows the amount through Money's string form; focus loss later reformats it with
		// ValueFormatFocusListener.
		this.valueField.setText(cheque.getValor() + "");
		this.valueField.setDisabledTextColor(Theme.disabledTextColor);
		this.valueField.setBorder(BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(0, 8, 0, 8)));
		this.valueField.setPreferredSize(new Dimension(this.valueField.getPreferredSize().width, 23));
		this.valueField.setEnabled(false);
		this.valueField.setBackground(this.getBackground());
		this.valueField.addFocusListener(new ValueFormatFocusListener(this));

		// Order matters: index 0 means in cash and index 1 means dated, and both the initial
		// selection and saveCheque depend on it.
		final String[] comboItems = { "   À vista", "   A prazo" };
		this.typeCombo = new ComboBoxVini(comboItems);
		this.typeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.typeCombo.setPreferredSize(new Dimension(this.typeCombo.getPreferredSize().width, 23));

		this.dueDateLabel = new JLabel("<html><b>&nbsp Vencimento:</b></html>");

		this.dueDatePicker = new DateChooser();
		// The stored date is loaded even for in-cash cheques, so switching to index 1 shows it
		// again.
		this.dueDatePicker.setDate(cheque.getDataVencimento());
		this.dueDatePicker.setPreferredSize(new Dimension(this.dueDatePicker.getPreferredSize().width, 23));

		if (cheque.isInCash()) {
			this.typeCombo.setSelectedIndex(0);
			this.dueDateLabel.setVisible(false);
			this.dueDatePicker.setVisible(false);
		} else {
			this.typeCombo.setSelectedIndex(1);
		}

		// Added after the initial selection, so setSelectedIndex above does not fire
		// setDueDateHidden or its property change.
		this.typeCombo.addActionListener(new DueTypeListener(this));

		this.bankSelector = new ListField(3, "Banco");
		this.bankSelector.getCombo().setPreferredSize(new Dimension(120,23));

		// Only the id is known here, so a NamedItem with a null name is passed for selection; ids
		// of zero or less select the first entry.
		if (cheque.getBankId() > 0) {
			this.bankSelector.setSelectedItem(new NamedItem(cheque.getBankId(), null));
		} else {
			this.bankSelector.setSelectedIndex(0);
		}

		this.chequeNumberField = new LimitedTextField(8, 100);
		this.chequeNumberField.setText(cheque.getChequeNumber());
		this.chequeNumberField.setMargin(new Insets(0, 4, 0, 0));
		this.chequeNumberField.setPreferredSize(new Dimension(this.chequeNumberField.getPreferredSize().width, 23));

		this.noteArea = new LimitedTextArea(1, 1, 1024);
		this.noteArea.setText(cheque.getNote());
		this.noteArea.setBorder(new LineBorder(Theme.borderColor));
		this.noteArea.setWrapStyleWord(true);
		this.noteArea.setLineWrap(true);
		this.noteArea.addKeyListener(new TabFocusKeyListener(this));

		// Fixes the note box at 222 by 52 through the preferred, minimum, maximum and current
		// sizes. Line wrap replaces horizontal scrolling, so that scrollbar is turned off.
		Dimension edim = new Dimension(222, 52);
		JScrollPane scxp = new JScrollPane(this.noteArea);
		scxp.setPreferredSize(edim);
		scxp.setMinimumSize(edim);
		scxp.setMaximumSize(edim);
		scxp.setSize(edim);
		scxp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		this.returnedCheckBox = new JCheckBox("Cheque Devolvido (Ex: sem fundo)");
		this.returnedCheckBox.setSelected(cheque.isReturned());

		JLabel imgLabel = new JLabel("Alterar Cheque");
		imgLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		imgLabel.setFont(new Font("Dialog", Font.BOLD, 26));
		Box imgBox = Box.createVerticalBox();
		imgBox.add(Box.createVerticalStrut(5));
		imgBox.add(imgLabel);
		imgBox.add(Box.createVerticalStrut(25));

		// Parallel to components below: entry i labels component i, so a new row needs both arrays
		// edited in step. The due-date label is the shared field, so hiding it also hides this
		// row's caption.
		JLabel labels[] = {
				new JLabel("<html><b>&nbsp Emitente:</b></html>"),
				new JLabel("<html><b>&nbsp Cliente:</b></html>"),
				new JLabel("<html><b>&nbsp Valor:</b></html>"),
				new JLabel("<html><b>&nbsp Tipo do cheque:</b></html>"),
				this.dueDateLabel,
				new JLabel("<html><b>&nbsp Banco:</b></html>"),
				new JLabel("<html><b>&nbsp Nro do cheque:</b></html>"),
				new JLabel("<html><b>&nbsp Observação:</b></html>") };

		JComponent components[] = { this.issuerField,
				this.clientField, this.valueField, this.typeCombo,
				this.dueDatePicker, this.bankSelector, this.chequeNumberField,
				scxp };

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridBagLayout());
		GridBagConstraints grid = new GridBagConstraints();
		grid.anchor = GridBagConstraints.EAST;

		// In each pair the label takes RELATIVE width and the component takes REMAINDER, so every
		// pair forms one grid row, with the label right-aligned and the field left-aligned.
		for (int i = 0; i < labels.length; i++) {
			grid.anchor = GridBagConstraints.EAST;
			grid.gridwidth = GridBagConstraints.RELATIVE;
			grid.fill = GridBagConstraints.NONE;
			grid.weightx = 0;
			grid.insets = new Insets(3, 0, 7, 4);
			fieldsPanel.add(labels[i], grid);

			grid.anchor = GridBagConstraints.WEST;
			grid.gridwidth = GridBagConstraints.REMAINDER;
			grid.fill = GridBagConstraints.NONE;
			grid.weightx = 1;
			grid.insets = new Insets(3, 0, 7, 0);
			fieldsPanel.add(components[i], grid);
		}

		JPanel pLinha9 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pLinha9.add(Box.createHorizontalStrut(10));
		pLinha9.add(this.returnedCheckBox);

		JPanel bgPanel = new JPanel(new BorderLayout(0, 0));
		bgPanel.add(imgBox, BorderLayout.NORTH);
		bgPanel.add(fieldsPanel, BorderLayout.CENTER);
		bgPanel.add(pLinha9, BorderLayout.SOUTH);

		this.add(bgPanel);
	}

	/**
	 * Toggles the label and the picker together, then fires "EscondeuMostrouVencimento" with false
	 * to true. The old and new values always differ, so listeners are notified whichever way the
	 * row was switched.
	 */
	final void setDueDateHidden(boolean hide) {
		dueDateLabel.setVisible(!hide);
		dueDatePicker.setVisible(!hide);
		this.firePropertyChange("EscondeuMostrouVencimento", false, true);
	}

	public Cheque saveCheque() {
		// Verifica emitente
		if (issuerField.getText().trim().length() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o emitente do cheque.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			this.issuerField.requestFocus();
			return null;
		}
		this.cheque.setIssuer( this.issuerField.getText().trim() );
		
		// Verifica cliente
		int clienteId = DaoCliProf.findIdByNomeFormat(true, this.clientField.getText().trim());

		if (clienteId <= 0 && this.clientField.getText().trim().length() > 0) {
			int res = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "O cliente informado não existe.\nDeseja criá-lo?", "Mensagem",
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

			if (res == JOptionPane.YES_OPTION) {
				// Creates a new customer from the typed name; a returned id of zero or less is
				// treated as a failure.
				clienteId = DaoCliProf.insert(true, new Professional(true, this.clientField.getText().trim()));

				if (clienteId <= 0) {
					JOptionPane.showMessageDialog(MainFrame.mainFrame, "Cliente inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
			} else {
				return null;
			}
		}
		this.cheque.setClienteId(clienteId);		

		// Verifica valor
		Money valor = new Money(this.valueField.getText());

		if (valor.isNotPositive()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "O valor do cheque deve ser maior que zero.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		this.cheque.setValor( valor );

		// Verifica tipo
		this.cheque.setInCash( typeCombo.getSelectedIndex() == 0 );

		// Verifica vencimento
		if (typeCombo.getSelectedIndex() == 1) {
			// Only a dated cheque needs a date; for an in-cash cheque the stored due date is left
			// unchanged.
			if (this.dueDatePicker.getDate() == null) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data de vencimento inválida.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// Converts the picker's Date to a Timestamp through its milliseconds.
			this.cheque.setDataVencimento( new Timestamp( this.dueDatePicker.getDate().getTime() ) );
		}
		
		// Verifica banco
		this.cheque.setBankId( this.bankSelector.getSelectedItem().getId() );
		
		// Cheque Numero
		this.cheque.setChequeNumber( this.chequeNumberField.getText().trim() );
		
		// Observação
		this.cheque.setNote( this.noteArea.getText().trim().length() > 0 ? this.noteArea.getText() : null);
		
		// Devolvido
		this.cheque.setReturned( this.returnedCheckBox.isSelected() );
		
		// Criado por
		this.cheque.setCreatedById( MainFrame.userId );
		
		// Any positive return from the update counts as success. Note that createdById was just
		// set to the current MainFrame.userId.
		if (ChequeDao.update(this.cheque) > 0) {
			return this.cheque;
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível salvar o cheque.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
	}

}
