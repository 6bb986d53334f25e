/*
 * Run later by EditActionListener: puts the selected item's text in the field, filters the list
 * for it, reselects it, closes the popup and moves the caret to the start.
 */
package autocomplete;

class PopupSelectionTask implements Runnable
{

    final EditActionListener owner;

    PopupSelectionTask(EditActionListener edit)
    {
        super();
        owner = edit;
    }

    public void run()
    {
        String s = owner.owner.getSelectedItem() + "";
        owner.owner.setTextInternal(s, 0);
        // settingText keeps EditActionListener and the document listener from reacting to the
        // reselection.
        owner.owner.settingText = true;
        owner.owner.setSelectedItem(s);
        owner.owner.settingText = false;
        owner.owner.hidePopup();
        owner.owner.getTextField().setCaretPosition(0);
    }
}
