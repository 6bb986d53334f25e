/*
 * Reads and writes the agenda tables through PostgresServer with parameterized SQL. The queries
 * written here go through list, first or table, which log any exception and return null or a
 * fallback instead of throwing. Series occurrences are not stored as rows: listSeriesOccurrences
 * expands each active date range day by day, and the daily agenda and both reports merge those
 * expansions with stored appointments. saveAppointmentAndResolveOverlaps books a slot by first
 * clearing it with splitOverlappingEntries, which deactivates, cuts and re-stores overlapping
 * entries of the same professional, then inserting the new row. The group methods keep agenda
 * group membership and each member's display order.
 */
package app.schedule;

import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.grid.ResultTable;
import logging.ProgramLog;

/**
 * Data access for the agenda: appointments (agenda), fits (encaixes), repeating series
 * (series_agenda with their date ranges) and the professional groups shown in the agenda.
 */
public class ScheduleRepository {

  /** Last value read from refresh_agenda; negative until the first read. */
  public static long lastRefreshIncrement = -1;

  /**
   * Maps the current row to one list element; a SQLException thrown here is caught by list like
   * any query failure.
   */
  private interface RowReader {
    Object read(ResultSetWrapper rs) throws SQLException;
  }

  /**
   * Collects one element per row, in query order. No rows, or a null wrapper, gives an empty
   * Vector, while an exception from the query or a reader gives null, so callers can tell "nothing
   * found" from "failed". The wrapper is closed in finally on both paths.
   */
  private static Vector list(String sql, Object[] args, RowReader reader) {
    Vector v = new Vector();
    ResultSetWrapper rs = null;
    try {
      rs = PostgresServer.query(sql, args);
      while (rs != null && rs.next())
        v.add(reader.read(rs));
      return v;
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
      return null;
    } finally {
      if (rs != null) try { rs.closeAll(); } catch (Exception e) { ProgramLog.logException(e, sql); }
    }
  }

  /**
   * The fallback covers a failed query, an empty result and a SQL NULL alike; for example,
   * max(timestamp) on an empty agenda returns the caller's null.
   */
  private static Object first(String sql, Object[] args, Object fallback) {
    Vector v = list(sql, args, rs -> rs.getObject(1));
    return v == null || v.isEmpty() || v.firstElement() == null ? fallback : v.firstElement();
  }

  /**
   * Builds the ResultTable from the open result set before finally closes it; both a null wrapper
   * and an exception give null.
   */
  private static ResultTable table(String sql, Object[] args) {
    ResultSetWrapper rs = null;
    try {
      rs = PostgresServer.query(sql, args);
      return rs == null ? null : new ResultTable(rs);
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
      return null;
    } finally {
      if (rs != null) try { rs.closeAll(); } catch (Exception e) { ProgramLog.logException(e, sql); }
    }
  }

  /**
   * A null stays null, which is what lets buildAgendaReport pass an open bound into coalesce(?,
   * a.data).
   */
  private static java.sql.Date sqlDate(Date d) {
    return d == null ? null : new java.sql.Date(d.getTime());
  }

  /**
   * Calendar handles month and year rollover in the default time zone; a negative count moves
   * back, as detachSeriesDay does with -1.
   */
  private static Date addDays(Date d, int days) {
    Calendar c = Calendar.getInstance();
    c.setTime(d);
    c.add(Calendar.DAY_OF_MONTH, days);
    return c.getTime();
  }

  /**
   * Both dates go through truncateToDay and the millisecond gap is rounded, so a 23- or 25-hour
   * day across a daylight-saving change still counts as 1 (23/24 rounds to 1). For example, the
   * 1st to the 8th gives 7, and b before a gives a negative count.
   */
  private static long daysBetween(Date a, Date b) {
    return Math.round((uteis.Uteis.truncateToDay(b).getTime() - uteis.Uteis.truncateToDay(a).getTime()) / 86400000.0);
  }

  // ---- refresh marker ----

  public static long getRefreshIncrement() {
    // Gives -1 when the table is empty or the read fails, the same value lastRefreshIncrement
    // starts with.
    return ((Number) first("select increment from refresh_agenda", null, Long.valueOf(-1))).longValue();
  }

  /** True when refresh_agenda changed since the last call; the new value becomes the baseline. */
  public static boolean hasNewRefresh() {
    // Any difference counts, including a drop back to -1 after a failed read, so the next
    // successful read reports a change again.
    long current = getRefreshIncrement();
    if (current == lastRefreshIncrement)
      return false;
    lastRefreshIncrement = current;
    return true;
  }

