/*
 * Builds the dialog shown when the trial ends. It picks an HTML message by first-use date and adds
 * a green subscribe button plus one secondary button chosen by the remaining trial days. Each
 * action goes to a small listener that holds the dialog. SubscribeActionListener disposes it only
 * once a paid plan is active, DecideLaterListener and LimitedModeListener2 always dispose it, and
 * WindowCloseListener turns the window's close button into an application exit. The three static
 * colours are read by GreenButton while painting.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import app.database.VariableStore;
import app.swing.BorderUtils;
import app.swing.FrameBoundDialog;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;
import uteis.Uteis;

public class TrialEndDialog extends FrameBoundDialog {


	public TrialEndDialog() {
		super("Studio Prime", MessageDialogs.getOwnerFrame());
		// The default text, kept for installations first used on or after the cutoff tested below.
		String noFreePlanMessage = "<html><body style='width: 480px; font-size: 11px; text-align: justify;'>"
				+ "<div style='font-size: 14px;' align=center><b>Fim do Período de Teste Grátis</b></div>"
				+ "<div style='padding-top: 20px;'>O período de testes do Studio Prime chegou ao fim. Pedimos que você assine um plano para continuar a usar o sistema.</div>"
				+ "<div style='padding-top: 20px;'>Veja os planos e valores disponíveis no site www.studioprime.example, no link <a style='color: #505050;' href='https://studioprime.example/planos-e-precos-do-programa'>Planos e Preços</a>.</div>"
				+ "<div style='padding-top: 15px; font-weight: bold; font-size: 14px;'>Ao assinar um plano, todos os dados são mantidos.<br>Você não perde nenhuma informação. </div>"
				+ "<div style='padding-top: 25px; padding-bottom: 25px; font-size: 9px; color:#888888; font-style: italic;'>Queremos lembrar que o Studio Prime faz parte do Holding Lumara, líder em tecnologia para o mercado da beleza e bem-estar, que também oferece outros produtos. <a style='color: #888888;' href='https://lumara.example/studio-prime'>Saiba mais</a></div></body></html>";

		// The alternative text, used only for installations first used before that cutoff.
		String freePlanWasShut = "<html><body style='width: 480px; font-size: 11px; text-align: justify;'>"
				+ "<div style='font-size: 14px;' align=center><b>Fim do Plano Grátis</b></div>"
				+ "<div style='padding-top: 15px;'>Durante 8 anos o Studio Prime tem ajudado milhares de salões, oferecendo um plano totalmente gratuito. Inicialmente, nossa ideia era exibir anúncios no plano Grátis para conseguir mantê-lo por tempo indeterminado. Porém, não conseguimos os anunciantes necessários e tivemos que tomar a decisão de descontinuar o plano Grátis.</div>"
				+ "<div style='padding-top: 15px;'><b>Pedimos a todos os usuários aos quais temos ajudado durante todos estes anos que retribuam assinando um de nossos planos pagos, cujos valores são bem acessíveis.</b></div>"
				+ "<div style='padding-top: 20px;'>Veja os planos e valores disponíveis no site www.studioprime.example, no link <a style='color: #505050;' href='https://studioprime.example/planos-e-precos-do-programa'>Planos e Preços</a>.</div>"
				+ "<div style='padding-top: 15px;'>Recomendamos que você assine o Plano Premium, pois é o que possui mais funcionalidades e ao mesmo tempo é bastante acessível.</div>"
				+ "<div style='padding-top: 15px; font-weight: bold; font-size: 14px;'>Ao assinar um plano, todos os dados são mantidos.<br>Você não perde nenhuma informação. </div>"
				+ "<div style='padding-top: 25px; padding-bottom: 25px; font-size: 9px; color:#888888; font-style: italic;'>Queremos lembrar que o Studio Prime faz parte do Holding Lumara, líder em tecnologia para o mercado da beleza e bem-estar, que também oferece outros produtos. <a style='color: #888888;' href='https://lumara.example/studio-prime'>Saiba mais</a></div></body></html>";

		
		String html = noFreePlanMessage;
		try {
			// Only dates strictly before midnight of the cutoff day choose the alternative text,
			// so a first use during the cutoff day itself keeps the default. The literal is well
			// formed, so the catch is not expected to run.
			if (VariableStore.getFirstUseDate().before(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-20")))
				html = freePlanWasShut;
		} catch (ParseException e) {
			// Aqui não deve pegar exceção, pois a data esta formatada corretamente.
			e.printStackTrace();
		}

		// Cria menssagem
		HtmlPane msgPane = new HtmlPane(html);
		// Sets a plain base font on the pane, so bold text comes only from the HTML's own tags.
		msgPane.setFont(msgPane.getFont().deriveFont(Font.PLAIN));

		// Custom button painting style
		JButton paidPlansButton = new GreenButton(this,"<html><div align=center>Assinar um plano</div></html>");
		paidPlansButton.setAlignmentX(0.5f);
		paidPlansButton.setBackground(new Color(50, 120, 50));
		paidPlansButton.setForeground(Color.WHITE);
		// With content-area filling off, the look and feel paints no background, so the green
		// comes from GreenButton.paintComponent; the setBackground above equals normalColor.
		paidPlansButton.setContentAreaFilled(false);
		paidPlansButton.setFocusPainted(false);
		paidPlansButton.setFont(new Font("Dialog", Font.BOLD, 16));
		// Keeps the natural width but fixes the height at 56 pixels; this height is later shared
		// by all four buttons through minSize.
		paidPlansButton.setPreferredSize(new Dimension(paidPlansButton.getPreferredSize().width, 56));
		paidPlansButton.setBorder(
				BorderUtils.createLineBorderWithMargin(new Color(0, 60, 0), 2, new Insets(10, 16, 10, 16)));
		paidPlansButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// ButtonBorderListener2 swaps the border on each model change, so the border set above
		// lasts only until the first rollover or press.
		paidPlansButton.addChangeListener(new ButtonBorderListener2(this,paidPlansButton));
		paidPlansButton.addActionListener(new SubscribeActionListener(this));
		JPanel paidPlansButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		paidPlansButtonPanel.add(paidPlansButton);

		// Create continue button
		GradientButton continueButton = new GradientButton(
				"<html><div align=center><b>Acessar Modo Limitado</b></div><div style='padding-top: 2px;' align=center>(Funcionalidades limitadas)</div></html>");
		continueButton.setFont(continueButton.getFont().deriveFont(Font.PLAIN));
		continueButton.setAlignmentX(0.5f);
		continueButton.addActionListener(new LimitedModeListener2(this));
		JPanel continueButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		continueButtonPanel.add(continueButton);

		// Create decide later button
		int daysLeftTospendInTrialVersion = PlanManager.getTrialDaysLeft();
		// Adds the plural "s" only above one day, so 1 or 0 gives "dia" and 5 gives "dias". The
		// label is built even when this button is not shown.
		GradientButton decideLaterButton = new GradientButton("<html><div align=center><b>Decidir depois</b></div><div style='padding-top: 2px;' align=center>(Você tem "+daysLeftTospendInTrialVersion+" dia"+(daysLeftTospendInTrialVersion>1?"s":"")+")</div></html>");
		decideLaterButton.setFont(decideLaterButton.getFont().deriveFont(Font.PLAIN));
		decideLaterButton.setAlignmentX(0.5f);
		decideLaterButton.addActionListener(new DecideLaterListener(this));
		JPanel decideLaterButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		decideLaterButtonPanel.add(decideLaterButton);

		// Criar o botão Exit
		GradientButton exitButton = new GradientButton("Sair do Sistema");
		exitButton.setAlignmentX(0.5f);
		exitButton.addMouseListener(new ExitMouseListener(this));
		JPanel exitButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		exitButtonPanel.add(exitButton);

		// enforce same size
		Dimension minSize = new Dimension(continueButton.getPreferredSize().width, paidPlansButton.getPreferredSize().height);
		// Every button gets the continue button's natural width and the 56-pixel height set
		// earlier. The width is read from continueButton even when it is not the button shown, so
		// the two visible buttons match.
		paidPlansButton.setPreferredSize(minSize);
		continueButton.setPreferredSize(minSize);
		decideLaterButton.setPreferredSize(minSize);
		exitButton.setPreferredSize(minSize);

		JPanel allButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
		allButtonsPanel.add(paidPlansButtonPanel);
		// Only one secondary button is shown: "decide later" for 1 to 20 remaining days, limited
		// mode otherwise. For example, 5 days shows "decide later", while 0 or 25 shows limited
		// mode.
		if (daysLeftTospendInTrialVersion > 0 && daysLeftTospendInTrialVersion <= 20)
			allButtonsPanel.add(decideLaterButtonPanel);
		else
			allButtonsPanel.add(continueButtonPanel);

		Box buttonsPanel = Box.createVerticalBox();
		buttonsPanel.add(allButtonsPanel);
		// Leaves 15 pixels between the buttons and the dialog's bottom border.
		buttonsPanel.add(Box.createVerticalStrut(15));

		// Cria o painel de conteúdo
		JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
		// A line border in the panel's own background colour acts as a 10-pixel empty margin. The
		// colour is read once here, so a later background change would leave a visible frame.
		contentPanel.setBorder(new LineBorder(contentPanel.getBackground(), (int) 10));
		// Struts add 20 pixels above the message and on each side, inside the 10-pixel border.
		contentPanel.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
		contentPanel.add(msgPane, BorderLayout.CENTER);
		contentPanel.add(buttonsPanel, BorderLayout.SOUTH);
		contentPanel.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
		contentPanel.add(Box.createHorizontalStrut(20), BorderLayout.EAST);

		setIconImage(new ImageIcon(Uteis.findResourceUrl("imagens/logo.png")).getImage());
		setResizable(false);
		this.add(contentPanel);
		// The X button does not close the dialog by itself; WindowCloseListener receives the event
		// and exits the application instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseListener(this));
		// pack must come first so the final size is known when the dialog is centred on screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * normalColor matches the background given to the subscribe button; hoverColor and
	 * pressedColor are progressively lighter greens for rollover and press.
	 */
	final static Color normalColor = new Color(50, 120, 50);
	final static Color hoverColor = new Color(55, 135, 55);
	final static Color pressedColor = new Color(90, 170, 90);
}
