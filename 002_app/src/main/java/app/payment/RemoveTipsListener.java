/*
 * Remove Tips button handler: sets tipsEntries to an empty Vector, unlike Cancel's null, so
 * showDialog returns no tips; then it closes the dialog.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveTipsListener
    implements ActionListener
{

    RemoveTipsListener(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.tipsEntries = new Vector();
        owner.closeDialog();
    }

    final TipsPanel owner;
}
