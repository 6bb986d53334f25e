/*
 * Builds a Swing form for user accounts that works in one of two modes, chosen by allowEdit. In
 * browse mode it shows a list of active logins plus search, new, edit, delete and close buttons.
 * In editor mode the fields are editable and collectUser gathers them into a User. In browse mode
 * a chosen login goes through loadUser, which reads the record with AccountDao.findUserByLogin and
 * passes it to setCurrentUser and fillFields, while reloadList refills the list from
 * AccountDao.listActiveLogins. The currentUser field is the shared state: it decides which buttons
 * are enabled, supplies the id used for saving or deleting, and is what collectUser returns in
 * browse mode.
 */
package accounttype;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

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
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import app.customer2.ProfessionalComboBox;
import app.database.VariableStore;
import app.items.ItemComboBox;
import app.phone.PhoneField;
import app.MainFrame;
import app.Theme;
import app.swing.AttachedPopup;
import app.swing.BorderUtils;
import app.swing.CepAddressPanel;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import uteis.Uteis;

public class UserPanel extends JPanel {

    /**
     * Bold 20-point heading, built from the default label font of the same label.
     */
    private JLabel titleLabel;
    /**
     * Index 0 is the placeholder "Mês", so indexes 1 to 12 match month numbers; collectUser and
     * isBirthdayValid use the index directly as the month.
     */
    private ComboBoxVini monthCombo;
    /**
     * Holds account types; its selected entry id becomes the account type id in collectUser, or -1
     * when nothing is selected.
     */
    ItemComboBox accountTypeCombo;
    ItemComboBox professionalCombo;
    private LimitedTextField loginField;
    private LimitedTextField fullNameField;
    /**
     * Read-only birthday text, placed in the layout only in browse mode; in editor mode the day
     * field and month combo are shown instead.
     */
    private LimitedTextField birthdayField;
    private LimitedTextField emailField;
    /**
     * Day part of the birthday; collectUser and isBirthdayValid combine its text with the month
     * index.
     */
    private LimitedTextField dayField;
    private LimitedTextField cpfField;
    private LimitedTextField rgField;
    JPasswordField passwordField;
    private CepAddressPanel addressPanel;
    private GradientButton newButton;
    GradientButton editButton;
    private GradientButton deleteButton;
    private GradientButton searchButton;
    private GradientButton addAccountTypeButton;
    private GradientButton addProfessionalButton;
    private GradientButton resetPasswordButton;
    LimitedTextArea observationArea;
    /**
     * Plain text copy of the account type name, placed in the layout instead of the combo when the
     * form is not editable or the current user has id 1.
     */
    private JTextField accountTypeField;
    /**
     * Plain text copy of the professional name, placed in the layout instead of the combo and add
     * button in browse mode.
     */
    private JTextField professionalField;
    private PhoneField phoneField;
    private PhoneField cellField;
    /**
     * User whose data fills the form, or null. setCurrentUser keeps the edit and delete buttons in
     * step with it, and collectUser reuses its id, or -1 when it is null.
     */
    User currentUser;
    /**
     * Created only in browse mode (allowEdit false), so the methods that reload, select or focus
     * the list need browse mode.
     */
    JList userList;
    /**
     * Chooses between the editor layout (editable fields, no list or button bar) and the browse
     * layout (read-only fields, user list, buttons).
     */
    boolean allowEdit;
    /**
     * Tab 0 holds the basic fields and tab 1 the details; focusField switches tabs by these
     * indexes.
     */
    private JTabbedPane tabbedPane;
    JLabel emailLabel;
    JLabel cpfLabel;
    /**
     * Hint shown under the e-mail field; it is visible under the same condition that adds an extra
     * line to emailLabel.
     */
    JPanel emailPanel;
    /**
     * Hint shown under the CPF field, under the same visibility rule as emailPanel.
     */
    JPanel cpfPanel;


