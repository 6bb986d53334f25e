package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldEnterListener implements ActionListener {//Ativa um listener que verifica se algo foi pressionado.

    //Declara o valor do pai.
    final CardListPanel2 panel;

    FieldEnterListener(CardListPanel2 panel) {
        this.panel = panel;
    }

    /**
     * Enter in the amount field behaves like clicking Ok.
     */
    public void actionPerformed(ActionEvent e) {//Espera que algo seja pressionado.
        //Aciona o okButton do panel.
        panel.okButton.doClick();
    }
}
