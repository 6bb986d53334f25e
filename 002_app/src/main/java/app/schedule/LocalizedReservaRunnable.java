/*
 * Selects a found reservation in the schedule table. The reservation model maps the start and end
 * times to row indices, which are passed with the date, intervalo and flag to centerOnSelection.
 * When indexRange returns null, an information dialog (JOptionPane type 1) over
 * MainFrame.mainFrame explains that the reservation lies outside the agenda's configured start and
 * end hours and where to change them.
 */
package app.schedule;

import java.sql.Time;
import java.util.Date;

import javax.swing.JOptionPane;

import app.MainFrame;

class LocalizedReservaRunnable
    implements Runnable
{
    final Time inicio;

    final Time fim;

    final Date data;

    final int intervalo;

    final boolean flag;

    final AgendaPanel owner;

    LocalizedReservaRunnable( AgendaPanel owner0, Time inicio0, Time fim0, Date data0, int intervalo0, boolean flag0 )
    {
        owner = owner0;
        inicio = inicio0;
        fim = fim0;
        data = data0;
        intervalo = intervalo0;
        flag = flag0;
    }

    public void run()
    {
        int rows[] = owner.scheduleView.getTable().getReservationModel().indexRange( inicio, fim );
        if( rows != null )
            owner.centerOnSelection( data, rows, intervalo, flag );
        else
            JOptionPane.showMessageDialog( MainFrame.mainFrame, "<html>N\u00e3o \u00e9 poss\u00edvel selecionar a reserva localizada,<br>pois ela n\u00e3o est\u00e1 vis\u00edvel na tabela devido aos hor\u00e1rios<br>de in\u00edcio e fim escolhidos para a agenda.<br><br><font size=2 color=#656565>Obs.: Se quiser modificar os hor\u00e1rios de in\u00edcio e fim da agenda,<br>cliqe no menu Sistema->Prefer\u00eancias e acesse a aba Agenda.</font></html>", "Reserva localizada", 1 );
    }
}
