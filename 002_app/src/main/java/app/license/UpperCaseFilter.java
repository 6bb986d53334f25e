/*
 * Installed on the activation code field's document, it upper-cases text on both insertion and
 * replacement, so typed and pasted codes reach the document in capitals.
 */
package app.license;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
*
* This filter forces all characters to upper case.
* 
*/
class UpperCaseFilter extends DocumentFilter {
  
final ActivationDialog owner;
  
  UpperCaseFilter(ActivationDialog owner) {
  this.owner = owner;
}
  
  
@Override
public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
    fb.insertString(offset, string.toUpperCase(), attr);
}

@Override
public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
    // Typing over a selection goes through replace rather than insertString, so both overrides are
    // needed.
    fb.replace(offset, length, text.toUpperCase(), attrs);
}
}
