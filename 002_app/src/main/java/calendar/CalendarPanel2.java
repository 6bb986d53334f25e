/*
 * Shows one month as a 7-by-7 grid, with a row of weekday headers followed by day buttons, and
 * keeps two separate states: shown, the month on screen, and date, the selected day. The arrows
 * move only shown and redraw. A day click or one of the step methods goes through select, which
 * sets both states, redraws and then sends a DateSelectionEvent to each registered listener.
 * setDate and setToday only redraw, and every redraw rebuilds all cells from scratch.
 */
package calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month calendar: arrows change the month shown; a click on a day, or the next/previous/today
 * moves, select a day and tell the listeners. setDate selects a day without telling them.
 */
public class CalendarPanel2 extends JPanel implements ActionListener {

    /**
     * Column headers starting under Sunday, because refreshFields pads the first week by
     * DAY_OF_WEEK - 1, which counts Sunday as 1.
     */
    private static final String[] WEEK_DAYS = { "D", "S", "T", "Q", "Q", "S", "S" };

    /**
     * Month on screen. A picked date keeps its time of day, since actionPerformed clones it and
     * changes only the day of month.
     */
    private final Calendar shown = Calendar.getInstance();
    /**
     * Selected day, drawn with a blue background; setDate stores the reference it is given.
     */
    private Date date = new Date();
    /**
     * Day drawn in red unless it is also the selected one; null marks no day.
     */
    private Date today = new Date();
    private final List<DateSelectionListener> listeners = new ArrayList<DateSelectionListener>();
    private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    private final JButton previousButton = new JButton("<");
    private final JButton nextButton = new JButton(">");
    /**
     * One header row plus six weeks. The worst case, 6 leading blanks and 31 days, needs 37 cells
     * and fits in the 42 available.
     */
    private final JPanel daysPanel = new JPanel(new GridLayout(7, 7));
    private Font dayFont = new Font("Dialog", Font.PLAIN, 11);

    public CalendarPanel2() {
        super(new BorderLayout());
        // Both arrows share this panel as listener; actionPerformed tells them from day buttons by
        // comparing the event source.
        for (JButton button : new JButton[] { previousButton, nextButton }) {
            button.setMargin(new Insets(0, 4, 0, 4));
            button.setFocusable(false);
            button.addActionListener(this);
        }
        JPanel header = new JPanel(new BorderLayout());
        header.setOpaque(false);
        header.add(previousButton, BorderLayout.WEST);
        header.add(monthLabel, BorderLayout.CENTER);
        header.add(nextButton, BorderLayout.EAST);
        daysPanel.setOpaque(false);
        add(header, BorderLayout.NORTH);
        add(daysPanel, BorderLayout.CENTER);
        // Builds the first grid, showing the current month with the current moment selected.
        setDate(date);
    }

    /** Fonts of the month title and of the days. */
    public void setFonts(Font titleFont, Font dayFont) {
        monthLabel.setFont(titleFont);
        // Only stored here; the day cells pick it up in the following refreshFields, and the
        // header letters use a bold copy of it.
        this.dayFont = dayFont;
        refreshFields();
    }

    public void addListener(DateSelectionListener listener) {
        listeners.add(listener);
    }

    public Date getDate() {
        return date;
    }

    /** Selects the day and shows its month. */
    public void setDate(Date date) {
        this.date = date;
        shown.setTime(date);
        refreshFields();
    }

    /** The day marked as today. */
    public void setToday(Date today) {
        this.today = today;
        refreshFields();
    }

    /** Redraws the month shown. */
    public void refreshFields() {
        monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));
        // Every cell is rebuilt, so the old day buttons and their listeners are dropped on each
        // redraw.
        daysPanel.removeAll();
        for (String day : WEEK_DAYS) {
            JLabel label = new JLabel(day, SwingConstants.CENTER);
            label.setFont(dayFont.deriveFont(Font.BOLD));
            daysPanel.add(label);
        }
        // Works on a copy so that shown keeps its day of month.
        Calendar day = (Calendar) shown.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Blank cells before day 1. A month starting on a Wednesday (DAY_OF_WEEK 4) gets 3 blanks.
        for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            daysPanel.add(new JLabel());
        }
        int month = day.get(Calendar.MONTH);
        // Steps one day at a time until the month rolls over, so 28 to 31 buttons follow the real
        // month length.
        while (day.get(Calendar.MONTH) == month) {
            JButton button = new JButton(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            button.setFont(dayFont);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setFocusable(false);
            button.addActionListener(this);
            // The selected style wins when the selected day is also today.
            if (sameDay(day.getTime(), date)) {
                button.setBackground(new Color(99, 130, 191));
                button.setForeground(Color.WHITE);
            } else if (sameDay(day.getTime(), today)) {
                button.setForeground(Color.RED);
            }
            daysPanel.add(button);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads to 49 so the grid keeps its shape; 7 headers + 3 blanks + 30 days = 40 leaves 9
        // empty labels.
        while (daysPanel.getComponentCount() < 49) {
            daysPanel.add(new JLabel());
        }
        // Needed because children were replaced after the panel may already be on screen.
        revalidate();
        repaint();
    }

    /**
     * Compares calendar days by formatting both as year-month-day text in the default time zone,
     * so the time is ignored; false when either is null.
     */
    private static boolean sameDay(Date first, Date second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return first != null && second != null && format.format(first).equals(format.format(second));
    }

    public void actionPerformed(ActionEvent e) {
        // Arrows only change the shown month; the selection stays and is highlighted again when
        // its month comes back.
        if (e.getSource() == previousButton || e.getSource() == nextButton) {
            shown.add(Calendar.MONTH, e.getSource() == previousButton ? -1 : 1);
            refreshFields();
            return;
        }
        Calendar picked = (Calendar) shown.clone();
        // The button text is the day number, so the pick is that day in the shown month.
        picked.set(Calendar.DAY_OF_MONTH, Integer.parseInt(((JButton) e.getSource()).getText()));
        select(picked.getTime());
    }

    /**
     * Shared path of clicks and the step methods: selects and redraws first, then notifies with
     * the stored date.
     */
    private void select(Date day) {
        setDate(day);
        DateSelectionEvent event = new DateSelectionEvent(this, date);
        // Iterates a copy so a listener may add listeners while being notified.
        for (DateSelectionListener listener : new ArrayList<DateSelectionListener>(listeners)) {
            listener.onDateChanged(event);
        }
    }

    /**
     * Steps from the selected day, not the shown month. A month step from day 31 lands on the last
     * day of a shorter month, because Calendar.add clamps it.
     */
    private void shift(int field, int amount) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.add(field, amount);
        select(day.getTime());
    }

    public void nextDay() {
        shift(Calendar.DAY_OF_MONTH, 1);
    }

    public void previousDay() {
        shift(Calendar.DAY_OF_MONTH, -1);
    }

    public void nextWeek() {
        shift(Calendar.DAY_OF_MONTH, 7);
    }

    public void previousWeek() {
        shift(Calendar.DAY_OF_MONTH, -7);
    }

    public void nextMonth() {
        shift(Calendar.MONTH, 1);
    }

    public void previousMonth() {
        shift(Calendar.MONTH, -1);
    }

    /**
     * Selects the date last given to setToday, not the clock.
     */
    public void goToToday() {
        select(today);
    }
}
