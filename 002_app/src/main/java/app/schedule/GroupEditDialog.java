/*
 * Lets the user edit professional groups: pick a group in the combo, create or delete groups, move
 * professionals between the 'outside' and 'inside' lists, and reorder the inside list. Every
 * button and the combo report to the one actionPerformed, which tells them apart by event source.
 * Most actions first write to ScheduleRepository and change the list models only when it reports a
 * positive count. The shared selectedGroupId is set by refreshLists from the combo selection and
 * is used by every move and reorder. Professionals are shown by name and turned into ids through
 * DaoCliProf.findIdByNomeFormat.
 */
package app.schedule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.MainFrame;
import app.Theme;
import app.customer2.ChoiceDialog;
import app.customer2.DaoCliProf;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.CollatorSorter;
import uteis.Uteis;

/**
 * Form usado para editar grupos de profissionais, criar novos grupos,
 * incluir profissionais em um grupo, tirar profissionais do grupo, etc.
 *
 */
public class GroupEditDialog extends DraggableDialog implements ActionListener {

	// componentes principais
	private JPanel mainPanel;
	private JPanel topPanel;                // contém o Combo Box de grupos
	private Box middleBox;                  // contém as listas de profissionais e os botões de mover entre elas
	private JPanel centerPanel;
	private JPanel buttonPanel;             // contém o botão "Salvar e Fechar"

	// subpainéis
	private JPanel outsidePanel;
	private JPanel addRemovePanel;
	private JPanel addRemoveButtons;
	private JPanel insidePanel;

	private JPanel eastPanel;

	private JPanel orderPanel;
	private JPanel orderButtons;
	private JPanel spacerPanel;

	// listas
	private DefaultListModel insideModel;
	private DefaultListModel outsideModel;
	/**
	 * These lists are package-visible because GroupListClickListener compares the source of mouse
	 * events against them.
	 */
	JList insideList, outsideList;

	// combo de grupos
	private ComboBoxVini groupCombo;

	// outros botões
	private GradientButton newGroupButton;
	private GradientButton deleteGroupButton;
	/**
	 * The two move buttons are package-visible so that GroupListClickListener can trigger them
	 * with doClick on a double-click.
	 */
	GradientButton moveRightButton;
	GradientButton moveLeftButton;
	private GradientButton moveUpButton;
	private GradientButton moveDownButton;
	private GradientButton newProfessionalButton;
	private GradientButton alphabeticalButton;
	private GradientButton saveCloseButton;

	// outros componentes
	private int selectedGroupId;


