package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
* Classe responsável por processar o evento de clique duplo sobre a tabela.
*/
class DoubleClickListener2 extends MouseAdapter {
    final AccountsReport theAdaptee;

    DoubleClickListener2(AccountsReport adaptee) {
        theAdaptee = adaptee;
    }

    /**
     * Only a left-button press with click count above one triggers receiving the debt.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) &&
              e.getClickCount() > 1) {
            theAdaptee.receiveDebt();
        }
    }
}
