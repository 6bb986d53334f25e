/*
 * Paints a balloon image over the sales panel's client area. It does so while the birthday button
 * is visible and the selected order is not in markedOrders, the set BirthdayTooltip treats as
 * orders with hidden balloons.
 */
package app.sales;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;

import app.swing.TransparentPanel;
import uteis.Uteis;

class BalloonPanel extends TransparentPanel
{
    final SalesPanel salesPanel;

    BalloonPanel(SalesPanel salesspanel, LayoutManager layoutmanager)
    {
        super(layoutmanager);
        salesPanel = salesspanel;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Draw the birthday balloons near the right edge of the client box
        if(salesPanel.birthdayButton.isVisible() && !salesPanel.markedOrders.contains(salesPanel.getSelectedOrder()))
        {
            // The image is reloaded on every repaint and drawn 80 pixels left of the client fields
            // panel's right edge, 15 pixels from the top.
            Image image = (new ImageIcon(Uteis.findResourceUrl("imagens/baloes.png"))).getImage();
            g.drawImage(image, (salesPanel.clientFieldsPanel.getLocation()).x + (salesPanel.clientFieldsPanel.getSize()).width - 80, 15, null);
        }
    }
}
