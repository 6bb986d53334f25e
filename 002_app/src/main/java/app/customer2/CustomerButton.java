/*
 * A vcard-icon button holding the current Professional. Clicking it runs CustomerPickAction, which
 * opens a ChoiceDialog and fires "cliChanged" when that dialog returns a value.
 */
package app.customer2;

import java.awt.Insets;

import javax.swing.ImageIcon;

import app.swing.GradientButton;
import app.swing.ToolTipVini;
import uteis.Uteis;

public class CustomerButton extends GradientButton {
	/**
	 * Package-visible so that CustomerPickAction can read it directly; it may be null.
	 */
	Professional customer;
	
	public CustomerButton(Professional customer) {
		super(new ImageIcon(Uteis.findResourceUrl("imagens/vcard.png")));
		this.customer = customer;
		setMargin(new Insets(0, 0, 0, 0));
		ToolTipVini.install(this, "Cadastro do Cliente");
		setFocusable(false);
		// Focus is turned off above, so clicking the button leaves keyboard focus where it was.
		addActionListener(new CustomerPickAction(this));
	}
	
	public Professional getCustomer() { return customer; }
	
	public void setCustomer(Professional customer) {
		this.customer = customer;
	}
}
