/*
 * Builds the withdrawal (sangria) dialog for one cash register. It has a type combo for cash or
 * cheques, a value field, a cheque selection button and a notes area. The listeners in this
 * package share its package-private fields. SangriaTypeListener switches between typing an amount
 * and picking cheques. SelectChequesListener fills selectedCheques and the value field.
 * SangriaOkListener records the withdrawal and stores the amount in result before hiding the
 * dialog. show displays the frame and returns result, which stays null when the user cancels or
 * closes the window.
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

import app.MainFrame;
import app.Theme;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.Money;
import uteis.Uteis;

// tela de sangria do caixa, em dinheiro ou em cheques da gaveta.
public class SangriaDialog {
	/**
	 * idCaixa is handed to the cheque selection and Ok listeners, which read from and write to
	 * that register.
	 */
	public SangriaDialog(int idCaixa) {
		this.frame = new DraggableDialog(MainFrame.mainFrame,"Sangria");

		// componentes da tela

		this.valueField = new LimitedTextField(7,14,true,true);
		this.valueField.setHorizontalAlignment(JTextField.CENTER);
		this.valueField.setDisabledTextColor(Theme.disabledTextColor);
		this.valueField.setPreferredSize(new Dimension(this.valueField.getPreferredSize().width,20));
		this.valueField.setBorder(BorderUtils.createThinLineBorder(new Color(122,138,153),new Insets(0,2,0,2)));
		// Leaving the field reformats it as a two-decimal amount, or clears it if the amount is
		// not positive. Pressing the mouse in it opens cheque selection whenever the cheques
		// button is shown.
		this.valueField.addFocusListener(new CurrencyFocusListener(this));
		this.valueField.addMouseListener(new SangriaFieldMouseListener(this));

		// The notes text is stored with every withdrawal the Ok listener records, whether cash or
		// cheques.
		this.notesArea = new LimitedTextArea(1024);
		this.notesArea.setWrapStyleWord(true);
		this.notesArea.setLineWrap(true);

		// Index 0 is cash and index 1 is cheques. SangriaOkListener and SangriaTypeListener branch
		// on getSelectedIndex() == 0, so the order of these entries matters.
		String text[] = {" Dinheiro"," Cheques"};

		this.typeCombo = new ComboBoxVini(text);
		this.typeCombo.setSelectedIndex(0);
		this.typeCombo.addActionListener(new SangriaTypeListener(this));

		this.chequesButton = new GradientButton("Selecionar Cheques");
		this.chequesButton.setMargin(new Insets(1,1,1,1));
		this.chequesButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		this.chequesButton.setPreferredSize(new Dimension(this.chequesButton.getPreferredSize().width,20));
		// Hidden until cheques are chosen as the type.
		this.chequesButton.setVisible(false);
		this.chequesButton.addActionListener(new SelectChequesListener(this,idCaixa));

		// Puts focus in the value field when the window opens.
		this.frame.addWindowListener(new SangriaWindowListener(this));

		// **************************** monta tela *****************************

		JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		typePanel.add(this.typeCombo);

		JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		valuePanel.add(this.valueField);
		valuePanel.add(Box.createHorizontalStrut(3));
		valuePanel.add(new JLabel("reais"));
		valuePanel.add(Box.createHorizontalStrut(7));
		valuePanel.add(this.chequesButton);
		
		// The fixed size keeps the notes box from growing the dialog. With horizontal scrolling
		// turned off, long lines wrap instead.
		Dimension tboxDim = new Dimension(243,52);
		JScrollPane tboxPane = new JScrollPane(this.notesArea);
		tboxPane.setPreferredSize(tboxDim);
		tboxPane.setMinimumSize(tboxDim);
		tboxPane.setMaximumSize(tboxDim);
		tboxPane.setSize(tboxDim);
		tboxPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		JLabel labels[]     = {new JLabel(" Tipo:"),
							   new JLabel(" Valor:"),
							   new JLabel(" Observações:")};

		JComponent fields[] = {typePanel,
							   valuePanel,
							   tboxPane};

		// layout do painel principal
		JPanel fieldsPanel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;

		// Each pass puts a label in a RELATIVE cell and its field in the REMAINDER cell, so label
		// i and field i share one row. The labels and fields arrays must have the same length.
		for(int i=0; i < labels.length; i++) {
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill      = GridBagConstraints.NONE;
			c.weightx   = 0.0;
			c.insets    = new Insets(2,10,5,5);
			fieldsPanel.add(labels[i],c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill      = GridBagConstraints.HORIZONTAL;
			c.weightx   = 1.0;
			c.insets    = new Insets(2,0,5,10);
			fieldsPanel.add(fields[i],c);
		}

		// layout dos bts de ação
		JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));

		GradientButton okBt     = new GradientButton("Ok");
		GradientButton cancelBt = new GradientButton("Cancelar");

		actionPanel.add(okBt);
		actionPanel.add(cancelBt);

		// layout do titulo
		String title = Uteis.wrapText("<html>O valor sairá da Gaveta do Caixa, mas não constará no relatório \"Fluxo de Caixa\", pois você informou na tela anterior que não é relacionado a gastos do salão.</html>",65);
		TitledPanel titlePanel = new TitledPanel("Sangria / Retirada",title,22,12);

		// layout principal
		JPanel tipPanel = new JPanel(new BorderLayout());
		tipPanel.add(titlePanel,BorderLayout.NORTH);
		tipPanel.add(fieldsPanel,BorderLayout.CENTER);
		tipPanel.add(actionPanel,BorderLayout.SOUTH);


		// ********************************** final *******************************

		this.frame.add(tipPanel);
		this.frame.pack();
		this.frame.setResizable(false);
		this.frame.setLocationRelativeTo(MainFrame.mainFrame);
		this.frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Pressing Enter in the value field clicks the Ok button through ButtonClickForwarder, so
		// both paths run the same checks.
		okBt.addActionListener(new SangriaOkListener(this,idCaixa));
		this.valueField.addActionListener(new ButtonClickForwarder(this,okBt));
		cancelBt.addActionListener(new SangriaCancelListener(this));
	}

	/**
	 * Set by SangriaOkListener only after a withdrawal is recorded; otherwise it stays null.
	 */
	Money result = null;

	/**
	 * Once setVisible returns, hide disposes the frame, and the result set by the Ok listener is
	 * returned, or null if nothing was recorded.
	 */
	public Money show() {
		this.frame.setVisible(true);
		this.hide();
		return result;
	}

	/**
	 * This keeps frame set, so a repeated call disposes the same frame again.
	 */
	final void hide() {
		if (this.frame != null) {
			this.frame.setVisible(false);
			this.frame.dispose();
		}
	}

	DraggableDialog frame;
	LimitedTextField valueField;
	LimitedTextArea notesArea;
	ComboBoxVini typeCombo;
	GradientButton chequesButton;
	/**
	 * Cheques chosen in ChequeDialog. It is null until a choice is made, and it is passed back to
	 * ChequeDialog as the previous selection on the next pick.
	 */
	Vector selectedCheques;
}
