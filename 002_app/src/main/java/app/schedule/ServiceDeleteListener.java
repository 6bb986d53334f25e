/*
 * Forwards its action to the schedule table's undo manager as a request to end an edit, the
 * counterpart of ServiceCommandListener's start request.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceDeleteListener   implements ActionListener {
	final AgendaPanel agendaPanel;

	ServiceDeleteListener(AgendaPanel agendaPanel)
	{
		this.agendaPanel = agendaPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		agendaPanel.scheduleView.getTable().getUndoManager().requestEndEdit();
	}
}
