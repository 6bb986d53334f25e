/*
 * Builds the Swing form for adding or changing one sale item: a professional selector, a
 * service/product switch with a name field for each, quantity, unit price, and discount and
 * addition buttons. The listener classes in this package hold a reference to the panel and act on
 * its package-visible fields. showDialog wraps the panel in a dialog, loadItem copies the given
 * SaleItem into the fields, and ConfirmItemListener writes the saved item into result, which
 * showDialog returns. Text changes in either name field call refreshPrice and then updateSummary,
 * which derive the unit value from the catalog and the discount and addition fields.
 */
package app.sales;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import app.MainFrame;
import app.catalog.AutoCompleteField;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.ProfessionalComboBox;
import app.swing.BorderUtils;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.items.ItemComboBox;
import spinner.RepeatSpinner;
import uteis.Money;
import uteis.Uteis;

/**
 * Painel de inclusão de item na venda.
 *
 */
public class SaleItemPanel extends JPanel
{
	private JPanel buttonPanel;
	/**
	 * Reads Serviço or Produto; ModeChangeListener swaps its text when the radio buttons change.
	 */
	JLabel typeLabel;
	/**
	 * Professional selector; the id of its selected entry goes into the saved item and drives both
	 * the skill check and the service suggestions.
	 */
	ItemComboBox itemCombo;
	/**
	 * The service and product name fields share one spot in the layout, and only one is visible at
	 * a time; callers pick the one matching serviceRadio.
	 */
	AutoCompleteField serviceCombo;
	AutoCompleteField productCombo;
	GradientButton okButton;
	private GradientButton clearButton;
	GradientButton discountButton;
	GradientButton additionButton;
	private GradientButton cancelButton;
	private GradientButton addItemButton;
	private GradientButton newProfessionalButton;
	/**
	 * Holds the discount as shown to the user: text containing '%' is read as a percentage,
	 * anything else as a money amount.
	 */
	JTextField discountField;
	/**
	 * Holds the addition amount as text; an empty field means no addition.
	 */
	JTextField additionField;
	private JTextField unitValueField;
	JRadioButton serviceRadio;
	private JRadioButton productRadio;
	RepeatSpinner quantitySpinner;
	
	/**
	 * HTML table of unit value, discount, addition and final value, rebuilt by updateSummary; it
	 * is null while no catalog item matches the name.
	 */
	String summary;
	/**
	 * Used for the sale-date maximum discount lookup and stored on each saved item.
	 */
	Timestamp saleDate;
	
	/**
	 * item is the input being edited and is not replaced here; result is set only by a save and
	 * otherwise stays null.
	 */
	SaleItem item, result;
	/**
	 * Null until showDialog runs; updateSummary and refreshPrice repack it only once it exists.
	 */
	DraggableDialog dialog;

	/**
	 * Construtor.
	 * @param itemId
	 * @param saleDate
	 */
	public SaleItemPanel(final int itemId, final Timestamp saleDate) {
		// Starts from a SaleItem built from the id alone.
		this(new SaleItem(itemId), saleDate);
	}

