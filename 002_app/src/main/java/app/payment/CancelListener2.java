/*
 * Cancel button handler: sets tipsEntries to null so that showDialog reports a cancel, then closes
 * the tips dialog.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2
    implements ActionListener
{

    CancelListener2(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.tipsEntries = null;
        owner.closeDialog();
    }

    final TipsPanel owner;
}
