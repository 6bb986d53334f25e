/*
 * Builds a Swing table model of one day's schedule. Column 0 lists time-slot labels, each further
 * column is one professional, and rows are spaced by a configured interval. reload() reads the
 * day's window from VariableStore, builds the labels and headers, maps every reservation and
 * fitting from ScheduleRepository onto the (row, column) cells it covers, and loads each
 * professional's weekly slots from TurnoDao. indexOfTime and indexRange turn times into rows, and
 * startTimeAt and endTimeAt turn rows back into times, so saving, removing and block lookups share
 * one grid. Changes go through saveBooking and removeBooking, which write to the repository and
 * rebuild the grid; only setDay fires a table event.
 */
package app.schedule;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.VariableStore;
import app.schedule2.TurnoDao;
import app.schedule2.TurnoSlot;
import java.awt.Point;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.table.AbstractTableModel;
import logging.ProgramLog;
import uteis.CollatorSorter;

public class ScheduleTableModel extends AbstractTableModel {

    /**
     * Length of one row in milliseconds, read from VariableStore on every reload; a row index is a
     * time's offset from startTime divided by this.
     */
    private int intervalMillis;
    private String startTime;
    private String endTime;
    private Date day;
    /**
     * Reservations per cell: keys are Point(row, column) and values are Vectors of Appointment. An
     * appointment spanning several rows sits in the Vector of each of those rows. Point works as a
     * key because its equals and hashCode compare both coordinates.
     */
    private Hashtable reservations;
    /**
     * Fittings, kept apart from reservations with the same Point(row, column) to Vector layout.
     */
    private Hashtable fittings;
    /**
     * Weekly slots per professional id, as returned by TurnoDao.loadSlots; only isAvailable reads
     * them.
     */
    private Hashtable availability;
    private int rowCount;
    private int columnCount;
    private String columnNames[];
    /**
     * Professional objects in column order: element i is shown in column i + 1.
     */
    Vector resources;
    /**
     * One "HH:mm" label per row; its size becomes rowCount.
     */
    private Vector timeLabels;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public int getIntervalMillis() {
        return this.intervalMillis;
    }

    /**
     * Loads the professionals from DaoCliProf and builds the grid for the given day through
     * setResources.
     */
    public ScheduleTableModel(Date date) {
        this.day = date;
        this.setResources(DaoCliProf.listProfissionaisAgenda());
    }

    /**
     * Replaces the column set and rebuilds everything, but fires no table event, so a JTable
     * already showing this model has to be refreshed separately.
     */
    public void setResources(Vector vResources) {
        this.resources = vResources;
        this.reload();
    }

    /**
     * Rebuilds labels, headers, both booking maps and availability from scratch. Any Vector
     * obtained earlier from getBookings belongs to the old grid after this call.
     */
    public void reload() {
        this.timeLabels = new Vector();
        this.intervalMillis = VariableStore.getIntervaloAtualizacao();
        this.startTime = VariableStore.getHoraInicio();
        this.endTime = VariableStore.getHoraFimMinusOneSecond();
        try {
            // Labels step from startTime by the interval and stop at the first formatted label
            // that is not below endTime in string order, or is not later than "05:00". For
            // example, 08:00 with 30 minutes and an end value of 17:59:59 gives 08:00, 08:30 ...
            // 17:30. Because the check runs on HH:mm text, a step past midnight wraps to 00:00 and
            // ends the loop.
            Date date = this.timeFormat.parse(this.startTime);
            while (this.timeFormat.format(date).compareTo(this.endTime) < 0
                    && this.timeFormat.format(date).compareTo("05:00") > 0) {
                this.timeLabels.add(this.timeFormat.format(date));
                date.setTime(date.getTime() + this.intervalMillis);
            }
            this.timeLabels.trimToSize();
        } catch (ParseException ex) {
            ProgramLog.logException(ex);
        }
        // Column 0 gets an empty header because it holds the time labels.
        this.columnNames = new String[this.resources.size() + 1];
        this.columnNames[0] = "";
        for (int i = 0; i < this.resources.size(); i++) {
            this.columnNames[i + 1] = ((Professional) this.resources.elementAt(i)).getName();
        }
        this.rowCount = this.timeLabels.size();
        this.columnCount = this.columnNames.length;
        // Bookings are placed only after rowCount is set, because indexRange clamps row indexes to
        // rowCount - 1.
        this.fillBookings(false);
        this.fillBookings(true);
        this.buildAvailability();
    }

