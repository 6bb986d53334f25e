/*
 * Saves a booking series as a BooleanSource. evaluate returns true only when both inserts report
 * rows: first the series settings from the Booking form into series_agenda, then the date range
 * from the SeriesRecord into datas_series_agenda.
 */
package app.schedule;

import app.database.PostgresServer;
import uteis.BooleanSource;

final class SeriesSaveTask extends BooleanSource {
	final Booking  form;
	final SeriesRecord series;

	SeriesSaveTask(Booking form, SeriesRecord series)
	{
		super();
		this.form = form;
		this.series = series;
	}


	@Override
	public boolean evaluate() {
		 //grava na tabela series_agenda
		String sql = "insert into series_agenda ( \n"
			  + "       id, \n"
			  + "       periodicidade_dias, \n"
			  + "       semana, \n"
			  + "       hora_inicio, \n"
			  + "       hora_fim, \n"
			  + "       id_cliente, \n"
			  + "       id_servico, \n"
			  + "       id_profissional, \n"
			  + "       telefone, \n"
			  + "       observacao, \n"
			  + "       cor, \n"
			  + "       timestamp) \n"
			  + "values(?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "?, \n"
			  + "CURRENT_TIMESTAMP) \n";
		// The values follow the order of the eleven placeholders. Client and service ids of zero
		// or less are sent as null, while the professional id is always sent. The timestamp column
		// takes the database's CURRENT_TIMESTAMP.
		Object arg[] = new Object[] {
				form.getId(),
				form.getPeriodicidade(),
				form.getSemana(),
				form.getHora_inicio(),
				form.getHora_fim(),
				form.getId_cliente()  > 0 ? (Integer) form.getId_cliente() :   null,
				form.getId_servico() > 0 ? (Integer) form.getId_servico() : null,
				(Integer) form.getId_profissional(),
				form.getTelefone(),
				form.getObservacao(),
				form.getCorText()
		};
		 //grava nova tupla na tabela de datas da série
		String sql2 = "insert into datas_series_agenda ( \n"
			  + "       id, \n"
			  + "       id_serie, \n"
			  + "       data_inicio, \n"
			  + "       data_fim) \n"
			  + " values(?,?,?,?)";
		// The four values follow the column order of the second insert.
		Object arg2[] = new Object[] { series.getAgendaId(),series.getSerieId(),series.getStartDate(),series.getEndDate() };
		// Because && short-circuits, the dates row is attempted only after the series insert
		// reports at least one row. If either insert reports none, evaluate returns false.
		return(PostgresServer.executeUpdate(sql, arg) > 0 && PostgresServer.executeUpdate(sql2, arg2) > 0);
	}
}
