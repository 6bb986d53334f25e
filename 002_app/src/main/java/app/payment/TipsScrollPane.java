/*
 * Scroll pane for the tip grid whose preferred width is capped at 500, plus 18 when the vertical
 * bar shows, and whose height is capped at 186.
 */
package app.payment;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class TipsScrollPane extends JScrollPane
{

    TipsScrollPane(TipsPanel tipspanel, Component component)
    {
        super(component);
        owner = tipspanel;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(Math.min(500, super.getPreferredSize().width) + (getVerticalScrollBar().isShowing() ? 18 : 0), Math.min(186, owner.tipsPanel.getPreferredSize().height));
    }

    final TipsPanel owner;
}
