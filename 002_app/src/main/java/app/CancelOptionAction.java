/*
 * Dismisses the JOptionPane that fired the action by setting its value to CLOSED_OPTION; the event
 * source must be that pane.
 */
package app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class CancelOptionAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        JOptionPane focusedOp = (JOptionPane) ae.getSource();
        focusedOp.setValue(JOptionPane.CLOSED_OPTION);
    }
}