	/**
	 * Constrói o formulário
	 */
	public GroupEditDialog(Object initialGroup) {
		super(MainFrame.mainFrame, "Alterar Grupos", false);
		int c=FlowLayout.CENTER;
       
		// instancia componentes
		GridBagConstraints gbc = new GridBagConstraints();
		// The same constraints object is used for both GridBag panels, and each of those panels
		// holds a single button group centred by the default anchor.
		gbc.fill = GridBagConstraints.CENTER;
		mainPanel = new JPanel(new BorderLayout(0, 10));
		topPanel = new JPanel(new FlowLayout(c,5,5));
		middleBox = Box.createHorizontalBox();
		centerPanel = new JPanel(new BorderLayout(10, 10));
		buttonPanel = new JPanel(new FlowLayout(c,10,10));
		outsidePanel = new JPanel(new BorderLayout(0, 3));
		addRemovePanel = new JPanel(new GridBagLayout());
		// The 1000-pixel gap is wider than this panel's 70-pixel width, so FlowLayout puts each
		// arrow button on its own row. This stacks them vertically, 8 pixels apart.
		addRemoveButtons = new JPanel(new FlowLayout(c, 1000, 8));
		insidePanel = new JPanel(new BorderLayout(0, 3));
		eastPanel = new JPanel(new BorderLayout(0, 0));
		orderPanel = new JPanel(new GridBagLayout());
		orderButtons = new JPanel(new FlowLayout(FlowLayout.LEFT,2,8));
		spacerPanel = new JPanel();
		insideModel = new DefaultListModel();
		outsideModel = new DefaultListModel();
		insideList = new JList(insideModel);
		outsideList = new JList(outsideModel);
		// The combo starts in the order returned by listGroupNames. New groups are inserted by
		// scanning for the first item not less than the new name, so that order matters.
		groupCombo = new ComboBoxVini(ScheduleRepository.listGroupNames());
		newGroupButton = new GradientButton("Novo Grupo");
		deleteGroupButton = new GradientButton("Excluir Grupo");
		moveRightButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/seta_direita.png")));
		moveRightButton.setPreferredSize(new Dimension(50,22));
		moveLeftButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/seta_esquerda.png")));
		moveLeftButton.setPreferredSize(new Dimension(50,22));
		moveUpButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/seta_cima.png")));
		moveUpButton.setMargin(new Insets(2, 0, 2, 0));
		moveDownButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/seta_baixo.png")));
		moveDownButton.setMargin(new Insets(2, 0, 2, 0));
		newProfessionalButton = new GradientButton("Novo Profissional");
		alphabeticalButton = new GradientButton("Ordem Alfabética");
		saveCloseButton = new GradientButton("Salvar e Fechar");
		

		// monta o painel superior
		topPanel.add(new JLabel("<html><b>Grupo:</b></html>"));
		topPanel.add(groupCombo);
		topPanel.add(newGroupButton);
		topPanel.add(deleteGroupButton);
		newGroupButton.setMargin(new Insets(2, 3, 2, 3));
		deleteGroupButton.setMargin(new Insets(2, 3, 2, 3));

		// monta o painel central
		middleBox.add(outsidePanel);
		middleBox.add(addRemovePanel);
		middleBox.add(insidePanel);
		centerPanel.add(middleBox, BorderLayout.CENTER);
		centerPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(saveCloseButton);
		// Keeps the panel's natural width but fixes its height at 50. spacerPanel later copies
		// this height.
		buttonPanel.setPreferredSize(new Dimension(buttonPanel.getPreferredSize().width, 50));
		JScrollPane scrollPaneOutside = new JScrollPane(outsideList);
		JScrollPane scrollPaneInside = new JScrollPane(insideList);
		// Together these two lines give both scroll panes the inside pane's default preferred
		// size, so the two lists ask for the same room in the Box.
		scrollPaneOutside.setPreferredSize(scrollPaneInside.getPreferredSize());
		scrollPaneInside.setPreferredSize(scrollPaneOutside.getPreferredSize());
		JPanel centerButtonPanel = new JPanel(new FlowLayout(c, 0, 0));
		centerButtonPanel.add(new JLabel("<html><b>Fora do Grupo:</b></html>"));
		outsidePanel.add(centerButtonPanel, BorderLayout.NORTH);
		outsidePanel.add(scrollPaneOutside, BorderLayout.CENTER);
		outsidePanel.add(newProfessionalButton, BorderLayout.SOUTH);
		JPanel boxButtonPanel = new JPanel(new FlowLayout(c ,0, 0));
		boxButtonPanel.add(new JLabel("<html><b>Dentro do Grupo:</b></html>"));
		insidePanel.add(boxButtonPanel, BorderLayout.NORTH);
		insidePanel.add(scrollPaneInside, BorderLayout.CENTER);
		insidePanel.add(alphabeticalButton, BorderLayout.SOUTH);

		// monta o painel dos botões de mover os profissionais para dentro ou para fora do grupo
		int buttonPanelWidth = 70;
		addRemoveButtons.add(moveRightButton);
		addRemoveButtons.add(moveLeftButton);
		addRemoveButtons.setPreferredSize(new Dimension(buttonPanelWidth, 75));
		addRemoveButtons.setMaximumSize(new Dimension(buttonPanelWidth, 75));
		addRemovePanel.add(addRemoveButtons, gbc);
		addRemovePanel.setPreferredSize(new Dimension(buttonPanelWidth, 200));
		addRemovePanel.setMaximumSize(new Dimension(buttonPanelWidth, Integer.MAX_VALUE));
		addRemovePanel.setMinimumSize(new Dimension(buttonPanelWidth, Integer.MAX_VALUE));

		// monta o painel com os botões de navegar pelos profissionais para subir ou descer na ordem
		int buttonWidth = 25;
		orderButtons.add(moveUpButton);
		orderButtons.add(moveDownButton);
		orderButtons.setPreferredSize(new Dimension(buttonWidth, 106));
		orderButtons.setMaximumSize(new Dimension(buttonWidth, 106));
		orderPanel.add(orderButtons, gbc);
		orderPanel.setPreferredSize(new Dimension(buttonWidth, 200));
		orderPanel.setMaximumSize(new Dimension(buttonWidth, Integer.MAX_VALUE));
		orderPanel.setMinimumSize(new Dimension(buttonWidth, Integer.MAX_VALUE));
		// The spacer takes the height of the Save button row, so that the order buttons are
		// centred beside the lists and not beside the button row.
		spacerPanel.add(Box.createRigidArea(new Dimension(1, buttonPanel.getPreferredSize().height)));
		eastPanel.add(orderPanel, BorderLayout.CENTER);
		eastPanel.add(spacerPanel, BorderLayout.SOUTH);

		// une os três painéis
		mainPanel.add(topPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(eastPanel, BorderLayout.EAST);

		// adiciona espaços nas laterais do "container"
		JPanel container = new JPanel(new BorderLayout(0, 0));
		container.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
		container.add(mainPanel, BorderLayout.CENTER);
		container.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
		container.add(Box.createHorizontalStrut(12), BorderLayout.EAST);
		add(container);

		// configura alguns componentes
		outsideList.setBackground(Theme.listBackground);
		groupCombo.setMaximumRowCount(10);
		// The initial group is selected before any listener is registered, so this does not reach
		// actionPerformed. That is why refreshLists is called directly on the next line.
		groupCombo.setSelectedItem(initialGroup);
		refreshLists();

		// abre o dialog centralizado em relação ao frame principal
		setSize(500, 400);
		setLocationRelativeTo(MainFrame.mainFrame);
		// Closing with the window's X disposes the dialog. Nothing needs saving then, because
		// every action has already written to the repository.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// habilita listeners
		newGroupButton.addActionListener(this);
		deleteGroupButton.addActionListener(this);
		moveRightButton.addActionListener(this);
		moveLeftButton.addActionListener(this);
		moveUpButton.addActionListener(this);
		moveDownButton.addActionListener(this);
		newProfessionalButton.addActionListener(this);
		alphabeticalButton.addActionListener(this);
		saveCloseButton.addActionListener(this);
		// Combo selection changes reach actionPerformed and reload both lists through
		// refreshLists.
		groupCombo.addActionListener(this);
		
		// mouse-listeners das listas
		outsideList.addMouseListener(new GroupListClickListener(this));
		insideList.addMouseListener(new GroupListClickListener(this));
	} // fim do construtor

	/**
	 * Atualiza os componentes 'Dentro do Grupo' e 'Fora do Grupo', de acordo com
	 * o grupo de profissionais selecionado no combo box 'Grupo'.
	 */
	private void refreshLists() {
		// With no selection, for example an empty combo after the last group is deleted, nothing
		// runs. selectedGroupId and both lists then keep their previous contents.
		if (groupCombo.getSelectedIndex() >= 0) {
			// The group is looked up by its displayed name. The id is stored in the shared field
			// that every later move and reorder writes to.
			selectedGroupId = ScheduleRepository.findGroupId((groupCombo.getSelectedItem() + ""));
			Vector v = ScheduleRepository.listProfessionalsNotInGroup(selectedGroupId);
			// Each model is cleared before it is refilled, so reloading never duplicates entries.
			// The row order is whatever the repository returns.
			outsideModel.removeAllElements();
			for (int i=0;i < v.size();i++) {
				outsideModel.addElement(v.elementAt(i));
			}
			v = ScheduleRepository.listGroupProfessionalNames(selectedGroupId);
			insideModel.removeAllElements();
			for (int i=0;i < v.size();i++) {
				insideModel.addElement(v.elementAt(i));
			}
		}
	} // fim do método refreshLists()

	/**
	 * Trata cliques em botões ou na combo box 'Grupo'
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

		// botão de fechar
		if (evt.getSource() == saveCloseButton) {
			// Changes are stored as each action happens, so Save and Close only hides and disposes
			// the dialog.
			setVisible(false);
			dispose();
		}

		// botão de criar novo grupo
		else if (evt.getSource() == newGroupButton) {
			String name = JOptionPane.showInputDialog(this, "Qual o nome do novo grupo?",
					"Criar Grupo", JOptionPane.QUESTION_MESSAGE);
			// A cancelled input returns null and becomes "", so cancelled and blank names both
			// fall through without doing anything.
			name = (name == null) ? "" : name;
			if (name.trim().length() > 0) {

				// localiza posição no combo box
				String item = "";
				int j;
				// Stops at the first item not less than the name, using case-sensitive
				// String.compareTo. If every item is smaller, j ends at getItemCount(). For
				// example, with items Alfa and Gama and the name Beta, the loop stops at j=1 on
				// Gama.
				for (j=0;j<groupCombo.getItemCount();j++) {
					item = "" + groupCombo.getItemAt(j);
					if (item.compareTo(name) >= 0) {
						break;
					}
				}

				// confere se já existe um grupo com este nome ou se o nome é "Todos"
				if (item.equals(name) || name.equalsIgnoreCase("Todos")) {
					JOptionPane.showMessageDialog(this, "Já existe um grupo com este nome.", "Informação", JOptionPane.ERROR_MESSAGE);
				} else {

					// incluir grupo e atualizar combo box
					if (ScheduleRepository.insertGroup(name) > 0) {
						// The combo changes only after the repository reports an inserted row.
						// Inserting at j keeps the combo in compareTo order, and the new group is
						// then selected.
						groupCombo.insertItemAt(name, j);
						groupCombo.setSelectedIndex(j);
					}
				}
			}
		}

		// botão de excluir grupo
		else if (evt.getSource() == deleteGroupButton && groupCombo.getSelectedIndex() >= 0) {
			// The index and name are read before the confirmation dialog opens, so the item
			// removed is the one named in the question.
			int oldItemToDelete = groupCombo.getSelectedIndex();
			String item = (String) groupCombo.getSelectedItem();
			if (JOptionPane.showConfirmDialog(this,
					"Tem certeza que deseja excluir o grupo \"" + item + "\"?",
					"Excluir grupo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Deletes the group by name. On success the item leaves the combo and the first
				// remaining group is selected. If no groups remain, refreshLists skips its work
				// and both lists keep their last contents.
				if (ScheduleRepository.deleteGroup(item) > 0) {
					groupCombo.removeItemAt(oldItemToDelete);
					if (groupCombo.getItemCount() > 0) {
						groupCombo.setSelectedIndex(0);
					}
				}
			}
		}

		// combo box grupo
		else if (evt.getSource() == groupCombo) {
			refreshLists();
		}

		// botão de mover profissional para dentro do grupo
		else if (evt.getSource() == moveRightButton) {
			// Several names can be moved at once, one by one. With an empty selection only the
			// hint is shown, because the loop then runs zero times.
			List selectedItems = outsideList.getSelectedValuesList();
			if (selectedItems.size() < 1) {
				JOptionPane.showMessageDialog(this, "Selecione um profissional antes.", "Selecione um profissional", JOptionPane.INFORMATION_MESSAGE);
			}
			for (int i=0;i < selectedItems.size();i++) {
				String item = "" + (String) selectedItems.get(i);
				int professionalId = DaoCliProf.findIdByNomeFormat(false, item);
				// An item moves in the models only when the repository reports a row, so a name
				// whose insert fails stays in the outside list.
				if (ScheduleRepository.addProfessionalToGroup(professionalId, selectedGroupId) > 0) {
					outsideModel.removeElement(item);
					insideModel.addElement(item);
				}
			}
		}

		// botão de mover profissional para fora do grupo
		else if (evt.getSource() == moveLeftButton) {
			List selectedItems = insideList.getSelectedValuesList();
			if (selectedItems.size() < 1) {
				JOptionPane.showMessageDialog(this, "Selecione um profissional antes.", "Selecione um profissional", JOptionPane.INFORMATION_MESSAGE);
			}
			for (int i=0;i < selectedItems.size();i++) {
				String item = "" + (String) selectedItems.get(i);
				int professionalId = DaoCliProf.findIdByNomeFormat(false, item);
				// As with moving right, the models change only for names whose removal reports a
				// row.
				if (ScheduleRepository.removeProfessionalFromGroup(professionalId, selectedGroupId) > 0) {
					insideModel.removeElement(item);

					// incluir o profissional na lista, em ordem alfabética
					int j;
					// Inserts at the first outside entry that compares greater than the name,
					// which keeps the list in compareTo order. For example, with outside entries
					// Ana and Carla, moving Bia stops at j=1 and Bia lands between them.
					for (j=0;j < outsideModel.size();j++) {
						if ((outsideModel.elementAt(j) + "").compareTo(item) > 0) {
							break;
						}
					}
					outsideModel.add(j, item);
				}
			}
		}

		// botão de mover profissional para cima na ordem
		else if (evt.getSource() == moveUpButton) {
			moveProfessional(true);
		}
		else if (evt.getSource() == moveDownButton) {
			moveProfessional(false);
		}

		// botão de reordenar por ordem alfabética
		else if (evt.getSource() == alphabeticalButton) {
			// Sorts a copy of the inside names with CollatorSorter, then rebuilds the model and
			// stores each name's new index i as its group order. A name whose update reports no
			// rows drops out of the view until the next refresh.
			String profNames[] = new String[insideModel.size()];
			insideModel.copyInto(profNames);
			CollatorSorter.sort(profNames);
			insideModel.removeAllElements();
			for (int i=0;i < profNames.length;i++) {
				int professionalId = DaoCliProf.findIdByNomeFormat(false, profNames[i] + "");
				if (ScheduleRepository.updateGroupProfessionalOrder(selectedGroupId, professionalId, i) > 0) {
					insideModel.addElement(profNames[i]);
				}
			}
		}

		// botão de novo profissional
		else if (evt.getSource() == newProfessionalButton) {
			// After showDialog returns, the lists are reloaded so that a newly created
			// professional appears among those outside the group. The returned name is then
			// selected there and scrolled into view.
			ChoiceDialog dialog = new ChoiceDialog(false, (String) null);
			String newProfessional = dialog.showDialog();
			refreshLists();
			outsideList.setSelectedValue(newProfessional, true);
		}

	} // fim do método actionPerformed()

	/**
	 * Move um profissional para cima ou para baixo na lista 'Dentro do grupo'.
	 */
	private void moveProfessional(boolean isMoveUp) {
		// vertical is the step between the selected row and its neighbour: -1 for up, 1 for down.
		int vertical = (isMoveUp) ? -1 : 1;      // -1: para cima, 1: para baixo
		int total = insideList.getSelectedIndices().length;
		// Only a single selection can move. With nothing selected, or with several rows selected,
		// the user just sees a message.
		if (total == 1) {        // se apenas um profissional estiver selecionado
			int i1 = insideList.getSelectedIndex();
			// Bounds check: the first row cannot move up and the last row cannot move down.
			if (vertical == -1 && i1 > 0 ||
					vertical == 1 && i1 < (insideModel.size()-1)) {
				String selectedProf = (String) insideList.getSelectedValue() + "";
				int selectedProfessionalId = DaoCliProf.findIdByNomeFormat(false, selectedProf);
				// Swaps the stored orders of the selected professional and its neighbour at
				// i1+vertical. For example, moving a row up when its order is 2 and the
				// neighbour's is 1 stores 1 for it and 2 for the neighbour.
				int order1 = ScheduleRepository.findGroupProfessionalOrder(selectedGroupId, selectedProfessionalId);
				String profAbove = "" + (String) insideModel.getElementAt(i1+vertical);
				int professionalAboveId = DaoCliProf.findIdByNomeFormat(false, profAbove);
				int order2 = ScheduleRepository.findGroupProfessionalOrder(selectedGroupId, professionalAboveId);
				int total2 = 0;
				total2 += ScheduleRepository.updateGroupProfessionalOrder(selectedGroupId, selectedProfessionalId, order2);
				total2 += ScheduleRepository.updateGroupProfessionalOrder(selectedGroupId, professionalAboveId, order1);
				// The view swaps the two names if either update reported rows. The selection
				// follows the moved name, so repeated clicks keep moving the same professional.
				if (total2 > 0) {
					insideModel.setElementAt(selectedProf, i1+vertical);
					insideModel.setElementAt(profAbove, i1);
					insideList.setSelectedIndex(i1 + vertical);
				}
			}
		}
		else if (total < 1) {
			JOptionPane.showMessageDialog(this, "Selecione um profissional antes.", "Selecione um profissional", JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			JOptionPane.showMessageDialog(this, "<html>Selecione <b>apenas um</b> profissional.</html>", "Selecione apenas um", JOptionPane.INFORMATION_MESSAGE);
		}
	} // fim do método moveProfessional()

} // fim da classe GroupEditDialog