  // ---- appointments and fits ----

  private static String table(boolean isFitting) {
    // Both tables share the columns the queries below use (data, hora_inicio, hora_fim,
    // flag_ativo, id_cliente, id_profissional), so one boolean picks between them.
    return isFitting ? "encaixes" : "agenda";
  }

  /**
   * Active appointments (or fits) of the day, plus, for appointments, the occurrences of the
   * series that fall on it; ordered by start time.
   */
  public static Vector listAppointmentsForDate(Date day, boolean isFitting) {
    // Fits have their own telefone column, so c.telefone is only added to the select list for
    // agenda rows.
    String sql = "select a.*, c.nome as nome_cliente, c.nome_format as nome_cliente_format, c.aniversario"
        + (isFitting ? "" : ", c.telefone") + " \n"
        + "from " + table(isFitting) + " a left join clientes c on c.id = a.id_cliente \n"
        + "where a.data = ? and a.flag_ativo = true \n"
        + "order by a.hora_inicio";
    // A failed query becomes an empty list, so the day can still show its series occurrences.
    Vector v = list(sql, new Object[] { sqlDate(day) }, rs -> new Appointment(rs));
    if (v == null)
      v = new Vector();
    if (!isFitting) {
      // toAppointment builds an unsaved entry for the day; splitOverlappingEntries treats any
      // entry whose id is not positive as one of these occurrences.
      Vector series = listSeriesOccurrences(day, day);
      for (int i = 0; i < series.size(); i++)
        v.add(((Booking) ((Object[]) series.get(i))[0]).toAppointment(day));
      // The SQL order covers only stored rows, so the list is sorted again after the occurrences
      // are appended. Fits skip this step because they get no series entries.
      Collections.sort(v, (a, b) -> ((Appointment) a).getHoraInicio().compareTo(((Appointment) b).getHoraInicio()));
    }
    return v;
  }

  /**
   * Occurrences of the active series between the two days, as pairs {Booking, Date}: a series
   * falls on the days of its ranges that are a multiple of its periodicity after the range start.
   */
  private static Vector listSeriesOccurrences(Date start, Date end) {
    // A range is selected when it overlaps [start, end]: it begins on or before end and has no end
    // or ends on or after start. The placeholders therefore take end first, then start.
    String sql = "select s.*, d.id as id_series_datas, d.data_inicio, d.data_fim, \n"
        + "       c.nome as nome_cliente, c.nome_format as nome_cliente_format, c.celular, \n"
        + "       p.nome as nome_profissional, sv.nome as nome_servico \n"
        + "from series_agenda s \n"
        + "     join datas_series_agenda d on d.id_serie = s.id \n"
        + "     left join clientes c on c.id = s.id_cliente \n"
        + "     left join profissionais p on p.id = s.id_profissional \n"
        + "     left join servicos sv on sv.id = s.id_servico \n"
        + "where d.flag_ativo = true and d.data_inicio <= ? and (d.data_fim is null or d.data_fim >= ?) \n"
        + "order by s.hora_inicio";
    Vector bookings = list(sql, new Object[] { sqlDate(end), sqlDate(start) }, rs -> new Booking(rs));
    Vector result = new Vector();
    // A failed query leaves bookings null, and the loop then returns an empty result.
    for (int i = 0; bookings != null && i < bookings.size(); i++) {
      Booking b = (Booking) bookings.get(i);
      // A periodicity below 1 is treated as daily, so the stepping loop always advances.
      int period = Math.max(b.getPeriodicidade(), 1);
      // Counting starts at the later of the range start and the requested start, but the phase is
      // always measured from the range start.
      Date from = b.getData_inicio().after(start) ? b.getData_inicio() : start;
      // Example: range from the 1st, period 7, start the 10th. daysBetween gives 9 and the offset
      // is 2, so the first day is the 10th plus 5, the 15th, which matches the 1st, 8th and 15th.
      long offset = daysBetween(b.getData_inicio(), from) % period;
      // The loop steps by the period and stops past the requested end or past the range's
      // data_fim, whichever comes first; a null data_fim is open. Each pair holds the day
      // truncated to midnight.
      for (Date d = addDays(from, offset == 0 ? 0 : (int) (period - offset)); !d.after(end)
          && (b.getData_fim() == null || !d.after(b.getData_fim())); d = addDays(d, period))
        result.add(new Object[] { b, uteis.Uteis.truncateToDay(d) });
    }
    return result;
  }

