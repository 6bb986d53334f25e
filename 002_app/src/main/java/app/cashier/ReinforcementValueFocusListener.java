package app.cashier;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

/**
 * Listener que modifica o texto para um formato monetário válido quando perder
 * o foco.
 */
class ReinforcementValueFocusListener extends FocusAdapter {
	/**
	 * Unlike the old-cash field, this one also empties the text when it does not parse as valid
	 * money.
	 */
	final ReinforcementDialog dialog;

	ReinforcementValueFocusListener(ReinforcementDialog reinforcementDialog) {
		this.dialog = reinforcementDialog;
	}

	/**
	 * Lê o valor da caixa de texto, verifica se é um valor monetário válido e
	 * reinsere o texto com o formato correto, ou limpa o texto quando o valor é
	 * inválido.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		Component c = e.getComponent();
		if (c instanceof JTextField) {
			JTextField f = (JTextField) c;
			Money m = new Money(f.getText());

			// se o texto é um valor monetário válido então reescreve o texto com
			// o valor formatado
			if (m.isValid()) {
				// The text is parsed a second time here, but the result matches m, since both come
				// from the same text.
				f.setText(new Money(f.getText()).format(false, 2));
			}

			// Verifica se é um valor inválido. Se for, limpa o texto
			else {
				f.setText("");
			}

		}
	}
}
