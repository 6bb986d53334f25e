/*
 * Swing dialog for creating or editing a user, laid out like the account-type dialog, with
 * listeners routing clicks, Enter, "enterSave" and window closing into save() or closeDialog().
 * save() runs checks in a fixed order, and each failure returns early. They cover login, account
 * type, the owner name and phone validity for user 1, and e-mail and CPF for account type 1.
 * Birthday and address number follow. It then rejects a login held by another user and writes
 * through AccountDao. On success it refreshes a stored timestamp, starts the usage-log sender and
 * closes.
 */
package accounttype;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.MainFrame;
import app.UsageLogSender;
import app.database.VariableStore;
import app.swing.CepAddressPanel;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import uteis.CollatorSorter;
import uteis.CpfUtil;
import uteis.Uteis;

public class UserDialog extends DraggableDialog {

	private UserPanel form;
	private GradientButton saveButton;
	private GradientButton cancelButton;
	/**
	 * User being edited; null, or an id of 0 or less, means save creates a new user. The user with
	 * id 1 gets extra checks.
	 */
	private User user;
	private String savedLogin;

	/**
	 * New-user dialog with the login field pre-filled once the full constructor has built the
	 * form.
	 */
	public UserDialog(String login) {
		this((User) null, null);
		this.form.getLoginField().setText(login);
	}

	public UserDialog(User user) {
		this(user, null);
	}

	public UserDialog(User user, String fieldToFocusName) {
		super(MainFrame.mainFrame, "Usuário", false);
		setResizable(false);
		String title = user != null && user.getId() > 0 ? "Alterar Usuário" : "Novo Usuário";
		this.form = new UserPanel(title, true, user);
		this.form.addPropertyChangeListener("enterSave", new UserEnterSaveListener(this));
		this.user = user;
		saveButton = new GradientButton("Salvar");
		cancelButton = new GradientButton("Cancelar");
		savedLogin = null;
		JPanel south = new JPanel();
		south.add(saveButton);
		south.add(cancelButton);
		addWindowListener(new UserWindowListener(this));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		cancelButton.addActionListener(new UserCancelListener(this));
		cancelButton.addKeyListener(new UserCancelKeyListener(this));
		saveButton.addActionListener(new UserSaveListener(this));
		saveButton.addKeyListener(new UserSaveKeyListener(this));

		JPanel content = new JPanel(new BorderLayout());
		content.add(form, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		add(content);
		pack();
		setLocationRelativeTo(MainFrame.mainFrame);

		fillField(fieldToFocusName);
		
		FocusSkipPolicy.install(this);
	}

	final void closeDialog() {
		setVisible(false);
		dispose();
	}

	final void save() {
		String login = form.getSelectedLogin().trim();
		if (login == null || login.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o login do usuário.", "Campo obrigatório",
					JOptionPane.ERROR_MESSAGE);
			form.requestFocus();
			return;
		}
		// An index below 0 means no account type is chosen.
		if (form.getAccountTypeCombo().getSelectedIndex() < 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o tipo de conta do usuário.", "Campo obrigatório",
					JOptionPane.ERROR_MESSAGE);
			fillField("tipoDeConta");
			return;
		}

		// Only for the user with id 1: a trimmed full name of 0 or 1 characters, e.g. "A", is
		// rejected.
		if ((this.user != null && this.user.getId()==1) && form.getFullNameField().getText().trim().length() <= 1) {
			MessageDialogs.showMessage(
					"Informe o nome do proprietário do salão.");
			form.getFullNameField().selectAll();
			form.getFullNameField().requestFocus();
			return;
		}

