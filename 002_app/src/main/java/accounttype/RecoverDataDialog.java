/*
 * Window for restoring a cloud backup. The user gives the Administrator's email, CPF and password,
 * which may arrive prefilled from the setup dialog or from CloudCheckTask. Ok, or Enter in a text
 * field, calls submit, which runs validateForm and on success shows a CloudRestoreWorker through
 * TaskOverlay. buildUser packs the fields into a User with id 1. Cancel is handled by
 * DisposeAndOpenListener. Layout mirrors the setup form: a banner with an instruction panel on
 * top, a label and field grid, and a button row.
 */
package accounttype;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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

import app.swing.BorderUtils;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.swing.TitledPanel;
import app.text.LimitedPasswordField;
import app.text.LimitedTextField;
import app.ui2.TaskOverlay;
import uteis.Uteis;
import uteis.CpfUtil;

public class RecoverDataDialog extends DraggableFrame {
	boolean firstRun;
	private JTextField loginField;
	LimitedPasswordField passwordField;

	private LimitedTextField emailField;
	private LimitedTextField cpfField;
	
	private GradientButton okButton;
	private GradientButton cancelButton;

	/**
	 * Null arguments leave their field empty; non-null ones are copied in exactly as given, with
	 * no trimming or validation until submit.
	 */
	public RecoverDataDialog(boolean firstRun, String email, String cpf, String password) {
		this.firstRun = firstRun;

		String instruction = "<html> <body style='width: 310px; text-align: justify;'>Informe o Email, CPF e Senha do usuário Administrador "
				+ "para recuperar um backup salvo na nuvem."
				+ "<br><br><b>Observação:</b> Se recuperar os dados em um novo computador, os dados não serão sincronizados. "
				+ "Ou seja, se cadastrar algo em um dos computadores, este cadastro não aparecerá no outro."
				+ " Haverá dois bancos de dados independentes. Se quiser passar os dados de um computador para outro, "
				+ "utilize a funcionalidade de fazer e restaurar backups, que fica no menu \"Sistema -> Backup e Dados\". </body></html>";
		
		final TitledPanel paperPanel = new TitledPanel("Recuperar Dados", instruction, 18, 12, true, false);

		final JLabel label = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/bannerLogoPeq.png")));

		JPanel north = new JPanel(new BorderLayout());
		north.add(label, BorderLayout.NORTH);
		north.add(paperPanel, BorderLayout.CENTER);

		JPanel windowPanel = new JPanel(new BorderLayout());
		windowPanel.setBorder(new LineBorder(Color.DARK_GRAY, 2));
		windowPanel.add(north, BorderLayout.NORTH);
		
		Border lineBorder = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));

		// Fixed and unfocusable, so the login in buildUser is always "Administrador" and no Enter
		// listener can fire on it.
		loginField = new JTextField(15);
		loginField.setText("Administrador");
		loginField.setEditable(false);
		loginField.setBackground((Color) UIManager.get("Panel.background"));
		loginField.setBorder(lineBorder);
		loginField.setFocusable(false);

		passwordField = new LimitedPasswordField(15, 300);
		if (password != null) passwordField.setText(password);
		
		emailField = new LimitedTextField(15, 300);
		if (email != null) emailField.setText(email);
		
		cpfField = new LimitedTextField(15, 300);
		if (cpf != null) cpfField.setText(cpf);

		JLabel[] labels = { new JLabel("<html><b>Login:</b></html>"), 
				new JLabel("<html><b>E-mail:</b></html>"), 
				new JLabel("<html><b>CPF:</b></html>"), 
				new JLabel("<html><b>Senha:</b></html>")};

		JPanel[] boxes = new JPanel[labels.length];
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
			boxes[i].add(labels[i]);
		}
		
		// Paired with labels by index; the loop puts labels[i] and boxes2[i] on the same row, so
		// both arrays must keep the same order and length.
		JComponent[] boxes2 = { loginField, emailField, cpfField, passwordField };

		final JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		final GridBagConstraints labelGbc = new GridBagConstraints(), itemGbc = new GridBagConstraints();
		labelGbc.anchor = GridBagConstraints.EAST;

		for (int i = 0; i < labels.length; i++) {
			labelGbc.gridwidth = GridBagConstraints.RELATIVE;
			// The Login and E-mail labels fill their cell horizontally; CPF and Senha keep their
			// natural width.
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


		okButton = new GradientButton("Ok");
		okButton.addActionListener(new RecoverOkListener(this));

		cancelButton = new GradientButton("Cancelar");
		cancelButton.addActionListener(new DisposeAndOpenListener(this));		

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		final Box bottom = Box.createVerticalBox();
		bottom.add(Box.createVerticalStrut(10));
		bottom.add(btnPanel);
		bottom.add(Box.createVerticalStrut(15));

		windowPanel.add(formPanel, BorderLayout.CENTER);
		windowPanel.add(bottom, BorderLayout.SOUTH);
		windowPanel.add(Box.createHorizontalStrut(50), BorderLayout.WEST);
		windowPanel.add(Box.createHorizontalStrut(50), BorderLayout.EAST);
		
		// Runs after every field is in place, so the recursive walk reaches them all.
		addEnterKeyListeners(windowPanel);

		FocusSkipPolicy.install(this);
		
		add(windowPanel);
	}
	
	/**
	 * Returns silently on failure, because validateForm has already shown the message and focused
	 * the field.
	 */
	final void submit() {
		if (!validateForm()) return;

		TaskOverlay.showTask(this, new CloudRestoreWorker(this));
	}
	
	/**
	 * Id 1 and the fixed login identify the Administrator. The CPF is trimmed, but the email and
	 * password go in exactly as typed. Name and phone slots stay null, unlike the setup dialog's
	 * user.
	 */
	final User buildUser() {
		return new User(1, loginField.getText().trim(), 
				new String(passwordField.getPassword()), null, 1, -1, 
				cpfField.getText().trim(), null, null, null, null, null, emailField.getText(), null, null, -1, 
				null, null, null, null, null, null, true, null);
	}
	
	/**
	 * Checks run in order (email, CPF, password), and the first failure shows a message and
	 * focuses that field. Unlike the setup form, there is no email normalization, no length or
	 * strength rule on the password, and no repeat field. An email of spaces passes the emptiness
	 * test and is left to isValidEmail.
	 */
	private boolean validateForm() {
		// Read up front but only tested last, after email and CPF pass.
		final String password = new String(passwordField.getPassword());

		if (emailField.getText().isEmpty()) {
			MessageDialogs.showMessage(this, "Preencha o email.", "Campo obrigatório",
					JOptionPane.INFORMATION_MESSAGE);
			emailField.requestFocus();
			return false;
		}
		if (!Uteis.isValidEmail(emailField.getText())) {
			MessageDialogs.showMessage(this, "Email inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			emailField.selectAll();
			emailField.requestFocus();
			return false;
		}
		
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
    	
		if (password.isEmpty()) {
			MessageDialogs.showMessage(this, "Informe a senha do usuário Administrador.", "Campo obrigatório",
					JOptionPane.INFORMATION_MESSAGE);
			passwordField.requestFocus();
			return false;
		}
		
		return true;
	}

	public LimitedTextField getEmailField() {
		return emailField;
	}
	
	/**
	 * Depth-first walk that attaches an EnterConfirmListener bound to this dialog to each text,
	 * password and combo-box component, children before parent.
	 */
	private void addEnterKeyListeners(JComponent comp) {
		for (int i = 0; i < comp.getComponents().length; i++) {
			if (comp.getComponents()[i] instanceof JComponent) {
				addEnterKeyListeners((JComponent) comp.getComponents()[i]);
			}
		}
		
		if (comp instanceof JTextField || comp instanceof JPasswordField || comp instanceof JComboBox) {
			comp.addKeyListener(new EnterConfirmListener(this, comp));
		}
	}
}
