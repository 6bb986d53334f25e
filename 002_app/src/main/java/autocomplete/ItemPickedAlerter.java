/*
 * When its timer elapses, fires an ItemPickedAlert property change on the combo box;
 * EditActionListener starts it.
 */
package autocomplete;

import uteis.TimedAction;

class ItemPickedAlerter extends TimedAction
{

    final AutoCompleteComboBox owner; // Owner 

    ItemPickedAlerter(AutoCompleteComboBox autocompletecombobox)
    {
        super();
        owner = autocompletecombobox;
    }

    protected void onElapsed()
    {
    	owner.firePropertyChange("ItemPickedAlert", false, true);
    }
}
