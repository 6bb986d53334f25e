package app.reports;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.MainFrame;
import app.Theme;
import app.catalog.CategoryField;
import app.customer2.DaoCliProf;
import app.customer2.ProfessionalComboBox;
import app.customer2.TodosAutoCompleteField;
import supplier.SupplierComboBox;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import autocomplete.AutoCompleteComboBox;
import calendar.DateChooser;
import app.items.ItemComboBox;

/**
* Classe utilizada para montar um painel com filtros de relatórios.
*/
public class FilterPanel extends JPanel {
    private DateChooser startDate;

    private DateChooser endDate;

    private ItemComboBox professionalCombo;

    ItemComboBox productCombo, serviceCombo;

    private ItemComboBox supplierCombo;

    private ComboBoxVini periodCombo;

    private TodosAutoCompleteField clientCombo;

    private JRadioButton allRadio, serviceRadio, productRadio;

    private int selectedClientId = -1;

    private final Border fieldBorder = BorderUtils
	    .createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2,
		    2, 2));

    /**
     * Método construtor que cria o painel de filtros com um GridBagLayout.
     */
    public FilterPanel() {
	super(new GridBagLayout());
    }

    /**
     * Método utilizado para adicionar uma linha com duas colunas ao painel de
     * filtros. Se first for JLabel teremos um pequeno recuo à esquerda na
     * coluna. Se second for null a coluna irá preencher as duas colunas do
     * painel.
     */
    public void addRow(Component first, Component second) {
	if (first != null && second != null) {
	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;

	    // A label gets a 31-pixel left inset so it lines up with single-component rows added
	    // without a label; any other first component gets 10.
	    int left = first instanceof JLabel ? 31 : 10;
	    // RELATIVE makes the first component take every column but the last, so the following
	    // REMAINDER component closes the row.
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0;
	    c.insets = new Insets(2, left, 5, 5);
	    this.add(first, c);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    // Only the second column takes extra width, so labels keep their natural size while fields
	    // stretch.
	    c.weightx = 1;
	    c.insets = new Insets(2, 0, 5, 10);
	    this.add(second, c);
	} else if (first != null && first instanceof Box) {
	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 1;
	    c.insets = new Insets(0, 10, 0, 10);
	    this.add(first, c);
	} else if (first != null) {
	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;

	    int left = 31;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 1;
	    c.insets = new Insets(2, left, 5, 10);
	    this.add(first, c);
	} else {
	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 1;
	    c.insets = new Insets(0, 10, 0, 10);
	    this.add(Box.createVerticalStrut(15), c);
	}
    }

    /**
     * Método utilizado para adicionar uma linha com um componente no interior
     * do painel de filtros.
     */
    public void addComponentRow(Component component) {
	addRow(component, null);
    }

    /** Método utilizado para adicionar uma linha vazia ao painel de filtros */
    public void addEmptyRow() {
	addRow((Component) null, null);
    }

    /** Método que adiciona um espaçador no painel de filtros. */
    public void addSpacer(int height) {
	addComponentRow(Box.createVerticalStrut(height));
    }

    /**
     * Método que adiciona uma linha com um campo em um painel de filtros. O
     * texto do label é definido pela string label.
     */
    public void addLabeledRow(String label, Component component) {
	addRow(new JLabel(label), component);
    }

    /**
     * Método que adiciona uma linha sublinhada com texto no painel de filtros.
     */
    public void addUnderlinedLabel(String label) {
	JLabel title = new JLabel(label);
	Map<TextAttribute, Object> fontAttributes = new HashMap<TextAttribute, Object>();
	fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
	title.setFont(new Font("Dialog", Font.BOLD, 12)
		.deriveFont(fontAttributes));

	addRow(title, null);
    }

    /**
     * Método que insere uma linha vazia seguida por uma linha sublinhada em um
     * painel de filtros de um relatório.
     */
    public void addTitle(String title) {
	this.addEmptyRow();
	this.addUnderlinedLabel(title);
    }

    /**
     * Método que insere um filtro de seleção de cliente no painel.
     */
    public void addClientFilter() {
	// Each add...Filter method is a no-op if its field already exists, so calling it twice never
	// adds a second row.
	if (clientCombo == null) {
	    clientCombo = new TodosAutoCompleteField(true, true);
	    clientCombo.setSelectedIndex(0);
	    addLabeledRow("Cliente:", clientCombo);
	}
    }

    /**
     * Método que insere um filtro de profissional no painel, incluindo um item
     * para incluir todos os profissionais.
     */
    public void addProfessionalFilterDefault() {
	addProfessionalFilter(true);
    }

    /**
     * Método que insere um filtro de profissional no painel. É permitido
     * escolher se a opção com todos os profissionais será incluída.
     */
    public void addProfessionalFilter(boolean includeAllItem) {
	if (professionalCombo == null) {
	    if (includeAllItem) {
		professionalCombo = new ProfessionalComboBox(
			"--- Todos ---");
	    } else {
		professionalCombo = new ProfessionalComboBox(true);
	    }
	    professionalCombo.setSelectedIndex(0);
	    addLabeledRow("Profissional:", professionalCombo);
	}
    }

    /**
     * Método que adiciona os campos de data inicial e final no painel de
     * filtros.
     */
    public void addDateRangeFilter() {
	// Adds both dates only when neither exists; if just one was added earlier, this call adds
	// nothing.
	if (startDate == null && endDate == null) {
	    startDate = new DateChooser();
	    addLabeledRow("Data inicial:", startDate);
	    endDate = new DateChooser();
	    addLabeledRow("Data final:", endDate);
	}
    }

    public void addStartDateFilter() {
	if (startDate == null) {
	    startDate = new DateChooser();
	    addLabeledRow("Data inicial:", startDate);
	}
    }

    public void addEndDateFilter() {
	if (endDate == null) {
	    endDate = new DateChooser();
	    addLabeledRow("Data final:", endDate);
	}
    }

    /**
     * Método que adiciona o filtro de periodicidade ao painel de filtros. As
     * opções são diário, mensal ou anual.
     */
    public void addPeriodFilter() {
	if (periodCombo == null) {
	    String[] values = { "Diário", "Mensal", "Anual" };
	    periodCombo = new ComboBoxVini(values);
	    // Index 1 selects "Mensal" as the default periodicity.
	    periodCombo.setSelectedIndex(1);

	    // The combo is wrapped in a left-aligned FlowLayout panel so it keeps its preferred width
	    // instead of being stretched by the HORIZONTAL fill.
	    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    panel.add(periodCombo);
	    addLabeledRow("Periodicidade:", panel);
	}
    }

    /**
     * Método que adiciona o seletor de fornecedor ao painel de filtros,
     * incluindo a opção "Todos".
     */
    public void addSupplierFilter() {
	if (supplierCombo == null) {
	    supplierCombo = new SupplierComboBox("--- Todos ---");
	    supplierCombo.setSelectedIndex(0);

	    addLabeledRow("Fornecedor:", supplierCombo);
	}
    }

    /**
     * Método que adiciona o seletor de serviço ao painel de filtros, incluindo
     * a opção "Todos".
     */
    public void addServiceFilter() {
	if (serviceCombo == null) {
	    serviceCombo = new CategoryField(true, "--- Todos ---");
	    serviceCombo.setSelectedIndex(0);

	    addLabeledRow("Serviço:", serviceCombo);
	}
    }

    /**
     * Método que adiciona o seletor de produto ao painel de filtros, incluindo
     * a opção "Todos".
     */
    public void addProductFilter() {
	if (productCombo == null) {
	    productCombo = new CategoryField(false, "--- Todos ---");
	    productCombo.setSelectedIndex(0);

	    addLabeledRow("Produto:", productCombo);
	}
    }

    /**
     * Método que adiciona dois campos de seleção de serviço e produto no
     * painel. Incluindo uma opção de escolher todos os serviços e produtos.
     */
    public void addServiceAndProductFilters() {
	// Both combos start disabled because the "all" radio starts selected; the radio listeners are
	// expected to enable the matching combo.
	if (serviceCombo == null && productCombo == null) {
	    allRadio = new JRadioButton("Todos os serviços e produtos", true);
	    serviceRadio = new JRadioButton("Serviço:");
	    serviceCombo = new CategoryField(true, "--- Todos ---");
	    serviceCombo.setSelectedIndex(0);
	    serviceCombo.setEnabled(false);

	    productRadio = new JRadioButton("Produto:");
	    productCombo = new CategoryField(false, "--- Todos ---");
	    productCombo.setSelectedIndex(0);
	    productCombo.setEnabled(false);

	    ButtonGroup group = new ButtonGroup();
	    group.add(allRadio);
	    group.add(serviceRadio);
	    group.add(productRadio);

	    addComponentRow(allRadio);
	    addRow(serviceRadio, serviceCombo);
	    addRow(productRadio, productCombo);

	    serviceRadio.addItemListener(new ComboExclusionListener(this));
	    productRadio.addItemListener(new FilterToggleListener(this));
	    allRadio.addItemListener(new ComboResetListener(this));
	}
    }

    public DateChooser getStartDate() {
	return startDate;
    }

    public DateChooser getEndDate() {
	return endDate;
    }

    public ItemComboBox getProfessionalCombo() {
	return professionalCombo;
    }

    public ItemComboBox getProductCombo() {
	return productCombo;
    }

    public ItemComboBox getServiceCombo() {
	return serviceCombo;
    }

    public ItemComboBox getSupplierCombo() {
	return supplierCombo;
    }

    public TodosAutoCompleteField getClientCombo() {
	return clientCombo;
    }

    public JRadioButton getAllRadio() {
	return allRadio;
    }

    public void setAllRadio(JRadioButton allRadio) {
	this.allRadio = allRadio;
    }

    public JRadioButton getServiceRadio() {
	return serviceRadio;
    }

    public JRadioButton getProductRadio() {
	return productRadio;
    }

    public ComboBoxVini getPeriodCombo() {
	return periodCombo;
    }

    /**
     * Método que valida o cliente selecionado e o período de tempo informado.
     */
    public boolean validateFilters() {
	if (clientCombo != null) {
	    String clientName = clientCombo.getText2().trim();
	    if (clientName.equals("") || clientName.equals("--- Todos ---")) {
		selectedClientId = -1;
	    } else {
		selectedClientId = DaoCliProf.findIdByNomeFormat(true,
			clientName);
		// A negative id from the lookup means no client matched the typed name.
		if (selectedClientId < 0) {
		    JOptionPane.showMessageDialog(MainFrame.mainFrame,
			    "O cliente selecionado não existe.", "Mensagem",
			    JOptionPane.INFORMATION_MESSAGE);
		    clientCombo.requestFocus();
		    return false;
		}
	    }
	}

	// An empty date field is accepted as "no date"; only non-empty text that does not parse to a
	// date is rejected.
	if (startDate != null
		&& !startDate.getTextField().getText().equals("")
		&& startDate.getDate() == null) {
	    JOptionPane.showMessageDialog(MainFrame.mainFrame,
		    "Data inicial inválida.", "Mensagem",
		    JOptionPane.INFORMATION_MESSAGE);
	    startDate.requestFocus();
	    return false;
	}

	if (endDate != null && !endDate.getTextField().getText().equals("")
		&& endDate.getDate() == null) {
	    JOptionPane
		    .showMessageDialog(MainFrame.mainFrame,
			    "Data final inválida.", "Mensagem",
			    JOptionPane.INFORMATION_MESSAGE);
	    endDate.requestFocus();
	    return false;
	}

	if (startDate != null && endDate != null && startDate.getDate() != null
		&& endDate.getDate() != null) {
	    // Equal dates pass; only a start strictly after the end is rejected.
	    if (startDate.getDate().after(endDate.getDate())) {
		JOptionPane.showMessageDialog(MainFrame.mainFrame,
			"A data final deve ser maior que a data inicial.",
			"Mensagem", JOptionPane.INFORMATION_MESSAGE);
		endDate.requestFocus();
		return false;
	    }
	}

	return true;
    }

    /**
     * Método que torna todos os filtros do painel habilitados ou desabilitados.
     */
    public void setFiltersEnabled(boolean isEnabled) {
	Component[] components = getComponents();
	for (int i = 0; i < components.length; i++) {
	    setComponentEnabled(components[i], isEnabled);
	}

	// After the blanket enable, re-disable the combos whose radio is not selected so the enable
	// pass does not break the radio exclusivity.
	if (isEnabled && allRadio != null && serviceRadio != null
		&& productRadio != null) {
	    if (allRadio.isSelected()) {
		productCombo.setEnabled(false);
		serviceCombo.setEnabled(false);
	    } else if (serviceRadio.isSelected()) {
		productCombo.setEnabled(false);
	    } else if (productRadio.isSelected()) {
		serviceCombo.setEnabled(false);
	    }
	}
    }

    /**
     * Método que define se um componente está desabilitado recursivamente. Ele
     * percorre também todos os componentes contêineres e realiza a mesma
     * ação. Campos de texto têm apenas a edição, a borda e o fundo alterados.
     */
    private void setComponentEnabled(Component component,
	    boolean isEnabled) {
	// Container is checked first, so every Swing component recurses into its children before
	// deciding how to treat itself.
	if (component instanceof Container) {
	    Component[] components = ((Container) component).getComponents();
	    for (int i = 0; i < components.length; i++) {
		setComponentEnabled(components[i], isEnabled);
	    }
	    // These composite widgets are enabled or disabled as a whole; other containers are left
	    // enabled and only text fields inside are changed.
	    if (!(component instanceof ItemComboBox)
		    && !(component instanceof DateChooser)
		    && !(component instanceof AutoCompleteComboBox)
		    && !(component instanceof JRadioButton)
		    && !(component instanceof JCheckBox)
		    && !(component instanceof ComboBoxVini)) {
		// Text fields stay enabled but become read-only, with the panel background when disabled.
		if (component instanceof JTextField) {
		    ((JTextField) component).setEditable(isEnabled);
		    ((JTextField) component).setBorder(fieldBorder);
		    component.setBackground(isEnabled ? Theme.editableBackground
			    : (Color) UIManager.get("Panel.background"));
		}
	    } else {
		component.setEnabled(isEnabled);
	    }
	} else {
	    component.setEnabled(isEnabled);
	}
    }

    public int getSelectedClientId() {
	return selectedClientId;
    }
}
