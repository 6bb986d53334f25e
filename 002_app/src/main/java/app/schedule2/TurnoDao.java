/*
 * Database access for work shifts. A turnos row holds a week day and start and end times, and
 * turnos_profissionais links shift ids to professionals, so identical hours share one turnos row.
 * Saving runs in three calls: deleteProfessionalSlots, then saveSlots, then deleteOrphanTurnos,
 * which drops shift rows no professional links to. Every query goes through PostgresServer.
 */
package app.schedule2;

import java.sql.Time;
import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class TurnoDao {

	/**
	 * Returns the professional's linked shifts as TurnoSlot objects. It gives an empty Vector when
	 * no result set comes back and null when querying or reading throws.
	 */
	public static Vector loadSlots(int service_professional_id) {
		String sql = "select tp.id_profissional, \r\n" + 
				"       t.* \r\n" + 
				"from turnos t, \r\n" + 
				"     turnos_profissionais tp \r\n" + 
				"where t.id = tp.id_turno \r\n" + 
				"  and tp.id_profissional = ?";
		ResultSetWrapper rs = null;
		Vector slots = new Vector();
		try {
			rs = PostgresServer.query(sql, new Object[] {service_professional_id});
			if (rs != null)
				while (rs.next())
					slots.add(new TurnoSlot(rs));
			slots.trimToSize();
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			// The finally block closes the result set on both success and failure.
			if (rs != null) try {rs.closeAll();} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
		return slots;
	}

	

	/**
	 * Returns the first matching shift id, or -1 when none matches or the query throws.
	 */
	private static int findTurnoId(int week, Time hora_inicio, Time hora_fim) {
		String sql = "select id from turnos where semana = ? and hora_inicio = ? and hora_fim = ?";
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, new Object[] {week, hora_inicio, hora_fim});
			while (rs != null && rs.next())
				return rs.getInt(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null) try {rs.closeAll();} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
		return -1;
	}

	/**
	 * Builds two multi-row inserts: new turnos rows with ids from the "turnos" sequence, and one
	 * link row per slot. Shifts go first so links point at stored ids. Example: week 2 09:00-12:00
	 * already id 5, 13:00-18:00 new id 9 gives "(9,2,'13:00:00','18:00:00',CURRENT_TIMESTAMP)" and
	 * links "(5,p),(9,p)".
	 */
	public static void saveSlots(Vector slots) {
		String insertTurno = "";
		String insertProfesional = "";
		for (int i = 0; i < slots.size(); i++) {
			TurnoSlot slot = (TurnoSlot)slots.get(i);
			int turno_id = findTurnoId(slot.getWeek(), slot.getStartTime(), slot.getEndTime());
			// Any id of 0 or below, including the -1 miss value, counts as not found.
			if (turno_id <= 0) {
				turno_id = PostgresServer.nextSequenceValue("turnos");
				if (!insertTurno.isEmpty())
					insertTurno += ",";
				insertTurno += "(" + turno_id +
						"," + slot.getWeek() +
						",'" + slot.getStartTime() +
						"','" + slot.getEndTime() +
						"',CURRENT_TIMESTAMP)";
			}
			if (!insertProfesional.isEmpty())
				insertProfesional += ",";
			insertProfesional += "(" + turno_id +
					"," + slot.getProfessionalId() + ")";
		}
		// An empty vector leaves both strings empty, so no statement runs.
		if (!insertTurno.isEmpty())
			PostgresServer.executeUpdate("insert into turnos(id, semana, hora_inicio, hora_fim, timestamp) values " + insertTurno, null);
		if (!insertProfesional.isEmpty())
			PostgresServer.executeUpdate("insert into turnos_profissionais(id_turno, id_profissional) values " + insertProfesional, null);
	}


	public static void deleteOrphanTurnos() {
		PostgresServer.executeUpdate("delete from turnos t where not exists (select 1 from turnos_profissionais tp where tp.id_turno = t.id)", null);
	}

	/**
	 * Returns whatever executeUpdate reports for removing every link of the professional.
	 */
	public static int deleteProfessionalSlots(int profesional_id) {
		String sql = "delete from turnos_profissionais where id_profissional = ?";
		return PostgresServer.executeUpdate(sql, new Object[] {profesional_id});
	}
}
