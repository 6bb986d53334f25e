/*
 * Loads every agenda row of one recurrence series, ordered by date and then start time, and turns
 * each row into an Appointment.
 */
package app;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.schedule.Appointment;
import logging.ProgramLog;

import java.util.Vector;

public class AgendaQuery
{
    public static Vector findAgendaBySeries(int recurrenceId)
    {
        Vector appointments = new Vector();
        String sql = "select * from agenda where id_serie = ? order by data, hora_inicio";
        ResultSetWrapper resultSet = null;
        try
        {
            resultSet = PostgresServer.query(sql, new Object[]
            {
                Integer.valueOf(recurrenceId)
            });
            while (resultSet.next())
            {
                appointments.add(new Appointment(resultSet));
            }
            // On success the list may be empty when the series has no rows, which is different
            // from the null returned on failure.
            return appointments;
        }
        catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            // Any error, whether in the query or while building an Appointment, is logged with the
            // SQL, and the caller gets null rather than a partial list.
            return null;
        }
        finally
        {
            // The result set is closed on every path, and an error while closing is only logged.
            if (resultSet != null)
            {
                try
                {
                    resultSet.closeAll();
                }
                catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }
}
