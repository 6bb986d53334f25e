/*
 * Chooses the client field tooltip from a lookup by the typed name. An unknown blank name offers
 * to register a new client, and an unknown non-blank name offers to register that name. A found
 * record is reported as incomplete or complete according to hasMissingRequiredField.
 */
package app.sales;

import java.awt.Point;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.swing.ToolTipTextGenerator;

class ClientTooltip
    implements ToolTipTextGenerator
{
    final SalesPanel salesPanel;

    ClientTooltip(SalesPanel salesspanel)
    {
        salesPanel = salesspanel;
    }

    @Override
    public String getToolTipText2(Point point)
    {
        Professional professional = DaoCliProf.findByNomeFormat(true, salesPanel.clientField.getText2());
        if(professional == null)
            if(salesPanel.clientField.getText2().trim().length() == 0)
                return "Cadastrar novo cliente";
            else
                return "<html>Cliente n\343o cadastrado.<br>Clique para cadastr\341-lo.</html>";
        if(professional.hasMissingRequiredField())
            return "<html>Cliente com o cadastro incompleto.<br>Clique para atualiz\341-lo.</html>";
        else
            return "<html>Cliente com cadastro completo.<br>Clique se quiser alterar.</html>";
    }
}
