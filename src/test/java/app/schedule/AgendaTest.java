/*
 * Tests the schedule against a started test database. Each test registers fresh professionals,
 * books cells through ScheduleTableModel.saveBooking, and then reads the result back through a
 * newly built ScheduleTableModel and ScheduleRepository queries. All bookings share one day, which
 * banco sets once before any test runs. doProfissional filters that day's appointments by
 * professional, so tests that share the day do not see each other's rows.
 */
package app.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import uteis.DecimalNumber;
import uteis.Money;
import uteis.Uteis;

/** The agenda: a booking made as BookingDialog.save makes it, read back as the agenda grid reads the day. */
class AgendaTest {

    /**
     * The shared booking date, written by every test; tests keep their results apart by
     * professional, not by date.
     */
    static Date day;

    @BeforeAll
    static void banco() throws Exception {
        // The database has to be running before any DAO, repository or table model call.
        TestDatabase.start();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 400);
        day = Uteis.truncateToDay(c.getTime());
    }

    private static int novoProfissional(String nome) {
        // Returns the new professional's id; callers treat a value above zero as success.
        return DaoCliProf.insert(false, new Professional(false, nome, null));
    }

    /** BookingDialog.save with only a note typed (no client, no service). */
    private static void anotar(ScheduleTableModel model, int[] rows, int column, String nota, boolean fit) {
        // Empty name and phone with service -1, plus client -1 on the next line, make a note-only
        // booking whose shown text is the note.
        Appointment a = new Appointment("", "", -1, nota, model.getDay());
        a.setIdCliente(-1);
        // fit picks the layer: true books a fitting, read back with fittingText; false books a
        // reservation, read back with reservationText.
        model.saveBooking(a, rows, column, fit, true);
    }

    private static Vector<Appointment> doProfissional(int prof, boolean fit) {
        Vector<Appointment> v = new Vector<Appointment>();
        // The repository yields plain Objects, so each one is cast before its professional id is
        // compared.
        for (Object o : ScheduleRepository.listAppointmentsForDate(day, fit))
            if (((Appointment) o).getIdProfissional() == prof)
                v.add((Appointment) o);
        return v;
    }

    @Test
    void agendaClienteComServicoEOLeNoDia() {
        // The nanoTime suffix makes each name unique, so name lookups find only this run's
        // records.
        long n = System.nanoTime();
        int prof = novoProfissional("Prof " + n);
        String servico = "Corte " + n;
        int svc = CatalogDao.insert(true, new CatalogItem(true, -1, servico, null, true, -1, new DecimalNumber(0), new Money(3000),
                0, 0, 30, false, new Money(0), 0, false, null, 1, 2, -1));
        assertTrue(prof > 0 && svc > 0);

        ScheduleTableModel model = new ScheduleTableModel(day);
        int column = model.resourceIndexById(prof);
        int[] rows = { 2, 3 };
        // BookingDialog.save: an unknown client is registered with the phone typed, then the service is looked up by name
        String nome = "Cliente " + n;
        // The name must not exist yet, so this follows the unknown-client path before the insert.
        assertTrue(DaoCliProf.findIdByNomeFormat(true, nome) <= 0);
        int clientId = DaoCliProf.insert(true, new Professional(true, nome, "11999998888"));
        CatalogItem service = CatalogDao.findByFormattedName(true, servico);
        Appointment booking = new Appointment(nome, "11999998888", service.getId(), "primeira vez", model.getDay());
        booking.setIdCliente(clientId);
        model.saveBooking(booking, rows, column, false, true);

        // A new model reloads from the database, so these checks read stored rows rather than the
        // first model's memory.
        ScheduleTableModel agenda = new ScheduleTableModel(day);
        assertNull(agenda.reservationText(1, column));
        assertEquals(nome, agenda.reservationText(2, column));
        assertEquals(nome, agenda.reservationText(3, column));
        assertNull(agenda.reservationText(4, column));
        Vector<Appointment> saved = doProfissional(prof, false);
        assertEquals(1, saved.size());
        Appointment a = saved.firstElement();
        assertEquals(clientId, a.getIdCliente());
        assertEquals(svc, a.getIdServico());
        assertEquals("primeira vez", a.getObservacao());
        // Selecting rows 2 and 3 gives a single appointment that starts when row 2 starts and ends
        // when row 3 ends.
        assertEquals(model.startTimeAt(2).toString(), a.getHoraInicio().toString());
        assertEquals(model.endTimeAt(3).toString(), a.getHoraFim().toString());
    }

    /** Relatório de Agendamentos opens with both dates blank (FilterPanel gives null): no day is left out. */
    @Test
    void relatorioDeAgendamentosSemDatasListaTodosOsDias() {
        int prof = novoProfissional("Prof R " + System.nanoTime());
        ScheduleTableModel model = new ScheduleTableModel(day);
        anotar(model, new int[] { 1 }, model.resourceIndexById(prof), "Relatorio", false);
        // Null start and end dates, as the blank report form sends them, still return the note
        // booked on the shared day.
        assertEquals(1, ScheduleRepository.buildAgendaReport(-1, prof, null, null).getRowCount());

        // A weekly series with no end, as the Updater leaves a migrated one: a blank start or end still lists it
        Date hoje = Uteis.truncateToDay(new Date());
        // A weekly series, with periodicidade_dias 7, whose date range starts seven days before
        // today and has a null end.
        int serie = PostgresServer.nextSequenceValue("series_agenda");
        assertTrue(PostgresServer.executeUpdate("insert into series_agenda(id, periodicidade_dias, semana, hora_inicio, hora_fim, "
                + "id_profissional, observacao) values (?, 7, 1, '10:00', '10:30', ?, 'Serie')", serie, prof) > 0);
        assertTrue(PostgresServer.executeUpdate("insert into datas_series_agenda(id, id_serie, data_inicio, data_fim) values (?, ?, ?, null)",
                PostgresServer.nextSequenceValue("datas_series_agenda"), serie, new java.sql.Date(hoje.getTime() - 7 * 86400000L)) > 0);
        // With today as the end date and no start date, the report expects exactly two rows for
        // this professional.
        assertEquals(2, ScheduleRepository.buildAgendaReport(-1, prof, null, hoje).getRowCount());
        // With both dates blank, the report includes more than those two rows.
        assertTrue(ScheduleRepository.buildAgendaReport(-1, prof, null, null).getRowCount() > 2);
    }

    @Test
    void reservaSobreOutraDesligaAAntigaERegravaAsPartesDeFora() throws Exception {
        long n = System.nanoTime();
        int profA = novoProfissional("Prof A " + n);
        int profB = novoProfissional("Prof B " + n);
        ScheduleTableModel model = new ScheduleTableModel(day);
        int colA = model.resourceIndexById(profA);
        int colB = model.resourceIndexById(profB);

        // Ana holds rows 1 to 4 in column A, and Bia holds rows 2 and 3 in column B.
        anotar(model, new int[] { 1, 2, 3, 4 }, colA, "Ana", false);
        int anaId = doProfissional(profA, false).firstElement().getAppointmentId();
        anotar(model, new int[] { 2, 3 }, colB, "Bia", false);
        // A fitting over Ana's rows sits beside her reservation and does not split it.
        anotar(model, new int[] { 2, 3 }, colA, "Encaixe", true);
        // Carla's reservation over rows 2 and 3 deactivates Ana's record and writes Ana's
        // remaining rows, 1 and 4, as two new appointments.
        anotar(model, new int[] { 2, 3 }, colA, "Carla", false);

        ScheduleTableModel agenda = new ScheduleTableModel(day);
        assertEquals("Ana", agenda.reservationText(1, colA));
        assertEquals("Carla", agenda.reservationText(2, colA));
        assertEquals("Carla", agenda.reservationText(3, colA));
        assertEquals("Ana", agenda.reservationText(4, colA));
        assertEquals("Bia", agenda.reservationText(2, colB));
        assertEquals("Encaixe", agenda.fittingText(2, colA));

        Vector<Appointment> a = doProfissional(profA, false);
        // Three active appointments: Ana's first piece ends where row 2 starts, and her last piece
        // starts where row 3 ends.
        assertEquals(3, a.size());
        assertEquals(model.startTimeAt(2).toString(), a.get(0).getHoraFim().toString());
        assertEquals(model.endTimeAt(3).toString(), a.get(2).getHoraInicio().toString());
        // Ana's original row is kept but has flag_ativo false.
        ResultSetWrapper rs = PostgresServer.query("select flag_ativo from agenda where id = ?", anaId);
        assertTrue(rs.next());
        assertFalse(rs.getBoolean(1));
        rs.closeAll();

        // An empty form removes what is booked on the cells (BookingDialog.save -> removeBooking)
        agenda.removeBooking(new int[] { 4 }, colA, false);
        assertNull(agenda.reservationText(4, colA));
        assertEquals("Ana", agenda.reservationText(1, colA));
        assertEquals(2, doProfissional(profA, false).size());
    }
}
