/*
 * Builds the fit button's tooltip from its current caption. A caption containing "excluir", in any
 * letter case, gives the delete text. Any other caption gives the fit text with its Ctrl + E
 * shortcut.
 */
package app.schedule;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class SlotTooltipGenerator   implements ToolTipTextGenerator {
	final AgendaPanel agendaPanel;

	SlotTooltipGenerator(AgendaPanel agendaPanel)
	{
		this.agendaPanel = agendaPanel;
	}
	@Override
	public String getToolTipText2(Point pos) {
		if (!agendaPanel.fitButton.getText().toLowerCase().contains("excluir"))
			return "Encaixar (Ctrl + E)";
		else
			return "Excluir Encaixe";
	}
}
