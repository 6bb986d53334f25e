/*
 * Responds to every action event by calling showBookingHelp on the agenda panel passed to the
 * constructor.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener
    implements ActionListener
{
    final AgendaPanel owner;

    ButtonActionListener( AgendaPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.showBookingHelp();
    }
}
