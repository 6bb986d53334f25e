/*
 * Undecorated overlay dialog that asks the owner to confirm a name, an e-mail and two phones, and
 * to accept new terms of use. The constructor lays out a header image, the form, a notice with a
 * terms link, and the buttons. Save is always shown, with either Postpone or Exit beside it,
 * chosen from the days elapsed since the notice start stored in VariableStore. The listeners read
 * the package-visible fields and call back into validate(), close() and showTerms(). validate()
 * has to run before saving because it rewrites the e-mail and may fill an empty phone.
 */
package app;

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
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import app.database.VariableStore;
import app.swing.DialogShower;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.swing.OverlayDialog;
import app.swing.TitledPanel;
import app.phone.PhoneField;
import app.text.LimitedTextField;
import uteis.NetworkClock;
import uteis.Uteis;

public class UpdateNoticeDialog {

	private OverlayDialog frame = new OverlayDialog(AppFrameProvider.getFrame(), "Atualização");
	LimitedTextField nameField;
	LimitedTextField emailField;
	PhoneField ownerPhone;
	PhoneField salonPhone;
	private GradientButton saveButton;
	private GradientButton postponeButton;
	private GradientButton exitButton;

	/**
	 * Length in days of the grace period during which postponing is offered instead of exiting.
	 */
	private static final int maxPostponeDays = 5;