    private void buildAvailability() {
        this.availability = new Hashtable();
        for (int i = 0; i < this.resources.size(); i++) {
            Professional p = (Professional) this.resources.get(i);
            this.availability.put(p.getId(), TurnoDao.loadSlots(p.getId()));
        }
    }

    /**
     * Starts a fresh map for the chosen kind and puts each appointment of the day into every row
     * its time range covers, in its professional's column.
     */
    private void fillBookings(boolean isFitting) {
        if (isFitting) {
            this.fittings = new Hashtable();
        } else {
            this.reservations = new Hashtable();
        }
        Vector vReservations = ScheduleRepository.listAppointmentsForDate(this.day, isFitting);
        for (int i = 0; i < vReservations.size(); i++) {
            Appointment reservation = (Appointment) vReservations.elementAt(i);
            int column = this.resourceIndexById(reservation.getIdProfissional());
            // An appointment whose professional is not among the columns gets -1 and is skipped.
            // So is a range lying wholly outside the grid, for which indexRange returns null.
            if (column != -1) {
                // indexRange steps the end Time object it receives back by one second before
                // computing the rows.
                int rows[] = this.indexRange(reservation.getHoraInicio(), reservation.getHoraFim());
                if (rows != null) {
                    for (int r = 0; r < rows.length; r++) {
                        int row = rows[r];
                        Vector v = isFitting
                                ? (Vector) this.fittings.get(new Point(row, column))
                                : (Vector) this.reservations.get(new Point(row, column));
                        if (v == null) {
                            v = new Vector(1, 1);
                            v.add(reservation);
                            if (isFitting) {
                                this.fittings.put(new Point(row, column), v);
                            } else {
                                this.reservations.put(new Point(row, column), v);
                            }
                        } else {
                            v.add(reservation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.columnNames[columnIndex];
    }

    /**
     * Returns the Vector stored for the cell itself, or null when the cell has no bookings of that
     * kind; an empty cell never yields an empty Vector here.
     */
    public Vector getBookings(int row, int column, boolean isFitting) {
        if (isFitting) {
            return (Vector) this.fittings.get(new Point(row, column));
        } else {
            return (Vector) this.reservations.get(new Point(row, column));
        }
    }

    /**
     * Gathers the bookings of all given rows, in row order, into a new Vector. An appointment
     * covering several of the rows appears once per row. Returns null only for a null or empty row
     * array; otherwise it returns a possibly empty Vector.
     */
    public Vector getBookingsFor(int rows[], int column, boolean isFitting) {
        if (rows == null || rows.length == 0) {
            return null;
        }
        Vector v = new Vector();
        for (int r = 0; r < rows.length; r++) {
            int row = rows[r];
            Vector rv;
            if (isFitting) {
                rv = (Vector) this.fittings.get(new Point(row, column));
            } else {
                rv = (Vector) this.reservations.get(new Point(row, column));
            }
            if (rv != null) {
                for (int j = 0; j < rv.size(); j++) {
                    Appointment res = (Appointment) rv.elementAt(j);
                    if (res != null) {
                        v.add(res);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Returns the text of the reservations to be displayed in the passed cell
     */
    public String reservationText(int row, int column) {
        // An out-of-range cell yields null, which isSameAsAbove and isSameAsBelow rely on at the
        // first and last rows.
        if (row < 0 || row >= this.getRowCount() || column < 0 || column >= this.getColumnCount()) {
            return null;
        }
        if (column == 0) {
            return (String) this.timeLabels.elementAt(row);
        }
        Vector v = (Vector) this.reservations.get(new Point(row, column));
        if (v == null || v.size() == 0) {
            return null;
        }
        // A single appointment, or a cell for which Appointment.countNameChanges returns 1, shows
        // the first entry's text; any other cell shows the multiple-reservations label.
        if (v.size() == 1 || Appointment.countNameChanges(v) == 1) {
            Appointment res = (Appointment) v.firstElement();
            return res.toString();
        } else {
            return "Múltiplas Reservas...";
        }
    }

    /**
     * Returns the text of the fittings to be displayed in the passed cell
     */
    public String fittingText(int row, int column) {
        if (row < 0 || row >= this.getRowCount() || column < 0 || column >= this.getColumnCount()) {
            return null;
        }
        if (column == 0) {
            return (String) this.timeLabels.elementAt(row);
        }
        Vector v = (Vector) this.fittings.get(new Point(row, column));
        if (v == null || v.size() == 0) {
            return null;
        }
        // Same rule as reservationText, applied to the fittings map and ending in the
        // multiple-fittings label.
        if (v.size() == 1 || Appointment.countNameChanges(v) == 1) {
            Appointment res = (Appointment) v.firstElement();
            return res.toString();
        } else {
            return "Múltiplos Encaixes...";
        }
    }

    /**
     * Column 0 is returned without the range check the two text methods make, so a row outside
     * timeLabels throws here.
     */
    public String cellText(int row, int column) {
        if (column == 0) {
            return (String) this.timeLabels.elementAt(row);
        }

        String fittingText = fittingText(row, column);
        String reservationText = reservationText(row, column);

        // When a cell has both kinds, only the text before the first space of each is kept.
        // Reservation "Cut Color" and fitting "Wash Dry" give "Cut  ,  Wash".
        if (fittingText != null && fittingText.trim().length() > 0) {
            if (reservationText != null && reservationText.trim().length() > 0) {
                if (reservationText.contains(" ")) {
                    reservationText = reservationText.substring(0, reservationText.indexOf(" "));
                }
                if (fittingText.contains(" ")) {
                    fittingText = fittingText.substring(0, fittingText.indexOf(" "));
                }
                return reservationText + "  ,  " + fittingText;
            } else {
                return fittingText;
            }
        } else {
            // With no fitting text, the reservation text is returned, which is null for an empty
            // cell.
            return reservationText(row, column);
        }
    }

    /**
     * setValueAt() does nothing; bookings are changed via saveBooking() or
     * removeBooking().
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    /**
     * Saves the passed reservation over the given range, or removes the
     * bookings there when the reservation is null.
     */
    public void saveBooking(
            Appointment reservation,
            int rows[],
            int column,
            boolean isFitting,
            boolean reloadNow) {
        // A null reservation means clearing the range; removeBooking then reloads whatever
        // reloadNow says.
        if (reservation == null) {
            this.removeBooking(rows, column, isFitting);
        } else {
            // The passed object is changed in place. Its start becomes the first row's label, its
            // end the last row's label plus one interval, and its professional the column's. Rows
            // 2 and 3 on an 08:00, 30-minute grid give 09:00:00 to 10:00:00. rows must be
            // non-empty and column at least 1, since getResource returns null for column 0.
            reservation.setHoraInicio(Time.valueOf((String) this.timeLabels.elementAt(rows[0]) + ":00"));
            reservation.setHoraFim(this.endTimeAt(rows[rows.length - 1]));
            reservation.setIdProfissional(this.getResource(column).getId());
            ScheduleRepository.saveAppointmentAndResolveOverlaps(reservation, isFitting);

            // With reloadNow false, the maps keep showing the state before the save until reload
            // is called.
            if (reloadNow) {
                this.reload();
            }
        }
    }

    /**
     * Clears the rows' time range for the column's professional through
     * ScheduleRepository.splitOverlappingEntries, then always reloads. column must be 1 or more,
     * because column 0 maps to resources index -1.
     */
    public void removeBooking(final int rows[], int column, final boolean isFitting) {
        Time startTime = Time.valueOf((String) this.timeLabels.elementAt(rows[0]) + ":00");
        Time endTime = this.endTimeAt(rows[rows.length - 1]);
        // A boundary at midnight, as endTimeAt gives after a 23:30 label with 30 minutes, is
        // replaced by 23:59:59, so the range does not end at the earliest time of the day.
        if (startTime.equals(Time.valueOf("00:00:00"))) {
            startTime = Time.valueOf("23:59:59");
        }
        if (endTime.equals(Time.valueOf("00:00:00"))) {
            endTime = Time.valueOf("23:59:59");
        }
        Professional resource = (Professional) this.resources.elementAt(column - 1);
        ScheduleRepository.splitOverlappingEntries(this.day, startTime, endTime, resource.getId(), isFitting);

        reload();
    }

    /**
     * JTable picks default renderers by this class, so a renderer registered for Appointment is
     * asked to draw every cell, the time column included.
     */
    @Override
    public Class getColumnClass(int columnIndex) {

        return Appointment.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Date getDay() {
        return this.day;
    }

    /**
     * Rebuilds before firing, so listeners that re-read the row and column counts see the new
     * day's grid.
     */
    public void setDay(Date newDate) {
        this.day = newDate;
        this.reload();
        fireTableDataChanged();
    }

    /**
     * Returns the row's label as a Time with zero seconds, or null past the last row; a negative
     * row throws from elementAt.
     */
    public Time startTimeAt(int row) {
        if (row < this.timeLabels.size()) {
            return Time.valueOf((String) this.timeLabels.elementAt(row) + ":00");
        } else {
            return null;
        }
    }

    /**
     * A row's end is its label plus one interval, formatted back to HH:mm, so 23:30 with 30
     * minutes wraps to 00:00:00 rather than moving to the next day.
     */
    public Time endTimeAt(int row) {
        if (row < this.timeLabels.size()) {
            String l = (String) this.timeLabels.elementAt(row);
            try {
                Date d = new Date(this.timeFormat.parse(l).getTime() + this.intervalMillis);
                return Time.valueOf(this.timeFormat.format(d) + ":00");
            } catch (ParseException ex) {
                ProgramLog.logException(ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Maps a time to the row whose slot contains it by dividing its offset from startTime by the
     * interval. With start 08:00 and 30 minutes, 09:45:00 gives 105 min / 30 = 3. Times before
     * startTime and parse failures give -1; times past the grid give rowCount or more, which
     * callers clamp.
     */
    public int indexOfTime(Time time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (time.equals(Time.valueOf("23:23:59"))) {
                time = Time.valueOf("00:00:00");
            }
            long startTimeMillis = format.parse("2000-01-01 " + this.startTime).getTime();
            String date = "2000-01-01";
            // Midnight, including 23:23:59 after the step above, is placed on the following day so
            // it lands after the grid rather than before it. With start 08:00 and 30 minutes it
            // gives 960 min / 30 = row 32.
            if (time.equals(Time.valueOf("00:00:00"))) {
                date = "2000-01-02";
            }
            long timeDiff = format.parse(date + " " + time).getTime() - startTimeMillis;
            if (timeDiff < 0) {
                return -1;
            } else {
                return (int) (timeDiff / this.intervalMillis);
            }
        } catch (ParseException ex) {
            ProgramLog.logException(ex);
            return -1;
        }
    }

    /**
     * Converts a time range to consecutive row indexes and treats the end as exclusive by stepping
     * it back one second. 09:00 to 10:00 on an 08:00, 30-minute grid becomes 09:00:00 to 09:59:59,
     * which is rows 2 and 3. The passed endTime object itself is modified, so a caller reusing it
     * sees the earlier value.
     */
    public int[] indexRange(Time startTime, Time endTime) {
        endTime.setTime(endTime.getTime() - 1000);
        // The start is raised to 0 and the end cut to the last row, so a booking partly outside
        // the grid keeps its visible part. Null comes back when nothing overlaps, for example when
        // an end before startTime gives -1.
        int startIndex = Math.max(this.indexOfTime(startTime), 0);
        int endIndex = Math.min(this.indexOfTime(endTime), this.rowCount - 1);
        if (endIndex >= startIndex) {
            int range[] = new int[endIndex - startIndex + 1];
            for (int i = 0; i < range.length; i++) {
                range[i] = startIndex + i;
            }
            return range;
        } else {
            return null;
        }
    }

    public Professional getResource(int column) {
        // Column 0 holds the times and has no professional.
        return column < 1 ? null : ((Professional) this.resources.elementAt(column - 1));
    }

    /**
     * Returns the 1-based column of the professional with this id, or -1 if there is none; the
     * loop body is empty and only advances i.
     */
    public int resourceIndexById(int id) {
        int i = 0;
        for (i = 0; i < this.resources.size()
                && id != ((Professional) this.resources.elementAt(i)).getId(); i++);
        return i < this.resources.size() ? i + 1 : -1;
    }

    /**
     * Same search by exact name; name must not be null, since equals is called on it.
     */
    public int resourceIndexByName(String name) {
        int i = 0;
        for (i = 0; i < this.resources.size()
                && !name.equals(((Professional) this.resources.elementAt(i)).getName()); i++);
        return i < this.resources.size() ? i + 1 : -1;
    }

    /**
     * Like resourceIndexByName, but returns the first matching professional's id instead of its
     * column, or -1.
     */
    public int resourceIdByName(String name) {
        int i = 0;
        for (i = 0; i < this.resources.size()
                && !name.equals(((Professional) this.resources.elementAt(i)).getName()); i++);
        return i < this.resources.size() ? ((Professional) this.resources.elementAt(i)).getId() : -1;
    }

    /**
     * Number of rows between two times, as end index minus start index: 09:00 to 10:00 on a
     * 30-minute grid gives 4 - 2 = 2. A -1 from indexOfTime enters the subtraction unchanged.
     */
    public int slotSpan(Time start, Time end) {
        int startXY = this.indexOfTime(start);
        int endXY = this.indexOfTime(end);
        return endXY - startXY;
    }

    /**
     * Counts the rows of the range that hold no reservation in the column; fittings are not looked
     * at, unlike in isRangeFree. A null or empty range gives 0.
     */
    public int countFreeCells(int rows[], int column) {
        if (rows == null || rows.length <= 0) {
            return 0;
        }
        int freeCells = 0;
        for (int i = 0; i < rows.length; i++) {
            if (this.reservations.get(new Point(rows[i], column)) == null) {
                freeCells++;
            }
        }
        return freeCells;
    }

    /**
     * A range is free only when neither reservations nor fittings touch any of its rows; a null or
     * empty range counts as free.
     */
    public boolean isRangeFree(int rows[], int column) {
        if (rows == null || rows.length <= 0) {
            return true;
        }
        Vector vReservations = this.getBookingsFor(rows, column, false);
        if (vReservations != null && vReservations.size() > 0) {
            return false;
        }
        Vector vFittings = this.getBookingsFor(rows, column, true);
        if (vFittings != null && vFittings.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Finds where a run of identical bookings begins, starting from entry index of the cell's
     * Vector of the given kind. It walks backward through earlier entries of the same cell, then
     * up through the cells above from their last entry, while the accent-stripped text equals the
     * starting entry's. It returns the start time (HH:mm:ss) of the earliest match and stops at
     * the first differing entry or empty cell. The starting cell must hold bookings, and index
     * must be valid.
     */
    public String findBlockStart(
            int row,
            int column,
            int index,
            boolean isFitting) {
        Vector reservs = this.getBookings(row, column, isFitting);

        Appointment appointment = ((Appointment) reservs.elementAt(index));
        String thisName = (CollatorSorter.removeAccents(appointment.toString()));
        String name = (((Appointment) reservs.elementAt(index)).getHoraInicio().toString());

        while (reservs != null && index > 0) {
            index--;
            appointment = ((Appointment) reservs.elementAt(index));
            String otherName = (CollatorSorter.removeAccents(appointment.toString()));
            if (otherName != null && otherName.equals(thisName)) {
                name = appointment.getHoraInicio().toString();
            } else {
                return (name);
            }
        }

        while (--row >= 0) {
            reservs = this.getBookings(row, column, isFitting);
            if (reservs == null) {
                break;
            }

            index = reservs.size() - 1;
            while (index >= 0) {
                appointment = ((Appointment) reservs.elementAt(index));
                String otherName = (CollatorSorter.removeAccents(appointment.toString()));
                if (otherName != null && otherName.equals(thisName)) {
                    name = appointment.getHoraInicio().toString();
                } else {
                    return name;
                }
                index--;
            }
        }
        return name;
    }

    /**
     * Works like findBlockStart in the other direction: it walks forward through later entries of
     * the cell, then down through the cells below from their first entry, and returns the end of
     * the last matching booking. An end with seconds is rounded up to the next whole minute:
     * 09:59:59 has s = 59, so 1 second is added and 10:00:00 is returned.
     */
    public String findBlockEnd(int row, int column, int index, boolean isFitting) {
        Vector reservs = this.getBookings(row, column, isFitting);

        Appointment appointment = ((Appointment) reservs.elementAt(index));
        String thisName = (CollatorSorter.removeAccents(appointment.toString()));
        String name = (((Appointment) reservs.elementAt(index)).getHoraFim().toString());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointment.getHoraFim());
        int s = calendar.get(Calendar.SECOND);
        if (s > 0) {
            name = (new Time(appointment.getHoraFim().getTime() + ((60 - s) * 1000)).toString());

        }

        while (reservs != null && index < reservs.size() - 1) {
            index++;
            appointment = ((Appointment) reservs.elementAt(index));
            String otherName = (CollatorSorter.removeAccents(appointment.toString()));
            if (otherName != null && otherName.equals(thisName)) {
                name = (appointment.getHoraFim().toString());
                calendar.setTime(appointment.getHoraFim());
                s = calendar.get(Calendar.SECOND);
                // arredonda para o próximo minuto cheio
                if (s > 0) {
                    name = (new Time(appointment.getHoraFim().getTime() + ((60 - s) * 1000)).toString());
                }
            } else {
                return name;
            }
        }

        // Cells below are scanned until the grid ends, an empty cell is met or an entry differs.
        while (++row < this.rowCount) {
            reservs = this.getBookings(row, column, isFitting);
            if (reservs == null) {
                break;
            }
            index = -1;
            while (++index < reservs.size()) {
                appointment = ((Appointment) reservs.elementAt(index));
                String otherName = (CollatorSorter.removeAccents(appointment.toString()));
                if (otherName == null || !otherName.equals(thisName)) {
                    return (name);
                } else {
                    name = (appointment.getHoraFim().toString());
                    calendar.setTime(appointment.getHoraFim());
                    s = calendar.get(Calendar.SECOND);
                    // arredonda para o próximo minuto cheio
                    if (s > 0) {
                        name = (new Time(appointment.getHoraFim().getTime() + ((60 - s) * 1000)).toString());
                    }
                }
            }
        }

        return (name);
    }

    /**
     * Tells whether this cell shows the same reservation text as the cell above, ignoring accents;
     * fittings play no part. An empty cell or row 0 gives false. The "Múltipl" check keeps two
     * adjacent multiple-reservation cells from counting as the same.
     */
    public boolean isSameAsAbove(int row, int column) {
        String cellText = reservationText(row, column);
        if (cellText == null) {
            return false;
        }
        String aboveText = reservationText(row - 1, column);
        if (aboveText == null) {
            return false;
        }
        cellText = (CollatorSorter.removeAccents(cellText));
        aboveText = (CollatorSorter.removeAccents(aboveText));
        if (cellText.equals(aboveText)
                && cellText.indexOf(CollatorSorter.removeAccents("Múltipl")) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Same test against the next row; the last row gives false because reservationText returns
     * null past the end.
     */
    public boolean isSameAsBelow(int row, int column) {
        String cellText = reservationText(row, column);
        if (cellText == null) {
            return false;
        }
        String belowText = reservationText(row + 1, column);
        if (belowText == null) {
            return false;
        }
        cellText = (CollatorSorter.removeAccents(cellText));
        belowText = (CollatorSorter.removeAccents(belowText));
        if (cellText.equals(belowText)
                && cellText.indexOf(CollatorSorter.removeAccents("Múltipl")) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Removes the reservations (not fittings) in the given range.
     */
    public void removeReservation(int rows[], int column) {
        this.removeBooking(rows, column, false);
    }

    /**
     * Saves the passed reservation as a regular reservation (not a fitting).
     */
    public void saveBooking(
            Appointment reservation,
            int rows[],
            int column,
            boolean reloadNow) {
        this.saveBooking(reservation, rows, column, false, reloadNow);
    }

    /**
     * Returns the reservations (not fittings) of the given cell.
     */
    public Vector getReservations(int row, int column) {
        return this.getBookings(row, column, false);
    }

    /**
     * Returns the reservations (not fittings) of the given range.
     */
    public Vector getReservationsFor(int rows[], int column) {
        return this.getBookingsFor(rows, column, false);
    }

    /**
     * Checks whether the cell lies within the professional's schedule.
     *
     * @return Se horário confere com agenda do profissional.
     */
    public boolean isAvailable(int row, int column) {
        Professional p = this.getResource(column);
        if (p == null) {
            //nenhum profissional desta coluna
            return true;
        }
        Vector v = (Vector) this.availability.get(p.getId());
        if (v == null || v.size() == 0) {
            //profissional sem agenda cadastrada
            return true;
        }

        Time startTime = this.startTimeAt(row);
        if (startTime == null) {
            //Se não há próxima célula, ou seja celula é a última do dia, não verifico
            return true;
        }
        Time endTime = this.endTimeAt(row);
        if (endTime == null) {
            //Se não há próxima célula, ou seja celula é a última do dia, não verifico
            return true;
        }

        // Slots apply by weekday: Calendar.DAY_OF_WEEK of the model's day (1 for Sunday to 7 for
        // Saturday) must equal the slot's week value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.day);
        int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);

        for (int i = 0; i < v.size(); i++) {
            TurnoSlot slot = (TurnoSlot) v.get(i);
            if (slot.getWeek() == weekOfDay) {
                // Any overlap counts, but touching edges do not. A 09:00–09:30 cell against a slot
                // from 09:30 to 12:00 has an end that is not after 09:30, so that slot does not
                // make the cell available.
                if (endTime.after(slot.getStartTime())
                        && startTime.before(slot.getEndTime())) {
                    //existe agenda do prof que abrange essa celula
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks whether every cell of the range lies within the professional's
     * schedule.
     *
     * @return Se horário confere com agenda do profissional.
     */
    public boolean isAvailableAll(int rows[], int column) {
        // A null range counts as available, and so does an empty one, as the loop never runs.
        if (rows == null) {
            return true;
        }
        for (int i = 0; i < rows.length; i++) {
            if (!isAvailable(rows[i], column)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each cell's value is the String from cellText, or null when the cell has no bookings.
     */
    @Override
    public Object getValueAt(int row, int column) {
        return cellText(row, column);
    }

}
