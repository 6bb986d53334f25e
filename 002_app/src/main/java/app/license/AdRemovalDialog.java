/*
 * Builds a borderless overlay dialog over the main frame that offers a subscription, with a
 * subscribe button and a later button below an HTML message. The three color fields are read by
 * ColoredButton2 while painting, so the subscribe button's fill follows its pressed and rollover
 * state. show makes the dialog visible and then calls close, which hides, disposes and drops it.
 * The action listeners are handed this object rather than the dialog window.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

import app.MainFrame;
import app.swing.BorderUtils;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.OverlayDialog;
import uteis.Uteis;

public class AdRemovalDialog {

	private OverlayDialog frame;

	/**
	 * Package-private so ColoredButton2 can read them while painting; the pressed color is the
	 * lightest of the three.
	 */
	final Color normalColor = new Color(50, 120, 50);
	final Color hoverColor = new Color(55, 135, 55);
	final Color pressedColor = new Color(90, 170, 90);

	public AdRemovalDialog() {
		frame = new OverlayDialog(MainFrame.mainFrame, "Remoção de Anúncios");
		frame.setUndecorated(true);
		frame.getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY, 4));
		Box box = Box.createVerticalBox();

		JButton subscribeButton = new ColoredButton2(this, "Assinar Plano");
		subscribeButton.setAlignmentX(0.5f);
		// Turning off content filling keeps the button's own background painting from covering the
		// fill ColoredButton2 draws before calling super.
		subscribeButton.setContentAreaFilled(false);
		subscribeButton.setBackground(normalColor);
		subscribeButton.setForeground(Color.WHITE);
		subscribeButton.setFocusPainted(false);
		subscribeButton.setFont(new Font("Dialog", Font.BOLD, 16));
		subscribeButton.setBorder(BorderUtils.createLineBorderWithMargin(
				new Color(0, 60, 0), 2,
				new Insets(10, 16, 10, 16)));
		subscribeButton.setCursor(Cursor.getPredefinedCursor(12));
		subscribeButton.addChangeListener(new ButtonBorderListener(this, subscribeButton));
		JPanel subscribePanel = new JPanel(new FlowLayout(1, 0, 0));
		subscribePanel.add(subscribeButton);
		GradientButton laterButton = new GradientButton("Depois");
		laterButton.setFocusable(false);
		laterButton.setAlignmentX(0.5f);
		box.add(subscribePanel);
		box.add(Box.createVerticalStrut(30));
		box.add(laterButton);
		box.add(Box.createVerticalStrut(20));
		// The resource URL is placed into the HTML as the image source, so the picture is loaded
		// from wherever the resource was found.
		URL url = Uteis.findResourceUrl("imagens/silver-badge-big.png");
		HtmlPane messageHtml = new HtmlPane(
				("<html><body style='width: 320px;'>"
						+ "<div style='font-size: 10px; padding-bottom: 8px; padding-top: 8px; padding-left: 5px; padding-right: 5px; background: #d9d9d9;' align=center>Remoção de Anúncios</div>"
						+ "<div style='padding-top: 10px;' align=center><img src='" + url + "' width=80 height=115></img></div>"
						+ "<div align=center style='padding-bottom: 20px; padding-top: 10px; font-size: 12px; font-weight: bold;'>Mais funcionalidades e sem anúncios!</div>"
						+ "<div align=center style='padding-bottom: 20px; font-size: 12px;'>Assine o plano Básico ou Premium para ter acesso<br>a mais funcionalidades e remover os anúncios.</div>"
						+ "</body></html>"));
		messageHtml.setFont(messageHtml.getFont().deriveFont(0));
		JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
		mainPanel.add(Box.createVerticalStrut(20), "North");
		mainPanel.add(messageHtml, "Center");
		mainPanel.add(box, "South");
		mainPanel.add(Box.createHorizontalStrut(20), "West");
		mainPanel.add(Box.createHorizontalStrut(20), "East");
		frame.add(mainPanel);
		frame.pack();
		frame.setResizable(false);
		frame.setLocationRelativeTo(MainFrame.mainFrame);
		frame.setDefaultCloseOperation(2);
		subscribeButton.addActionListener(new SubscribeListener(this));
		laterButton.addActionListener(new CancelListener(this));
	}

	/**
	 * Once close has run, frame is null, so an instance can be shown only once.
	 */
	public void show() {
		frame.setVisible(true);
		close();
	}

	/**
	 * The null check makes repeated calls harmless: only the first one hides and disposes the
	 * dialog.
	 */
	final void close() {
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
	}

}