		// For account type id 1, which the message calls Administrador, an e-mail is required.
		if (form.getAccountTypeCombo().getSelectedEntry() != null
				&& form.getAccountTypeCombo().getSelectedEntry().getId() == 1
				&& form.getEmailField().getText().isEmpty()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o E-mail.\n"
					+ "Este campo é obrigatório para usuários do tipo Administrador.",
					"Campo obrigatório", JOptionPane.ERROR_MESSAGE);
			fillField("email");
			return;
		}
		
		// The e-mail format check applies only to that account type; other users may save any
		// e-mail text.
		if (form.getAccountTypeCombo().getSelectedEntry() != null
				&& form.getAccountTypeCombo().getSelectedEntry().getId() == 1
				&& !Uteis.isValidEmail(form.getEmailField().getText())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Email inválido.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			fillField("email");
			return;
		}
		
		// Copy a complete number into the other phone field when that one is empty
		if (form.getPhoneField().isBlank() && form.getCellField().isFilled()) {
			form.getPhoneField().getAreaCodeField().setText(form.getCellField().getAreaCodeField().getText());
			form.getPhoneField().getNumberField().setText(form.getCellField().getNumberField().getText());
		} else if (form.getCellField().isBlank() && form.getPhoneField().isFilled()) {
			form.getCellField().getAreaCodeField().setText(form.getPhoneField().getAreaCodeField().getText());
			form.getCellField().getNumberField().setText(form.getPhoneField().getNumberField().getText());
		}
		// The copy above runs first, so user 1 with only a cell number has that number checked in
		// both fields; no message is shown here on failure.
		if (this.user != null && this.user.getId()==1 && !form.getCellField().checkValid()) {
			return;
		}
		if (this.user != null && this.user.getId()==1 && !form.getPhoneField().checkValid()) {
			return;
		}
		if (form.getAccountTypeCombo().getSelectedEntry() != null
				&& form.getAccountTypeCombo().getSelectedEntry().getId() == 1
				&& form.getCpfField().getText().isEmpty()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o CPF.\n"
					+ "Este campo é obrigatório para usuários do tipo Administrador.",
					"Campo obrigatório", JOptionPane.ERROR_MESSAGE);
			fillField("cpf");
			return;
		}
		// A non-blank CPF is checked for every account type; a blank one passes unless the type-1
		// rule above applied.
		if (!form.getCpfField().getText().trim().isEmpty() && !CpfUtil.isValidCpf(form.getCpfField().getText())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "CPF inválido.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			fillField("cpf");
			return;
		}
		if (!form.isBirthdayValid()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data de aniversário inválida.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			fillField("aniversario");
			return;
		}
		
		CepAddressPanel pan = form.getAddressPanel();
		// A street given with number 0 counts as a missing number; an empty street skips this
		// check.
		if (pan.getStreet().trim().length() > 0 && pan.getNumber() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, 
					"Preencha o número do endereço.\n"
					+ "Ou remova o número clicando no x vermelho ao lado do campo.", "Mensagem",
					JOptionPane.ERROR_MESSAGE);
			fillField("numero");
			return;
		}
		
		User savingUser = form.collectUser();
		User found = AccountDao.findUserByLogin(login);
		// Same duplicate rule as for account types: a match on the edited user's own id is
		// allowed.
		if (found != null && (this.user == null || found.getId() != this.user.getId())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Já existe um outro usuário cadastrado com o login: " + CollatorSorter.removeAccents(login)
							+ ".\nPor favor, escolha outro 'Login'.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			form.requestFocus();
			return;
		} else {
			int result = 0;
			if (this.user != null && this.user.getId() > 0) {
				result = AccountDao.updateUser(savingUser);
				this.savedLogin = savingUser.getLogin();
			} else {
				result = AccountDao.saveUser(savingUser);
				this.savedLogin = savingUser.getLogin();
			}
			// A result of zero or less means failure: savedLogin is cleared and the dialog stays
			// open.
			if (result <= 0) {
				this.savedLogin = null;
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
						"Não foi possível salvar. Possíveis causas:\n" + "- Preenchimento de algum campo com mais "
								+ "caracteres que este pode suportar,\n"
								+ "- Preenchimento de algum campo com valor "
								+ "inválido,\n- Ausência de espaço disponível no "
								+ "disco rígido\n- Falta de permissões necessárias "
								+ "para gravar no diretório do banco de dados.",
						"Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
			} else {
				// Only after a successful write are the stored timestamp refreshed and the
				// usage-log sender started; then the dialog closes.
				VariableStore.updateTimestamp48();
				UsageLogSender.startUsageLogThread();
				closeDialog();
			}
			return;
		}
	}

	/**
	 * Returns savedLogin, which is non-null only once a save has succeeded.
	 */
	public String showDialog() {
		this.setVisible(true);
		return this.savedLogin;
	}

	/**
	 * Field names passed by save are "tipoDeConta", "email", "cpf", "aniversario" and "numero".
	 */
	private void fillField(String fieldToFocusName) {
		form.focusField(fieldToFocusName);
	}

}
