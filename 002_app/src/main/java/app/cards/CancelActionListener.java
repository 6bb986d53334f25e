package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {//Ativa um listener de acordo com o cancelButton.

    final CardListPanel2 panel;//Declara um valor do pai.

    CancelActionListener(CardListPanel2 panel) {
        this.panel = panel;
    }

    /**
     * A null result tells the showDialog caller that the edit was cancelled, unlike an empty
     * Vector, which means delete.
     */
    public void actionPerformed(ActionEvent e) {

        //Descarta os pagamentos.
        panel.payments = null;

        //Fecha o panel.
        panel.close();
    }
}
