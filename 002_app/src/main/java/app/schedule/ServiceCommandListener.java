/*
 * Forwards its action to the schedule table's undo manager as a request to start an edit.
 * ServiceDeleteListener sends the matching request to end one.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceCommandListener   implements ActionListener {
	final AgendaPanel agendaPanel;

	ServiceCommandListener(AgendaPanel agendaPanel)
	{
		this.agendaPanel = agendaPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		agendaPanel.scheduleView.getTable().getUndoManager().requestStartEdit();
	}
}
