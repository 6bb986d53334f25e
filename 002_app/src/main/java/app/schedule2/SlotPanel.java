package app.schedule2;

import java.awt.FlowLayout;
import java.sql.Time;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uteis.Uteis;

/**
 * One work shift of a day: start and end combos in 15-minute steps, kept between the bounds the
 * row gives, and a remove icon. Fires "alterou" on every change and "removeu" from the icon.
 */
public class SlotPanel extends JPanel {
	JComboBox startCombo = new JComboBox();
	JComboBox endCombo = new JComboBox();
	JLabel removeLabel;
	private String openTime, closeTime;
	private boolean editable;
	/**
	 * True while configure refills the combos, so the action events from setModel and
	 * setSelectedItem do not fire "alterou".
	 */
	private boolean configuring = false;

	public SlotPanel(String start, String end, String openTime, String closeTime, boolean editable) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.editable = editable;
		removeLabel = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
		removeLabel.setVisible(editable);
		startCombo.setEnabled(editable);
		endCombo.setEnabled(editable);
		add(startCombo);
		add(new JLabel("\u00e0s"));
		add(endCombo);
		add(removeLabel);
		configure(start, end, openTime, closeTime);
		startCombo.addActionListener(new SlotComboListener(this));
		endCombo.addActionListener(new SlotComboAltListener(this));
		removeLabel.addMouseListener(new SlotRemoveListener(this));
	}

	/** Times from 'from' to 'to' ("HH:mm"), in 15-minute steps. */
	private static Vector times(String from, String to) {
		Vector v = new Vector();
		// Both ends are included, and 'to' earlier than 'from' gives an empty list. Both must be
		// "HH:mm" with the colon at index 2.
		int m = toMinutes(from), last = toMinutes(to);
		for (; m <= last; m += 15)
			v.add(String.format("%02d:%02d", m / 60, m % 60));
		return v;
	}

	private static int toMinutes(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}

	/** Refills both combos within [lbound, rbound] and selects start and end inside them. */
	public void configure(String start, String end, String lbound, String rbound) {
		configuring = true;
		// lbound must not be later than rbound, otherwise starts is empty and firstElement throws
		// NoSuchElementException.
		Vector starts = times(lbound, rbound);
		// The upper bound is dropped so a shift cannot start where it must end, but one entry is
		// always kept. For 08:00 to 09:00 the starts are 08:00, 08:15, 08:30 and 08:45.
		if (starts.size() > 1)
			starts.remove(starts.size() - 1);
		if (start == null || start.compareTo(lbound) < 0 || !starts.contains(start))
			start = (String) starts.firstElement();
		Vector ends = times(start, rbound);
		// Ends begin one step after the start, so end is always later than start.
		ends.remove(0);
		// When start equals rbound no later time exists, so rbound itself is offered.
		if (ends.isEmpty())
			ends.add(rbound);
		if (end == null || end.compareTo(start) <= 0 || !ends.contains(end))
			end = (String) ends.lastElement();
		startCombo.setModel(new DefaultComboBoxModel(starts));
		startCombo.setSelectedItem(start);
		endCombo.setModel(new DefaultComboBoxModel(ends));
		endCombo.setSelectedItem(end);
		configuring = false;
	}

	public void updateTimes(String start, String end) {
		if (configuring)
			return;
		firePropertyChange("alterou", false, true);
	}

	public String getStartValue() {
		return (String) startCombo.getSelectedItem();
	}

	public String getEndValue() {
		return (String) endCombo.getSelectedItem();
	}

	public String getStartString() {
		return getStartValue();
	}

	public String getEndString() {
		return getEndValue();
	}

	/** The earliest time the next shift may start: this shift's end. */
	public String getLowerBound() {
		return getEndValue();
	}

	/** The latest time the previous shift may end: this shift's start. */
	public String getUpperBound() {
		return getStartValue();
	}

	/**
	 * Plain string comparison works because the times are zero-padded "HH:mm".
	 */
	public boolean isEndOfDay() {
		return getEndValue().compareTo(closeTime) >= 0;
	}

	public Time getStartTime() {
		// Time.valueOf needs "HH:mm:ss", so the seconds are added.
		return Time.valueOf(getStartValue() + ":00");
	}

	public Time getEndTime() {
		return Time.valueOf(getEndValue() + ":00");
	}

	public SlotPanel copy() {
		return new SlotPanel(getStartValue(), getEndValue(), openTime, closeTime, editable);
	}
}
