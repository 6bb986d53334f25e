package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Classe que trata a ação de atualização do relatório.
*/
class RefreshListener implements ActionListener {
    final AccountsReport theAdaptee;

    RefreshListener(AccountsReport adaptee) {
        theAdaptee = adaptee;
    }

    /**
     * Delegates to the report's update preparation each time the refresh action fires.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        theAdaptee.prepareUpdate();
    }
}
