/*
 * Builds the birthday tooltip. It offers to show the balloons when the selected order is in
 * markedOrders and to hide them otherwise, matching BalloonPanel's drawing rule.
 */
package app.sales;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class BirthdayTooltip
    implements ToolTipTextGenerator
{
    final SalesPanel salesPanel;

    BirthdayTooltip(SalesPanel salesspanel)
    {
        salesPanel = salesspanel;
    }

    @Override
    public String getToolTipText2(Point point)
    {
        boolean flag = salesPanel.markedOrders.contains(salesPanel.getSelectedOrder());
        return "<html>O cliente faz anivers\341rio hoje.<br>Clique para " + (flag ? "mostrar" : "ocultar") + " os bal\365es.</html>";
    }
}