  /**
   * The id comes from the table's sequence and is written back into the appointment before the
   * insert, so the caller and the copies made in splitOverlappingEntries see it. Fits store
   * telefone but no cor or id_serie, and agenda rows the reverse. The method returns
   * executeUpdate's result.
   */
  public static int insertAppointment(Appointment a, boolean isFitting) {
    int id = PostgresServer.nextSequenceValue(table(isFitting));
    a.setAppointmentId(id);
    // Client, service and series ids of zero or less are stored as NULL, while the professional id
    // is stored as is.
    Integer client = a.getIdCliente() > 0 ? Integer.valueOf(a.getIdCliente()) : null;
    Integer service = a.getIdServico() > 0 ? Integer.valueOf(a.getIdServico()) : null;
    if (isFitting)
      return PostgresServer.executeUpdate("insert into encaixes(id, data, hora_inicio, hora_fim, id_cliente, id_profissional, "
          + "id_servico, telefone, observacao, flag_confirmado, timestamp) values (?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP)",
          new Object[] { id, a.getSqlDate(), a.getHoraInicio(), a.getHoraFim(), client, a.getIdProfissional(), service,
              a.getTelefone(), a.getObservacao(), a.isFlagConfirmado() });
    return PostgresServer.executeUpdate("insert into agenda(id, data, hora_inicio, hora_fim, id_cliente, id_profissional, "
        + "id_servico, observacao, cor, id_serie, flag_confirmado, timestamp) values (?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP)",
        new Object[] { id, a.getSqlDate(), a.getHoraInicio(), a.getHoraFim(), client, a.getIdProfissional(), service,
            a.getObservacao(), a.getCorText(), a.getIdSerie() > 0 ? Integer.valueOf(a.getIdSerie()) : null, a.isFlagConfirmado() });
  }

  /** Clears the appointment's time range for its professional, then stores it. */
  public static int saveAppointmentAndResolveOverlaps(Appointment a, boolean isFitting) {
    // Splitting runs before the insert; the other order would find the new row overlapping its own
    // range and deactivate it.
    splitOverlappingEntries(a.getData(), a.getHoraInicio(), a.getHoraFim(), a.getIdProfissional(), isFitting);
    return insertAppointment(a, isFitting);
  }

  /**
   * Frees [start, end) of the professional's day: every entry overlapping it is deactivated and
   * its parts outside the range are stored again as separate entries. A series occurrence is
   * taken out of its series (its date range is split around the day) before being cut.
   */
  public static void splitOverlappingEntries(Date day, Time start, Time end, int professionalId, boolean isFitting) {
    // For agenda this list already includes the day's series occurrences. The separate series list
    // is needed to reach each occurrence's Booking and its datas_series_agenda row.
    Vector entries = listAppointmentsForDate(day, isFitting);
    Vector series = isFitting ? new Vector() : listSeriesOccurrences(day, day);
    for (int i = 0; i < entries.size(); i++) {
      Appointment a = (Appointment) entries.get(i);
      // Overlap is half-open: an entry from 10:00 to 11:00 does not overlap a range from 11:00 to
      // 12:00, because its end is not after the start.
      if (a.getIdProfissional() != professionalId || !a.getHoraInicio().before(end) || !a.getHoraFim().after(start))
        continue;
      // Stored entries are only deactivated; their pieces outside the range come back as new rows
      // below.
      if (a.getAppointmentId() > 0) {
        PostgresServer.executeUpdate("update " + table(isFitting) + " set flag_ativo = false, timestamp = CURRENT_TIMESTAMP where id = ?",
            new Object[] { a.getAppointmentId() });
      } else {
        // An occurrence is matched to its series by series id and start time, and that day is cut
        // out of the series' date range.
        for (int j = 0; j < series.size(); j++) {
          Booking b = (Booking) ((Object[]) series.get(j))[0];
          if (b.getId() == a.getIdSerie() && b.getHora_inicio().equals(a.getHoraInicio()))
            detachSeriesDay(b, day);
        }
        // Clearing the series id makes the re-stored pieces standalone rows, since
        // insertAppointment stores 0 as NULL.
        a.setIdSerie(0);
      }
      // Example: an entry from 09:00 to 12:00 cut by 10:00 to 11:00 is stored again as 09:00 to
      // 10:00 and 11:00 to 12:00. An entry fully inside the range leaves no piece. Each piece gets
      // a new id from insertAppointment.
      Time partEnd = a.getHoraFim();
      if (a.getHoraInicio().before(start)) {
        Appointment before = a.copy();
        before.setHoraFim(start);
        insertAppointment(before, isFitting);
      }
      if (partEnd.after(end)) {
        Appointment after = a.copy();
        after.setHoraInicio(end);
        after.setHoraFim(partEnd);
        insertAppointment(after, isFitting);
      }
    }
  }