    /**
     * Builds every field, sets editability and backgrounds from allowEdit, fills the fields from
     * currentUser, and lays them out in two tabs. Browse mode also gets the user list and button
     * bar. Key listeners are installed last, because they walk the component tree that must
     * already be complete.
     */
    public UserPanel(String title, boolean allowEdit, User currentUser) {


        this.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));

        this.currentUser = currentUser;
        this.allowEdit = allowEdit;

        // These checks are computed once, from the user passed in; later changes to currentUser do
        // not rebuild the layout or editability they control.
        boolean currentIsAdmin = (currentUser != null && currentUser.getId() == 1);
        boolean currentIsOwner = (currentUser != null && currentUser.getAccountTypeId() == 1);

        // When the hint panel under the field will be visible (editing while the owner check
        // holds), the label gets a blank second line so its row grows with the field plus hint.
        emailLabel = new JLabel("<html><b>E-mail pessoal:</b>" + (allowEdit && currentIsOwner ? "<br>&nbsp;" : "") + "</html>");
        emailPanel = new JPanel(new BorderLayout());
        cpfLabel = new JLabel("<html><b>CPF:</b>" + (allowEdit && currentIsOwner ? "<br>&nbsp;" : "") + "</html>");
        cpfPanel = new JPanel(new BorderLayout());


        titleLabel = new JLabel(title);

        Font defaultLabelFont = titleLabel.getFont();
        titleLabel.setFont(new Font(defaultLabelFont.getName(), Font.BOLD, 20));

        Color disabledFieldBackground = (Color) UIManager.get("Panel.background");

        Color enabledFieldBackground;
        Color adminLoginFieldBackground;

        // In browse mode every "enabled" background falls back to the panel colour, so read-only
        // fields blend in; in editor mode they use Theme.highlight.
        if (!allowEdit) {
            enabledFieldBackground = (Color) UIManager.get("Panel.background");
            adminLoginFieldBackground = enabledFieldBackground;
        } else {
            enabledFieldBackground = Theme.highlight;
            adminLoginFieldBackground = Theme.highlight;
        }

        Border fieldBorder = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));


        this.loginField = new LimitedTextField(15, 300);
        // The login is locked for the user with id 1 even in editor mode, and gets the disabled
        // background so the lock is visible.
        this.loginField.setEditable(allowEdit && !currentIsAdmin);
        this.loginField.setBackground(currentIsAdmin ? disabledFieldBackground : adminLoginFieldBackground);
        this.loginField.setBorder(fieldBorder);
        this.addFocusTarget(loginField, "login");


        this.resetPasswordButton = new GradientButton("Resetar Senha");
        this.resetPasswordButton.setFocusable(false);
        // The reset button is shown only for an existing user; it is also added to the layout only
        // in that case.
        this.resetPasswordButton.setVisible(currentUser != null);
        // Keeps the button's natural width but forces a 22-pixel height to line up with the
        // password field.
        this.resetPasswordButton.setPreferredSize(new Dimension(this.resetPasswordButton.getPreferredSize().width, 22));
        this.resetPasswordButton.addActionListener(new ResetPasswordAction(this));

        this.professionalField = new JTextField();
        this.professionalField.setEditable(allowEdit);
        this.professionalField.setBackground(enabledFieldBackground);
        this.professionalField.setBorder(fieldBorder);
        this.addFocusTarget(professionalField, "profissional");

        this.accountTypeField = new JTextField();
        // Like the login, the account type text is locked and greyed for the user with id 1.
        this.accountTypeField.setEditable(allowEdit && !currentIsAdmin);
        this.accountTypeField.setBackground(currentIsAdmin ? disabledFieldBackground : enabledFieldBackground);
        this.accountTypeField.setBorder(fieldBorder);
        this.addFocusTarget(accountTypeField, "tipoDeConta");

        // Sizes are fixed at 200 by 22 with a minimum width of 0, so the combo keeps one height
        // inside the FlowLayout row with its add button.
        this.professionalCombo = new ProfessionalComboBox(true);
        this.professionalCombo.setMaximumRowCount(15);
        this.professionalCombo.setPreferredSize(new Dimension(200, 22));
        this.professionalCombo.setMinimumSize(new Dimension(0, 22));
        this.professionalCombo.setMaximumSize(new Dimension(200, 22));
        addProfessionalButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
        addProfessionalButton.setMargin(new Insets(0, 1, 0, 1));
        addProfessionalButton.setBorder(null);
        addProfessionalButton.setContentAreaFilled(false);
        addProfessionalButton.setFocusable(false);
        ToolTipVini.install(addProfessionalButton, "Novo Profissional");
        this.addFocusTarget(professionalCombo, "profissional");

        // The small add button next to the professional combo opens its own action; it shares the
        // same icon as the account type add button.
        addProfessionalButton.addActionListener(new ImportChooserAction(this));

        // Created as an ItemComboBox for account types. Its action listener receives allowEdit and
        // reacts whenever the selection changes, including the selectById and setSelectedIndex
        // calls in fillFields.
        this.accountTypeCombo = new BasicSetupWindow(true);
        this.accountTypeCombo.setMaximumRowCount(15);
        this.accountTypeCombo.setPreferredSize(new Dimension(200, 22));
        this.accountTypeCombo.setMinimumSize(new Dimension(0, 22));
        this.accountTypeCombo.setMaximumSize(new Dimension(200, 22));
        this.accountTypeCombo.addActionListener(new ExtraFieldsToggleAction(this, allowEdit));

        addAccountTypeButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));
        addAccountTypeButton.setMargin(new Insets(0, 1, 0, 1));
        addAccountTypeButton.setBorder(null);
        addAccountTypeButton.setContentAreaFilled(false);
        addAccountTypeButton.setFocusable(false);
        ToolTipVini.install(addAccountTypeButton, "Novo Tipo De Conta");
        this.addFocusTarget(accountTypeCombo, "tipoDeConta");

        addAccountTypeButton.addActionListener(new NewItemAction(this));

        this.passwordField = new JPasswordField();
        // The password is never typed here; it only displays the stored value, and the reset
        // button or tooltip text explain the blank-password flow.
        this.passwordField.setEditable(false);
        this.passwordField.setBackground(disabledFieldBackground);
        this.passwordField.setBorder(fieldBorder);
        this.addFocusTarget(passwordField, "senha");

        // Matches the password field's size to the account type combo so the two rows line up.
        this.passwordField.setPreferredSize(this.accountTypeCombo.getPreferredSize());


        this.cpfField = new LimitedTextField(15, 300);

        this.cpfField.setEditable(allowEdit);
        this.cpfField.setBackground(enabledFieldBackground);
        this.cpfField.setBorder(fieldBorder);
        this.addFocusTarget(cpfField, "cpf");

        this.rgField = new LimitedTextField(15, 300);

        this.rgField.setEditable(allowEdit);
        this.rgField.setBackground(enabledFieldBackground);
        this.rgField.setBorder(fieldBorder);
        this.addFocusTarget(rgField, "rg");


        this.fullNameField = new LimitedTextField(15, 300);

        this.fullNameField.setEditable(allowEdit);
        this.fullNameField.setBackground(enabledFieldBackground);
        this.fullNameField.setBorder(fieldBorder);
        this.addFocusTarget(fullNameField, "nomeCompleto");

        this.phoneField = new PhoneField(false, false);
        this.phoneField.setEditableState(allowEdit);
        this.phoneField.setBackgroundAll(enabledFieldBackground);
        this.phoneField.setBorderAll(fieldBorder);
        this.addFocusTarget(phoneField, "telefone");

        this.cellField = new PhoneField(true, true);
        this.cellField.setEditableState(allowEdit);
        this.cellField.setBackgroundAll(enabledFieldBackground);
        this.cellField.setBorderAll(fieldBorder);
        this.addFocusTarget(cellField, "celular");

        this.addressPanel = new CepAddressPanel();
        this.addressPanel.setEditableState(allowEdit);
        this.addressPanel.setBackground(enabledFieldBackground);
        this.addressPanel.setBackgroundAll(enabledFieldBackground);
        // Every inner address field takes the full-name field's border, which is fieldBorder at
        // this point, while the panel border itself depends on the mode.
        this.addressPanel.setBorderAll(fullNameField.getBorder());
        this.addressPanel.setBorder(allowEdit ? fullNameField.getBorder() : fieldBorder);
        this.addFocusTarget(addressPanel.getCepField(), "cep");
        this.addFocusTarget(addressPanel.getStreetField(), "endereco");
        this.addFocusTarget(addressPanel.getNumberField(), "numero");
        this.addFocusTarget(addressPanel.getComplementField(), "complemento");
        this.addFocusTarget(addressPanel.getNeighborhoodField(), "bairro");
        this.addFocusTarget(addressPanel.getCityField(), "cidade");
        this.addFocusTarget(addressPanel.getStateReadOnlyField(), "estado");


        this.birthdayField = new LimitedTextField(15, 300);
        this.birthdayField.setEditable(allowEdit);
        this.birthdayField.setBackground(enabledFieldBackground);
        this.birthdayField.setBorder(fieldBorder);
        this.addFocusTarget(birthdayField, "aniversario");

        // Narrow field for the birthday day. Its arguments differ from the other LimitedTextField
        // uses, which are all (15, 300).
        this.dayField = new LimitedTextField(3, 2, true);
        this.dayField.setEditable(allowEdit);
        this.dayField.setBackground(enabledFieldBackground);
        this.dayField.setBorder(fieldBorder);
        String months[] = {"Mês", "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
        monthCombo = new ComboBoxVini(months);
        // 13 visible rows show the placeholder and all twelve months without scrolling.
        monthCombo.setMaximumRowCount(13);
        monthCombo.setBackground(enabledFieldBackground);
        monthCombo.setPreferredSize(new Dimension(monthCombo.getPreferredSize().width, 20));
        JPanel birthdayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        birthdayPanel.add(dayField);
        birthdayPanel.add(Box.createRigidArea(new Dimension(7, 1)));
        birthdayPanel.add(new JLabel("<html><b>/</b></html>"));
        birthdayPanel.add(Box.createRigidArea(new Dimension(7, 1)));
        birthdayPanel.add(monthCombo);


        this.emailField = new LimitedTextField(15, 300);
        this.emailField.setEditable(allowEdit);
        this.emailField.setBackground(enabledFieldBackground);
        this.emailField.setBorder(fieldBorder);
        this.addFocusTarget(emailField, "email");

        // Observation area passed this panel and a 100000 limit. Its transparent border leaves the
        // visible frame to the surrounding scroll pane.
        this.observationArea = new ThemedPanelUpdater(this, 1, 1, 100000);
        this.observationArea.setEditable(allowEdit);
        this.observationArea.setBackground(enabledFieldBackground);
        this.observationArea.setBorder(new LineBorder(new Color(255, 255, 255, 0)));
        // Extra key listener on the text area, alongside the Enter handling installed later for
        // text fields and combos.
        this.observationArea.addKeyListener(new TabFocusKeyListener(this));
        this.addFocusTarget(observationArea, "observacao");

        this.newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
        ToolTipVini.install(newButton, "Novo Usuário (Ctrl + N)");
        newButton.setFocusable(false);

        this.editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        ToolTipVini.install(editButton, "<html>Alterar Usuário<br>(Pressione ENTER após selecionar)</html>");
        editButton.setFocusable(false);

        this.deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
        ToolTipVini.install(deleteButton, "<html>Excluir Usuário<br>(Pressione DEL após selecionar)</html>");
        deleteButton.setFocusable(false);

        this.searchButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png"), "Localizar"));
        ToolTipVini.install(searchButton, "Localizar Usuário (Ctrl + L)");
        searchButton.setFocusable(false);
        // The search button's action is registered here; the button itself is placed in the layout
        // only in browse mode.
        searchButton.addActionListener(new RemoveActionListener(this));
        newButton.setMargin(new Insets(0, 0, 0, 2));
        editButton.setMargin(new Insets(0, 0, 0, 2));
        deleteButton.setMargin(new Insets(0, 0, 0, 2));
        searchButton.setMargin(new Insets(0, 10, 0, 12));
        Dimension buttonDimension = new Dimension(90, 26);
        newButton.setPreferredSize(buttonDimension);
        editButton.setPreferredSize(buttonDimension);
        deleteButton.setPreferredSize(buttonDimension);

        // Edit and delete start enabled only when a user was passed in; setCurrentUser keeps them
        // in step afterwards.
        editButton.setEnabled(currentUser != null);
        deleteButton.setEnabled(currentUser != null);

        // Fills the fields before layout so the combos and texts already hold the user's values
        // when sizes are computed.
        this.fillFields(currentUser);

        // The eight labels pair by index with basicEditComponentsArray below, so both arrays must
        // keep the same order and length.
        JLabel[] basicLabelsArray = {
            new JLabel("<html><b>Login:</b></html>"),
            new JLabel("<html><b>Senha:</b></html>"),
            new JLabel("<html><b>Tipo de conta:</b></html>"),
            new JLabel("<html><b>Nome completo:</b></html>"),
            emailLabel,
            new JLabel("<html><b>Telefone:</b></html>"),
            cpfLabel,
            new JLabel("<html><b>Profissional vinculado:</b></html>"),};


        JPanel[] basicLabelPanelsArray = new JPanel[basicLabelsArray.length];

        for (int i = 0; i < basicLabelPanelsArray.length; i++) {
            // Each label sits in its own left-aligned FlowLayout panel with a 3-pixel vertical
            // gap, which lets the grid stretch label cells without stretching the label.
            basicLabelPanelsArray[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
            basicLabelPanelsArray[i].add(basicLabelsArray[i]);
        }

        JPanel loginEditPanel = new JPanel(new BorderLayout(0, 0));
        loginEditPanel.add(loginField, BorderLayout.NORTH);

        // The login hint and its spacer appear only in editor mode, where the login can be typed.
        if (allowEdit == true) {
            JLabel infoLoginLabel = new JLabel("<html><font color=#656565 size=2>(Será usado para logar no sistema)</font></html>");
            infoLoginLabel.setFont(new Font("Dialog", 0, 10));

            loginEditPanel.add(infoLoginLabel, BorderLayout.CENTER);
            loginEditPanel.add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.SOUTH);
        }

        JLabel infoCpfLabel = new JLabel("<html><font color=#656565 size=2>(Necessário caso esqueça a senha)</font></html>");
        infoCpfLabel.setFont(new Font("Dialog", 0, 10));
        this.cpfPanel.add(infoCpfLabel, BorderLayout.CENTER);
        this.cpfPanel.add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.SOUTH);
        // The CPF hint is built in every mode but only shown while editing when the owner check
        // holds.
        this.cpfPanel.setVisible(allowEdit && currentIsOwner);

        JPanel cpfEditPanel = new JPanel(new BorderLayout(0, 0));
        cpfEditPanel.add(cpfField, BorderLayout.CENTER);
        cpfEditPanel.add(cpfPanel, BorderLayout.SOUTH);

        JLabel infoEmailLabel = new JLabel("<html><font color=#DD0000 size=2><b>Confira o e-mail.</b></font> <font color=#656565 size=2>Ele será necessário caso esqueça a senha no futuro</font></html>");
        infoEmailLabel.setFont(new Font("Dialog", 0, 10));
        this.emailPanel.add(infoEmailLabel, BorderLayout.CENTER);
        this.emailPanel.add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.SOUTH);
        this.emailPanel.setVisible(allowEdit && currentIsOwner);

        JPanel emailEditPanel = new JPanel(new BorderLayout(0, 0));
        emailEditPanel.add(emailField, BorderLayout.CENTER);
        emailEditPanel.add(emailPanel, BorderLayout.SOUTH);


        JPanel celularPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        celularPanel.add(Box.createRigidArea(new Dimension(10, 1)));
        celularPanel.add(new JLabel("<html><b>Celular: </b></html>"));
        celularPanel.add(cellField);

        JPanel phoneEditPanel = new JPanel(new BorderLayout(0, 0));
        phoneEditPanel.add(phoneField, BorderLayout.CENTER);
        phoneEditPanel.add(celularPanel, BorderLayout.EAST);

        JPanel professionalEditPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        professionalEditPanel.add(professionalCombo);
        professionalEditPanel.add(Box.createHorizontalStrut(3));
        professionalEditPanel.add(addProfessionalButton);

        professionalEditPanel.add(Box.createHorizontalStrut(10));

        professionalEditPanel.add(new TooltipInfoPanel("<html><b>Profissional Vinculado</b><br><br>" + "Informe um profissional para ser vinculado a este usuário.<br>" + "Desta forma, ele poderá ver seu extrato de comissão, mas<br>" + "não poderá ver as comissões dos outros profissionais.</html>"));
        
        
        JPanel accountTypeEditPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        accountTypeEditPanel.add(accountTypeCombo);
        accountTypeEditPanel.add(Box.createHorizontalStrut(3));
        accountTypeEditPanel.add(addAccountTypeButton);

        JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        passwordPanel.add(passwordField);
        // The reset button and its spacer are added only for an existing user. The tooltip text
        // below also switches between explaining a reset and explaining a blank password for a new
        // user.
        if (currentUser != null) {
            passwordPanel.add(Box.createHorizontalStrut(15));
            passwordPanel.add(resetPasswordButton);
        }
        passwordPanel.add(Box.createHorizontalStrut(3));
        passwordPanel.add(new TooltipInfoPanel(
                currentUser != null ?
                        "<html><b>Resetar Senha</b><br><br>"
                        + "Se você resetar a senha, ela ficará em branco.<br>"
                        + "Assim, da próxima vez que o usuário for fazer login<br>"
                        + "ele não precisará de senha e terá que escolher uma<br>"
                        + "nova senha assim que entrar no sistema.</html>"
                        :
                        "<html><b>Senha em Branco</b><br><br>"
                        + "Não é necessário preencher a senha.<br>"
                        + "Assim, da próxima vez que o usuário for fazer login<br>"
                        + "ele não precisará de senha e terá que escolher uma<br>"
                        + "nova senha assim que entrar no sistema.</html>"
        ));

        // Chooses per mode which component fills each row. The editor gets composite panels with
        // add or reset buttons, and browse mode gets plain read-only fields. Account type also
        // falls back to the plain field for the user with id 1.
        JComponent[] basicEditComponentsArray = {
            loginEditPanel,
            allowEdit ? passwordPanel : passwordField,
            allowEdit && !currentIsAdmin ? accountTypeEditPanel : accountTypeField,
            fullNameField,
            emailEditPanel,
            phoneEditPanel,
            cpfEditPanel,
            allowEdit ? professionalEditPanel : professionalField
        };

        JPanel basicGridPanel = new JPanel();
        basicGridPanel.setLayout(new GridBagLayout());
        GridBagConstraints basicPaneConstraints = new GridBagConstraints();
        basicPaneConstraints.anchor = GridBagConstraints.EAST;

        // Each row adds a label cell with gridwidth RELATIVE and then a component with REMAINDER,
        // which ends the row. So label i and component i always share one grid row.
        for (int i = 0; i < basicLabelsArray.length; i++) {
            basicPaneConstraints.gridwidth = GridBagConstraints.RELATIVE;

            // The first two label cells fill vertically so they stretch to the taller login and
            // password cells, which may carry a hint line or the reset button.
            if (i < 2) {
                basicPaneConstraints.fill = GridBagConstraints.VERTICAL;
            } else {
                basicPaneConstraints.fill = GridBagConstraints.NONE;
            }
            basicPaneConstraints.weightx = 0;
            basicPaneConstraints.insets = new Insets(3, 0, 2, 4);
            basicGridPanel.add(basicLabelPanelsArray[i], basicPaneConstraints);


            basicPaneConstraints.gridwidth = GridBagConstraints.REMAINDER;
            basicPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
            // The component column takes all spare width (weightx 1) while labels keep their
            // natural width (weightx 0).
            basicPaneConstraints.weightx = 1.0;
            basicPaneConstraints.insets = new Insets(3, 0, 2, 0);


            basicGridPanel.add(basicEditComponentsArray[i], basicPaneConstraints);
        }

        JPanel basicTab = new JPanel(new BorderLayout(0, 0));
        basicTab.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        basicTab.add(basicGridPanel, BorderLayout.CENTER);
        basicTab.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
        basicTab.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        basicTab.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        // Pairs by index with detailsEditComponentsArray; both have four entries.
        JLabel[] detalhesLabelsArray = {
            new JLabel("<html><b>RG:</b></html>"),
            new JLabel("<html><b>Aniversário:</b></html>"),
            new JLabel("<html><b>Endereço:</b></html>"),
                new JLabel("<html><b>Observações:</b></html>")};

        JPanel[] detailsLabelPanelArray = new JPanel[detalhesLabelsArray.length];

        for (int i = 0; i < detailsLabelPanelArray.length; i++) {
            detailsLabelPanelArray[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
            detailsLabelPanelArray[i].add(detalhesLabelsArray[i]);
        }

        JScrollPane obsScrollPanel = new JScrollPane(observationArea);
        // Sets the scroll pane height to that of a 4-row JTextArea plus 10 pixels, while keeping
        // its own preferred width.
        obsScrollPanel.setPreferredSize(new Dimension(obsScrollPanel.getPreferredSize().width, new JTextArea(4, 1).getPreferredSize().height + 10));
        obsScrollPanel.setBorder(allowEdit ? fullNameField.getBorder() : fieldBorder);

        JComponent[] detailsEditComponentsArray = {
            rgField,
            allowEdit ? birthdayPanel : birthdayField,
            addressPanel,
            obsScrollPanel

        };

        JPanel detailsGridPanel = new JPanel();
        detailsGridPanel.setLayout(new GridBagLayout());
        GridBagConstraints detailsPaneConstraints = new GridBagConstraints();
        detailsPaneConstraints.anchor = GridBagConstraints.EAST;

        // Same row-pairing scheme as the basic grid: a RELATIVE label cell followed by a REMAINDER
        // component cell.
        for (int i = 0; i < detalhesLabelsArray.length; i++) {
            detailsPaneConstraints.gridwidth = GridBagConstraints.RELATIVE;
            if (i < 2) {
                detailsPaneConstraints.fill = GridBagConstraints.VERTICAL;
            } else {
                detailsPaneConstraints.fill = GridBagConstraints.NONE;
            }

            detailsPaneConstraints.weightx = 0;
            detailsPaneConstraints.insets = new Insets(3, 0, 2, 4);
            detailsGridPanel.add(detailsLabelPanelArray[i], detailsPaneConstraints);


            detailsPaneConstraints.gridwidth = GridBagConstraints.REMAINDER;
            detailsPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
            detailsPaneConstraints.weightx = 1.0;
            detailsPaneConstraints.insets = new Insets(3, 0, 2, 0);
            detailsGridPanel.add(detailsEditComponentsArray[i], detailsPaneConstraints);
        }

        JPanel detalhesTab = new JPanel(new BorderLayout(0, 0));
        detalhesTab.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        detalhesTab.add(detailsGridPanel, BorderLayout.CENTER);
        detalhesTab.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
        detalhesTab.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        detalhesTab.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        tabbedPane = new JTabbedPane();
        tabbedPane.setFocusable(false);
        tabbedPane.setBorder(null);
        tabbedPane.addTab("Básico", basicTab);
        tabbedPane.addTab("Detalhes", detalhesTab);

        // Actions for the new, edit and delete buttons. The buttons are placed in the layout only
        // in browse mode.
        newButton.addActionListener(new ExportActionListener(this));
        editButton.addActionListener(new ResetActionListener(this));
        deleteButton.addActionListener(new NewAccountActionListener(this));

        JPanel mainPanel = new JPanel(new BorderLayout(15, 5));
        mainPanel.add(tabbedPane, BorderLayout.CENTER);

        JPanel titlePanelNorth = new JPanel(new BorderLayout(0, 3));

        JPanel titleAlign = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
        titleAlign.add(titleLabel);

        titlePanelNorth.add(titleAlign, BorderLayout.CENTER);

        // The list, its title and the search button exist only in browse mode; in editor mode
        // userList stays null.
        if (allowEdit == false) {
            JPanel userListTitleBox = new JPanel(new BorderLayout(0, 0));
            userListTitleBox.add(new JLabel("Lista de usuários:"), BorderLayout.CENTER);
            userListTitleBox.add(searchButton, BorderLayout.EAST);

            JPanel searchBoxPanel = new JPanel(new BorderLayout(0, 0));
            searchBoxPanel.add(userListTitleBox, BorderLayout.CENTER);
            searchBoxPanel.add(Box.createHorizontalStrut(3), BorderLayout.EAST);
            searchBoxPanel.add(Box.createHorizontalStrut(3), BorderLayout.WEST);

            JPanel searchPanel = new JPanel(new BorderLayout(0, 0));
            searchPanel.add(searchBoxPanel, BorderLayout.CENTER);
            searchPanel.add(Box.createRigidArea(new Dimension(1, 3)), BorderLayout.SOUTH);


            JPanel westComponentPanel = new JPanel(new BorderLayout());

            this.userList = new JList();
            // Single selection, because loadUser and the other actions work on one login at a
            // time.
            this.userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            westComponentPanel.add(searchPanel, BorderLayout.NORTH);
            JScrollPane userListScrollPanel = new JScrollPane(userList);
            // The list is still empty here, so this height comes from an empty JList; the
            // BorderLayout of the main panel decides the final height.
            userListScrollPanel.setPreferredSize(new Dimension(userListScrollPanel.getPreferredSize().width, userList.getPreferredSize().height));
            userListScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            westComponentPanel.add(userListScrollPanel, BorderLayout.CENTER);
            mainPanel.add(westComponentPanel, BorderLayout.WEST);


            // Selection changes and mouse clicks on the list are handed to their own listeners,
            // which receive this panel.
            this.userList.addListSelectionListener(new UserSelectionListener(this));
            this.userList.addMouseListener(new UserListClickListener(this));
        }

        mainPanel.add(titlePanelNorth, BorderLayout.NORTH);

        if (allowEdit == false) {
            JPanel southButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 12));
            GradientButton closeButton = new GradientButton("Fechar");
            closeButton.setPreferredSize(new Dimension(90, 26));
            closeButton.addActionListener(new HelpActionListener(this));

            southButtonPanel.add(newButton);
            southButtonPanel.add(editButton);
            southButtonPanel.add(deleteButton);
            southButtonPanel.add(closeButton);

            mainPanel.add(southButtonPanel, BorderLayout.SOUTH);
        }

        this.add(mainPanel);


        // Registers a listener that reacts to component events on this panel, such as being shown.
        this.addComponentListener(new ShownRefreshListener(this));

        if (allowEdit == false) {
            // Navigation keys are attached to every component only in browse mode, where the user
            // list exists.
            this.installNavKeys(this);
        }

        // Runs last so the recursive walk sees the whole finished component tree; fields added
        // after this point would miss the Enter handler.
        this.installKeyListeners(this);
    }


    /**
     * Reloads the record for the login currently selected in the list. A null or blank selection
     * clears the form through loadUser.
     */
    public void reloadSelectedUser() {

        this.loadUser((String) userList.getSelectedValue());
    }


    /**
     * Loads a user by login and shows it. A null or blank login clears currentUser and the fields.
     * A login that AccountDao finds no record for reaches setCurrentUser and fillFields with
     * whatever the DAO returns, and both handle null.
     */
    private void loadUser(String login) {

        if (login != null && !login.trim().equals("")) {
            User customerData = AccountDao.findUserByLogin(login);


            this.setCurrentUser(customerData);

            fillFields(customerData);

        } else {
            this.setCurrentUser((User) null);
            fillFields(null);
        }

    }

    /**
     * Copies a User into every field, or clears them all when given null. Editor mode then
     * pre-fills the address defaults described in the existing comment.
     */
    private void fillFields(User currentUser) {
        if (currentUser != null) {

            this.loginField.setText(currentUser.getLogin());
            this.passwordField.setText(currentUser.getPassword());
            // Combos are selected by id, so a user whose id matches no entry leaves whatever
            // selectById does with an unknown id.
            this.accountTypeCombo.selectById(currentUser.getAccountTypeId());
            this.professionalCombo.selectById(currentUser.getProfessionalId());
            this.accountTypeField.setText(currentUser.getAccountTypeName());
            this.professionalField.setText(currentUser.getProfessionalName());
            this.fullNameField.setText(currentUser.getFullName());
            this.cpfField.setText(currentUser.getCpf());
            this.rgField.setText(currentUser.getRg());
            this.addressPanel.setStreet(currentUser.getAddress());
            // A street number of 0 or less is shown as an empty field rather than "0".
            this.addressPanel.setNumber(currentUser.getNumber() > 0 ? "" + currentUser.getNumber() : "");
            this.addressPanel.setComplement(currentUser.getComplement());
            this.addressPanel.setNeighborhood(currentUser.getNeighborhood());
            this.addressPanel.setCity(currentUser.getCity());
            this.addressPanel.setState(currentUser.getState());
            this.addressPanel.setCep(currentUser.getZip());
            this.phoneField.setValue(currentUser.getPhone());
            this.cellField.setValue(currentUser.getCellphone());
            this.birthdayField.setText(currentUser.getBirthdayLabel());

            if (currentUser.getBirthdayYear() != 0) {
                this.dayField.setText("" + currentUser.getBirthdayYear());
            } else {
                this.dayField.setText("");
            }

            // The stored month goes straight into the combo index, so 0 shows the "Mês"
            // placeholder and 1 to 12 pick January to December.
            this.monthCombo.setSelectedIndex(currentUser.getBirthdayMonth());
            this.emailField.setText(currentUser.getEmail());
            this.observationArea.setText(currentUser.getNote());


            // Moves every caret to the start so long values show their beginning instead of their
            // end after setText.
            this.loginField.setCaretPosition(0);
            this.passwordField.setCaretPosition(0);
            this.fullNameField.setCaretPosition(0);
            this.cpfField.setCaretPosition(0);
            this.rgField.setCaretPosition(0);
            this.phoneField.getNumberField().setCaretPosition(0);
            this.cellField.getNumberField().setCaretPosition(0);
            this.phoneField.getAreaCodeField().setCaretPosition(0);
            this.cellField.getAreaCodeField().setCaretPosition(0);
            this.emailField.setCaretPosition(0);
            this.observationArea.setCaretPosition(0);

        } else {

            this.loginField.setText("");
            this.passwordField.setText("");
            // Index -1 leaves both combos with no selection, which collectUser turns into id -1.
            this.accountTypeCombo.setSelectedIndex(-1);
            this.professionalCombo.setSelectedIndex(-1);
            this.accountTypeField.setText("");
            this.professionalField.setText("");
            this.fullNameField.setText("");
            this.cpfField.setText("");
            this.rgField.setText("");
            // The phone fields are cleared through their inner number and area code fields, while
            // the address panel clears itself.
            this.addressPanel.clearFields();
            this.phoneField.getNumberField().setText("");
            this.cellField.getNumberField().setText("");
            this.phoneField.getAreaCodeField().setText("");
            this.cellField.getAreaCodeField().setText("");
            this.birthdayField.setText("");
            this.emailField.setText("");
            this.observationArea.setText("");
            
            if (this.allowEdit) {
                // pre-fill city, state and CEP with the stored defaults
                String text10 = VariableStore.getText10();
                if (text10 != null && text10.trim().length() > 0) {
                    this.addressPanel.setCity(text10);
                }
                String text11 = VariableStore.getText11();
                if (text11 != null && text11.trim().length() > 0) {
                    this.addressPanel.setState(text11);
                }
                String text12 = VariableStore.getText12();
                if (text12 != null && text12.trim().length() > 0) {
                    this.addressPanel.setCep(text12);
                }
            }
        }
    }

    /**
     * Walks the component tree depth first from master. It adds an EnterKeyFocusHandler to each
     * text field, password field and combo box, except the CEP field, which gets none. Each call
     * adds a new listener, so running it twice on the same tree would register duplicates.
     */
    private void installKeyListeners(JComponent master) {
        Component[] comps = master.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JComponent) {
                this.installKeyListeners((JComponent) comps[i]);
            }
        }

        // every text field, password field and combo box except the CEP field
        if (master != addressPanel.getCepField()
                && (master instanceof JTextField
                || master instanceof JPasswordField
                || master instanceof JComboBox)) {
            master.addKeyListener(new EnterKeyFocusHandler(this, master));
        }
    }


    /**
     * Starts creation of a user with no pre-filled login.
     */
    final void newUser() {
        createUser(null);
    }


    /**
     * Opens UserDialog for a new user, optionally with a pre-filled login. A non-null result is
     * the saved login, so the list is reloaded with it selected and its record loaded. Focus then
     * returns to the list in either case, so this needs browse mode.
     */
    final void createUser(String preFillLogin) {

        String newLogin = new UserDialog(null, preFillLogin).showDialog();
        if (newLogin != null) {
            this.reloadList(newLogin);
            this.loadUser(newLogin);
        }
        this.userList.requestFocus();
    }


    /**
     * Opens UserDialog on the current user. On a non-null result it reloads the list and the
     * record so renamed logins are reselected. Without a current user it shows an error instead.
     */
    final void editUser(String preFillLogin) {

        if (this.getCurrentUser() != null) {

            String newLogin = new UserDialog(this.getCurrentUser(), preFillLogin).showDialog();
            if (newLogin != null) {
                this.reloadList(newLogin);
                this.loadUser(newLogin);
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um usuário antes de clicar em alterar.", "Mensagem",
                    JOptionPane.ERROR_MESSAGE);
        }
        this.userList.requestFocus();
    }


    /**
     * Deletes the current user after confirmation. The user with id 1 is refused before any
     * question is asked.
     */
    final void deleteUser() {

        if (this.getCurrentUser() != null) {

            boolean currentIsAdmin = (this.currentUser != null && this.currentUser.getId() == 1);

            if (currentIsAdmin) {

                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é permitido excluir o usuário Administrador.",
                        "Mensagem", JOptionPane.INFORMATION_MESSAGE);

                return;
            }
            // Option type 0 gives Yes and No buttons; only YES_OPTION goes on to delete.
            int confirm = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir o usuário selecionado?", "Exclusão", 0);
            if (confirm == JOptionPane.YES_OPTION) {
                // A result above 0 counts as success. The form is cleared and the list reloaded;
                // the deleted login is no longer listed, so reloadList falls back to the first
                // entry.
                int result = AccountDao.deleteUser(this.getCurrentUser().getId());
                if (result > 0) {

                    this.setCurrentUser((User) null);
                    this.fillFields(null);
                    this.refreshSelectedUser();
                } else {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o usuário.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um usuário antes de clicar em excluir.", "Selecione um usuário válido",
                    JOptionPane.ERROR_MESSAGE);
        }
        this.userList.requestFocus();
    }

    /**
     * Shows a UserAutoComplete in a popup attached under the search button. Its "ItemPickedAlert"
     * property change and key events on its text field are handled by listeners given this panel,
     * the search box and the popup.
     */
    final void openSearch() {
        UserAutoComplete search = new UserAutoComplete();
        search.setPreferredSize(new Dimension(250, 25));
        final AttachedPopup popup = new AttachedPopup(this.searchButton, search);
        search.addPropertyChangeListener("ItemPickedAlert", new UserNameChangeListener(this, search, popup));
        search.getTextField().addKeyListener(new UserEscapeKeyListener(this, search, popup));
        popup.show();
    }


    /**
     * In editor mode, builds a fresh User from the field values; in browse mode, returns the
     * loaded currentUser unchanged.
     */
    public User collectUser() {

        if (this.allowEdit) {
            // Id -1 marks a user not yet saved; otherwise the loaded user's id is kept so the
            // record is updated.
            return new User(this.currentUser != null ? this.currentUser.getId() : -1,
                    this.loginField.getText().trim(),
                    new String(this.passwordField.getPassword()),
                    null,
                    accountTypeCombo.getSelectedEntry() != null ? accountTypeCombo.getSelectedEntry().getId() : -1,
                    professionalCombo.getSelectedEntry() != null ? professionalCombo.getSelectedEntry().getId() : -1,
                    this.cpfField.getText().trim(),
                    this.rgField.getText().trim(),
                    this.fullNameField.getText().trim(),
                    this.phoneField.getPhoneNumber(),
                    this.cellField.getPhoneNumber(),
                    monthCombo.getSelectedIndex() != 0 ? Uteis.padLeftWith("" + monthCombo.getSelectedIndex(), '0', 2) + "-" + Uteis.padLeftWith("" + dayField.getText(), '0', 2) : "",
                    Uteis.normalizeEmailDomain(this.emailField.getText()),
                    this.observationArea.getText(),
                    this.addressPanel.getStreet(),
                    this.addressPanel.getNumber(),
                    this.addressPanel.getComplement(),
                    this.addressPanel.getNeighborhood(),
                    this.addressPanel.getCity(),
                    this.addressPanel.getState(),
                    this.addressPanel.getCep(),
                    null,
                    true,
                    null);

        } else {

            return this.currentUser;
        }
    }


    final User getCurrentUser() {
        return this.currentUser;
    }


    /**
     * Reloads the list while trying to keep the current selection. The previously selected login
     * is read before setListData replaces the data.
     */
    public void refreshSelectedUser() {
        this.reloadList((String) this.userList.getSelectedValue());
    }


    /**
     * Replaces the list with the active logins and selects preSelectLogin, scrolling it into view.
     * If that login is missing or null and the list is not empty, the first entry is selected
     * instead.
     */
    private void reloadList(String preSelectLogin) {
        this.userList.setListData(AccountDao.listActiveLogins());
        this.userList.setSelectedValue(preSelectLogin, true);

        if (this.userList.getSelectedIndex() < 0
                && this.userList.getModel().getSize() > 0) {
            this.userList.setSelectedValue(this.userList.getModel().getElementAt(0), true);
        }
    }


    /**
     * Updates the shared current user, enables edit and delete only when it is non-null, and
     * focuses the list, so it needs browse mode.
     */
    private void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
        this.editButton.setEnabled(currentUser != null);
        this.deleteButton.setEnabled(currentUser != null);
        this.userList.requestFocus();
    }


    /**
     * Sends focus to the first useful component: the login field when editing, the user list when
     * browsing.
     */
    @Override
    public void requestFocus() {
        if (this.allowEdit) {
            this.loginField.requestFocus();
        } else {
            this.userList.requestFocus();
        }
    }


    /**
     * Returns the trimmed login text in editor mode, or the list's selected login in browse mode,
     * which is null when nothing is selected.
     */
    public String getSelectedLogin() {

        return this.allowEdit ? this.loginField.getText().trim() : (String) this.userList.getSelectedValue();
    }


    /**
     * Accepts an empty birthday (placeholder month and empty day). Otherwise it builds a date in
     * 2012 and parses it strictly, so out-of-range values fail. For example, month 2 with day 30
     * gives 2012-02-30 and month 4 with day 31 gives 2012-04-31, both rejected. A day typed with
     * month index 0 gives month 00, which is also rejected.
     */
    public boolean isBirthdayValid() {
        if (monthCombo.getSelectedIndex() == 0 && dayField.getText().length() <= 0) {
            return true;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setLenient(false);
            // 2012 is a leap year, so 29 February is accepted
            String date = "2012"
                    + "-" + Uteis.padLeftWith("" + monthCombo.getSelectedIndex(), '0', 2)
                    + "-" + Uteis.padLeftWith("" + dayField.getText(), '0', 2);
            try {
                sdf.parse(date);
                return true;
            } catch (ParseException ex) {
                return false;
            }
        }
    }


    /**
     * Attaches a UserListKeyHandler2 to master and every descendant, including non-Swing
     * components, recursing only through JComponent children.
     */
    private void installNavKeys(Component master) {
        master.addKeyListener(new UserListKeyHandler2(this));
        if (master instanceof JComponent) {
            Component[] subComponents = ((JComponent) master).getComponents();
            for (int i = 0; i < subComponents.length; i++) {
                installNavKeys(subComponents[i]);
            }
        }
    }

    public LimitedTextField getLoginField() {
        return loginField;
    }

    public LimitedTextField getCpfField() {
        return cpfField;
    }

    public LimitedTextField getEmailField() {
        return emailField;
    }

    public JPasswordField getPasswordField() {
        return passwordField;
    }

    public ItemComboBox getAccountTypeCombo() {
        return accountTypeCombo;
    }

    public CepAddressPanel getAddressPanel() {
        return addressPanel;
    }

    public PhoneField getPhoneField() {
        return phoneField;
    }

    public PhoneField getCellField() {
        return cellField;
    }

    public LimitedTextField getFullNameField() {
        return fullNameField;
    }

    /**
     * Gives a component a mouse listener carrying a field key. The keys used in the constructor
     * are the same strings that focusField recognises.
     */
    private void addFocusTarget(JComponent comp, String message) {
        comp.addMouseListener(new UserListMouseListener(this, message));
    }

    /**
     * Maps a field key to its tab and component, selects the tab, then focuses the component,
     * selecting its text where it has any. Keys on tab 0 are the basic fields; rg, the address
     * parts, birthday and observations are on tab 1. Null, empty or unknown keys do nothing.
     */
    public void focusField(String field) {
        if (field != null && field.length() != 0) {
            if (field.equals("login")) {
                this.tabbedPane.setSelectedIndex(0);
                this.loginField.selectAll();
                this.loginField.requestFocus();
            } else if (field.equals("senha")) {
                this.tabbedPane.setSelectedIndex(0);
                this.passwordField.selectAll();
                this.passwordField.requestFocus();
            } else if (field.equals("tipoDeConta")) {
                this.tabbedPane.setSelectedIndex(0);
                this.accountTypeCombo.requestFocus();
            } else if (field.equals("profissional")) {
                this.tabbedPane.setSelectedIndex(0);
                this.professionalCombo.requestFocus();
            } else if (field.equals("nomeCompleto")) {
                this.tabbedPane.setSelectedIndex(0);
                this.fullNameField.selectAll();
                this.fullNameField.requestFocus();
            } else if (field.equals("cpf")) {
                this.tabbedPane.setSelectedIndex(0);
                this.cpfField.selectAll();
                this.cpfField.requestFocus();
            } else if (field.equals("rg")) {
                this.tabbedPane.setSelectedIndex(1);
                this.rgField.selectAll();
                this.rgField.requestFocus();
            } else if (field.equals("cep")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getCepField().selectAll();
                this.addressPanel.getCepField().requestFocus();
            } else if (field.equals("endereco")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getStreetField().selectAll();
                this.addressPanel.getStreetField().requestFocus();
            } else if (field.equals("bairro")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getNeighborhoodField().selectAll();
                this.addressPanel.getNeighborhoodField().requestFocus();
            } else if (field.equals("cidade")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getCityField().selectAll();
                this.addressPanel.getCityField().requestFocus();
            } else if (field.equals("estado")) {
                // For "estado" focus goes to the state combo, while the mouse tag was put on the
                // read-only state field.
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getStateCombo().requestFocus();
            } else if (field.equals("numero")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getNumberField().selectAll();
                this.addressPanel.getNumberField().requestFocus();
            } else if (field.equals("complemento")) {
                this.tabbedPane.setSelectedIndex(1);
                this.addressPanel.getComplementField().selectAll();
                this.addressPanel.getComplementField().requestFocus();
            } else if (field.equals("telefone")) {
                this.tabbedPane.setSelectedIndex(0);
                this.phoneField.getNumberField().selectAll();
                this.phoneField.getNumberField().requestFocus();
            } else if (field.equals("celular")) {
                this.tabbedPane.setSelectedIndex(0);
                this.cellField.getNumberField().selectAll();
                this.cellField.getNumberField().requestFocus();
            } else if (field.equals("aniversario")) {
                // "aniversario" focuses the day field, the first part of the editable birthday.
                this.tabbedPane.setSelectedIndex(1);
                this.dayField.selectAll();
                this.dayField.requestFocus();
            } else if (field.equals("email")) {
                this.tabbedPane.setSelectedIndex(0);
                this.emailField.selectAll();
                this.emailField.requestFocus();
            } else if (field.equals("observacao")) {
                this.tabbedPane.setSelectedIndex(1);
                this.observationArea.selectAll();
                this.observationArea.requestFocus();
            }
        }
    }
}
