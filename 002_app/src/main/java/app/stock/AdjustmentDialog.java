/*
 * Builds a dialog where the user enters the date, quantity on hand, average unit cost and notes of
 * one product and saves them as a StockMovement through StockMovementDao. Passing an existing
 * movement fills the fields, changes the title and shows a delete button; otherwise a new movement
 * is inserted. Small listener classes send events back here: editing a field calls updateTotal to
 * recompute the read-only total, and Enter in the unit cost field clicks save. When the DAO
 * reports success, save or delete closes the dialog and queues a refresh of the stock tab with a
 * message.
 */
package app.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import accounttype.AccessControl;
import app.MainFrame;
import app.Theme;
import app.swing.BorderUtils;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import calendar.DateChooser;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.DecimalNumber;
import uteis.Money;

public class AdjustmentDialog {

	private DraggableDialog dialog;
	private JTextField totalField;
	private DateChooser dateField;
	/**
	 * Package-private so AdjustmentWindowListener can focus it when the window opens.
	 */
	LimitedTextField quantityField;
	private LimitedTextField unitCostField;
	private JScrollPane notesScroll;
	private LimitedTextArea notesArea;
	/**
	 * Package-private so SaveButtonListener can click it from the unit cost field's Enter action.
	 */
	GradientButton saveButton;
	private GradientButton cancelButton, deleteButton;
	private JLabel dateLabel, quantityLabel, unitCostLabel, totalLabel, notesLabel;
	private JPanel datePanel, quantityPanel, unitCostPanel, totalPanel;
	
	private int productId;
	private String productName;
	/**
	 * Null when creating a new adjustment; otherwise the movement being edited, whose id, creation
	 * timestamp and installment id are carried into the update.
	 */
	private StockMovement adjustment = null;
	
	/**
	 * Edit mode: product id and name are read from the movement, so a null argument throws
	 * NullPointerException here; use the other constructor for a new adjustment.
	 */
	public AdjustmentDialog(StockMovement adjustment) {
		
		this(adjustment, adjustment.getProductId(), 
			adjustment.getProductName());
	}
	
	/**
	 * Create mode: with no movement, save() inserts and the delete button stays hidden.
	 */
	public AdjustmentDialog(int productId, String productName) {

		this(null, productId, productName);
	}
	
