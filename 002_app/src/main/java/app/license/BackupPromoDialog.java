/*
 * Builds a promo dialog over the main frame for the premium cloud backup, with a self-painted
 * subscribe button and a dismiss button. The constructor stacks an HTML caption above a box
 * holding both buttons, then packs, centres and wires them. show calls hide as soon as setVisible
 * returns, which disposes the dialog. SubscribeAction and LaterAction keep this object so they can
 * call hide. ColoredButton reads the three color fields to paint its background.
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
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.BorderUtils;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.OverlayDialog;
import uteis.Uteis;

/**
 * Premium feature dialog promoting the automatic cloud backup.
 */
public class BackupPromoDialog{

	/**
	 * Set to null by hide, which checks it first, so the dialog is disposed only once.
	 */
	private OverlayDialog dialog;
	
	/**
	 * Read by ColoredButton.paintComponent for the idle, rollover and pressed states.
	 */
	final Color normalColor = new Color(50, 120, 50);
	final Color hoverColor = new Color(55, 135, 55);
	final Color pressedColor = new Color(90, 170, 90);
	
	
	
	/**
	 * Builds promo dialog message (initially hidden)
	 */
	public BackupPromoDialog(){
		dialog = new OverlayDialog(app.MainFrame.mainFrame, "Backup Automático na Nuvem");
		// With no window decoration, the 4-pixel gray root-pane border is the only frame.
		dialog.setUndecorated(true);
		dialog.getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY, 4));
		
		Box box = Box.createVerticalBox();
			ColoredButton btAssinarPlano = new ColoredButton(this, "Assinar Plano Premium");
			btAssinarPlano.setAlignmentX(0.5f);
			// With content-area filling off, the UI paints no background, so the fill that
			// ColoredButton draws stays visible.
			btAssinarPlano.setContentAreaFilled(false);
			btAssinarPlano.setBackground(normalColor);
			btAssinarPlano.setForeground(Color.WHITE);
			btAssinarPlano.setFocusPainted(false);
			btAssinarPlano.setFont(new Font("Dialog", Font.BOLD, 16));
			// This starts close to the listener's idle border, a 2-pixel line with 10/16 insets;
			// the listener swaps it on press and on rollover.
			btAssinarPlano.setBorder(BorderUtils.createLineBorderWithMargin(new Color(0, 60, 0), 2, new Insets(10, 16, 10, 16)));
			btAssinarPlano.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));																									
			btAssinarPlano.addChangeListener(new ButtonBorderListener3(btAssinarPlano));
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			panel.add(btAssinarPlano);
		// Dismiss button labelled "Depois"; it is wired below to LaterAction, which only hides the
		// dialog.
		GradientButton btAgora = new GradientButton("Depois");
		btAgora.setFocusable(false);
		btAgora.setAlignmentX(0.5f);
		box.add(panel);
		box.add(Box.createVerticalStrut(30));
		box.add(btAgora);
		box.add(Box.createVerticalStrut(20));
		
		URL cloudurl = Uteis.findResourceUrl("imagens/bkp-nuvem.png");
		// The fixed 320px body width sets the caption width that pack measures.
		HtmlPane lbCaption = new HtmlPane("<html><body style='width: 320px;'>" +
								"<div style='font-size: 10px; padding-bottom: 8px; padding-top: 8px; padding-left: 5px; padding-right: 5px; background: #d9d9d9;' align=center>Funcionalidade Premium</div>" +
								"<div style='padding-top: 10px;' align=center><img src='" + cloudurl + "' width=204 height=115></img></div>" +								"<div align=center style='padding-bottom: 20px; padding-top: 10px; font-size: 12px; font-weight: bold;'>Backup Automático na Nuvem</div>" +
								"<div align=center style='padding-bottom: 20px; font-size: 12px;'>Segurança é tudo. Assine o plano Premium<br>e mantenha um backup dos dados na nuvem.</div>" + 
								"</body></html>");
		lbCaption.setFont(lbCaption.getFont().deriveFont(Font.PLAIN));
		JPanel panelP = new JPanel(new BorderLayout(0, 0));
		panelP.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
		panelP.add(lbCaption, BorderLayout.CENTER);
		panelP.add(box, BorderLayout.SOUTH);
		panelP.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
		panelP.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
		
		dialog.add(panelP);
		// pack runs after panelP is added so the size includes the HTML caption, and before
		// setLocationRelativeTo so centring uses that final size.
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(MainFrame.mainFrame);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		btAssinarPlano.addActionListener(new SubscribeAction(this));
		btAgora.addActionListener(new LaterAction(this));
	}
	
	/**
	 * Displays promo dialog message
	 */
	public void show(){
		dialog.setVisible(true);
		// Runs once setVisible returns, and disposes the dialog.
		hide();
	}
	
	/**
	 * Hides promo dialog message
	 */
	final void hide(){
		// The null guard makes repeated calls harmless: a button action calls hide, and show calls
		// it again afterwards.
		if(dialog != null){
			dialog.setVisible(false);
			dialog.dispose();
			dialog = null;
		}
	}

}
