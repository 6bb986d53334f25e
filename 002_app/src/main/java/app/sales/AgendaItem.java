/*
 * Wraps a Sale and an optional label into an agenda entry. The entry prints as the sale's opening
 * time, followed by " - label" when a label is set. Two entries are equal when their ids match,
 * and entries sort by opening time with the latest first.
 */
package app.sales;

import java.text.SimpleDateFormat;

public class AgendaItem implements Comparable {

    private int id;
    private Sale appointment;
    private String label;

    /**
     * Leaves appointment null, so toString returns the fixed placeholder text and compareDate
     * falls into its -1 path.
     */
    public AgendaItem(int id) {
        this.id = id;
        appointment = null;
        label = null;
    }

    public AgendaItem(Sale sale, String label) {
        // The id is copied from the sale, so an entry built from a sale equals an id-only entry
        // holding the same sale id.
        id = sale.getId();
        appointment = sale;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AgendaItem) {
            return ((AgendaItem) obj).getId() == getId();
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        Sale sale = getAppointment();
        if (sale == null || sale.getOpenedAt() == null) {
            return "Não deveria estar aqui";
        }
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        String out = f.format(sale.getOpenedAt());
        out += label != null ? " - " + label : "";
        return out;
    }

    public Sale getAppointment() {
        return appointment;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Compares the other entry's time against this one's, which reverses the natural order. If
     * this entry opened at 10:00 and o at 11:00, the result is positive, so o sorts first. Any
     * failure, such as a missing sale or time, prints the trace and returns -1.
     */
    public int compareDate(AgendaItem o) {
        try {
            return o.getAppointment().getOpenedAt().compareTo(appointment.getOpenedAt());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int compareTo(Object o) {
        return compareDate((AgendaItem) o);
    }

}
