/*
 * First-run window where the owner creates the Administrator account. It lays out a labelled form,
 * validates it, and hands the resulting User to a CloudCheckTask shown through TaskOverlay. Save,
 * or Enter in a text field, calls submit, which runs validateForm and then buildUser. The task
 * later reads firstRun and cloudBackupExists and calls back saveAdminLocally. Recover closes this
 * window and opens RecoverDataDialog with whatever email, CPF and password were typed, read
 * directly from the package-visible fields.
 */
package accounttype;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import app.MainFrame;
import app.backup.CloudBackup;
import app.config.SalonData;
import app.config.SalonDao;
import app.swing.BorderUtils;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.text.LimitedPasswordField;
import app.text.LimitedTextField;
import app.phone.PhoneField;
import app.ui2.TaskOverlay;
import uteis.Uteis;
import uteis.CpfUtil;

public class InitialSetupDialog extends DraggableFrame {
	private static final String backupNoticeHtml = "<html><body style='width: 360px'>Deseja iniciar um banco de dados "
			+ "vazio ou restaurar o último backup salvo na internet?"
		    + "<font color=#808080> <br><br> <b>Observação:</b> Se recuperar os dados em um novo computador, os dados não serão sincronizados. "
		    + "Ou seja, se cadastrar algo em um dos computadores, este cadastro não aparecerá no outro."
		    + " Haverá dois bancos de dados independentes. Se quiser passar os dados de um computador para outro, "
		    + "utilize a funcionalidade de fazer e restaurar backups, que fica no menu \"Sistema -> Backup e Dados\".<br>&nbsp;</font></body></html>";
	/**
	 * Not used for layout here; it is passed on to RecoverDataDialog and, through the tasks, to
	 * the login screen.
	 */
	boolean firstRun;
	private JTextField loginField;
	LimitedPasswordField passwordField;
	private LimitedPasswordField passwordRepeatField;
	LimitedTextField emailField;
	LimitedTextField cpfField;

	private LimitedTextField ownerNameField;

	private GradientButton saveButton;
	private GradientButton recoverButton;
	/**
	 * Set once from CloudBackup.hasLocalBackups. When true, the Recover button is hidden and
	 * CloudCheckTask skips the online backup query.
	 */
	boolean cloudBackupExists;
	private PhoneField ownerPhoneField;
	private PhoneField salonPhoneField;

