/*
 * Ok button handler: closes the tips dialog and keeps the collected tipsEntries as the result, but
 * leaves the dialog open with a warning when the tips exceed the change.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class OkListener
    implements ActionListener
{

    OkListener(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if(owner.payment == null)
            owner.closeDialog();
        else
        if(owner.payment.minus(owner.getTotalTips()).isNegative())
        {
            // Tips of 60.00 against 50.00 of change leave -10.00, so this warns and the dialog
            // stays open.
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Troco insuficiente para as gorjetas informadas.", "Troco insuficiente", 1);
        } else
        {
            owner.closeDialog();
        }
    }

    final TipsPanel owner;
}
