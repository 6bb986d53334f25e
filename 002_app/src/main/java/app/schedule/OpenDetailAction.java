/*
 * Action listener that opens the group edit dialog for the professional selected in the panel's
 * list. It then reloads that list and refreshes the panel.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDetailAction implements ActionListener {
    final AgendaPanel panel;

    OpenDetailAction(AgendaPanel agendapanel) {
        this.panel = agendapanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionevent) {
        new GroupEditDialog(this.panel.professionalList.getSelectedValue()).setVisible(true);
        this.panel.updateProfessionalList();
        this.panel.refresh();
    }
}
