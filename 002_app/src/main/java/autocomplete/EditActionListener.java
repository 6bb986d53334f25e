/*
 * Reacts to combo box action events. An edit commit, or an event with modifiers, starts the
 * item-picked timer; an event with modifiers also schedules PopupSelectionTask to sync the text
 * with the chosen item.
 */
package autocomplete;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class EditActionListener implements ActionListener
{

    final AutoCompleteComboBox owner;

    EditActionListener(AutoCompleteComboBox owner1)
    {
        owner = owner1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Re-entry guard: the flag is raised while this runs and by the code paths that set the
        // text.
        if(owner.settingText)
            return;
        owner.settingText = true;
        if(actionevent.getActionCommand().equals("comboBoxEdited") || actionevent.getModifiers() > 0)
            owner.itemPickedAlerter.start();
        owner.getTextField().setCaretPosition(0);
        if(actionevent.getModifiers() > 0)
            SwingUtilities.invokeLater(new PopupSelectionTask(this));
        owner.settingText = false;
    }
}
