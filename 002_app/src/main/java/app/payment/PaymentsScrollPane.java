package app.payment;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Scroll pane whose preferred size comes from the panel, so it follows the filter and the window
 * size.
 */
class PaymentsScrollPane
extends JScrollPane
{
    final PaymentsPanel p;
    
    PaymentsScrollPane(PaymentsPanel panel, Component view)
    {
        super(view);
        
        this.p = panel;
    }
    
    //a altura preferida é definida pelo painel de pagamentos
    public Dimension getPreferredSize()
    {
        return p.computePreferredSize();
    }
}
