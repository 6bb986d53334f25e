/*
 * Dialog for choosing a customer who has debt, returning the choice as a NamedItem. The typed or
 * picked name is looked up, and its account must have a non-zero total. Picking from the popup
 * runs the check silently, while Ok runs it with messages. Only a successful check sets the result
 * and closes the frame. pick shows the dialog and returns that result, or null if none was
 * accepted.
 */
package app.customer2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.items.NamedItem;

public class DebtorPickerDialog {
	private DraggableDialog frame;
	
	AllSuggestionField picker;
	/**
	 * Stays null until select accepts a customer, so Cancel or closing the window makes pick
	 * return null.
	 */
	private NamedItem result;
	
	public DebtorPickerDialog(String defaultText) {
		// The constructor argument becomes the window title, while the heading label text stays
		// fixed.
		frame = new DraggableDialog(
			MainFrame.mainFrame, defaultText);
		picker = new AllSuggestionField();
		picker.getTextField().addFocusListener(new DebtorPickerFocusListener(this));
		picker.addPropertyChangeListener("ItemPickedAlert",
			new DebtorItemPickedListener(this));
		result = null;
		
		JPanel buttonPanel = new JPanel(
			new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		GradientButton ok = new GradientButton("Ok");
		ok.addActionListener(new DebtorConfirmListener(this));
		GradientButton cancel = new GradientButton("Cancelar");
		cancel.addActionListener(new DebtorCancelListener(this));
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		
		JLabel titleLabel = new JLabel("Escolha o cliente:");
		titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 22));
		JLabel noteLabel = new JLabel("     Obs.: Só aparecem na caixa os " +
			"clientes devedores.     ");
		noteLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		noteLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		noteLabel.setForeground(Color.GRAY);
		
		Box titleBox = Box.createVerticalBox();
		titleBox.add(Box.createVerticalStrut(5));
		titleBox.add(titleLabel);
		titleBox.add(Box.createVerticalStrut(7));
		titleBox.add(noteLabel);
		titleBox.add(Box.createVerticalStrut(5));
		
		JPanel salesmanPanel =
			new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		salesmanPanel.add(picker);
		
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(titleBox, BorderLayout.NORTH);
		pane.add(salesmanPanel, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		
		frame.add(pane);
		frame.pack();
		frame.setResizable(false);
		frame.setLocationRelativeTo(MainFrame.mainFrame);
		frame.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);
	}
	
	final void select(boolean showErrorIfNotFound) {
		// The name is read once and reused both for the lookup and for the returned NamedItem.
		final String customerName = picker.getText2();
		final int id = DaoCliProf.findIdByNomeFormat(true, customerName);
		if (id > 0) {
			// A zero total means no debt, so the customer is refused even though the name matched.
			if (DaoCliProf.buildFicha(id).getTotal().isZero()) {
				if (showErrorIfNotFound)
					JOptionPane.showMessageDialog(MainFrame.mainFrame,
						"O cliente informado não possui dívidas.",
						"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				// Returning here keeps the dialog open and leaves result null, so the user can
				// choose again.
				return;
			}
			// The item pairs the found id with the text exactly as typed, which may differ from
			// the stored name.
			result = new NamedItem(id, customerName);
			close();
		} else {
			if (showErrorIfNotFound)
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Cliente inválido.");
		}
	}
	
	public NamedItem pick() {
		// Close runs after setVisible returns, so the frame is always disposed before result is
		// handed back.
		frame.setVisible(true); close(); return result;
	}
	
	final void close() {
		if (frame != null) { frame.setVisible(false); frame.dispose(); }
	}
}
