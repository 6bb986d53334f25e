/*
 * Starts a CEP search as the last digit is typed. This happens on a digit key release, with the
 * online flag set, the caret at position 9, and the text nine characters long with no '_' left.
 */
package app.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CepKeyListener extends KeyAdapter{
	final CepAddressPanel owner;

	CepKeyListener(CepAddressPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void keyReleased(KeyEvent e){
		if(web.HttpUtils.online) {
			if(Character.isDigit(e.getKeyChar()))
			if(owner.cepField.getCaretPosition()==9)
			{
				String cep = owner.cepField.getText();
				if(cep!=null) if(cep.contains("_")) return;
				if(cep!=null) if(cep.length()==9) owner.searchCep();

			}	
		}
	}
}
