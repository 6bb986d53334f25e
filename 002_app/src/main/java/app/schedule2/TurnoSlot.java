/*
 * Value object for one shift. It is built from explicit values when saving or from the current
 * result set row when loading. Its string getters give the "HH:MM" text the schedule panels use,
 * and its ordering sorts by professional, week, start and end.
 */
package app.schedule2;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

/**
 * Esta classe representa um turno de trabalho de um
 * profissional. Trata-se simplesmente de um bloco de hor\u00e1rio que o
 * profissional esta dispon\u00edvel para trabalhar.
 *
 */
public class TurnoSlot implements Comparable {
	/**
	 * id, timestamp and integrationId are filled only by the result set constructor.
	 */
	private int id;
	private int professionalId;
	private Time startTime;
	private Time endTime;
	/**
	 * The day number 1 to 7 taken from DayRow.getDay when saving.
	 */
	private int week;
	private Timestamp timestamp;
	private int integrationId;

	public TurnoSlot(int professionalId, Time startTime, Time endTime, int week) {
		this.professionalId = professionalId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.week = week;
	}

	/**
	 * Matches columns by label ignoring case, so "t.*" fills every known field and other columns
	 * are skipped. A null wrapper leaves defaults. On SQLException the exception is logged and
	 * unread fields keep their defaults.
	 */
	public TurnoSlot(ResultSetWrapper rs) {
		if (rs != null)
			try {
				ResultSetMetaData rsMetaDados = rs.getMetaData();
				for(int a = 1;a <= rsMetaDados.getColumnCount();a++){
					String nomeColuna = rsMetaDados.getColumnLabel(a);					
					if(nomeColuna.equalsIgnoreCase("id"))
						id = rs.getInt(a);
					if(nomeColuna.equalsIgnoreCase("id_profissional"))
						professionalId = rs.getInt(a);
					else if(nomeColuna.equalsIgnoreCase("hora_inicio"))
						startTime = rs.getTime(a);
					else if(nomeColuna.equalsIgnoreCase("hora_fim"))
						endTime = rs.getTime(a);
					else if(nomeColuna.equalsIgnoreCase("semana"))
						week = rs.getInt(a);
					else if(nomeColuna.equalsIgnoreCase("timestamp"))
						timestamp = rs.getTimestamp(a);
					else if(nomeColuna.equalsIgnoreCase("id_integracao"))
						integrationId = rs.getInt(a);
				}
			} catch (SQLException e) {
				ProgramLog.logException(e);
			}
	}
	
	public int getId() {
		return id;
	}

	public int getProfessionalId() {
		return professionalId;
	}

	public Time getStartTime() {
		return startTime;
	}

	public Time getEndTime() {
		return endTime;
	}

	/**
	 * Time's text form is hh:mm:ss, so 09:30:00 yields "09:30". It returns null when no start time
	 * is set.
	 */
	public String getStartString() {
		if (startTime != null)
			return (startTime + "").substring(0, 5);
		return null;
	}

	public String getEndString() {
		if (endTime != null)
			return (endTime + "").substring(0, 5);
		return null;
	}

	public int getWeek() {
		return week;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public int getIntegrationId() {
		return integrationId;
	}

	/**
	 * Orders by professional id, then week, then start text, then end text; zero-padded text sorts
	 * like the times. A null time sorts before a non-null one, and two nulls move on to the next
	 * key.
	 */
	public int compareTo(TurnoSlot other) {
		if (getProfessionalId() != other.getProfessionalId())
			return getProfessionalId() - other.getProfessionalId();
		if (getWeek() != other.getWeek())
			return getWeek() - other.getWeek();
		if (getStartString() != null)
			if (other.getStartString() != null)
				return getStartString().compareTo(other.getStartString());
			else
				return 1;
		else if (other.getStartString() != null)
			return -1;
		if (getEndString() != null)
			if (other.getEndString() != null)
				return getEndString().compareTo(other.getEndString());
			else
				return 1;
		else if (other.getEndString() != null)
			return -1;
		return 0;
	}

	/**
	 * Bridge for the raw Comparable type; an argument that is not a TurnoSlot throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		return compareTo((TurnoSlot)o);
	}
}
