/*
 * Shows one client's appointments in a four-column report grid of date, time, professional and
 * note. The constructor builds an empty column model, then fills it straight from the schedule
 * repository's query for that client.
 */
package app.reports;

import java.sql.Date;
import java.sql.Time;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.schedule.ScheduleRepository;

public class AppointmentHistoryTable extends ReportTable {
	
	public AppointmentHistoryTable(int clientId) {
		super(createModel(), true, 0,true,true);
		setData(ScheduleRepository.queryClientAppointments(clientId));
		setColumnWidths(new int[]{80,50,80,120});
		setRowHeight(23);
	}
	
	/**
	 * The result table is installed as is, with no row conversion, so its columns must already
	 * follow createModel's order; revalidate then refreshes the layout.
	 */
	public void setData(ResultTable data) {
		setRowData(data);
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Data",
    		"Hora",
    		"Profissional",
    		"Observação"
    	};
		
		Class[] types = {
				Date.class,
				Time.class,
				String.class,
				String.class
    		};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
}
