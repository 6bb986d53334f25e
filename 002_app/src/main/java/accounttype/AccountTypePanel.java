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
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.MainFrame;
import app.Theme;
import app.swing.AttachedPopup;
import app.swing.BorderUtils;
import app.swing.ColoredCheckBox;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.text.LimitedTextField;
import uteis.Uteis;

/**
 * Painel de cadastro de tipos de usuários.
 * 
 * 
 */
public class AccountTypePanel extends JPanel {
	private JLabel titleLabel;

	private LimitedTextField nameField;

	private GradientButton newButton;

	GradientButton editButton;

	private GradientButton deleteButton, searchButton;

	JScrollPane permissionsScroll;

	private AccountType2 currentType;

	JList typeList;

	/**
	 * <b>true</b> indica que este painel é para cadastro e alteração de
	 * tipos de usuário.</br>
	 * <b>false</b> indica que este painel é apenas para listagem dos
	 * tipos de usuários permitindo realizar apenas a filtragem.
	 */
	boolean editable;

	/**
	 * Vector de {@link Integer} contendo os ids dos grupos de permissões.
	 */
	private Vector groupIds;

	/**
	 * Vector de {@link ColoredCheckBox} representando as opções para definir
	 * as permissões de cada grupo de acesso.
	 */
	private Vector groupButtons;

	/**
	 * Vector de {@link MenuOption} representando as opções de menus
	 * preenchidas pelo banco de dados.
	 */
	private Vector permissions;

	/**
	 * Vector de {@link JCheckBox} representando as opções para definir as
	 * permissões de acesso a cada opção.
	 */
	private Vector permissionBoxes;

