/*
 * Swing dialog for creating or editing an account type. The constructor builds an AccountTypePanel
 * with Save and Cancel buttons and attaches the package's listeners. Clicks, Enter on a button,
 * the form's "enterSave" event and window closing all go into save() or closeDialog(). save()
 * checks the trimmed name, rejects a name held by another record and demands at least one granted
 * permission. It then writes through AccountDao and closes only on a positive result, leaving the
 * stored name in savedName for showDialog.
 */
package accounttype;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import uteis.CollatorSorter;

public class AccountTypeDialog extends DraggableDialog {

	private AccountTypePanel form;
	private GradientButton saveButton;
	private GradientButton cancelButton;
	/**
	 * Null, or an id of 0 or less, means save creates a new record instead of updating one.
	 */
	private AccountType2 accountType;
	private String savedName;

	public AccountTypeDialog(String name) {
		this((AccountType2) null, null);
		this.form.getNameField().setText(name);
	}

	public AccountTypeDialog(AccountType2 accountType) {
		this(accountType, null);
	}

	public AccountTypeDialog(AccountType2 accountType, String fieldToFocusName) {
		super(MainFrame.mainFrame, "Tipo De Conta", false);
		setResizable(false);
		// Only a positive id counts as an edit, both here and in save.
		String title = accountType != null && accountType.getId() > 0 ? "Alterar Tipo De Conta" : "Novo Tipo De Conta";
		this.form = new AccountTypePanel(title, true, accountType);
		this.form.addPropertyChangeListener("enterSave", new AccountTypeEnterSaveListener(this));
		this.accountType = accountType;
		saveButton = new GradientButton("Salvar");
		cancelButton = new GradientButton("Cancelar");
		savedName = null;
		JPanel south = new JPanel();
		south.add(saveButton);
		south.add(cancelButton);
		addWindowListener(new AccountTypeWindowListener(this));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		cancelButton.addActionListener(new AccountTypeCancelListener(this));
		cancelButton.addKeyListener(new AccountTypeCancelKeyListener(this));
		saveButton.addActionListener(new AccountTypeSaveListener(this));
		saveButton.addKeyListener(new AccountTypeSaveKeyListener(this));

		JPanel content = new JPanel(new BorderLayout());
		content.add(form, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		add(content);
		pack();
		setLocationRelativeTo(MainFrame.mainFrame);

		fillName(fieldToFocusName);
		
		FocusSkipPolicy.install(this);
	}

	final void closeDialog() {
		setVisible(false);
		dispose();
	}

	final void save() {
		// A name of only spaces trims to empty and is rejected here.
		String name = form.getSelectedName().trim();
		if (name == null || name.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o nome do tipo de conta.", "Campo obrigatório",
					JOptionPane.ERROR_MESSAGE);
			form.requestFocus();
			return;
		}
		AccountType2 accType = form.getType();
		AccountType2 found = AccountDao.findAccountTypeByName(name);
		// A match with the edited record's own id is allowed, so an unchanged name saves; any
		// other match, or any match at all when creating, is a duplicate.
		if (found != null && (this.accountType == null || found.getId() != this.accountType.getId())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Já existe um outro tipo de conta cadastrado como: " + CollatorSorter.removeAccents(name)
							+ ".\nPor favor, escolha outro 'Nome'.",
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
			form.requestFocus();
			return;
		}
		if (!hasPermission(accType)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione as permissões para o tipo de conta.",
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int result = 0;
		if (this.accountType != null && this.accountType.getId() > 0) {
			result = AccountDao.updateAccountType(accType);
			this.savedName = accType.getName();
		} else {
			result = AccountDao.createAccountType(accType);
			this.savedName = accType.getName();
		}
		// Zero or negative means nothing was written: savedName is cleared and the dialog stays
		// open for another try.
		if (result <= 0) {
			this.savedName = null;
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Não foi possível salvar. Possíveis causas:\n" + "- Preenchimento de algum campo com mais "
							+ "caracteres que este pode suportar,\n"
							+ "- Preenchimento de algum campo com valor "
							+ "inválido,\n- Ausência de espaço disponível no "
							+ "disco rígido\n- Falta de permissões necessárias "
							+ "para gravar no diretório do banco de dados.",
					"Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
		} else {
			closeDialog();
		}
	}

	/**
	 * False for a null type or a null or empty list; otherwise at least one TRUE is needed, e.g.
	 * [FALSE, TRUE] passes and [FALSE] fails.
	 */
	private boolean hasPermission(AccountType2 type) {
		if (type == null || type.getGranted() == null || type.getGranted().size() == 0) {
			return false;
		}
		return type.getGranted().contains(Boolean.TRUE);
	}

	/**
	 * Returns savedName, which is non-null only after a save has succeeded.
	 */
	public String showDialog() {
		this.setVisible(true);
		return this.savedName;
	}

	private void fillName(String fieldToFocusName) {
		form.focusField(fieldToFocusName);
	}

}