	public UpdateNoticeDialog() {
		frame.setUndecorated(true);
		frame.getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY, 4));

		Date agora = Calendar.getInstance().getTime();
		String imageResource = "imagens/fique-por-dentro.png";
		try {
			// Before a fixed cutoff date another header image is used; a parse failure keeps the
			// default image.
			if (agora.before(new SimpleDateFormat("yyyy-MM-dd").parse("2019-06-01"))) {
				imageResource = "imagens/fique-por-dentro-antes-2019-06.png";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		JLabel lblImage = new JLabel(new ImageIcon(Uteis.findResourceUrl(imageResource)));

		Box northPanel = Box.createVerticalBox();
		northPanel.add(lblImage);
		northPanel.add(Box.createVerticalStrut(25));
		JPanel contentPane = new JPanel(new BorderLayout(0, 0));
		contentPane.setBorder(new LineBorder(Color.DARK_GRAY, 2));
		contentPane.add(northPanel, BorderLayout.NORTH);

		emailField = new LimitedTextField(15, 300);
		nameField = new LimitedTextField(15, 300);
		ownerPhone = new PhoneField(false, false);
		salonPhone = new PhoneField(true, true);

		JLabel[] labels = { new JLabel("<html><b>Nome do Responsável:</b></html>"), new JLabel("<html><b>E-mail:</b></html>"),
				new JLabel("<html><b>Celular do Proprietário</b>:</html>"), new JLabel("<html><b>Telefone do Salão</b>:</html>") };
		JPanel[] labelPanels = new JPanel[labels.length];
		for (int i = 0; i < labelPanels.length; i++) {
			labelPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
			labelPanels[i].add(labels[i]);
		}
		JComponent[] textFields = { nameField, emailField, salonPhone, ownerPhone };
		JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		// Each pass adds one row: the label panel with RELATIVE width, then the field with
		// REMAINDER, which ends the row and takes the extra width through weightx 1.
		for (int i = 0; i < labels.length; i++) {
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			// Only the first two label panels stretch vertically; the phone rows keep their
			// natural height.
			gbc.fill = i < 2 ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
			gbc.weightx = 0;
			gbc.insets = new Insets(3, 0, 2, 4);
			formPanel.add(labelPanels[i], gbc);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(3, 0, 2, 0);
			formPanel.add(textFields[i], gbc);
		}
		saveButton = new GradientButton("Salvar");
		saveButton.addActionListener(new SaveListener(this));
		exitButton = new GradientButton("<html><div align=center>Sair do Sistema</div></html>");
		exitButton.addActionListener(new ExitListener2(this));
		// calcula o número de dias restantes até atingir 5 dias desde o início do aviso
		int elapsedDays = Integer.MAX_VALUE;
		// elapsedDays starts at Integer.MAX_VALUE, so a missing start date yields a hugely
		// negative remaining count.
		java.util.Date dataMsgAtualizaDados = VariableStore.getDataMsgAtualizaDados();
		if (dataMsgAtualizaDados != null) {
			// Whole days between today, truncated to midnight, and the stored start; DAYS.convert
			// truncates, so 36 hours count as 1 day.
			long diff = Uteis.truncateToDay(NetworkClock.getCurrentDate()).getTime() - dataMsgAtualizaDados.getTime();
			elapsedDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		}
		// Example: a start two days ago gives 5 - 2 = 3; with no start date the result is 5 -
		// Integer.MAX_VALUE = -2147483642, which does not overflow.
		int remainingDays = maxPostponeDays - elapsedDays;
		// The caption adds the plural "s" only above 1, so 3 reads "3 dias" and 1 reads "1 dia".
		String s = "<html><div align=center><b>Decidir Depois</b></div><div style='padding-top: 2px;' align=center>(Você tem " + remainingDays + " dia" + (remainingDays > 1 ? "s" : "") + ")</div></html>";
		postponeButton = new GradientButton(s);
		postponeButton.setFont(postponeButton.getFont().deriveFont(Font.PLAIN));
		postponeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		postponeButton.addActionListener(new PostponeListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
		buttonPanel.add(saveButton);
		// Postpone appears only for 1 to 5 remaining days; 0 or less, or above 5 when the start
		// date lies in the future, shows Exit instead.
		if (remainingDays > 0 && remainingDays <= maxPostponeDays) {
			buttonPanel.add(postponeButton);
		} else {
			buttonPanel.add(exitButton);
		}
		// The postpone button is built even when hidden because its two-line caption sets the
		// shared size, 8 px wider, for all three buttons.
		Dimension buttonDimension = new Dimension(postponeButton.getPreferredSize().width + 8, postponeButton.getPreferredSize().height);
		saveButton.setPreferredSize(buttonDimension);
		exitButton.setPreferredSize(buttonDimension);
		postponeButton.setPreferredSize(buttonDimension);
		JPanel southPanel = new JPanel(new BorderLayout(0, 0));
		southPanel.add(buttonPanel, BorderLayout.CENTER);

		Font defaultFont = UIManager.getFont("Label.font");
		JEditorPane term = new JEditorPane();
		term.setContentType("text/html");
		// The inline style copies the Label.font family and size so the HTML notice matches the
		// Swing labels around it.
		term.setText("<div style='"
				+ "font-family: " + defaultFont.getFamily() + "; "
				+ "font-size: " + defaultFont.getSize() + "pt; "
				+ "font-weight: bold; "
				+ "color: rgb(" + "51, 51, 51" + ");'>"
				+ "Ao clicar no botão \"Salvar\", você concorda com os novos "
				+ "<a href='#' style='color: #0000AA;'>termos de uso</a> do Agenda Prime."
				+ "</div>");
		term.setEditable(false);
		// Non-editable so the link fires hyperlink events; non-opaque so the panel background
		// shows through.
		term.setOpaque(false);
		term.addHyperlinkListener(new TermsLinkListener(this));

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(term);
		Box southBox = Box.createVerticalBox();
		southBox.add(Box.createVerticalStrut(20));
		southBox.add(panel);
		southBox.add(Box.createVerticalStrut(20));
		southBox.add(southPanel);
		southBox.add(Box.createVerticalStrut(15));

		contentPane.add(formPanel, BorderLayout.CENTER);
		contentPane.add(southBox, BorderLayout.SOUTH);
		contentPane.add(Box.createHorizontalStrut(35), BorderLayout.WEST);
		contentPane.add(Box.createHorizontalStrut(35), BorderLayout.EAST);
		frame.add(contentPane);
		frame.pack();
		frame.setResizable(false);
		frame.setLocationRelativeTo(AppFrameProvider.getFrame());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	public void show() {
		frame.setVisible(true);
	}

	/**
	 * Hides and disposes the dialog and drops the reference, so a repeated call does nothing.
	 */
	final void close() {
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
	}

	/**
	 * The checks run in order and stop at the first failure, selecting and focusing the bad field;
	 * the e-mail is normalized and written back into its field before any check.
	 */
	final boolean validate() {
		emailField.setText(Uteis.normalizeEmailDomain(emailField.getText()));
		// A trimmed name of one character or none is rejected, so "A" fails and "Ab" passes.
		if (nameField.getText().trim().length() <= 1) {
			MessageDialogs.showMessage("Informe o nome do responsável.");
			nameField.selectAll();
			nameField.requestFocus();
			return false;
		}
		if (emailField.getText().trim().length() == 0) {
			MessageDialogs.showMessage("Informe o e-mail.");
			emailField.selectAll();
			emailField.requestFocus();
			return false;
		}
		if (!Uteis.isValidEmail(emailField.getText().trim())) {
			MessageDialogs.showMessage("E-mail inválido.");
			emailField.selectAll();
			emailField.requestFocus();
			return false;
		}
		// copia o telefone preenchido para o campo que ficou em branco
		if (ownerPhone.isBlank() && salonPhone.isFilled()) {
			ownerPhone.getAreaCodeField().setText(salonPhone.getAreaCodeField().getText());
			ownerPhone.getNumberField().setText(salonPhone.getNumberField().getText());
		} else if (salonPhone.isBlank() && ownerPhone.isFilled()) {
			salonPhone.getAreaCodeField().setText(ownerPhone.getAreaCodeField().getText());
			salonPhone.getNumberField().setText(ownerPhone.getNumberField().getText());
		}
		// The salon phone is checked first; either phone failing checkValid keeps the dialog open.
		if (!salonPhone.checkValid()) {
			return false;
		}
		if (!ownerPhone.checkValid()) {
			return false;
		}
		return true;
	}

	/**
	 * Shows the bundled terms HTML in a scrollable, antialiased view styled like Swing labels,
	 * through DialogShower with no title panel.
	 */
	static void showTerms() {
		JEditorPane editorPane = new AntialiasedEditorPane();
		editorPane.setContentType("text/html");
		Font defaultFont = UIManager.getFont("Label.font");
		// The text color is the default JLabel foreground with alpha masked off; for example,
		// 0xFF333333 becomes "#333333".
		String css = "body { "
				+ "font-family: " + defaultFont.getFamily() + "; "
				+ "font-size: " + defaultFont.getSize() + "pt; "
				+ "color: #" + Integer.toHexString(new JLabel().getForeground().getRGB() & 0x00FFFFFF) + "; "
				+ "}";
		StyleSheet stylesheet = ((HTMLDocument) editorPane.getDocument()).getStyleSheet();
		stylesheet.addRule(css);
		stylesheet.addRule(String.format("ul{list-style-image:url(%s);margin:10px 20px 0px 30px;", Uteis.findResourceUrl("imagens/bullet-list.png")));
		editorPane.setText(Uteis.readUrlText(Uteis.findResourceUrl("html/termosAvec.html")));
		editorPane.setEditable(false);
		editorPane.setOpaque(false);
		JFrame frame = AppFrameProvider.getFrame();
		// The view is sized from the main frame but capped at 800 x 820; a 1024 x 768 frame gives
		// 800 x 618.
		int width = Math.min(frame.getWidth() - 10, 800);
		int height = Math.min(frame.getHeight() - 150, 820);
		editorPane.setPreferredSize(new Dimension(width, height));
		// The caret moves to the start so the scroll pane opens at the top of the text.
		editorPane.setCaretPosition(0);
		JScrollPane scrollPane = new JScrollPane(editorPane);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);
		DialogShower dialog = new DialogShower(scrollPane, (TitledPanel) null);
		dialog.show();
	}
}