	/**
	 * Construtor.
	 * 
	 * @param title
	 *            título da tela (ex: Cadastro ou Alteração).
	 * @param editable
	 *            <b>true</b> indica que este painel é para
	 *            cadastro/alteração de tipo usuário.</br><b>false</b>
	 *            indica que este painel é apenas para listagem dos
	 *            tipos de usuários permitindo apenas a filtragem/seleção.
	 * @param accountType
	 *            indica o tipo de usuário a ser alterado. </br><b>null</b>
	 *            indica que este painel é para cadastro de novos
	 *            tipos de usuário.
	 */
	public AccountTypePanel(String title, boolean editable,
			AccountType2 accountType) {
		super();
		setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));

		// A null accountType starts the form empty and disables the edit and delete buttons.
		this.currentType = accountType;
		this.editable = editable;

		titleLabel = new JLabel(title);
		Font font = titleLabel.getFont();
		titleLabel.setFont(new Font(font.getName(), Font.BOLD, 20));

		Color foreground, background;
		if (!editable) {
			background = (Color) UIManager.get("Panel.background");
		} else {
			foreground = Theme.accentColor;
			background = Theme.accentColor;
		}

		Border border = BorderUtils.createThinLineBorder(new Color(165, 165,
				165), new Insets(2, 2, 2, 2));

		// The values 15 and 300 are passed to LimitedTextField as given.
		nameField = new LimitedTextField(15, 300);
		nameField.setEditable(editable);
		nameField.setBackground(background);
		nameField.setBorder(border);
		// Each field and checkbox registers a click key (nome, grupoN or permN); focusField only
		// handles nome.
		addClickListener(nameField, "nome");

		newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis
				.findResourceUrl("imagens/add.png")));
		ToolTipVini.install(newButton, "Novo Tipo De Usuario (Ctrl + N)");
		newButton.setFocusable(false);

		editButton = new GradientButton("Alterar", new ImageIcon(Uteis
				.findResourceUrl("imagens/pencil14.png")));
		ToolTipVini
				.install(
						editButton,
						"<html>Alterar Tipo De Usuario<br>(Pressione ENTER após selecionar)</html>");
		editButton.setFocusable(false);

		deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis
				.findResourceUrl("imagens/x.gif")));
		ToolTipVini
				.install(
						deleteButton,
						"<html>Excluir Tipo De Usuario<br>(Pressione DEL após selecionar)</html>");
		deleteButton.setFocusable(false);

		searchButton = new GradientButton("Localizar", new ImageIcon(Uteis
				.findResourceUrl("imagens/binoculo.png"), "Localizar"));
		ToolTipVini.install(searchButton, "Localizar Tipo De Usuario (Ctrl + L)");
		searchButton.setFocusable(false);
		searchButton.addActionListener(new OpenSearchListener(this));

		newButton.setMargin(new Insets(0, 0, 0, 2));
		editButton.setMargin(new Insets(0, 0, 0, 2));
		deleteButton.setMargin(new Insets(0, 0, 0, 2));
		searchButton.setMargin(new Insets(0, 10, 0, 12));

		Dimension btDim = new Dimension(90, 26);
		newButton.setPreferredSize(btDim);
		editButton.setPreferredSize(btDim);
		deleteButton.setPreferredSize(btDim);

		editButton.setEnabled(accountType != null);
		deleteButton.setEnabled(accountType != null);

		JLabel[] labels = { 
				new JLabel("<html><b>Nome do Tipo:</b></html>") 
		};

		JComponent[] fields = { nameField };

		JPanel[] labelPanels = new JPanel[labels.length];
		for (int i = 0; i < labelPanels.length; i++) {
			labelPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
			labelPanels[i].add(labels[i]);
		}

		JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();
		con.anchor = GridBagConstraints.EAST;
		for (int i = 0; i < labels.length; i++) {
			con.gridwidth = GridBagConstraints.RELATIVE;

			// With a single label, i is always below 2, so labels are always filled vertically.
			if (i < 2) {
				con.fill = GridBagConstraints.VERTICAL;
			} else {
				con.fill = GridBagConstraints.NONE;
			}

			con.weightx = 0;
			con.insets = new Insets(3, 0, 2, 4);
			formPanel.add(labelPanels[i], con);

			con.gridwidth = GridBagConstraints.REMAINDER;
			con.fill = GridBagConstraints.HORIZONTAL;
			con.weightx = 1;
			con.insets = new Insets(3, 0, 2, 0);
			formPanel.add(fields[i], con);
		}

		// permissões
		Box menusBox = Box.createVerticalBox();

		// obtém a lista de opções de menus do banco
		permissions = AccountDao.listPermissions();
		// permissionBoxes is filled in the same order as permissions, so index i in one matches
		// index i in the other. fillForm, getType and the group logic depend on this.
		permissionBoxes = new Vector(permissions.size());

		groupIds = new Vector();
		groupButtons = new Vector();

		// código do grupo atual
		int currentGroupId = -1;

		// cria um check box para cada permissão de menu
		for (int i = 0; i < permissions.size(); i++) {
			MenuOption m = (MenuOption) permissions.get(i);

			// se mudar o grupo
			if (m.getGroupId() != currentGroupId) {
				// adiciona uma pequena largura entre cada grupo
				// apenas se não for o primeiro grupo
				if (currentGroupId != -1) {
					menusBox.add(Box.createVerticalStrut(10));
				}

				String groupName = AccountDao.getPermissionGroupName(m
						.getGroupId());
				ColoredCheckBox groupCheck = new ColoredCheckBox(groupName);
				groupCheck.setEnabled(editable);
				groupCheck.addActionListener(new PermissionCheckListener(this,
						m, groupCheck));
				addClickListener(groupCheck, "grupo" + m.getGroupId());

				groupIds.add(Integer.valueOf(m.getGroupId()));
				groupButtons.add(groupCheck);

				JPanel groupBox = new JPanel(new BorderLayout(0, 0));
				groupBox.add(groupCheck, BorderLayout.CENTER);
				menusBox.add(groupBox);

				currentGroupId = m.getGroupId();
			}

			// The index is copied so the listener keeps this item's position in permissionBoxes.
			final int j = i;

			JCheckBox check = new JCheckBox(m.getName());
			check.setEnabled(editable);
			check.setFont(check.getFont().deriveFont(Font.PLAIN));
			check.addActionListener(new ModuleActionListener(this, m, j));
			addClickListener(check, "perm" + m.getId());
			permissionBoxes.add(check);

			JPanel itemBox = new JPanel(new BorderLayout(0, 0));
			itemBox.add(check, BorderLayout.CENTER);
			itemBox.add(Box.createHorizontalStrut(25), BorderLayout.WEST);
			menusBox.add(itemBox);
		}

		// The form must be filled after all checkboxes exist, since fillForm indexes into
		// permissionBoxes.
		fillForm(accountType);

		permissionsScroll = new ResizablePermissionScroll(this, menusBox,
				menusBox);
		permissionsScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		permissionsScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
		permissionsScroll.getVerticalScrollBar().setUnitIncrement(5);

		JLabel permissionsLabel = new JLabel("Permissões:");
		permissionsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

		Box permissionsBox = Box.createVerticalBox();
		permissionsBox.add(Box.createVerticalStrut(10));
		permissionsBox.add(permissionsLabel);
		permissionsBox.add(Box.createVerticalStrut(8));
		permissionsBox.add(permissionsScroll);

		JPanel bottomPanel = new JPanel(new BorderLayout(0, 0));
		bottomPanel.add(formPanel, BorderLayout.NORTH);
		bottomPanel.add(permissionsBox, BorderLayout.CENTER);

		// Listeners are attached by class name only; the classes named here are what each button
		// runs.
		newButton.addActionListener(new SaveActionListener(this));
		editButton.addActionListener(new ClearActionListener(this));
		deleteButton.addActionListener(new RefreshActionListener(this));

		JPanel centerPanel = new JPanel(new BorderLayout(15, 5));
		centerPanel.add(bottomPanel, BorderLayout.CENTER);

		JPanel topPanel = new JPanel(new BorderLayout(0, 3));
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
		titlePanel.add(titleLabel);
		topPanel.add(titlePanel, BorderLayout.CENTER);

		// Only the list-only mode builds typeList. Methods that use typeList assume that mode.
		if (!editable) {
			// painel de tipos de usuário cadastrados
			JPanel listPanelNorthTop = new JPanel(new BorderLayout(0, 0));
			listPanelNorthTop.add(new JLabel("Tipos de Contas:"),
					BorderLayout.CENTER);
			listPanelNorthTop.add(searchButton, BorderLayout.EAST);

			JPanel listPanelNorth0 = new JPanel(new BorderLayout(0, 0));
			listPanelNorth0.add(listPanelNorthTop, BorderLayout.CENTER);
			listPanelNorth0.add(Box.createHorizontalStrut(3),
					BorderLayout.EAST);
			listPanelNorth0.add(Box.createHorizontalStrut(3),
					BorderLayout.WEST);

			JPanel listPanelNorth = new JPanel(new BorderLayout(0, 0));
			listPanelNorth.add(listPanelNorth0, BorderLayout.CENTER);
			listPanelNorth.add(Box.createRigidArea(new Dimension(1, 3)),
					BorderLayout.SOUTH);

			JPanel listPanel = new JPanel(new BorderLayout());
			typeList = new JList();
			typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			listPanel.add(listPanelNorth, BorderLayout.NORTH);
			JScrollPane typeListScroll = new JScrollPane(typeList);
			typeListScroll.setPreferredSize(new Dimension(
					typeListScroll.getPreferredSize().width, typeList
							.getPreferredSize().height));
			typeListScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			listPanel.add(typeListScroll, BorderLayout.CENTER);
			centerPanel.add(listPanel, BorderLayout.WEST);

			typeList
					.addListSelectionListener(new AccountSelectionListener(this));
			typeList.addMouseListener(new TypeListMouseListener(this));
		}

		centerPanel.add(topPanel, BorderLayout.NORTH);

		if (!editable) {
			JPanel buttonsPanel = new JPanel(new FlowLayout(
					FlowLayout.CENTER, 8, 12));
			GradientButton closeButton = new GradientButton("Fechar");
			closeButton.setPreferredSize(new Dimension(90, 26));
			closeButton.addActionListener(new CloseListener(this));
			buttonsPanel.add(newButton);
			buttonsPanel.add(editButton);
			buttonsPanel.add(deleteButton);
			buttonsPanel.add(closeButton);
			centerPanel.add(buttonsPanel, BorderLayout.SOUTH);
		}

		add(centerPanel);

		addComponentListener(new ComponentRefreshListener(this));

		// adiciona key bindings
		if (!editable) {
			// Key handlers are attached to the whole component tree, so key shortcuts work
			// whichever child has focus.
			bindKeyListeners((Component) this);
		}

		// This call comes last because bindEnterKeys only reaches components already added to the
		// tree.
		bindEnterKeys(this);
	}

	/**
	 * Carrega o tipo de usuário da linha selecionada.
	 */
	public void loadSelectedType() {
		loadType((String) typeList.getSelectedValue());
	}

	/**
	 * Carrega o tipo de usuário com o nome informado.
	 * 
	 * @param typeName
	 *            indica o nome do tipo de usuário a ser carregado.
	 */
	private void loadType(String typeName) {
		// A null or blank name clears the selection and empties the form.
		if (typeName == null || typeName.trim().equals("")) {
			setCurrentType(null);
			fillForm(null);
		} else {
			AccountType2 accountType = AccountDao.findAccountTypeByName(typeName);
			setCurrentType(accountType);
			fillForm(accountType);
		}
	}

	/**
	 * Atualiza o formulário de cadastro de usuário com as informações do
	 * tipo de usuário carregado.
	 * 
	 * @param type
	 *            indica o tipo de usuário atual.
	 */
	private void fillForm(AccountType2 type) {
		if (type != null) {
			nameField.setText(type.getName());
			nameField.setCaretPosition(0);

			// type.getGranted() must hold a Boolean for each permission box, in the same order.
			for (int i = 0; i < permissionBoxes.size(); i++) {
				((JCheckBox) permissionBoxes.get(i)).setSelected(((Boolean) type
						.getGranted().get(i)).booleanValue());
			}

			updateGroupChecks();
		} else {
			nameField.setText("");

			for (int i = 0; i < permissionBoxes.size(); i++) {
				((JCheckBox) permissionBoxes.get(i)).setSelected(false);
			}

			for (int i = 0; i < groupButtons.size(); i++) {
				((ColoredCheckBox) groupButtons.get(i)).setSelected(false);
			}
		}
	}

	/**
	 * Groups are counted in one pass, on the assumption that each group's items are contiguous.
	 * Each group then ends unchecked if none are selected, checked if all are, and filled if only
	 * some are.
	 */
	private void updateGroupChecks() {
		if (currentType != null) {
			// atualiza as opções de formulário de acordo com o tipo de conta
			// atual

			int firstGroupId = ((MenuOption) permissions.get(0)).getGroupId();

			int itemsCount = 0;
			int selCount = 0;

			for (int i = 0; i < permissionBoxes.size(); i++) {
				if (((MenuOption) permissions.get(i)).getGroupId() == firstGroupId) {
					itemsCount++;

					if (((JCheckBox) permissionBoxes.get(i)).isSelected()) {
						selCount++;
					}
				} else {
					// índice do grupo
					int groupIndex = groupIds.indexOf(Integer
							.valueOf(firstGroupId));
					ColoredCheckBox groupCheck = (ColoredCheckBox) groupButtons
							.get(groupIndex);

					if (selCount == 0) {
						groupCheck.setSelected(false);
					} else if (itemsCount == selCount) {
						groupCheck.setSelected(true);
					} else {
						groupCheck.setFilled(true);
					}

					firstGroupId = ((MenuOption) permissions.get(i))
							.getGroupId();

					itemsCount = 1;
					selCount = 0;

					if (((JCheckBox) permissionBoxes.get(i)).isSelected()) {
						selCount++;
					}
				}
			}

			// The last group is settled after the loop, because the loop only settles a group when
			// the next one begins.
			int groupIndex = groupIds.indexOf(Integer.valueOf(firstGroupId));
			ColoredCheckBox groupCheck = (ColoredCheckBox) groupButtons
					.get(groupIndex);

			if (selCount == 0) {
				groupCheck.setSelected(false);
			} else if (itemsCount == selCount) {
				groupCheck.setSelected(true);
			} else {
				groupCheck.setFilled(true);
			}
		}
	}

	/**
	 * Importante: <b><code>comp</code> deve ser adicionado na interface
	 * gráfica antes de chamar este método</b>!
	 */
	private void bindEnterKeys(final JComponent comp) {
		// Children are handled before this component, so every nested field in the tree gets a
		// listener.
		Component[] comps = comp.getComponents();

		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JComponent) {
				bindEnterKeys((JComponent) comps[i]);
			}
		}

		if (comp instanceof JTextField || comp instanceof JPasswordField
				|| comp instanceof JComboBox) {
			comp.addKeyListener(new EnterSaveListener(this, comp));
		}
	}

	final void onNew() {
		createType(null);
	}

	final void createType(String typeName) {
		// showDialog returns null when nothing was saved; in that case the list is left alone.
		String name = new AccountTypeDialog(null, typeName).showDialog();

		if (name != null) {
			reloadTypes(name);
			loadType(name);
		}

		typeList.requestFocus();
	}

	final void editType(String typeName) {
		if (getSelectedType() != null) {
			// The Administrator type cannot be edited; the check runs before the dialog opens.
			if (getSelectedType().isAdmin()) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
						"Não é permitido alterar o tipo de conta Administrador.",
						"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			String name = new AccountTypeDialog(getSelectedType(), typeName)
					.showDialog();

			if (name != null) {
				reloadTypes(name);
				loadType(name);
			}
		} else {
			JOptionPane
					.showMessageDialog(MainFrame.mainFrame,
							"Selecione um tipo de conta antes de clicar em alterar.",
							"Mensagem", JOptionPane.ERROR_MESSAGE);
		}

		typeList.requestFocus();
	}

	final void deleteType() {
		if (getSelectedType() != null) {
			if (getSelectedType().isAdmin()) {
				JOptionPane
						.showMessageDialog(MainFrame.mainFrame,
								"Não é permitido excluir o tipo de conta Administrador.",
								"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// A type still assigned to users cannot be deleted; the check runs before the
			// confirmation prompt.
			if (AccountDao.isAccountTypeInUse(getSelectedType().getId())) {
				JOptionPane
						.showMessageDialog(
								MainFrame.mainFrame,
								"Existem usuários cadastrados com este tipo de conta.\n\n"
										+ "Antes, você precisa excluir tais usuários ou alterar\n"
										+ "o tipo de conta no cadastro deles.",
								"Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			int op = JOptionPane
					.showConfirmDialog(MainFrame.mainFrame,
							"Tem certeza que deseja excluir o tipo de conta selecionado?",
							"Exclusão", JOptionPane.YES_NO_OPTION);

			if (op == JOptionPane.YES_OPTION) {
				// Only a positive row count is treated as success; then the selection and form are
				// cleared and the list reloaded.
				if (AccountDao.deleteAccountType(getSelectedType().getId()) > 0) {
					setCurrentType(null);
					fillForm(null);
					reloadList();
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,
							"Não foi possível excluir o tipo de conta.",
							"Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			JOptionPane
					.showMessageDialog(MainFrame.mainFrame,
							"Selecione um tipo de conta antes de clicar em excluir.",
							"Mensagem", JOptionPane.ERROR_MESSAGE);
		}

		typeList.requestFocus();
	}

	final void openSearch() {
		AccountTypeAutoComplete autoComplete = new AccountTypeAutoComplete(
				false);
		autoComplete.setPreferredSize(new Dimension(250, 25));

		AttachedPopup popup = new AttachedPopup(searchButton, autoComplete);

		autoComplete.addPropertyChangeListener("ItemPickedAlert",
				new AccountTypeChangeListener(this, autoComplete, popup));
		autoComplete.getTextField().addKeyListener(
				new AccountTypeEscapeKeyListener(this, autoComplete, popup));

		popup.show();
	}

	/**
	 * Obtém a instância de {@link AccountType2} atualizada.
	 * 
	 * @return instância do tipo de usuário.
	 */
	public AccountType2 getType() {
		// In edit mode a new object is built from the checkboxes, and it keeps the loaded type's
		// id so it updates that type. In list mode the loaded instance is returned as it is.
		if (editable) {
			Vector granted = new Vector(permissionBoxes.size());

			for (int i = 0; i < permissionBoxes.size(); i++) {
				granted
						.add(Boolean
								.valueOf(((JCheckBox) permissionBoxes.get(i))
										.isSelected()));
			}

			AccountType2 type = new AccountType2(nameField.getText().trim(),
					granted);

			if (currentType != null) {
				type.setId(currentType.getId());
			}

			return type;
		}

		return currentType;
	}

	/**
	 * Obtém o tipo de usuário selecionado.
	 * 
	 * @return instância do tipo de usuário.
	 */
	final AccountType2 getSelectedType() {
		return currentType;
	}

	/**
	 * Atualiza a lista de nomes de tipos de usuário do modo já carregado.
	 */
	public void reloadList() {
		reloadTypes((String) typeList.getSelectedValue());
	}

	/**
	 * Recarrega a lista de tipos de usuário do modo já carregado e seleciona o
	 * item de nome <code>selectedName</code>.
	 * 
	 * @param selectedName
	 *            indica o item a ser selecionado.
	 */
	private void reloadTypes(String selectedName) {
		// recarrega a lista de tipos de usuário
		typeList.setListData(AccountDao.listAccountTypeNames());

		// seleciona a linha
		typeList.setSelectedValue(selectedName, true);

		// se não selecionou nada
		if (typeList.getSelectedIndex() < 0
				&& typeList.getModel().getSize() > 0) {
			// seleciona a primeira linha
			typeList.setSelectedValue(typeList.getModel().getElementAt(0),
					true);
		}
	}

	/**
	 * Altera o tipo de usuário.
	 * 
	 * @param type indica o tipo a ser alterado a partir da variável de instância.
	 */
	private void setCurrentType(AccountType2 type) {
		// The edit and delete buttons are enabled only while a type is loaded.
		this.currentType = type;

		// atualiza o estado dos botões de edição (alterar e excluir)
		editButton.setEnabled(type != null);
		deleteButton.setEnabled(type != null);

		// solicita o foco para a lista de tipos
		typeList.requestFocus();
	}

	@Override
	public void requestFocus() {
		if (editable) {
			nameField.requestFocus();
		} else {
			typeList.requestFocus();
		}
	}

	public String getSelectedName() {
		if (editable) {
			return nameField.getText().trim();
		} else {
			return (String) typeList.getSelectedValue();
		}
	}

	private void bindKeyListeners(Component c) {
		c.addKeyListener(new UserListKeyHandler(this));

		if (c instanceof JComponent) {
			JComponent cc = (JComponent) c;

			Component[] comps = cc.getComponents();

			for (int i = 0; i < comps.length; i++) {
				bindKeyListeners(comps[i]);
			}
		}
	}

	public LimitedTextField getNameField() {
		return nameField;
	}

	/**
	 * Sets every permission in the group to the same value without running dependency propagation.
	 */
	void setGroupChecked(int groupId, boolean b) {
		for (int i = 0; i < permissionBoxes.size(); i++) {
			if (((MenuOption) permissions.get(i)).getGroupId() == groupId) {
				((JCheckBox) permissionBoxes.get(i)).setSelected(b);
			}
		}
	}

	/**
	 * Atualiza a opção do grupo correspondente à opção selecionada.
	 * 
	 * @param permission
	 *            indica a opção selecionada.
	 * @param index
	 *            indica o índice da opção selecionada.
	 */
	void onPermissionToggled(MenuOption permission, int index) {
		int groupId = permission.getGroupId();

		int itemsCount = 0;
		int selCount = 0;

		// Dependencies are applied before counting, so the group state reflects the boxes changed
		// along with this one.
		propagatePermission(permission, index);

		for (int i = 0; i < permissions.size(); i++) {
			if (((MenuOption) permissions.get(i)).getGroupId() == groupId) {
				itemsCount++;

				if (((JCheckBox) permissionBoxes.get(i)).isSelected()) {
					selCount++;
				}
			}
		}

		int groupIndex = groupIds.indexOf(Integer.valueOf(groupId));
		ColoredCheckBox groupCheck = (ColoredCheckBox) groupButtons
				.get(groupIndex);

		if (selCount == 0) {
			groupCheck.setSelected(false);
		} else if (itemsCount == selCount) {
			groupCheck.setSelected(true);
		} else {
			groupCheck.setFilled(true);
		}
	}

	/**
	 * Seleciona todas as permissões das quais <code>permission</code>
	 * depende ou desseleciona todas as permissões dependentes de
	 * <code>permission</code>.
	 * 
	 * @param permission
	 *            indica a opção chave.
	 * @param index
	 *            indica o índice da opção.
	 */
	private void propagatePermission(MenuOption permission, int index) {
		// Checking a box also checks the permission it depends on, recursively up the chain.
		// Unchecking clears every permission that depends on it, recursively down.
		if (((JCheckBox) permissionBoxes.get(index)).isSelected()) {
			// seleciona todas as permissões das quais a permissão "permission"
			// depende

			for (int i = 0; i < permissions.size(); i++) {
				MenuOption rm = (MenuOption) permissions.get(i);

				JCheckBox cb = (JCheckBox) permissionBoxes.get(i);

				// The selection test stops recursion on boxes already set, and the id test skips a
				// permission that depends on itself.
				if (rm.getId() == permission.getDependsId()
						&& !cb.isSelected() && rm.getId() != permission.getId()) {
					cb.setSelected(true);
					propagatePermission(rm, i);
				}
			}
		} else {
			// desseleciona todas as permissões dependentes da permissão
			// "permission"

			for (int i = 0; i < permissions.size(); i++) {
				MenuOption rm = (MenuOption) permissions.get(i);

				JCheckBox cb = (JCheckBox) permissionBoxes.get(i);

				if (rm.getDependsId() == permission.getId() && cb.isSelected()
						&& rm.getId() != permission.getId()) {
					cb.setSelected(false);
					propagatePermission(rm, i);
				}
			}
		}
	}

	private void addClickListener(JComponent comp, String key) {
		comp.addMouseListener(new ListItemMouseListener(this, key));
	}

	public void focusField(String field) {
		// A null or empty key is ignored; keys other than nome have no effect.
		if (field == null || field.length() == 0) {
			return;
		}

		if (field.equals("nome")) {
			nameField.selectAll();
			nameField.requestFocus();
		}
	}
}
