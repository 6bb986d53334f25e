/*
 * Performs one step of a flashing highlight on the schedule table: it sets and repaints the
 * highlight colour, waits 200 ms on whichever thread runs it, and then hands the next step back to
 * the agenda panel.
 */
package app.schedule;

import java.awt.Color;

import uteis.Uteis;

class HighlightRunnable
    implements Runnable
{
    final Color corDestino;

    final Color corOrigem;

    final int coluna;

    final int linha;

    final int indices[];

    final AgendaPanel owner;

    HighlightRunnable( AgendaPanel owner0, Color corDestino0, Color corOrigem0, int coluna0, int linha0, int indices0[] )
    {
        owner = owner0;
        corDestino = corDestino0;
        corOrigem = corOrigem0;
        coluna = coluna0;
        linha = linha0;
        indices = indices0;
    }

    // Shows the highlight colour briefly, then continues the flashing with one step less
    public void run()
    {
        owner.scheduleView.getTable().setHighlightColor( corDestino );
        owner.scheduleView.getTable().repaint();
        Uteis.sleep( 200L );
        // The colours are passed back swapped, so successive steps alternate between them, and
        // coluna is lowered by one for each step.
        owner.highlightSelection( corOrigem, corDestino, coluna - 1, linha, indices );
    }
}
