/*
 * On each item selection, recolours the editor text and moves the caret to the end of the text.
 */
package autocomplete;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateHandler implements ItemListener
{

    final AutoCompleteComboBox owner;

    ItemStateHandler(AutoCompleteComboBox autocompletecombobox)
    {
        owner = autocompletecombobox;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // State change 2 is ItemEvent.DESELECTED and is ignored, so only selections are handled.
        if(itemevent.getStateChange() == 2)
        {
            return;
        } else
        {
            owner.updateTextColor();
            owner.getTextField().setCaretPosition(owner.getTextField().getText().length());
            return;
        }
    }
}