  /**
   * The day must itself be an occurrence, because the next one is found by adding one period to
   * it.
   */
  private static void detachSeriesDay(Booking b, Date day) {
    // The current range now ends the day before the removed day.
    PostgresServer.executeUpdate("update datas_series_agenda set data_fim = ?, timestamp = CURRENT_TIMESTAMP where id = ?",
        new Object[] { sqlDate(addDays(day, -1)), b.getId_series_datas() });
    // Example: period 7, removed day the 15th, range from the 1st with no end. The old range
    // becomes the 1st to the 14th and a new range opens on the 22nd with no end.
    Date next = addDays(day, Math.max(b.getPeriodicidade(), 1));
    // The new range is only inserted when the next occurrence still falls inside the old range; a
    // null old end is carried over, so the new range stays open.
    if (b.getData_fim() == null || !next.after(b.getData_fim()))
      PostgresServer.executeUpdate("insert into datas_series_agenda(id, id_serie, data_inicio, data_fim) values (?,?,?,?)",
          new Object[] { PostgresServer.nextSequenceValue("datas_series_agenda"), b.getId(), sqlDate(next), sqlDate(b.getData_fim()) });
  }

  /**
   * Lists every series row, ordered by id, whatever its state; a failed query gives an empty list.
   */
  public static Vector<Booking> listAllSeries() {
    Vector v = list("select * from series_agenda order by id", null, rs -> new Booking(rs));
    return v == null ? new Vector<Booking>() : v;
  }

  /** Appointments not generated by a series. */
  public static int countStandaloneAppointments() {
    // Gives 0 when the query fails.
    return ((Number) first("select count(*) from agenda where id_serie is null", null, 0)).intValue();
  }

  /**
   * The 30-day window is measured from the database's NOW(), not from the client clock.
   */
  public static int countRecentAppointments() {
    return ((Number) first("select count(*) from agenda where timestamp >= NOW() - INTERVAL '30 days'", null, 0)).intValue();
  }

  /**
   * Gives null when the agenda is empty or the query fails.
   */
  public static Timestamp getLatestTimestamp() {
    return (Timestamp) first("select max(timestamp) from agenda", null, null);
  }

  // ---- reports ----

  public static ResultTable queryClientAppointments(int clientId) {
    // Lists only active rows, newest first; a failed query gives null.
    return table("select a.data, a.hora_inicio, p.nome, a.observacao \n"
        + "from agenda a left join profissionais p on p.id = a.id_profissional \n"
        + "where a.id_cliente = ? and a.flag_ativo = true \n"
        + "order by a.data desc, a.hora_inicio desc", new Object[] { clientId });
  }

