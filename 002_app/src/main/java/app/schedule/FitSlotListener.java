/*
 * Handles the agenda panel's fit button. With no selected column in the schedule table it only
 * shows a hint. Otherwise the button's caption decides whether the current fit is deleted or a new
 * fit is added.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class FitSlotListener   implements ActionListener {
	final AgendaPanel agendaPanel;

	FitSlotListener(AgendaPanel agendaPanel)
	{
		this.agendaPanel = agendaPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// A negative selected column means no cell is marked. Past this check, a caption that
		// starts with "excl", in any letter case, deletes the fit, and any other caption adds one.
		if (agendaPanel.scheduleView.getTable().getSelectedColumn() < 0)
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
				"Antes de clicar no botão Encaixar, selecione o horário e o profissional,\n" +
				"marcando na tabela as células correspondentes.",
				"Informação",
				JOptionPane.INFORMATION_MESSAGE);
		else if (agendaPanel.fitButton.getText().toLowerCase().startsWith("excl"))
			agendaPanel.getScheduleView().getTable().deleteFit(true);
		else
			agendaPanel.getScheduleView().getTable().addFit();
	}
}
