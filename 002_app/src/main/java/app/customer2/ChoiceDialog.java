/*
 * Form dialog that creates or edits one client or professional record through a PersonPanel. The
 * Salvar button and the form's "enterSave" property both lead to save. save validates the form,
 * rejects a name already used by another record, then inserts or updates through DaoCliProf; for
 * professionals it also stores skills and shifts under the returned id. showDialog checks a
 * permission, shows the dialog and returns savedName, which stays null unless a save succeeded.
 */
package app.customer2;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.CepAddressPanel;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.CollatorSorter;
import uteis.Uteis;

/**
 * Modal editor for one client or professional; showDialog returns the saved name, or null when
 * nothing was saved.
 */
public class ChoiceDialog extends DraggableDialog {

	/**
	 * Chooses the client or professional table in DaoCliProf and which permission numbers
	 * showDialog checks.
	 */
	private boolean client;
	private String roleName;
	private PersonPanel form;
	/**
	 * Record being edited; when it is null or its id is 0 or less, save inserts a new record.
	 */
	private Professional current;
	/**
	 * Name of the stored record, set only after a successful insert or update, so a cancel or a
	 * failed save leaves it null.
	 */
	private String savedName;

	public ChoiceDialog(boolean client, String name) {
		this(client, (Professional) null, null);
		// The name is filled in only after the delegating constructor has built the form.
		if (name != null) form.getNameField().setText(name);
	}

	public ChoiceDialog(boolean client, Professional current) {
		this(client, current, null);
	}

	/**
	 * focusKey names the field (or tab index) to focus, as in PersonPanel.focusField.
	 */
	public ChoiceDialog(boolean client, Professional current, String focusKey) {
		super(MainFrame.mainFrame, client ? "Cliente" : "Profissional", false);
		setResizable(false);
		this.client = client;
		this.roleName = client ? "cliente" : "profissional";
		this.current = current;
		String roleTitle = client ? "Cliente" : "Profissional";
		// The heading reads Alterar only for an existing record with a positive id; otherwise it
		// reads Novo.
		form = new PersonPanel(client, (current != null && current.getId() > 0 ? "Alterar " : "Novo ")
			+ roleTitle, true, current);
		form.addPropertyChangeListener("enterSave", e -> save());
		GradientButton saveButton = new GradientButton("Salvar");
		GradientButton cancelButton = new GradientButton("Cancelar");
		saveButton.addActionListener(e -> save());
		cancelButton.addActionListener(e -> close());
		JPanel buttons = new JPanel();
		buttons.add(saveButton);
		buttons.add(cancelButton);
		JPanel content = new JPanel(new BorderLayout());
		content.add(form, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		add(content);
		pack();
		setLocationRelativeTo(MainFrame.mainFrame);
		// Runs after pack and positioning, and passes focusKey on as given, including null.
		form.focusField(focusKey);
	}

	final void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * Stops at the first failed check and focuses its field; only then is the record stored.
	 */
	final void save() {
		String name = form.getSelectedName();
		if (name.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o nome do " + roleName + ".",
				"Campo obrigatório", JOptionPane.ERROR_MESSAGE);
			form.requestFocus();
			return;
		}
		if (!form.isBirthdayValid()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data de aniversário inválida.",
				"Mensagem", JOptionPane.ERROR_MESSAGE);
			form.focusBirthday();
			return;
		}
		if (form.getEmail().length() > 0 && !Uteis.isValidEmail(form.getEmail())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "E-mail inválido.",
				"Mensagem", JOptionPane.ERROR_MESSAGE);
			form.focusEmail();
			return;
		}
		CepAddressPanel address = form.getAddressPanel();
		// A street with address number 0 is refused, while a blank street passes with any number.
		if (address.getStreet().trim().length() > 0 && address.getNumber() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o número do endereço.\n"
				+ "Ou remova o número clicando no x vermelho ao lado do campo.", "Mensagem",
				JOptionPane.ERROR_MESSAGE);
			form.focusField("numero");
			return;
		}
		// Looks up the accent-stripped name; a record found with the same id as the one being
		// edited is not a clash, so saving a record under its own name still works.
		Professional found = DaoCliProf.findByNomeFormat(client, CollatorSorter.removeAccents(name));
		if (found != null && (current == null || found.getId() != current.getId())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Já existe um " + roleName
				+ " cadastrado como: " + CollatorSorter.removeAccents(name)
				+ ".\nPor favor, escolha outro nome.", "Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
			form.requestFocus();
			return;
		}
		Professional record = form.collectRecord();
		int id;
		if (current != null && current.getId() > 0) {
			// update returns a row count: a positive count maps to the record's own id and
			// anything else to -1, so both branches yield an id where only a positive value means
			// success.
			id = DaoCliProf.update(client, record) > 0 ? record.getId() : -1;
		} else {
			// insert is read as the new id, where a positive value means success.
			id = DaoCliProf.insert(client, record);
		}
		if (id > 0) {
			// Skills and shifts are stored by the professional's id, so they follow the main row.
			if (!client) {
				// These run only after the main row was stored, because they use its id.
				form.getSkillsPanel().saveSelection(id);
				form.getShiftPanel().saveProfessional(id);
			}
			savedName = record.getName();
			close();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível salvar. Possíveis causas:\n"
				+ "- Preenchimento de algum campo com mais caracteres que este pode suportar,\n"
				+ "- Preenchimento de algum campo com valor inválido,\n"
				+ "- Ausência de espaço disponível no disco rígido\n"
				+ "- Falta de permissões necessárias para gravar no diretório do banco de dados.",
				"Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Creating needs permission 1 (clients) or 5 (professionals), editing 2 or 6.
	 */
	public String showDialog() {
		// Permission 1 or 5 for a new record, plus 1 when current is non-null, so editing a client
		// needs 2 and a professional 6; a non-null current with id 0 still takes the edit
		// permission.
		if (!AccessControl.hasPermission((client ? 1 : 5) + (current != null ? 1 : 0), true)) {
			return null;
		}
		setVisible(true);
		// Still null when the dialog was closed through Cancelar or after a failed save.
		return savedName;
	}
}
