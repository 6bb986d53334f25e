/*
 * Sets the preferred size of the agenda's main panel from a given content width and, when asked,
 * fits the schedule table into it. The width used depends on whether the selected professional
 * group lists any agenda professionals.
 */
package app.schedule;

import java.awt.Dimension;
import java.util.Vector;

class ResizeRunnable
    implements Runnable
{
    final int largura;

    final boolean ajustarPainel;

    final AgendaPanel owner;

    ResizeRunnable( AgendaPanel owner0, int largura0, boolean ajustarPainel0 )
    {
        owner = owner0;
        largura = largura0;
        ajustarPainel = ajustarPainel0;
    }

    public void run()
    {
        int topHeight = 0;
        // topHeight is subtracted from the table's fitting height only when both agendaPanel and
        // bottomPanel are visible.
        if( owner.agendaPanel.isVisible() && owner.bottomPanel.isVisible() )
            topHeight = owner.agendaPanel.getPreferredSize().height;
        // Appending an empty string turns a null selection into the text null, so findGroupId
        // never receives null.
        Vector vector = ScheduleRepository.listAgendaProfessionals( ScheduleRepository.findGroupId( (String)owner.professionalList.getSelectedValue() + "" ) );
        if( vector != null && vector.size() > 0 )
        {
            // Example: largura 700 with a 100-wide left column gives 700+50+100+36 = 886, capped
            // by the agenda width, and fitToSize then gets 886-100-30 = 756 as its width.
            int width = Math.min( largura + 50 + owner.leftColumn.getSize().width + 36, owner.getSize().width );
            int height = owner.getSize().height;
            owner.mainPanel.setPreferredSize( new Dimension( width, height ) );
            owner.mainPanel.revalidate();
            if( ajustarPainel )
                owner.getScheduleView().getTable().fitToSize( width - owner.leftColumn.getSize().width - 30, height - topHeight );
        } else
        {
            // no professionals listed: fixed default width
            int width = 700;
            int height = owner.getSize().height;
            owner.mainPanel.setPreferredSize( new Dimension( width, height ) );
            owner.mainPanel.revalidate();
        }
    }
}