	public InitialSetupDialog(boolean firstRun) {
		this.firstRun = firstRun;
		cloudBackupExists = CloudBackup.hasLocalBackups();
		final JLabel label = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/banner_bem_vindo.png")));

		Box top = Box.createVerticalBox();
		top.add(label);
		top.add(Box.createVerticalStrut(25));
		JPanel windowPanel = new JPanel(new BorderLayout());
		windowPanel.setBorder(new LineBorder(Color.DARK_GRAY, 2));
		windowPanel.add(top, BorderLayout.NORTH);

		
		Border lineBorder = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));

		// Fixed, read-only and unfocusable, so the login is always the "Administrador" text passed
		// into buildUser and Enter listeners never fire on it.
		loginField = new JTextField(15);
		loginField.setText("Administrador");
		loginField.setEditable(false);
		loginField.setBackground((Color) UIManager.get("Panel.background"));
		loginField.setBorder(lineBorder);
		loginField.setFocusable(false);

		passwordField = new LimitedPasswordField(15, 300);
		passwordRepeatField = new LimitedPasswordField(15, 300);
		emailField = new LimitedTextField(15, 300);
		ownerNameField = new LimitedTextField(15, 300);
		ownerPhoneField = new PhoneField(false, false);
		salonPhoneField = new PhoneField(true, true);
		cpfField = new LimitedTextField(15, 300);

		// labels and boxes2 are paired by index, and the loop below places labels[i] beside
		// boxes2[i]. Adding or reordering a field means changing both arrays together, with equal
		// lengths.
		JLabel[] labels = { new JLabel("<html><b>Login:</b></html>"), 
				new JLabel("<html><b>Nome do Proprietário:</b></html>"),
				new JLabel("<html><b>E-mail:</b><br>&nbsp;</html>"),
				new JLabel("<html><b>Celular do Proprietário</b>:</html>"),
				new JLabel("<html><b>Telefone do Salão</b>:</html>"),
				new JLabel("<html><b>Escolha uma senha:</b></html>"),
				new JLabel("<html><b>Repita a senha:</b></html>"), 
				new JLabel("<html><b>CPF:</b><br>&nbsp;</html>")};

		// Each label sits in its own left-aligned flow panel with a 3-pixel vertical gap, so the
		// multi-line HTML labels line up with their fields.
		JPanel[] boxes = new JPanel[labels.length];
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
			boxes[i].add(labels[i]);
		}

		// The email and CPF fields get a small hint label stacked underneath, and these composite
		// panels take the field's slot in boxes2.
		JPanel emailBox = new JPanel(new BorderLayout());
		final JLabel suggestionLabel = new JLabel("<html><font color=#DD0000 size=2><b>Confira o e-mail.</b></font> <font color=#656565 size=2>Ele será necessário caso esqueça a senha no futuro</font></html>");
		suggestionLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		emailBox.add(suggestionLabel, BorderLayout.CENTER);
		emailBox.add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.SOUTH);
		
		JPanel emailAndSuggestion = new JPanel(new BorderLayout());
		emailAndSuggestion.add(emailField, BorderLayout.CENTER);
		emailAndSuggestion.add(emailBox, BorderLayout.SOUTH);
		
		
		JPanel cpfBox = new JPanel(new BorderLayout());
		final JLabel cpfSuggestionLabel = new JLabel("<html><font color=#656565 size=2>(Necessário caso esqueça a senha no futuro)</font></html>");
		cpfSuggestionLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		cpfBox.add(cpfSuggestionLabel, BorderLayout.CENTER);
		cpfBox.add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.SOUTH);
		
		JPanel cpfAndSuggestion = new JPanel(new BorderLayout());
		cpfAndSuggestion.add(cpfField, BorderLayout.CENTER);
		cpfAndSuggestion.add(cpfBox, BorderLayout.SOUTH);
		
		
		
		JComponent[] boxes2 = { loginField, 
				ownerNameField,
				emailAndSuggestion, 
				salonPhoneField,
				ownerPhoneField,
				passwordField,
				passwordRepeatField, cpfAndSuggestion };

		final JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		final GridBagConstraints labelGbc = new GridBagConstraints(), itemGbc = new GridBagConstraints();
		labelGbc.anchor = GridBagConstraints.EAST;

		// Each row is a label cell with gridwidth RELATIVE followed by a field cell with
		// REMAINDER, which ends the row. Only the field column takes extra width (weightx 1). The
		// first two label rows fill horizontally; the rest keep their natural width.
		for (int i = 0; i < labels.length; i++) {
			labelGbc.gridwidth = GridBagConstraints.RELATIVE;
			if (i < 2) labelGbc.fill = GridBagConstraints.HORIZONTAL;
			else labelGbc.fill = GridBagConstraints.NONE;
			labelGbc.weightx = 0;
			labelGbc.insets = new Insets(3, 0, 2, 4);
			formPanel.add(boxes[i], labelGbc);

			itemGbc.gridwidth = GridBagConstraints.REMAINDER;
			itemGbc.fill = GridBagConstraints.HORIZONTAL;
			itemGbc.weightx = 1;
			itemGbc.insets = new Insets(3, 0, 2, 0);
			formPanel.add(boxes2[i], itemGbc);
		}

		saveButton = new GradientButton("Salvar");
		saveButton.addActionListener(new SaveButtonListener(this));
		
		recoverButton = new GradientButton(Color.LIGHT_GRAY, 
				"<html><div style='text-align: center;'>Recuperar<br>Dados</div></html>");
		recoverButton.addActionListener(new RecoverButtonListener(this, firstRun));
		// Recover is offered only when no local backups were found.
		recoverButton.setVisible(!cloudBackupExists);
		// Save copies Recover's preferred size, which is computed even while Recover is hidden, so
		// both buttons match.
		saveButton.setPreferredSize(recoverButton.getPreferredSize());

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
		btnPanel.add(saveButton);
		btnPanel.add(recoverButton);

		final Box bottom = Box.createVerticalBox();
		bottom.add(Box.createVerticalStrut(10));
		bottom.add(btnPanel);
		bottom.add(Box.createVerticalStrut(15));

		windowPanel.add(formPanel, BorderLayout.CENTER);
		windowPanel.add(bottom, BorderLayout.SOUTH);
		windowPanel.add(Box.createHorizontalStrut(35), BorderLayout.WEST);
		windowPanel.add(Box.createHorizontalStrut(35), BorderLayout.EAST);
		
		// Must run after every field is added, because the recursive walk only reaches components
		// already in the tree.
		addEnterKeyListeners(windowPanel);
		
		FocusSkipPolicy.install(this);
		
		add(windowPanel);
	}

	/**
	 * On a failed check it returns silently, since validateForm has already shown a message. The
	 * user is built afterwards because validation may rewrite the email and copy one phone into
	 * the other.
	 */
	final void submit() {
		if (!validateForm()) return;
		
		final User user = buildUser();
		TaskOverlay.showTask(this, new CloudCheckTask(this, user));
	}

	/**
	 * Sets the current user to id 1, then makes sure the latest SalonData has an email. With no
	 * record, a new one is created holding the form's trimmed email. A record with a null or empty
	 * email gets that email. A record that already has an email is left unsaved and unchanged.
	 */
	final void saveAdminLocally() {
		MainFrame.setCurrentUserById(1);
		
		SalonData salonData = SalonDao.findLatest();
		if (salonData == null || salonData.getEmail() == null || salonData.getEmail().length() == 0) {
			if (salonData != null) salonData.setEmail(getEmailField().getText().trim());
			else salonData = new SalonData(null, null, null, null, getEmailField().getText().trim(), null, -1, null, null, null, null,
					null);
			SalonDao.save(salonData);
		}
	}
	
	/**
	 * Id 1 and the fixed login identify the Administrator. Text fields are trimmed, but the
	 * password is taken exactly as typed, spaces included.
	 */
	private User buildUser() {
		final User user = new User(1, loginField.getText().trim(),
				new String(passwordField.getPassword()), null, 1, -1, cpfField.getText().trim(), null,
				ownerNameField.getText().trim(), ownerPhoneField.getPhoneNumber(),
				salonPhoneField.getPhoneNumber(), null, emailField.getText().trim(), null, null,
				-1, null, null, null, null, null, null, true, null);
		
		return user;
	}

	/**
	 * Runs checks in a fixed order (name, email, phones, password, repeat, CPF) and stops at the
	 * first failure, showing a message and usually focusing that field. It returns true only when
	 * every check passes. The email is normalized first, so both the validity check and buildUser
	 * see the normalized text.
	 */
	private boolean validateForm() {
		// ******************* NORMALIZAR EMAIL ********************************//
		emailField.setText(Uteis.normalizeEmailDomain(emailField.getText()));

		// The trimmed name needs at least two characters; "A" or " A " is rejected.
		if (ownerNameField.getText().trim().length() <= 1) {
			MessageDialogs.showMessage("Informe o nome do proprietário.");
			ownerNameField.selectAll();
			ownerNameField.requestFocus();
			return false;
		}
		if (emailField.getText().isEmpty()) {
			MessageDialogs.showMessage(this, "Preencha o E-mail.", "Campo obrigatório",
					JOptionPane.INFORMATION_MESSAGE);
			emailField.selectAll();
			emailField.requestFocus();
			return false;
		}
		if (!Uteis.isValidEmail(emailField.getText())) {
			MessageDialogs.showMessage(this, "Email inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			emailField.selectAll();
			emailField.requestFocus();
			return false;
		}		

		// se um dos telefones estiver em branco, copia o outro
		if (ownerPhoneField.isBlank() && salonPhoneField.isFilled()) {
			ownerPhoneField.getAreaCodeField().setText(salonPhoneField.getAreaCodeField().getText());
			ownerPhoneField.getNumberField().setText(salonPhoneField.getNumberField().getText());
		} else if (salonPhoneField.isBlank() && ownerPhoneField.isFilled()) {
			salonPhoneField.getAreaCodeField().setText(ownerPhoneField.getAreaCodeField().getText());
			salonPhoneField.getNumberField().setText(ownerPhoneField.getNumberField().getText());
		}
		if (!salonPhoneField.checkValid()) return false;
		if (!ownerPhoneField.checkValid()) return false;
		
		final String password = new String(passwordField.getPassword());
		if (password.isEmpty()) {
			MessageDialogs.showMessage(this, "Escolha uma senha para o usuário Administrador.", "Campo obrigatório",
					JOptionPane.INFORMATION_MESSAGE);
			passwordField.requestFocus();
			return false;
		}

		// For example, "12345" has length 5 and is rejected here, before the weak-password test.
		if (password.length() < 6) {
			MessageDialogs.showMessage(this, "A senha deve ter no mínimo 6 caracteres.", "Mensagem",
					JOptionPane.INFORMATION_MESSAGE);
			passwordField.selectAll();
			passwordField.requestFocus();
			return false;
		}

		// sequências comuns ou um único caractere repetido são consideradas frágeis
		if ("123456\n654321\n1234567\n7654321\n12345678\n87654321\nabcdefg\nABCDEFG".contains(password)
				|| isRepeatedChars(password)) {
			MessageDialogs.showMessage(this, "A senha que você escolheu é muito frágil.\n"
					+ "Por favor, escolha outra.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			// Both fields are cleared so the user must type and repeat a new password.
			passwordField.setText("");
			passwordRepeatField.setText("");
			passwordField.requestFocus();
			return false;
		}

		final String repeatedPassword = new String(passwordRepeatField.getPassword());
		if (repeatedPassword.isEmpty()) {
			MessageDialogs.showMessage(this, "Repita a senha no campo indicado.", "Campo obrigatório",
					JOptionPane.INFORMATION_MESSAGE);
			passwordRepeatField.requestFocus();
			return false;
		}

		if (!password.equals(repeatedPassword)) {
			// se não foi repetida corretamente, pedir para repetir
			MessageDialogs.showMessage(this, "A senha não foi repetida corretamente.\nPor favor, digite novamente a senha.", "Mensagem",
					JOptionPane.INFORMATION_MESSAGE);
			// On a mismatch both fields are cleared, since either copy could hold the typo.
			passwordField.setText("");
			passwordRepeatField.setText("");
			passwordField.requestFocus();
			return false;
		}

		// The CPF emptiness test is untrimmed; the format check is left to CpfUtil.
		if (cpfField.getText().isEmpty()) {
    		MessageDialogs.showMessage(this, "Preencha o CPF.", "Campo obrigatório", JOptionPane.INFORMATION_MESSAGE);
    		cpfField.requestFocus();
    		return false;
    	}
    	
    	if (!CpfUtil.isValidCpf(cpfField.getText())) {
    		MessageDialogs.showMessage(this, "CPF inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
    		cpfField.selectAll();
    		cpfField.requestFocus();
    		return false;
    	}
		
		return true;
	}

	/**
	 * Returns true when each character equals the one before it. "aaaaaa" gives true and "aaaaab"
	 * false; null, empty and one-character strings also give true. Callers here pass passwords of
	 * six or more characters.
	 */
	private boolean isRepeatedChars(String text) {
		if (text == null) return true;
		
		for (int i = 1; i < text.length(); i++)
			if (text.charAt(i) != text.charAt(i - 1))
				return false;
		
		return true;
	}

	public LimitedTextField getEmailField() {
		return emailField;
	}
	
	/**
	 * Depth-first walk that attaches listeners to children before the component itself. Text and
	 * password fields submit on Enter, while combo boxes only move focus, through EnterKeyAdapter.
	 */
	private void addEnterKeyListeners(JComponent comp) {
		for (int i = 0; i < comp.getComponents().length; i++) {
			if (comp.getComponents()[i] instanceof JComponent) {
				addEnterKeyListeners((JComponent) comp.getComponents()[i]);
			}
		}
		
		if (comp instanceof JTextField || comp instanceof JPasswordField || comp instanceof JComboBox) {
			comp.addKeyListener(new EnterKeyAdapter(this, comp));
		}
	}
}