	/**
	 * Construtor.
	 * @param item
	 * @param saleDate
	 */
	public SaleItemPanel(final SaleItem item, final Timestamp saleDate) {
		// Only builds and wires the widgets; no item data goes into them until showDialog calls
		// loadItem.
		super(new FlowLayout(FlowLayout.LEFT, 20, 20));
		
		this.item = item;
		result = null;
		this.saleDate = saleDate;
		summary = null;

		// arruma botões
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 8));
		typeLabel = new JLabel("<html><b>Serviço:</b></html>");
		
		itemCombo = new ProfessionalComboBox(true);
        serviceCombo = new AutoCompleteField(true);
		
		productCombo = new AutoCompleteField(false);
		
		itemCombo.addActionListener(new ServiceSelectListener(this));
		
		okButton = new GradientButton("Ok");
		clearButton = new GradientButton("Limpar");
		discountButton = new GradientButton("D");
		additionButton = new GradientButton("A");
		cancelButton = new GradientButton("Cancelar");
		unitValueField = new JTextField();
		discountField = new JTextField();
		additionField = new JTextField();
		serviceRadio = new JRadioButton("Serviço", true);
		// Only serviceRadio gets the mode listener. Because both radios share a ButtonGroup,
		// choosing Produto deselects it and fires the same listener.
		serviceRadio.addItemListener(new ModeChangeListener(this));
		
		productRadio = new JRadioButton("Produto", false);
		quantitySpinner = new RepeatSpinner(1, 1, 999);
		quantitySpinner.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		quantitySpinner.setFocusable(false);
		
		serviceCombo.setMaximumRowCount(15);
		serviceCombo.setPreferredSize(new Dimension(200, 25));
		serviceCombo.setMinimumSize(new Dimension(0, 25));
		serviceCombo.setMaximumSize(new Dimension(200, 25));
		serviceCombo.getTextField().getDocument().addDocumentListener(new ServiceInputListener(this));

		productCombo.setMaximumRowCount(15);
		productCombo.setPreferredSize(new Dimension(200, 25));
		productCombo.setMinimumSize(new Dimension(0, 25));
		productCombo.setMaximumSize(new Dimension(200, 25));
		// Hidden at start because serviceRadio starts selected.
		productCombo.setVisible(false);
		productCombo.getTextField().getDocument().addDocumentListener(new ProductInputListener(this));

		itemCombo.setMaximumRowCount(15);
		itemCombo.setPreferredSize(new Dimension(200, 25));
		itemCombo.setMinimumSize(new Dimension(0, 25));
		itemCombo.setMaximumSize(new Dimension(200, 25));
		
		newProfessionalButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
		newProfessionalButton.setMargin(new Insets(0, 1, 0, 1));
		newProfessionalButton.setBorder(null);
		newProfessionalButton.setContentAreaFilled(false);
		newProfessionalButton.setFocusable(false);
		ToolTipVini.install(newProfessionalButton, "Novo Profissional");
		
		newProfessionalButton.addActionListener(new AddItemAction2(this));
		
		addItemButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
		addItemButton.setMargin(new Insets(0, 1, 0, 1));
		addItemButton.setBorder(null);
		addItemButton.setContentAreaFilled(false);
		addItemButton.setFocusable(false);
		
		ToolTipVini.install(addItemButton, new AddItemTooltip(this));
		addItemButton.addActionListener(new EditItemAction2(this));

		// coloca bordas nas caixas de texto, texto centralizado e tamanho
		final Border border = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(0, 2, 0, 2));
		unitValueField.setEditable(false);
		unitValueField.setBackground((Color)UIManager.get("Panel.background"));
		unitValueField.setBorder(border);
		unitValueField.setHorizontalAlignment(SwingConstants.CENTER);
		unitValueField.setPreferredSize(new Dimension(60, 20));
		ToolTipVini.install(unitValueField, new ItemTooltip(this));
		discountField.setEnabled(false);
		discountField.setEditable(false);
		discountField.setFocusable(false);
		discountField.setBackground((Color)UIManager.get("Panel.background"));
		// The disabled text colour is set to the normal foreground so the value stays readable
		// while the field cannot be edited.
		discountField.setDisabledTextColor(discountField.getForeground());
		discountField.setBorder(border);
		discountField.setHorizontalAlignment(SwingConstants.CENTER);
		discountField.setPreferredSize(new Dimension(49, 16));
		discountField.setFont(new Font("Dialog", Font.PLAIN, 11));
		discountField.setVisible(false);
		
		discountField.addMouseListener(new PressClickAdapter(this));
		
		discountField.setEnabled(false);
		
		additionField.setEditable(false);
		additionField.setFocusable(false);
		additionField.setBackground((Color)UIManager.get("Panel.background"));
		additionField.setDisabledTextColor(additionField.getForeground());
		additionField.setBorder(border);
		additionField.setHorizontalAlignment(SwingConstants.CENTER);
		additionField.setPreferredSize(new Dimension(49, 16));
		additionField.setFont(new Font("Dialog", Font.PLAIN, 11));
		additionField.setVisible(false);
		// The addition field is read-only and not focusable, so a press on it is forwarded to the
		// addition button instead.
		additionField.addMouseListener(new AdditionFieldClickListener(this));
		
		// define margens interiores dos botões
		okButton.setMargin(new Insets(2, 10, 2, 10));
		cancelButton.setMargin(new Insets(2, 2, 2, 2));
		
		// adiciona ações nos botões
		okButton.addActionListener(new ConfirmItemListener(this));
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new CancelListener(this));
		discountButton.setFont(new Font("Courier New", Font.PLAIN, 11));
		discountButton.setMargin(new Insets(0, 1, 0, 1));
		discountButton.setPreferredSize(new Dimension(discountButton.getPreferredSize().width, 16));
		ToolTipVini.install(discountButton, "<html>Desconto sobre<br>o valor unitário</html>"); 
		discountButton.setFocusable(false);
		discountButton.addActionListener(new DiscountListener(this));

		additionButton.setFont(new Font("Courier New", Font.PLAIN, 11));
		additionButton.setMargin(new Insets(0, 1, 0, 1));
		additionButton.setPreferredSize(new Dimension(additionButton.getPreferredSize().width, 16));
		ToolTipVini.install(additionButton, "<html>Acréscimo no<br>valor unitário</html>"); 
		additionButton.setFocusable(false);
		additionButton.addActionListener(new AdditionListener(this));

		clearButton.setFocusable(false);
		clearButton.setMargin(new Insets(2, 4, 2, 4));
		clearButton.addActionListener(new ClearListener(this));
		
		productRadio.setFocusable(false);
		serviceRadio.setFocusable(false);
		
		((JSpinner.DefaultEditor)quantitySpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
		
		// The group keeps exactly one of the two radios selected.
		final ButtonGroup group = new ButtonGroup();
		group.add(serviceRadio);
		group.add(productRadio);
		
		// monta paineis combo junto com botão de adição
		
		final JPanel servicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		servicePanel.add(serviceCombo);
		servicePanel.add(productCombo);
		servicePanel.add(Box.createHorizontalStrut(3));
		servicePanel.add(addItemButton);
		servicePanel.add(Box.createHorizontalStrut(40));
		
		final JLabel qLabel = new JLabel("Quantidade: ");
		qLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		servicePanel.add(qLabel);
		servicePanel.add(quantitySpinner);
		
		final JLabel valueLabel = new JLabel(" Valor Unitário: ");
		valueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		final JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		radioPanel.add(serviceRadio);
		radioPanel.add(Box.createHorizontalStrut(5));
		radioPanel.add(productRadio);
		
		radioPanel.add(Box.createHorizontalStrut(95));
		radioPanel.add(valueLabel);
		radioPanel.add(unitValueField);
		
		radioPanel.add(Box.createHorizontalStrut(5));
		radioPanel.add(discountButton);
		radioPanel.add(discountField);
		
		radioPanel.add(Box.createHorizontalStrut(5));
		radioPanel.add(additionButton);
		radioPanel.add(additionField);
		
		final JPanel professionalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		professionalPanel.add(itemCombo);
		professionalPanel.add(Box.createHorizontalStrut(3));
		professionalPanel.add(newProfessionalButton);
		// Labels pair with components row by row; the empty labels leave the radio row and the
		// button row without a caption.
		final JLabel[] labels = {
				new JLabel("<html><b>Profissional:</b></html>"), new JLabel(),
				typeLabel, new JLabel() };
		
		final JComponent[] components = { professionalPanel, radioPanel, servicePanel, buttonPanel };
		
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		// Each pass adds one row: the label takes the cell before the last with no stretch, and
		// the component fills the rest of the row with all of the horizontal weight.
		for(int i = 0; i < labels.length; ++i) {
			// adiciona rótulos
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.insets = new Insets(2, 0, 2, 5);
			panel.add(labels[i], c);

			// adiciona componentes
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.insets = new Insets(2, 0, 2, 0);
			panel.add(components[i], c);				
		}

		// adiciona botões
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
		buttonPanel.add(clearButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
		buttonPanel.add(cancelButton);
		
		this.add(panel);
	}
	
	/**
	 * Monta o resumo do valor unitário com desconto e acréscimo.
	 */
	final void updateSummary() {
		// Does nothing until loadItem has finished, so listener calls fired while the widgets are
		// being built or filled leave the summary and unit field alone.
		if(this.initialized) {
			Money value = null;
			final String serviceName = (serviceRadio.isSelected()? serviceCombo : productCombo).getText2();
			// An empty or unknown name clears the unit field and summary and stops before the
			// discount and addition are read.
			final CatalogItem ci = (serviceName.length() > 0)? CatalogDao.findByFormattedName(serviceRadio.isSelected(), serviceName) : null;
			if(ci == null) {
				unitValueField.setText("");
				summary = null;
				return;
			} else {
				value = ci.getSalePrice();
			}
			final CashSession draft = buildDiscount();
			summary = "<html><div align=center><table><tr><td><b>Valor Unitário: </b></td><td align=right></td><td align=right><font face='courier new'>" + value + "</font></td></tr>";
			if(draft.hasDiscount()) {
				Money discount;
				// When isPercentDiscount is true, the discount is a percentage kept in
				// getDiscountPercent. For example, 10 on a price of 50.00 gives 5.00; otherwise
				// the fixed amount from getFixedDiscount is used.
				if(draft.isPercentDiscount()) {
					// The percentage is cast to double, so 15 becomes 0.15 rather than 0 from
					// integer division.
					discount = value.multiply((double)draft.getDiscountPercent() / 100.0);
				} else {
					discount = draft.getFixedDiscount();
				}
				// The discount amount is underlined and padded to 6 places only when there is no
				// addition; otherwise the addition row below carries the underline.
				summary += "<tr><td><b>Desconto: </b></td><td align=right>-</td><td align=right><font face='courier new'>" + (draft.hasSurcharge()? discount : "<u>" + Uteis.padWithNbsp("" + discount, 6) + "</u>") + "</font></td></tr>";
				
				value = value.subtract(discount);
			}
			if(draft.hasSurcharge()) {
				summary += "<tr><td><b>Acréscimo: </b></td><td align=right>+</td><td align=right><font face='courier new'><u>" + Uteis.padWithNbsp("" + draft.getSurcharge(), 6) + "</u></font></td></tr>";
				// Example: a price of 50.00 with a fixed discount of 3.00 gives 47.00, and an
				// addition of 2.00 then gives 49.00.
				value = value.add(draft.getSurcharge());
			}
			// The final-value row appears only when a discount or an addition changed the base
			// price.
			if(draft.hasDiscount() || draft.hasSurcharge()) {
				summary += "<tr><td><b>Valor Unitário Final: </b></td><td align=right></td><td align=right><font face='courier new'><b>" + value + "</b></font></td></tr>";
			}
			summary += "</table></div></html>";
			// The unit field shows the final value, or the catalog price when there is neither
			// discount nor addition.
			unitValueField.setText(value + "");
			// Repacks so the dialog fits the new field widths.
			if(this.dialog != null) {
				this.dialog.pack();
			}
		}		
	}	
	
	/**
	 * Monta os dados de desconto e acréscimo a partir dos campos da tela.
	 * @return
	 */
	final CashSession buildDiscount() {
		// Builds a fresh CashSession from the current widgets on each call, so it always reflects
		// the latest edits; the sale id is -1 when there is no item.
		final String fieldString = discountField.getText();
		final String additionString = additionField.getText();
		// Example: the discount text '10 %' gives percent mode with 10 and a zero fixed discount,
		// since '0' + '10' parses as 10, and a lone '%' parses '0' as 0. Text without '%' goes
		// whole to Money as the fixed discount, and the addition text becomes the surcharge.
		return new CashSession(
				item != null? item.getSaleId() : -1,
				null,
				serviceRadio.isSelected(),
				serviceCombo.getText2() != null && serviceCombo.getText2().trim().length() > 0? serviceCombo.getText2() : null,
				productCombo.getText2() != null && productCombo.getText2().trim().length() > 0? productCombo.getText2() : null,
				itemCombo.getSelectedEntry() != null? itemCombo.getSelectedEntry().getName() : null,
				quantitySpinner.getIntValue(),
				fieldString.contains("%"),
				fieldString.contains("%")? Integer.parseInt("0" + fieldString.replace("%", "").replace(" ", "")) : 0,
				!fieldString.contains("%")?new Money(fieldString) : new Money(0L),
				new Money(additionString)
		);
	}
	
	/**
	 * Limpa os campos do item.
	 */
	final void clearFields() {
		// Leaves the service/product choice and the name untouched; index -1 deselects the
		// professional.
		itemCombo.setSelectedIndex(-1);
		quantitySpinner.setValue(1);
		unitValueField.setText("");
		discountField.setText("");
		additionField.setText("");
		discountField.setVisible(false);
		additionField.setVisible(false);
		revalidate();
		okButton.requestFocus();
	}
	
	/**
	 * Atualiza os campos conforme o serviço ou produto informado.
	 */
	final void refreshPrice() {
		
		// Called on every edit of either name field; it does not check initialized, so it also
		// runs while loadItem sets the name.
		final boolean service = serviceRadio.isSelected();
		
		if ((service ? serviceCombo : productCombo).getText2().length() > 0) {
			final CatalogItem product = CatalogDao.findByFormattedName(service, (service ? serviceCombo : productCombo).getText2());
			// The discount field takes its text from the matched catalog item and is shown only if
			// that text is non-empty.
			discountField.setText(product != null ? product.getDurationLabel() : "");
		} else {
			discountField.setText("");
		}
		
		discountField.setVisible(discountField.getText().length() > 0);
		// The addition and quantity are reset whenever the name text changes, so they do not carry
		// over to another catalog item.
		additionField.setText("");
		additionField.setVisible(false);
		quantitySpinner.setValue2(1);
		revalidate();
		
		if(dialog != null) {
			dialog.pack();
		}
	}
	
	/**
	 * Exibe o diálogo para seleção de um item.
	 * @return
	 */
	public SaleItem showDialog() {
		// cria diálogo
		dialog = new DraggableDialog(MainFrame.mainFrame, (this.item != null && this.item.getServiceOrProductId() > 0)? "Alterar item da venda" : "Novo item de venda");
		
		// coloca valores 
		loadItem();

		// adiciona painel ao diálogo
		dialog.add(this);
		// Packed after loadItem so the size fits the loaded values.
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(MainFrame.mainFrame);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		FocusSkipPolicy.install(dialog);
		

		// result is read after the dialog is shown. ConfirmItemListener sets it and hides the
		// dialog, while CancelListener disposes the dialog without setting it.
		dialog.setVisible(true);
		dialog.dispose();

		return result;
	}
	
	/**
	 * Carrega item atual.
	 */
	private void loadItem() {
		// A null item leaves the fields as built, but initialized is still set at the end.
		if(this.item != null) {
			if(item.isService()) {
				if(!serviceRadio.isSelected()) {
					serviceRadio.setSelected(true);
					productCombo.setVisible(false);
					serviceCombo.setVisible(true);
				}
	
				// The name is set before the quantity, discount and addition, because name edits
				// call refreshPrice, which resets those fields.
				if(item.getServiceOrProductId() > 0) {
					serviceCombo.setText2(item.getItemName());
					okButton.requestFocus();
				} else {
					serviceCombo.requestFocus();
				}
				
			} else {
				if(serviceRadio.isSelected()) {
					productRadio.setSelected(true);
					serviceCombo.setVisible(false);
					productCombo.setVisible(true);
				}

				if(item.getServiceOrProductId() > 0) {
					productCombo.setText2(item.getItemName());
					okButton.requestFocus();
				} else {
					productCombo.requestFocus();
				}
			}
			
			itemCombo.selectById(item.getProfessionalId());
			if(item.getQuantity() > 0) {
				quantitySpinner.setValue2(item.getQuantity());
			} else {
				quantitySpinner.setValue2(1);
			}
			
			// A percent discount is shown as the number followed by ' %', the form buildDiscount
			// reads back as a percentage; a fixed one is formatted with two decimals.
			if(item.isPercentDiscount() && 
					item.getDiscountPercent() > 0 && 
							(productCombo.getText2() != null || serviceCombo.getText2() != null)) {
				
				discountField.setText(item.getDiscountPercent() + " %");
				discountField.setCaretPosition(0);
				discountField.setVisible(true);
				
			} else if(!item.isPercentDiscount() && 
					item.getFixedDiscount() != null && 
						item.getFixedDiscount().isPositive() && 
							(productCombo.getText2() != null || serviceCombo.getText2() != null)) {
				
				discountField.setText(item.getFixedDiscount().format(false, 2));
				discountField.setCaretPosition(0);
				discountField.setVisible(true);
				
			} else {
				
				discountField.setText("");
				discountField.setVisible(false);
				
			}
			
			// Only a positive surcharge is shown; zero or null leaves the addition field empty and
			// hidden.
			if(item.getFixedSurcharge() != null && 
					item.getFixedSurcharge().isPositive()) {
				
				additionField.setText(item.getFixedSurcharge().format(false, 2));
				additionField.setCaretPosition(0);
				additionField.setVisible(true);
				
			} else {
				
				additionField.setText("");
				additionField.setVisible(false);
				
			}
			
			if(item.getTotalValue() != null) {
				// The line total holds the quantity, so the unit value is the total over it.
				unitValueField.setText("" + item.getTotalValue().divide(item.getQuantity()));
			}
		}
		// Set last, so updateSummary starts working only after all loaded values are in place.
		this.initialized = true;
	}

	/**
	 * False until loadItem ends; updateSummary checks it before doing any work.
	 */
	private boolean initialized = false;
}
