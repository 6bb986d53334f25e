/*
 * Builds a supplier form with two tabs of fields. In read-only mode it also shows a browsable list
 * of supplier names with new, edit, delete, search and close buttons. The editable flag picks the
 * mode once, at construction: it sets each field's editability and colour, whether the list and
 * buttons exist, and which component gets focus. In list mode, loadSelected and the add and edit
 * actions go through loadSupplier, which looks up a supplier by name, stores it as the current
 * supplier and copies it into the fields. selectInList refreshes the names after changes, and in
 * editable mode readFields turns the fields back into a Supplier.
 */
package supplier;

import accounttype.AccessControl;
import app.MainFrame;
import app.Theme;
import app.database.VariableStore;
import app.swing.AttachedPopup;
import app.swing.BorderUtils;
import app.swing.CepAddressPanel;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class SupplierPanel extends JPanel {

    private JLabel titleLabel;
    private LimitedTextField nameField;
    private LimitedTextField phoneField;
    private LimitedTextField cellField;
    private LimitedTextField emailField;
    private LimitedTextField contactField;
    private LimitedTextField siteField;
    private LimitedTextField companyNameField;
    private LimitedTextField cnpjField;
    private LimitedTextField stateRegField;
    private LimitedTextField municipalRegField;
    private CepAddressPanel addressPanel;
    private GradientButton newButton;
    GradientButton editButton;
    private GradientButton deleteButton;
    private GradientButton searchButton;
    /**
     * Package-visible so ObservationArea can reach it from updateUI; it is null until the
     * constructor assigns it.
     */
    LimitedTextArea observationArea;
    /**
     * The supplier on display; null means none is loaded.
     */
    private Supplier supplier;
    /**
     * Built only when the panel is not editable; it holds supplier names as Strings, and the
     * list-handling methods below rely on it.
     */
    JList supplierList;
    /**
     * Fixed at construction: true gives an input form, false gives a read-only browser with the
     * list.
     */
    boolean editable;
    /**
     * Tab 0 holds the basic fields and tab 1 the details; focusField relies on this order.
     */
    private JTabbedPane tabbedPane;

    /**
     * The supplier may be null, in which case the form starts blank and the edit and delete
     * buttons start disabled.
     */
    public SupplierPanel(String title, boolean editable, Supplier supplier) {
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));

        this.supplier = supplier;
        this.editable = editable;

        titleLabel = new JLabel(title);
        Font f = titleLabel.getFont();
        titleLabel.setFont(new Font(f.getName(), Font.BOLD, 20));

        Color backGroundColorStandard;
        Color backGroundEditable;

        // In each mode the two colours end up equal: the panel background when read-only,
        // Theme.editableBackground when editable.
        if (!editable) {
            backGroundColorStandard = (Color) UIManager.get("Panel.background");
            backGroundEditable = backGroundColorStandard;
        } else {
            backGroundColorStandard = Theme.editableBackground;
            backGroundEditable = Theme.editableBackground;
        }

        // One thin grey border with 2 px insets, shared by the text fields.
        Border e = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));

        nameField = new LimitedTextField(15, 300);
        nameField.setEditable(editable);
        nameField.setBackground(backGroundEditable);
        nameField.setBorder(e);
        // The name given to addFieldNavigation is the same string focusField accepts for this
        // field.
        addFieldNavigation(nameField, "nome");

        contactField = new LimitedTextField(15, 300);
        contactField.setEditable(editable);
        contactField.setBackground(backGroundEditable);
        contactField.setBorder(e);
        addFieldNavigation(contactField, "contato");

        phoneField = new LimitedTextField(10, 300);
        phoneField.setEditable(editable);
        phoneField.setBackground(backGroundColorStandard);
        phoneField.setBorder(e);
        addFieldNavigation(phoneField, "telefone");

        cellField = new LimitedTextField(14, 300);
        cellField.setEditable(editable);
        cellField.setBackground(backGroundColorStandard);
        cellField.setBorder(e);
        addFieldNavigation(cellField, "celular");

        addressPanel = new CepAddressPanel();
        addressPanel.setEditableState(editable);
        addressPanel.setBackground(backGroundColorStandard);
        addressPanel.setBackgroundAll(backGroundColorStandard);
        // phoneField already carries border e at this point, so the address panel and its inner
        // fields get that same border in both modes.
        addressPanel.setBorderAll(phoneField.getBorder());
        addressPanel.setBorder(editable ? phoneField.getBorder() : e);
        addFieldNavigation(addressPanel.getCepField(), "cep");
        addFieldNavigation(addressPanel.getStreetField(), "endereco");
        addFieldNavigation(addressPanel.getNumberField(), "numero");
        addFieldNavigation(addressPanel.getComplementField(), "complemento");
        addFieldNavigation(addressPanel.getNeighborhoodField(), "bairro");
        addFieldNavigation(addressPanel.getCityField(), "cidade");
        // The state is registered through its read-only field, while focusField sends focus to the
        // state combo.
        addFieldNavigation(addressPanel.getStateReadOnlyField(), "estado");

        emailField = new LimitedTextField(15, 300);
        emailField.setEditable(editable);
        emailField.setBackground(backGroundColorStandard);
        emailField.setBorder(e);
        addFieldNavigation(emailField, "email");

        siteField = new LimitedTextField(15, 300);
        siteField.setEditable(editable);
        siteField.setBackground(backGroundEditable);
        siteField.setBorder(e);
        addFieldNavigation(siteField, "site");

        companyNameField = new LimitedTextField(15, 300);
        companyNameField.setEditable(editable);
        companyNameField.setBackground(backGroundEditable);
        companyNameField.setBorder(e);
        addFieldNavigation(companyNameField, "razaoSocial");

        cnpjField = new LimitedTextField(15, 300);
        cnpjField.setEditable(editable);
        cnpjField.setBackground(backGroundEditable);
        cnpjField.setBorder(e);
        addFieldNavigation(cnpjField, "cnpj");

        stateRegField = new LimitedTextField(15, 300);
        stateRegField.setEditable(editable);
        stateRegField.setBackground(backGroundEditable);
        stateRegField.setBorder(e);
        addFieldNavigation(stateRegField, "inscrEst");

        municipalRegField = new LimitedTextField(15, 300);
        municipalRegField.setEditable(editable);
        municipalRegField.setBackground(backGroundEditable);
        municipalRegField.setBorder(e);
        addFieldNavigation(municipalRegField, "inscrMun");

        observationArea = new ObservationArea(this, 1, 1, 1024);
        observationArea.setEditable(editable);
        observationArea.setBackground(backGroundColorStandard);
        // A fully transparent line border leaves the area unframed; the scroll pane around it
        // carries the visible border.
        observationArea.setBorder(new LineBorder(new Color(255, 255, 255, 0)));
        observationArea.addKeyListener(new TabKeyListener(this));
        addFieldNavigation(observationArea, "observacao");

        // Button creation
        newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
        ToolTipVini.install(newButton, "Novo Fornecedor (Ctrl + N)");
        // The buttons can't take focus, so clicking one leaves keyboard focus on the list or the
        // field.
        newButton.setFocusable(false);

        editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        ToolTipVini.install(editButton, "<html>Alterar Fornecedor<br>(Pressione ENTER após selecionar)</html>");
        editButton.setFocusable(false);

        deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
        ToolTipVini.install(deleteButton, "<html>Excluir Fornecedor<br>(Pressione DEL após selecionar)</html>");
        deleteButton.setFocusable(false);

        searchButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png"), "Localizar"));
        ToolTipVini.install(searchButton, "Localizar Fornecedor (Ctrl + L)");
        searchButton.setFocusable(false);
        searchButton.addActionListener(new PrimaryActionListener(this));

        newButton.setMargin(new Insets(0, 0, 0, 2));
        editButton.setMargin(new Insets(0, 0, 0, 2));
        deleteButton.setMargin(new Insets(0, 0, 0, 2));
        searchButton.setMargin(new Insets(0, 10, 0, 12));

        Dimension buttonSize = new Dimension(90, 26);
        newButton.setPreferredSize(buttonSize);
        editButton.setPreferredSize(buttonSize);
        deleteButton.setPreferredSize(buttonSize);

        // Edit and delete start enabled only when a supplier was passed in; setSupplier updates
        // them afterwards.
        editButton.setEnabled(supplier != null);
        deleteButton.setEnabled(supplier != null);

        // reorganizing the phone and cell.
        JPanel cellPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // A 10 px gap separates the phone field from the cell label, and the phone field in CENTER
        // takes the remaining width.
        cellPane.add(Box.createRigidArea(new Dimension(10, 1)));
        cellPane.add(new JLabel("<html><b>Celular: </b></html>"));
        cellPane.add(cellField);

        JPanel phoneCellPanel = new JPanel(new BorderLayout(0, 0));
        phoneCellPanel.add(phoneField, BorderLayout.CENTER);
        phoneCellPanel.add(cellPane, BorderLayout.EAST);

        // Filled before layout, from the constructor's supplier, or blanked when it is null.
        fillFields(supplier);

        // Labels and components are paired by index, so both arrays must keep the same length and
        // order.
        JLabel[] labels = {
            new JLabel("<html><b>Nome / Razão Social:</b></html>"),
            new JLabel("<html><b>Contato:</b></html>"),
            new JLabel("<html><b>Telefone:</b></html>"),
            new JLabel("<html><b>E-mail:</b></html>"),
            new JLabel("<html><b>Endereço:</b></html>")
        };

        JPanel[] panels = new JPanel[labels.length];

        for (int i = 0; i < panels.length; i++) {
            panels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
            panels[i].add(labels[i]);
        }

        JComponent[] components = {
            nameField,
            contactField,
            phoneCellPanel,
            emailField,
            addressPanel
        };

        JPanel panelForLayout = new JPanel();
        panelForLayout.setLayout(new GridBagLayout());
        GridBagConstraints gridC = new GridBagConstraints();
        // EAST anchoring right-aligns each label panel against its field.
        gridC.anchor = GridBagConstraints.EAST;

        for (int i = 0; i < labels.length; i++) {
            gridC.gridwidth = GridBagConstraints.RELATIVE; // not the last in the row

            // Only the first two rows, name and contact, let the label cell stretch vertically;
            // the others keep their natural height.
            if (i < 2) {
                gridC.fill = GridBagConstraints.VERTICAL;
            } else {
                gridC.fill = GridBagConstraints.NONE;
            }

            gridC.weightx = 0;
            gridC.insets = new Insets(3, 0, 2, 4);
            panelForLayout.add(panels[i], gridC);

            gridC.gridwidth = GridBagConstraints.REMAINDER;  // last in its row
            gridC.fill = GridBagConstraints.HORIZONTAL;
            gridC.weightx = 1;        // takes the extra horizontal space
            gridC.insets = new Insets(3, 0, 2, 0);
            panelForLayout.add(components[i], gridC);
        }

        JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
        mainPanel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        mainPanel.add(panelForLayout, BorderLayout.CENTER);
        mainPanel.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
        mainPanel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        mainPanel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        labels = new JLabel[]{
            new JLabel("<html><b>Site:</b></html>"),
            new JLabel("<html><b>Razão Social:</b></html>"),
            new JLabel("<html><b>CNPJ:</b></html>"),
            new JLabel("<html><b>Insc. Estadual:</b></html>"),
            new JLabel("<html><b>Insc. Municipal:</b></html>"),
            new JLabel("<html><b>Observações:</b></html>")
        };

        panels = new JPanel[labels.length];

        for (int i = 0; i < panels.length; i++) {
            panels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
            panels[i].add(labels[i]);
        }

        JScrollPane s = new JScrollPane(observationArea);

        // The height fits six rows of a default JTextArea plus 10 px; the width stays the scroll
        // pane's own preferred width.
        s.setPreferredSize(new Dimension(
                s.getPreferredSize().width,
                new JTextArea(6, 1).getPreferredSize().height + 10)
        );

        s.setBorder(editable ? phoneField.getBorder() : e);

        components = new JComponent[]{
            siteField,
            companyNameField,
            cnpjField,
            stateRegField,
            municipalRegField,
            s
        };

        JPanel secundaryPanelForLayout = new JPanel();
        secundaryPanelForLayout.setLayout(new GridBagLayout());
        GridBagConstraints gridBC = new GridBagConstraints();
        gridBC.anchor = GridBagConstraints.EAST;

        // Same row scheme as the basic tab: a label cell, then a component cell that ends the row;
        // here the first two rows are site and company name.
        for (int i = 0; i < labels.length; i++) {
            gridBC.gridwidth = GridBagConstraints.RELATIVE; // not the last in the row

            if (i < 2) {
                gridBC.fill = GridBagConstraints.VERTICAL;
            } else {
                gridBC.fill = GridBagConstraints.NONE;
            }

            gridBC.weightx = 0;
            gridBC.insets = new Insets(3, 0, 2, 4);
            secundaryPanelForLayout.add(panels[i], gridBC);
            gridBC.gridwidth = GridBagConstraints.REMAINDER;  // last in its row
            gridBC.fill = GridBagConstraints.HORIZONTAL;
            gridBC.weightx = 1;        // takes the extra horizontal space
            gridBC.insets = new Insets(3, 0, 2, 0);
            secundaryPanelForLayout.add(components[i], gridBC);
        }

        JPanel panel2 = new JPanel(new BorderLayout(0, 0));
        panel2.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        panel2.add(secundaryPanelForLayout, BorderLayout.CENTER);
        panel2.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
        panel2.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        panel2.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        tabbedPane = new JTabbedPane();
        // Not focusable, so keyboard navigation skips the tab headers.
        tabbedPane.setFocusable(false);
        tabbedPane.setBorder(null);
        tabbedPane.addTab("Básico", mainPanel);
        tabbedPane.addTab("Detalhes", panel2);


        newButton.addActionListener(new SecondaryActionListener(this));
        editButton.addActionListener(new ClearActionListener(this));
        deleteButton.addActionListener(new RemoveActionListener(this));

        JPanel auxp1 = new JPanel(new BorderLayout(15, 5));
        auxp1.add(tabbedPane, BorderLayout.CENTER);

        JPanel titlePan = new JPanel(new BorderLayout(0, 3));
        JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
        temp.add(titleLabel);
        titlePan.add(temp, BorderLayout.CENTER);

        // The list, its search button and their listeners exist only in read-only mode; in
        // editable mode supplierList stays null.
        if (!editable) {
            JPanel panel1 = new JPanel(new BorderLayout(0, 0));
            panel1.add(new JLabel("Lista de fornecedores:"), BorderLayout.CENTER);
            panel1.add(searchButton, BorderLayout.EAST);

            JPanel aux1 = new JPanel(new BorderLayout(0, 0));
            aux1.add(panel1, BorderLayout.CENTER);
            aux1.add(Box.createHorizontalStrut(3), BorderLayout.EAST);
            aux1.add(Box.createHorizontalStrut(3), BorderLayout.WEST);

            JPanel auxp3 = new JPanel(new BorderLayout(0, 0));
            auxp3.add(aux1, BorderLayout.CENTER);
            auxp3.add(Box.createRigidArea(new Dimension(1, 3)), BorderLayout.SOUTH);

            JPanel auxp = new JPanel(new BorderLayout());

            supplierList = new JList();
            // 0 is ListSelectionModel.SINGLE_SELECTION, so at most one supplier name is selected
            // at a time.
            supplierList.setSelectionMode(0);
            ToolTipVini.install(supplierList, new ListToolTipGenerator(this));

            auxp.add(auxp3, BorderLayout.NORTH);
            JScrollPane temp3 = new JScrollPane(supplierList);
            // The preferred height follows the list's preferred height at this moment, while the
            // list is still empty, because names are loaded only later by reloadList.
            temp3.setPreferredSize(new Dimension(temp3.getPreferredSize().width, supplierList.getPreferredSize().height));
            // Long names are never scrolled sideways; the list scrolls only vertically.
            temp3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            auxp.add(temp3, BorderLayout.CENTER);
            auxp1.add(auxp, BorderLayout.WEST);

            supplierList.addListSelectionListener(new SelectionChangeListener(this));
            supplierList.addMouseListener(new ListMouseListener(this));

        }

        auxp1.add(titlePan, BorderLayout.NORTH);

        // The action and close buttons are placed only in the read-only browser; in editable mode
        // they are created but never added.
        if (!editable) {
            temp = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 12));
            GradientButton closeButton = new GradientButton("Fechar");
            closeButton.setPreferredSize(new Dimension(90, 26));
            closeButton.addActionListener(new CloseListener(this));

            temp.add(newButton);
            temp.add(editButton);
            temp.add(deleteButton);
            temp.add(closeButton);
            auxp1.add(temp, BorderLayout.SOUTH);
        }

        add(auxp1);

        // this runs when the panel is shown
        this.addComponentListener(new ShowListener(this));

        // Both key walks run last because they reach only components already in the tree, so
        // anything added afterwards gets no listener. Shortcut keys are attached only in read-only
        // mode, while Enter handling is attached in both modes.
        if (!editable) {
            attachKeyListeners(this);
        }
        attachEnterKeys(this);
    }

    /**
     * Loads the selected list entry; with no selection the value is null and loadSupplier clears
     * the form.
     */
    public void loadSelected() {
        loadSupplier((String) supplierList.getSelectedValue());
    }

    /**
     * A null or blank key clears the form. Otherwise the name lookup may still return null, and
     * then setSupplier and fillFields clear everything just as they do for a blank key.
     */
    private void loadSupplier(String key) {
        if (key != null && !key.trim().equals("")) {
            Supplier sup = SupplierDao.findByNameFormat(key);
            setSupplier(sup);
            fillFields(sup);
        } else {
            setSupplier(null);
            fillFields(null);
        }
    }

    /**
     * Copies every supplier value into the form, then moves each caret to position 0 so the start
     * of a long value is what shows.
     */
    private void fillFields(Supplier s) {
        if (s != null) {
            nameField.setText(s.getName());
            contactField.setText(s.getContact());
            addressPanel.setStreet(s.getAddress());
            // A number of zero or less shows as empty: 125 becomes "125", while 0 becomes "".
            addressPanel.setNumber(s.getNumber() > 0 ? ("" + s.getNumber()) : "");
            addressPanel.setComplement(s.getComplement());
            addressPanel.setNeighborhood(s.getNeighborhood());
            addressPanel.setCity(s.getCity());
            addressPanel.setState(s.getState());
            addressPanel.setCep(s.getCep());
            phoneField.setText(s.getPhone());
            cellField.setText(s.getCellPhone());
            emailField.setText(s.getEmail());
            observationArea.setText(s.getObservation());
            siteField.setText(s.getSite());
            companyNameField.setText(s.getCompanyName());
            cnpjField.setText(s.getCnpj());
            stateRegField.setText(s.getStateRegistration());
            municipalRegField.setText(s.getMunicipalRegistration());
            nameField.setCaretPosition(0);
            contactField.setCaretPosition(0);
            phoneField.setCaretPosition(0);
            cellField.setCaretPosition(0);
            emailField.setCaretPosition(0);
            observationArea.setCaretPosition(0);
            siteField.setCaretPosition(0);
            companyNameField.setCaretPosition(0);
            cnpjField.setCaretPosition(0);
            stateRegField.setCaretPosition(0);
            municipalRegField.setCaretPosition(0);
        } else {
            nameField.setText("");
            addressPanel.clearFields();
            phoneField.setText("");
            cellField.setText("");
            emailField.setText("");
            observationArea.setText("");

            // Only an editable form gets defaults: after clearFields empties the address, city,
            // state and CEP are prefilled from VariableStore values that are non-null and not
            // blank.
            if (editable) {
                String tmp = VariableStore.getText10();
                if (tmp != null && tmp.trim().length() > 0) {
                    addressPanel.setCity(tmp);
                }

                tmp = VariableStore.getText11();
                if (tmp != null && tmp.trim().length() > 0) {
                    addressPanel.setState(tmp);
                }

                tmp = VariableStore.getText12();
                if (tmp != null && tmp.trim().length() > 0) {
                    addressPanel.setCep(tmp);
                }
            }
        }
    }

    /**
     * Attaches "enter" key handling to every text field, password field and
     * combo box in the tree, except the CEP field.
     */
    private void attachEnterKeys(JComponent parent) {
        // Add KeyListeners to the parent and its components.
        Component[] children = parent.getComponents();

        // Children are visited first, depth first, so fields nested in tabs and sub-panels are
        // reached too.
        for (int n = 0; n < children.length; n++) {
            if (children[n] instanceof JComponent) {
                attachEnterKeys((JComponent) children[n]);
            }
        }
        // The identity comparison leaves out only the CEP field object itself.
        if (parent != addressPanel.getCepField()) {
            if (parent instanceof JTextField
                    || parent instanceof JPasswordField
                    || parent instanceof JComboBox) {
                parent.addKeyListener(new EnterKeyAdapter(this, parent));
            }
        }
    }

    /**
     * Same as addSupplier with no search text.
     */
    final void newSupplier() {
        addSupplier(null);
    }

    /**
     * Returns without opening a dialog when AccessControl.checkAccess refuses. A non-null dialog
     * result is a list key: the list is reloaded with it selected and that supplier is loaded. A
     * null result leaves list and form as they were, and focus then goes back to the list.
     */
    final void addSupplier(String searchText) {
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        String obj = new SupplierDialog(null, searchText).showDialog();

        if (obj != null) {
            selectInList(obj);
            loadSupplier(obj);
        }

        this.supplierList.requestFocus();
    }

    /**
     * Needs a loaded supplier, which goes to the dialog together with the search text; a non-null
     * result reloads and loads that key, just as in addSupplier.
     */
    final void editSupplier(String searchText) {
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        if (getSupplier() != null) {
            String obj = new SupplierDialog(getSupplier(), searchText).showDialog();

            if (obj != null) {
                selectInList(obj);
                loadSupplier(obj);
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Selecione um fornecedor antes de clicar em alterar.",
                    "Mensagem",
                    JOptionPane.ERROR_MESSAGE);
        }

        this.supplierList.requestFocus();

    }

    /**
     * Checks run in order: a loaded supplier, then permission 12 through
     * AccessControl.hasPermission, then the user's confirmation, and only then the delete by id.
     */
    final void deleteSupplier() {
        if (getSupplier() != null) {
            if (!AccessControl.hasPermission(12, true)) {
                return;
            }
            // OK_OPTION and YES_OPTION share the same value, so this branch runs on a Yes answer.
            if (JOptionPane.showConfirmDialog(MainFrame.mainFrame,
                    "Tem certeza que deseja excluir o fornecedor selecionado?", "Exclusão", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                // A positive count means the delete went through; zero or less keeps the current
                // supplier and shows an error.
                int n = SupplierDao.deleteSupplier(getSupplier().getId());
                if (n > 0) {
                    setSupplier(null);
                    fillFields(null);
                    // With the form cleared, reloadList looks for the still-selected deleted name,
                    // finds it missing from the fresh names and selects the first entry, if there
                    // is one.
                    reloadList();
                } else {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o fornecedor.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Selecione um fornecedor antes de clicar em excluir.",
                    "Selecione um fornecedor válido",
                    JOptionPane.ERROR_MESSAGE);
        }
        supplierList.requestFocus();
    }

    /**
     * Each call builds a new autocomplete field and popup anchored to the search button. A pick
     * reported as ItemPickedAlert goes to PickedListener, and key events on the text field go to
     * EscapeKeyListener.
     */
    final void openSearch() {
        SupplierAutoComplete dialog = new SupplierAutoComplete(false);
        dialog.setPreferredSize(new Dimension(250, 25));
        AttachedPopup popup = new AttachedPopup(searchButton, dialog);

        dialog.addPropertyChangeListener("ItemPickedAlert", new PickedListener(this, dialog, popup));

        dialog.getTextField().addKeyListener(new EscapeKeyListener(this, dialog, popup));

        popup.show();
    }

    /**
     * In editable mode this builds a new Supplier from the fields, reusing the loaded supplier's
     * id, or -1 when none is loaded. Only the name is trimmed, and the email passes through
     * Uteis.normalizeEmailDomain. In read-only mode it returns the loaded supplier, which may be
     * null.
     */
    public Supplier readFields() {
        if (this.editable) {
            return new Supplier(
                supplier != null ? supplier.getId() : -1,
                nameField.getText().trim(),
                contactField.getText(),
                phoneField.getText(),
                cellField.getText(),
                Uteis.normalizeEmailDomain(emailField.getText()),
                observationArea.getText(),
                addressPanel.getStreet(),
                addressPanel.getNumber(),
                addressPanel.getComplement(),
                addressPanel.getNeighborhood(),
                addressPanel.getCity(),
                addressPanel.getState(),
                addressPanel.getCep(),
                siteField.getText(),
                companyNameField.getText(),
                cnpjField.getText(),
                stateRegField.getText(),
                municipalRegField.getText(),
                null, null, true);
        }
        return supplier;
    }

    final Supplier getSupplier() {
        return supplier;
    }

    /**
     * Fetches the names again while trying to keep the current selection.
     */
    public void reloadList() {
        selectInList((String) supplierList.getSelectedValue());
    }

    /**
     * Replaces the list data with SupplierDao.listNames, then selects the given name and scrolls
     * to it. For a null or missing name the index is -1, so the first entry is selected instead,
     * and an empty list ends with no selection.
     */
    private void selectInList(String name) {
        supplierList.setListData(SupplierDao.listNames());
        supplierList.setSelectedValue(name, true);
        if (supplierList.getSelectedIndex() < 0 && supplierList.getModel().getSize() > 0) {
            supplierList.setSelectedValue(supplierList.getModel().getElementAt(0), true);
        }
    }

    /**
     * Besides storing the supplier, it turns edit and delete on only when one is loaded and moves
     * focus to the list.
     */
    private void setSupplier(Supplier supplier) {
        this.supplier = supplier;
        editButton.setEnabled(supplier != null);
        deleteButton.setEnabled(supplier != null);
        this.supplierList.requestFocus();
    }

    /**
     * Focus goes to the name field in editable mode and to the list otherwise.
     */
    @Override
    public void requestFocus() {
        if (this.editable) {
            nameField.requestFocus();
        } else {
            supplierList.requestFocus();
        }
    }

    /**
     * Does nothing in read-only mode; selecting all first lets typing replace the address.
     */
    public void focusEmail() {
        if (this.editable) {
            emailField.selectAll();
            emailField.requestFocus();
        }
    }

    /**
     * The key is the trimmed name in editable mode and the selected list name otherwise, which is
     * null when nothing is selected.
     */
    public String getSupplierKey() {
        return editable ? nameField.getText().trim() : ((String) supplierList.getSelectedValue());
    }

    public String getEmail() {
        return emailField.getText();
    }

    /**
     * Attach shortcut key listeners to the component and all its children.
     */
    private void attachKeyListeners(Component c) {
        // Every component in the tree gets its own ShortcutKeyListener, focusable or not, and the
        // walk descends only into JComponents.
        c.addKeyListener(new ShortcutKeyListener(this));
        if (c instanceof JComponent) {
            Component[] components = ((JComponent)c).getComponents();
            for (int i = 0; i < components.length; i++) {
                attachKeyListeners(components[i]);
            }
        }
    }

    public LimitedTextField getNameField() {
        return nameField;
    }

    public CepAddressPanel getAddressPanel() {
        return addressPanel;
    }

    /**
     * Register a mouse click listener on the field, identified by the given
     * field name.
     */
    private void addFieldNavigation(JComponent comp, String fieldName) {
        // The name passed here must stay in step with the strings focusField checks.
        comp.addMouseListener(new ItemClickListener(this, fieldName));
    }

    /**
     * Set focus in the specified field, selecting the tab that holds it.
     */
    public void focusField(String fieldName) {
        // Null or empty names return here; an unknown name matches no branch and also does
        // nothing.
        if (fieldName == null || fieldName.length() == 0) {
            return;
        }

        // Each branch first switches to the tab that holds the field, because a component in a
        // hidden tab can't take focus; it then selects the text so typing replaces it.
        if (fieldName.equals("nome")) {
            tabbedPane.setSelectedIndex(0);
            nameField.selectAll();
            nameField.requestFocus();
        } else if (fieldName.equals("contato")) {
            tabbedPane.setSelectedIndex(0);
            contactField.selectAll();
            contactField.requestFocus();
        } else if (fieldName.equals("cep")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getCepField().selectAll();
            addressPanel.getCepField().requestFocus();
        } else if (fieldName.equals("endereco")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getStreetField().selectAll();
            addressPanel.getStreetField().requestFocus();
        } else if (fieldName.equals("bairro")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getNeighborhoodField().selectAll();
            addressPanel.getNeighborhoodField().requestFocus();
        } else if (fieldName.equals("cidade")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getCityField().selectAll();
            addressPanel.getCityField().requestFocus();
        } else if (fieldName.equals("estado")) {
            tabbedPane.setSelectedIndex(0);
            // A combo box has no selectAll, so the state combo only receives focus.
            addressPanel.getStateCombo().requestFocus();
        } else if (fieldName.equals("numero")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getNumberField().selectAll();
            addressPanel.getNumberField().requestFocus();
        } else if (fieldName.equals("complemento")) {
            tabbedPane.setSelectedIndex(0);
            addressPanel.getComplementField().selectAll();
            addressPanel.getComplementField().requestFocus();
        } else if (fieldName.equals("telefone")) {
            tabbedPane.setSelectedIndex(0);
            phoneField.selectAll();
            phoneField.requestFocus();
        } else if (fieldName.equals("celular")) {
            tabbedPane.setSelectedIndex(0);
            this.cellField.selectAll();
            cellField.requestFocus();
        } else if (fieldName.equals("email")) {
            tabbedPane.setSelectedIndex(0);
            emailField.selectAll();
            emailField.requestFocus();
        } else if (fieldName.equals("observacao")) {
            // Observations and the company detail fields are on tab 1.
            tabbedPane.setSelectedIndex(1);
            observationArea.selectAll();
            observationArea.requestFocus();
        } else if (fieldName.equals("site")) {
            tabbedPane.setSelectedIndex(1);
            siteField.selectAll();
            siteField.requestFocus();
        } else if (fieldName.equals("razaoSocial")) {
            tabbedPane.setSelectedIndex(1);
            companyNameField.selectAll();
            companyNameField.requestFocus();
        } else if (fieldName.equals("cnpj")) {
            tabbedPane.setSelectedIndex(1);
            cnpjField.selectAll();
            cnpjField.requestFocus();
        } else if (fieldName.equals("inscrEst")) {
            tabbedPane.setSelectedIndex(1);
            stateRegField.selectAll();
            stateRegField.requestFocus();
        } else if (fieldName.equals("inscrMun")) {
            tabbedPane.setSelectedIndex(1);
            municipalRegField.selectAll();
            municipalRegField.requestFocus();
        }
    }

}
