/*
 * Handles a click on the client edit control. Once the access check passes, it looks up a client
 * by the formatted name in the client field. It then opens a ChoiceDialog on that record, or on
 * the typed text when no record is found.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.customer2.ChoiceDialog;
import app.customer2.DaoCliProf;
import app.customer2.Professional;

class ClientEditAction
    implements ActionListener
{
    final SalesPanel salesPanel;

    ClientEditAction(SalesPanel salesspanel)
    {
        salesPanel = salesspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if(!AccessControl.checkAccess(true))
            return;
        Professional professional = DaoCliProf.findByNomeFormat(true, salesPanel.clientField.getText2());
        String s;
        if(professional != null)
            s = (new ChoiceDialog(true, professional)).showDialog();
        else
            s = (new ChoiceDialog(true, salesPanel.clientField.getText2())).showDialog();
        // A null dialog result leaves the field untouched. A returned name is written back, then
        // refresh runs before updateButtons so the buttons reflect the refreshed panel.
        if(s != null)
        {
            salesPanel.clientField.setText2(s);
            salesPanel.refresh();
            salesPanel.updateButtons();
        }
    }
}
