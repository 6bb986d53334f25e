/*
 * Holds a dd/MM/yyyy date as text, with a button that opens a CalendarPanel2 in a popup under the
 * field. The chooser listens to its own calendar. showCalendar loads the typed date, or the
 * current day when the text does not parse, and a selection in the calendar closes the popup,
 * writes the date back as text and refocuses the field. The text is the only stored value, and
 * getDate parses it on every call.
 */
package calendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * Date field typed as dd/MM/yyyy, with a button that opens a calendar to pick the day.
 */
public class DateChooser extends JPanel implements DateSelectionListener {

    private final JTextField textField = new JTextField(8);
    private final JButton calendarButton = new JButton("...");
    private final JPopupMenu popup = new JPopupMenu();
    private final CalendarPanel2 calendar = new CalendarPanel2();

    public DateChooser() {
        super(new BorderLayout());
        calendarButton.setMargin(new Insets(0, 2, 0, 2));
        calendarButton.setFocusable(false);
        calendarButton.addActionListener(e -> showCalendar());
        calendar.setPreferredSize(new Dimension(210, 180));
        calendar.addListener(this);
        popup.add(calendar);
        add(textField, BorderLayout.CENTER);
        add(calendarButton, BorderLayout.EAST);
    }

    private void showCalendar() {
        Date date = getDate();
        // Empty or invalid text opens the calendar on the current day.
        calendar.setDate(date != null ? date : new Date());
        // Anchored at the chooser's bottom edge, so the popup opens just below it.
        popup.show(this, 0, getHeight());
    }

    public void onDateChanged(DateSelectionEvent e) {
        popup.setVisible(false);
        setDate(e.getDate());
        textField.requestFocus();
    }

    public JTextField getTextField() {
        return textField;
    }

    /** The typed date, or null when the text is not a valid date. */
    public Date getDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Strict parsing rejects parts out of range, such as day 32 or month 13, instead of
        // rolling them over.
        format.setLenient(false);
        try {
            return format.parse(textField.getText().trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public void setDate(Date date) {
        // null clears the field.
        textField.setText(date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date));
    }

    /** Lets the date be changed or not. */
    public void setFieldEnabled(boolean enabled) {
        textField.setEnabled(enabled);
        calendarButton.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both the field and the button follow the panel's enabled state.
        setFieldEnabled(enabled);
    }

    @Override
    public void requestFocus() {
        textField.requestFocus();
    }
}
