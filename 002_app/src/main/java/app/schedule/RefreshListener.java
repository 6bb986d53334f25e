/*
 * On its action, asks the agenda panel to show its booking help and does nothing else.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener   implements ActionListener {
	final AgendaPanel agendaPanel;

	RefreshListener(AgendaPanel agendaPanel)
	{
		this.agendaPanel = agendaPanel;
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
	agendaPanel.showBookingHelp();
}
}
