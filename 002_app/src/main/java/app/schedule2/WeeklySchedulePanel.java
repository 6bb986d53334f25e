/*
 * Weekly shift editor for one professional: a titled header over a scrolling column of seven
 * DayRow lines. dayRows is indexed 0 to 6, and each row's day number is its index plus one, also
 * the week value stored in the database. Each row's "alterou" change reaches a DayChangeListener.
 * loadProfessional fills the rows through TurnoDao and saveProfessional writes them back.
 */
package app.schedule2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import uteis.Uteis;

import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;

public class WeeklySchedulePanel extends JPanel {
	/**
	 * Package-private so DayChangeListener can refresh rows and check for empty days.
	 */
	DayRow[] dayRows;
	private String openTime;
	private String closeTime;
	/**
	 * Build and display order: indexes 1 to 6, then 0, so row 0 appears last.
	 */
	private int[] dayOrder = {1, 2, 3, 4, 5, 6, 0};
	private boolean editable;

	public WeeklySchedulePanel(String openTime, String closeTime, boolean editable) {
		super(new BorderLayout(3, 3));
		this.editable = editable;
		this.openTime = openTime;
		this.closeTime = closeTime;
		dayRows = new DayRow[7];
		Box box = Box.createVerticalBox();
		String ttip = "Informe quais s\u00e3o os hor\u00e1rios em que o profissional atende. Desta forma, "+
				"os clientes poder\u00e3o reservar nestes hor\u00e1rios atrav\u00e9s do site de agendamento "+
				"online.\n\n" +
				"Para configurar turnos de trabalho, clique no bot\u00e3o redondo com o s\u00edmbolo (+). "+
				"Voc\u00ea pode inserir mais de um turno, caso seu sal\u00e3o feche para o almo\u00e7o, por "+
				"exemplo.";
		String ttip_formatted = "<html>" + Uteis.wrapText(ttip, 60).replace("\n", "<br>") + "</html>";
		JLabel title = new JLabel("Configure os hor\u00e1rios de trabalho do profissional:");
		ToolTipVini.install(title, ttip_formatted);
		TooltipInfoPanel tip = new TooltipInfoPanel(ttip_formatted);		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.add(Box.createRigidArea(new Dimension(18, 31)));
		panel.add(title);
		panel.add(tip);
		panel.setBackground(new Color(215, 215, 215));
		box.add(Box.createVerticalStrut(10));
		for (int i = 0; i < dayOrder.length; i++) {
			int wday = dayOrder[i];
			// Each row copies from the row shown above it. Index 1, shown first, gets null. Index
			// 0, shown last, gets index 6, already built because 0 comes last.
			dayRows[wday] = new DayRow(wday+1, openTime, closeTime, editable,
					wday == 0 ? dayRows[6] : (wday == 1 ? null : dayRows[wday-1]));
			dayRows[wday].addPropertyChangeListener("alterou", 
					new DayChangeListener(this, wday));
			box.add(dayRows[wday]);
		}
		JScrollPane scroll = new JScrollPane(box);
		scroll.setBorder(null);
		scroll.setPreferredSize(new Dimension(500, 0));
		add(panel, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
	}
	
	/**
	 * True only when no row has any slot. It feeds each row's status wording.
	 */
	final boolean allDaysEmpty() {
		for (int i = 0; i < dayRows.length; i++)
			if (dayRows[i].getSlotCount() > 0)
				return false;
		return true;
	}
	
	/**
	 * Replaces the professional's stored shifts. It deletes the links first, then saves each slot
	 * of every row with the row's day number as week, then removes shift rows left unlinked.
	 */
	public void saveProfessional(int profesional_id) {
		if (dayRows == null) return;
		TurnoDao.deleteProfessionalSlots(profesional_id);
		Vector turnos = new Vector();
		for (int i = 0; i < dayRows.length; i++) {
			DayRow drow = dayRows[i];
			for (int i1 = 0; i1 < drow.getSlotCount(); i1++) {
				SlotPanel slot = drow.getSlot(i1);
				TurnoSlot ts = new TurnoSlot(profesional_id, slot.getStartTime(),
								slot.getEndTime(), drow.getDay());
				turnos.add(ts);
			}
		}
		TurnoDao.saveSlots(turnos);
		TurnoDao.deleteOrphanTurnos();
	}
	
	/**
	 * Clears every row, then for a positive id adds each loaded shift to row week minus one. An id
	 * of 0 or below, or a failed load returning null, leaves every row empty.
	 */
	public void loadProfessional(int profesional_id) {
		clearRows();
		Vector turnos = null;
		if (profesional_id > 0)
			turnos = TurnoDao.loadSlots(profesional_id);
		if (turnos != null)
			for (int i = 0; i < turnos.size(); i++) {
				TurnoSlot ts = (TurnoSlot)turnos.get(i);
				SlotPanel slot = new SlotPanel(ts.getStartString(), ts.getEndString(),
						openTime, closeTime, editable);
				dayRows[ts.getWeek() - 1].addSlot(slot);
			}
		revalidate();
	}
	
    /**
     * Empties each row through clearSlots, so each row fires its own "alterou".
     */
    private void clearRows() {
        for (int i = 0; i < dayRows.length; i++)
            dayRows[i].clearSlots();
        revalidate();
    }
}
