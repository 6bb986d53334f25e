/*
 * Treats closing the tips dialog's window like Cancel: tipsEntries becomes null, which showDialog
 * then returns, and the dialog closes.
 */
package app.payment;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter
{

    DialogCloseListener(TipsPanel tipspanel)
    {
        super();
        owner = tipspanel;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        owner.tipsEntries = null;
        owner.closeDialog();
    }

    final TipsPanel owner;
}