  /**
   * Appointments, fits and series occurrences between the two days (a null day leaves that bound
   * open; with no end, series occurrences are listed up to a year from today), optionally of one
   * client and one professional (-1 for any). Columns: professional, date, start, end, client,
   * phone, mobile, service, note, fit, client id, professional id, service id.
   */
  public static ResultTable buildAgendaReport(int clientId, int professionalId, Date start, Date end) {
    // The template has three %s slots: the phone expression, the fit literal and the table name. A
    // null date bound makes coalesce compare a.data with itself, so that side stays open. A
    // negative id makes "? < 0" true, which drops that filter.
    String part = "select p.nome as profissional, a.data, to_char(a.hora_inicio, 'HH24:MI') as inicio, \n"
        + "       to_char(a.hora_fim, 'HH24:MI') as fim, c.nome as cliente, %s as telefone, c.celular, \n"
        + "       s.nome as servico, a.observacao, %s as encaixe, a.id_cliente, a.id_profissional, a.id_servico \n"
        + "from %s a left join clientes c on c.id = a.id_cliente \n"
        + "     left join profissionais p on p.id = a.id_profissional \n"
        + "     left join servicos s on s.id = a.id_servico \n"
        + "where a.flag_ativo = true and a.data between coalesce(?, a.data) and coalesce(?, a.data) \n"
        + "  and (? < 0 or a.id_cliente = ?) and (? < 0 or a.id_profissional = ?) \n";
    // Agenda rows take the client's phone, while fit rows prefer their own. "order by 2, 3, 1"
    // sorts by date, start text and professional.
    String sql = String.format(part, "c.telefone", "'N\u00e3o'", "agenda") + "union all \n"
        + String.format(part, "coalesce(a.telefone, c.telefone)", "'Sim'", "encaixes") + "order by 2, 3, 1";
    // Each half of the union binds the same six values, so the array is listed twice in
    // placeholder order.
    Object[] args = new Object[] { sqlDate(start), sqlDate(end), clientId, clientId, professionalId, professionalId };
    // A failed query returns null before any series rows are added.
    ResultTable t = table(sql, new Object[] { args[0], args[1], args[2], args[3], args[4], args[5], args[0], args[1], args[2], args[3], args[4], args[5] });
    if (t == null)
      return null;
    // A series with no end date repeats forever, so an open end stops where buildClientAgendaReport does.
    Vector series = listSeriesOccurrences(start != null ? start : new Date(0L),
        end != null ? end : addDays(uteis.Uteis.truncateToDay(new Date()), 366));
    // With no start given, the epoch is used, so each range is expanded from its own start.
    for (int i = 0; i < series.size(); i++) {
      Booking b = (Booking) ((Object[]) series.get(i))[0];
      // The series query has no client or professional filter, so the -1 rule is applied here.
      // Time.toString gives hh:mm:ss, and substring(0, 5) gives HH:MM, the same as to_char. Series
      // rows are always marked as non-fits.
      if ((clientId < 0 || b.getId_cliente() == clientId) && (professionalId < 0 || b.getId_profissional() == professionalId))
        t.addRow(new Object[] { b.getNome_profissional(), ((Object[]) series.get(i))[1], b.getHora_inicio().toString().substring(0, 5),
            b.getHora_fim().toString().substring(0, 5), b.getNome(), b.getTelefone(), b.getCelular(), b.getNome_servico(),
            b.getObservacao(), "N\u00e3o", b.getId_cliente(), b.getId_profissional(), b.getId_servico() });
    }
    // The appended series rows need a new sort by date and then HH:MM text. Zero-padded 24-hour
    // text compares in time order, and since the sort is stable, rows with equal date and time
    // keep their earlier order.
    Collections.sort(t.getRows(), (Comparator) (x, y) -> {
      Object[] r1 = (Object[]) x, r2 = (Object[]) y;
      int c = ((Date) r1[1]).compareTo((Date) r2[1]);
      return c != 0 ? c : ((String) r1[2]).compareTo((String) r2[2]);
    });
    return t;
  }

  /**
   * Reservations from today on whose client name contains the text. Columns 0-4 hold ids, then
   * client, professional, date, start, end, phone and note.
   */
  public static ResultTable buildClientAgendaReport(String name) {
    // Accents are removed before matching against nome_format; a null name gives "%%", which
    // matches every client.
    String like = "%" + uteis.CollatorSorter.removeAccents(name == null ? "" : name) + "%";
    ResultTable t = table("select a.id, a.id_cliente, a.id_profissional, a.id_servico, a.id_serie, c.nome as cliente, \n"
        + "       p.nome as profissional, a.data, a.hora_inicio, a.hora_fim, c.telefone, a.observacao \n"
        + "from agenda a join clientes c on c.id = a.id_cliente \n"
        + "     left join profissionais p on p.id = a.id_profissional \n"
        + "where a.flag_ativo = true and a.data >= CURRENT_DATE and c.nome_format like ? \n"
        + "order by c.nome, a.data, a.hora_inicio", new Object[] { like });
    if (t == null)
      return null;
    // Series occurrences are looked for from today up to 366 days ahead.
    Date today = uteis.Uteis.truncateToDay(new Date());
    Vector series = listSeriesOccurrences(today, addDays(today, 366));
    Vector<Integer> seen = new Vector<Integer>();
    for (int i = 0; i < series.size(); i++) {
      Booking b = (Booking) ((Object[]) series.get(i))[0];
      // Only the next occurrence of each series is listed.
      if (b.getNome_format() == null || !b.getNome_format().contains(like.substring(1, like.length() - 1)) || seen.contains(b.getId()))
        continue;
      // The seen list keys on the series id, so later pairs of the same series, including those
      // from its other date ranges, are skipped.
      seen.add(b.getId());
      // Column 0 is -1 because there is no stored appointment id, and column 4 carries the series
      // id.
      t.addRow(new Object[] { -1, b.getId_cliente(), b.getId_profissional(), b.getId_servico(), b.getId(), b.getNome(),
          b.getNome_profissional(), ((Object[]) series.get(i))[1], b.getHora_inicio(), b.getHora_fim(), b.getTelefone(), b.getObservacao() });
    }
    // SQL rows and series rows are merged, so the result is ordered by RowComparator instead of
    // the SQL order.
    Collections.sort(t.getRows(), new RowComparator());
    return t;
  }

