/*
 * When its timer elapses, fires a TextChangeAlert property change on the combo box;
 * FieldDocumentListener starts it on user edits.
 */
package autocomplete;

import uteis.TimedAction;

class TextChangeAlerter extends TimedAction
{

    final AutoCompleteComboBox owner; // Owner

    TextChangeAlerter(AutoCompleteComboBox autocompletecombobox)
    {
        super();
        owner = autocompletecombobox;
    }

    protected void onElapsed()
    {
    	owner.firePropertyChange("TextChangeAlert", false, true);
    }
}
