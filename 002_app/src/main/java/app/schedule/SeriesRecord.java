/*
 * Holds one series date range: an agenda id, a series id and start and end dates. The values come
 * either from a result set row, matched by column label, or directly from the second constructor.
 * SeriesSaveTask reads them through the getters.
 */
package app.schedule;

import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

/**
 * Armazena a data de início e fim de uma série de agendamentos.
 */
public class SeriesRecord {
	private int     agendaId;
	private int  serieId;
	private Date startDate;
	private Date endDate;

	public SeriesRecord(ResultSetWrapper resultSet)
	{
		if (resultSet != null)
		{
			try {
				ResultSetMetaData meta = resultSet.getMetaData();
				// Column labels are matched case-insensitively and other columns are ignored. A
				// missing column leaves its field at 0 or null, and a null result set leaves every
				// field at those defaults.
				for (int i = 1; i <= meta.getColumnCount(); i++)
				{
					String field = meta.getColumnLabel(i);
					if (field.equalsIgnoreCase("id"))
						agendaId = resultSet.getInt(i);
					else
					if (field.equalsIgnoreCase("id_serie"))
						serieId = resultSet.getInt(i);
					else
					if (field.equalsIgnoreCase("data_inicio"))
						startDate = resultSet.getDate(i);
					else if (field.equalsIgnoreCase("data_fim"))
						endDate = resultSet.getDate(i);
				}
			} catch (SQLException e) {
				// A SQLException is logged, and the fields read before it keep their values.
				ProgramLog.logException(e);
			}
		}
	}

	public SeriesRecord(int id,int serieId,Date dateStart, Date dateEnd) {
		agendaId    = id;
		this.serieId = serieId;
		startDate    = dateStart;
		endDate      = dateEnd;
	}

	public int getAgendaId()  {
		return agendaId;
	}

	public  int getSerieId() {
		return serieId;
	}

	public  Date getStartDate() {
		return startDate;
	}

	public Date getEndDate()  {
		return endDate;
	}

}