  // ---- professional groups ----

  /** Professionals shown in the agenda: all of them for -1, else the group's, in group order. */
  public static Vector listAgendaProfessionals(int groupId) {
    // Any negative id, not only -1, returns DaoCliProf's full agenda list.
    if (groupId < 0)
      return DaoCliProf.listProfissionaisAgenda();
    // Gives null when the query fails, unlike listGroupNames.
    return list("select p.* from profissionais p, grupos_profissionais_agenda g \n"
        + "where g.id_profissional = p.id and g.id_grupo = ? \n"
        + "  and p.flag_ativo = true and p.flag_mostrar_na_agenda = true \n"
        + "order by g.ordem", new Object[] { groupId }, rs -> new Professional(false, rs));
  }

  public static int findGroupId(String name) {
    // Gives -1 when no group has that name or the query fails; with duplicate names, the first row
    // returned wins.
    return ((Number) first("select id from grupos_agenda where nome = ?", new Object[] { name }, -1)).intValue();
  }

  public static Vector listGroupNames() {
    // A failed query gives an empty list.
    Vector v = list("select nome from grupos_agenda order by nome", null, rs -> rs.getString(1));
    return v == null ? new Vector() : v;
  }

  public static Vector listGroupProfessionalNames(int groupId) {
    // Ordered by the group's ordem; a failed query gives null.
    return list("select p.nome from profissionais p, grupos_profissionais_agenda g \n"
        + "where g.id_profissional = p.id and g.id_grupo = ? and p.flag_ativo = true order by g.ordem",
        new Object[] { groupId }, rs -> rs.getString(1));
  }

  public static Vector listProfessionalsNotInGroup(int groupId) {
    // Gives null when the query fails.
    return list("select nome from profissionais p where flag_ativo = true and not exists \n"
        + "(select 1 from grupos_profissionais_agenda g where g.id_profissional = p.id and g.id_grupo = ?) \n"
        + "order by nome_format", new Object[] { groupId }, rs -> rs.getString(1));
  }

  public static int insertGroup(String name) {
    return PostgresServer.executeUpdate("insert into grupos_agenda(id, nome) values (?, ?)",
        new Object[] { PostgresServer.nextSequenceValue("grupos_agenda"), name });
  }

  public static int deleteGroup(String name) {
    return PostgresServer.executeUpdate("delete from grupos_agenda where nome = ?", new Object[] { name });
  }

  /** The professional goes to the end of the group's order. */
  public static int addProfessionalToGroup(int professionalId, int groupId) {
    // The new ordem is the group's maximum plus 1, or 1 for an empty group; for example, orders 1,
    // 2 and 5 give 6.
    return PostgresServer.executeUpdate("insert into grupos_profissionais_agenda(id_grupo, id_profissional, ordem) \n"
        + "select ?, ?, coalesce(max(ordem), 0) + 1 from grupos_profissionais_agenda where id_grupo = ?",
        new Object[] { groupId, professionalId, groupId });
  }

  public static int removeProfessionalFromGroup(int professionalId, int groupId) {
    return PostgresServer.executeUpdate("delete from grupos_profissionais_agenda where id_grupo = ? and id_profissional = ?",
        new Object[] { groupId, professionalId });
  }

  public static int findGroupProfessionalOrder(int groupId, int professionalId) {
    // Gives -1 when the professional is not in the group or the query fails.
    return ((Number) first("select ordem from grupos_profissionais_agenda where id_grupo = ? and id_profissional = ?",
        new Object[] { groupId, professionalId }, -1)).intValue();
  }

  public static int updateGroupProfessionalOrder(int groupId, int professionalId, int order) {
    // Writes the given order as is, without renumbering the other members, so swapping two
    // positions takes two calls.
    return PostgresServer.executeUpdate("update grupos_profissionais_agenda set ordem = ? where id_grupo = ? and id_profissional = ?",
        new Object[] { order, groupId, professionalId });
  }
}
