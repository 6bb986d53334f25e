/*
 * On focus loss this reformats the text of the component it is attached to as Money with two
 * decimals, and replaces blank-only text with "". Components that are not JTextField are ignored.
 * Both the edit panel and the row panel attach it to their value field.
 */
package app.cheque;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import uteis.Money;

class ValueFormatFocusListener extends FocusAdapter {
	
	final JPanel owner;
	
	ValueFormatFocusListener(JPanel edit) {
		this.owner = edit;
	}

    public void focusLost(FocusEvent e) {
        Component comp = e.getComponent();
        
        if (comp instanceof JTextField) {
            JTextField txt = (JTextField)comp;
            
            if (txt.getText().trim().length() > 0) {
                txt.setText( new Money(txt.getText()).format(false, 2) );
            } else {
                txt.setText("");
            }
        }
    }
	
}
