/*
 * Rebuilds the tip grid when the professionals-only checkbox is toggled, listing the sale's
 * professionals when it is checked and all active ones when it is not, then repacks and recenters
 * the dialog.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import app.MainFrame;

class ProfessionalsFilterListener
    implements ActionListener
{

    ProfessionalsFilterListener(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if(!owner.updatingChecks)
        {
            // Clears the collected tips first, so amounts already typed are dropped and the new
            // fields start empty.
            owner.tipsEntries = new Vector();
            owner.tipsPanel.removeAll();
            owner.populateFields(!owner.professionalsOnly.isSelected());
            owner.tipsPanel.setSize(owner.tipsPanel.getPreferredSize());
            owner.dialog.pack();
            owner.dialog.setSize(owner.dialog.getSize().width + 30, owner.dialog.getSize().height);
            owner.dialog.setLocationRelativeTo(MainFrame.mainFrame);
        }
    }

    final TipsPanel owner;
}