	/**
	 * Both public constructors lead here; all fields and listeners are set up before fillFields
	 * copies an existing movement into the form.
	 */
	private AdjustmentDialog(StockMovement adjustment, int productId, String productName) {
		
		this.adjustment = adjustment;
		this.productId = productId;
		this.productName = productName;
		String title = this.adjustment != null ? "Alterar Ajuste de Saldo" : "Ajuste de Saldo";
		dialog = new DraggableDialog(MainFrame.mainFrame, title);
		
		Border border = BorderUtils.createThinLineBorder(new Color(165,165,165), new Insets(1, 1, 1, 1));
		dateLabel = new JLabel("Data do ajuste:");
		quantityLabel = new JLabel("Quantidade em estoque:");
		unitCostLabel = new JLabel("Custo Unitário Médio:");
		totalLabel = new JLabel("Valor total do estoque:");
		notesLabel = new JLabel("Observações:");
		
		dateField = new DateChooser();
		// Defaults to today, and fillFields overwrites it in edit mode. It is set before the
		// listener below is attached, so this does not run updateTotal.
		dateField.setDate(Calendar.getInstance().getTime());
		dateField.getTextField().getDocument().addDocumentListener(new TotalUpdateListener(this));
		datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		datePanel.add(dateField);
		
		quantityField = new LimitedTextField(10, 8, true, true);
		quantityField.setHorizontalAlignment(JTextField.CENTER);
		// Every insertion into or removal from quantity or unit cost recomputes the total through
		// updateTotal.
		quantityField.getDocument().addDocumentListener(new TotalUpdateListener(this));
		quantityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		quantityPanel.add(quantityField);
		
		unitCostField = new LimitedTextField(10, 14, 6);
		unitCostField.setHorizontalAlignment(JTextField.CENTER);
		unitCostField.getDocument().addDocumentListener(new TotalUpdateListener(this));
		unitCostField.setDisabledTextColor(Theme.disabledTextColor);
		// Rewrites the typed cost in display form when focus leaves the field.
		unitCostField.addFocusListener(new ValueFocusListener(this));
		unitCostPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		unitCostPanel.add(unitCostField);
		unitCostPanel.add(Box.createHorizontalStrut(3));
		unitCostPanel.add(new JLabel("reais"));
		
		totalField = new JTextField(10);
		totalField.setHorizontalAlignment(JTextField.CENTER);
		// Output only: updateTotal fills it and the user never types into it.
		totalField.setEditable(false);
		totalField.setFocusable(false);
		totalField.setBorder(border);
		totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		totalPanel.add(totalField);
		totalPanel.add(Box.createHorizontalStrut(3));
		totalPanel.add(new JLabel("reais"));
		
		notesArea = new LimitedTextArea(1024);
		notesArea.setWrapStyleWord(true);
		notesArea.setLineWrap(true);
		notesScroll = new JScrollPane(notesArea);
		notesScroll.setPreferredSize(new Dimension(notesScroll.getPreferredSize().width, 
			new JTextArea(4, 1).getPreferredSize().height + 10));
		Dimension dimension = new Dimension(222, 52);
		notesScroll.setPreferredSize(dimension);
		notesScroll.setMinimumSize(dimension);
		notesScroll.setMaximumSize(dimension);
		notesScroll.setSize(dimension);
		notesScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// Puts the cursor in the quantity field once the window opens.
		dialog.addWindowListener(new AdjustmentWindowListener(this));
		
		// Labels and components are paired by index, so both arrays must keep the same length and
		// order.
		JLabel[] labels = new JLabel[] { 
			dateLabel, quantityLabel,
			unitCostLabel, totalLabel,
			notesLabel 
		};
		JComponent[] components = new JComponent[] { 
			datePanel, quantityPanel,
			unitCostPanel, totalPanel,
			notesScroll 
		};
		
		JPanel fieldsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.EAST;
		for(int i = 0; i < labels.length; ++i) {
			
			// RELATIVE places the label next to last in its row and REMAINDER ends the row with
			// the field, so each pass adds one label and field row. Only the field column takes
			// extra width (weightx 1).
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx = 0;
			constraints.insets = new Insets(2, 10, 5, 5);
			fieldsPanel.add(labels[i], constraints);

			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			constraints.insets = new Insets(2, 0, 5, 10);
			fieldsPanel.add(components[i], constraints);
		}
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
		saveButton = new GradientButton("Salvar");
		cancelButton = new GradientButton("Cancelar");
		deleteButton = new GradientButton("Excluir");
		// Delete is offered only when an existing movement is being edited.
		deleteButton.setVisible(this.adjustment != null);
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(deleteButton);
		
		TitledPanel header = new TitledPanel(title, "<html><div align=center><b>("+productName+")"
			+"</b><br><br>Informe o saldo de estoque do produto</div></html>");
		
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(header, BorderLayout.NORTH);
		contentPanel.add(fieldsPanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		dialog.add(contentPanel);
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(MainFrame.mainFrame);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// Runs after the document listeners are attached, so the setText calls in fillFields also
		// refresh the total.
		fillFields();
		
		// Enter in the unit cost field goes through saveButton.doClick, which fires the same
		// SaveActionListener as a mouse click.
		unitCostField.addActionListener(new SaveButtonListener(this));
		saveButton.addActionListener(new SaveActionListener(this));
		cancelButton.addActionListener(new CancelActionListener(this));
		deleteButton.addActionListener(new DeleteActionListener(this));
	}
	
	/**
	 * Copies the edited movement into the fields; in create mode it does nothing.
	 */
	private void fillFields() {
	
		if(adjustment != null) {
			dateField.setDate(adjustment.getDate());
			quantityField.setText(adjustment.getBalanceQuantity().toString());
			unitCostField.setText(adjustment.getBalanceUnitCost().toDisplayString());
			notesArea.setText(adjustment.getNotes());
			updateTotal();
		}
	}
	
	/**
	 * buildAdjustment has already shown a message for any invalid field. The movement is updated
	 * when editing and inserted otherwise. A DAO result above 0 counts as success and closes the
	 * dialog; any other result shows an error and leaves the dialog open so the user can retry.
	 */
	final void save() {

		StockMovement movement = buildAdjustment(true);
		if(movement != null) {
			
			int ret;
			if(adjustment != null) {
				// The rebuilt movement lacks these values, so they are copied from the original to
				// keep the same record id, creation time and installment link.
				movement.setId(adjustment.getId());
				movement.setCreationTimestamp(adjustment.getCreationTimestamp());
				movement.setInstallmentId(adjustment.getInstallmentId());
				ret = StockMovementDao.updateMovement(movement);
			}
			else {
				ret = StockMovementDao.insertMovement(movement);
			}
			
			if(ret > 0) {
				finish(false, adjustment == null ? "Ajuste inserido com sucesso." 
						: "Ajuste alterado com sucesso.");
			}
			else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
					adjustment == null ? "Não foi possível inserir o ajuste." 
					: "Não foi possível alterar o ajuste.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Asks for confirmation first. A DAO result above 0 closes the dialog with a success message;
	 * otherwise an error is shown and the dialog stays open.
	 */
	final void delete() {
		
		if(adjustment != null) {
			if(JOptionPane.showConfirmDialog(MainFrame.mainFrame, 
				"Tem certeza que deseja excluir o ajuste selecionado?", 
				"Mensagem", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				
				if(StockMovementDao.deleteMovement(adjustment.getId()) > 0) {
					finish(false, "Ajuste excluido com sucesso.");
				}
				else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,
						"Não foi possível excluir o ajuste.", 
						"Mensagem", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * Checks the fields in the order date, quantity, unit cost and returns null at the first one
	 * that is missing or invalid. When showErrors is true it also shows a message and selects that
	 * field.
	 */
	private StockMovement buildAdjustment(boolean showErrors) {
		
		if(dateField.getTextField().getText().trim().length() == 0) {
			if(showErrors) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, 
					"Preencha a data da movimentação.", 
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				dateField.getTextField().requestFocus();
		 		dateField.getTextField().selectAll();
			}
			return null;
		}
		// Text that does not parse as a date makes getDate return null, which is handled next.
		Date date = dateField.getDate();
		if(date == null) {
			if(showErrors) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, 
					"Data da movimentação inválida.", 
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				dateField.getTextField().requestFocus();
		 		dateField.getTextField().selectAll();
			}
			return null;
		}
		
		if(quantityField.getText().trim().length() == 0) {
			if(showErrors) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, 
					"Preencha a quantidade movimentada.", 
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				quantityField.requestFocus();
		 		quantityField.selectAll();
			}
			return null;
		}
		
		// Prefixing "0" keeps the value of a plain digit string, e.g. "12" becomes "012".
		Money quantity = new Money("0"+quantityField.getText());
		
		if(unitCostField.getText().trim().length() == 0) {
			if(showErrors) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, 
					"Preencha o custo unitário médio de compra.", 
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				unitCostField.requestFocus();
		 		unitCostField.selectAll();
			}
			return null;
		}
		
		DecimalNumber unitCost = new DecimalNumber("0"+unitCostField.getText());
		// A zero or negative cost is stored as 0 rather than rejected.
		if(unitCost == null || unitCost.isNonPositive()) {
			unitCost = new DecimalNumber(0);
		}
		
		String notes = notesArea.getText();
		
		return new StockMovement(productId, -100, date, quantity, 
			unitCost, -1, null, notes);
	}
	
	/**
	 * Checks permission 33 first; without it the dialog is disposed and never made visible.
	 */
	public void show() {
		
		if(!AccessControl.hasPermission(33, true)) {
			close();
			return;
		}
		
		dialog.setVisible(true);
	}
	
	/**
	 * The refresh and message are queued before the dialog is disposed, so they run on the event
	 * queue after the dialog is gone.
	 */
	private void finish(boolean openTab, String message) {
		
		scheduleRefresh(openTab, message);
		close();
	}
	
	final void close() {
		
		if(dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
	
	/**
	 * Clears the total when either input is blank; otherwise multiplies unit cost by quantity. For
	 * example, quantity 3 and cost 2 give 6, which is displayed through formatValue(false, 2).
	 */
	final void updateTotal() {
	
		if(quantityField.getText().trim().length() == 0 || unitCostField.getText().trim().length() == 0) {
			totalField.setText("");
			return;
		}
		
		DecimalNumber quantity = new DecimalNumber("0"+quantityField.getText());
		DecimalNumber total = new DecimalNumber("0"+unitCostField.getText()).multiply(quantity);
		
		totalField.setText(total.formatValue(false, 2));
	}
	
	/**
	 * Finds the stock tab by its title, and indexOfTab returns -1 when that tab is not open. Both
	 * callers in this class pass openTab false, so a closed tab stays closed and only the message
	 * is shown.
	 */
	private void scheduleRefresh(boolean openTab, String message) {
		
		int tabIndex = MainFrame.tabs.indexOfTab("Estoque");
		if(tabIndex < 0 && openTab) {
			MainFrame.menuBar.openStockTab();
			tabIndex = MainFrame.tabs.indexOfTab("Estoque");
		}
		
		// Deferred so the tab switch, the refresh and the message run after the current event,
		// once close() has finished.
		SwingUtilities.invokeLater(new RefreshTabTask(this, tabIndex, message));
	}
}
