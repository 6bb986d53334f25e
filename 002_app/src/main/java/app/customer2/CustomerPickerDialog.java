/*
 * Small dialog where the user types a customer name into an auto-complete field and confirms it.
 * Focusing the field opens its suggestion popup. Picking a suggestion calls select(false), and the
 * Ok button calls select(true). When a customer with a positive id is found and loaded, the dialog
 * closes and that customer's report opens in a CustomerPanel. Cancel only closes the dialog.
 * Unlike the debtor picker, show returns nothing.
 */
package app.customer2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.MainFrame;
import app.customer.CustomerPanel;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

public class CustomerPickerDialog {
	/**
	 * Created when the object is initialised, so frame is never null in close.
	 */
	private DraggableDialog frame =
		new DraggableDialog(MainFrame.mainFrame, "Escolha um Cliente");
	
	/**
	 * Package-visible so that PickerFocusListener can open its popup.
	 */
	TodosAutoCompleteField picker =
		new TodosAutoCompleteField(true);
	
	public CustomerPickerDialog() {
		picker.getTextField().addFocusListener(new PickerFocusListener(this));
		// Only the "ItemPickedAlert" property is watched; other property changes on the picker do
		// not trigger a lookup.
		picker.addPropertyChangeListener("ItemPickedAlert",
			new ItemPickedListener(this));
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		GradientButton ok = new GradientButton("Ok");
		ok.addActionListener(new ConfirmListener(this));
		GradientButton cancel = new GradientButton("Cancelar");
		cancel.addActionListener(new CancelListener(this));
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		
		JLabel titleLabel = new JLabel("Escolha o cliente:");
		titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 22));
		Box titleBox = Box.createVerticalBox();
		titleBox.add(Box.createVerticalStrut(5));
		titleBox.add(titleLabel);
		titleBox.add(Box.createVerticalStrut(5));
		
		JPanel salesmanPanel =
			new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		salesmanPanel.add(picker);
		
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(titleBox, BorderLayout.NORTH);
		pane.add(salesmanPanel, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		pane.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
		pane.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
		frame.add(pane);
		
		frame.pack();
		frame.setResizable(false);
		frame.setLocationRelativeTo(MainFrame.mainFrame);
		frame.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);
	}
	
	final void select(boolean showErrorIfNotFound) {
		// The picker's text is resolved to an id; any id of 0 or less counts as no match.
		final int id = DaoCliProf.findIdByNomeFormat(true, picker.getText2());
		if (id > 0) {
			Professional customer = DaoCliProf.findById(true, id);
			// If the id resolves but no record loads, nothing happens and the dialog stays open.
			if (customer != null) {
				close(); new CustomerPanel(customer).showReport();
			}
		} else {
			// Picking from the suggestion popup passes false, so a failed lookup there stays
			// silent; only the Ok button shows "Cliente inválido."
			if (showErrorIfNotFound)
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Cliente inválido.");
		}
	}
	
	/**
	 * Returns right after setVisible; the report is opened from select, not here.
	 */
	public void show() { frame.setVisible(true); }
	
	final void close() {
		if (frame != null) { frame.setVisible(false); frame.dispose(); }
	}
}
