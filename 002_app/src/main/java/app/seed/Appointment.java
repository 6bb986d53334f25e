/*
 * Holds one booking: the client, service and professional ids plus a start and end time of day,
 * all fixed in the constructor and read through getters. It can render itself as labelled text
 * lines and turn its service id into a zero-based index.
 */
package app.seed;

import java.sql.Time;

public class Appointment {
	
	private int clientId;
	private Time startTime;
	private Time endTime;
	private int professionalId;
	private int serviceId;

	public Appointment(int clientId, Time startTime, Time endTime,
			int professionalId, int serviceId) {
		super();
		this.clientId = clientId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.professionalId = professionalId;
		this.serviceId = serviceId;
	}

	public int getClientId() {
		return clientId;
	}

	public Time getStartTime() {
		return startTime;
	}

	public Time getEndTime() {
		return endTime;
	}

	public int getProfessionalId() {
		return professionalId;
	}

	public int getServiceId() {
		return serviceId;
	}
	
	@Override
	public String toString() {
		// Prints one field per line and ends with a dashed separator, so several bookings printed
		// in a row stay apart.
		return "idCliente = " + getClientId() + "\n" +
			   "idServico = " + getServiceId() + "\n" +
			   "HorarioInicial = " + getStartTime() + "\n" +
			   "HorarioFinal = " + getEndTime() + "\n" +
			   "IdProfissional = " + getProfessionalId() + "\n" +
			   "------------------------------";
	}

	/**
	 * Treats service ids as one-based, so id 3 gives index 2; an id of 0 would give -1.
	 */
	public int getServiceIndex() {
		return serviceId - 1;
	}

}
