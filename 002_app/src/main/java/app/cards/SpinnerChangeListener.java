package app.cards;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {

    //Declara a variavel do pai.
    final CardListPanel2 panel;

    SpinnerChangeListener(CardListPanel2 cardListPanel2) {
        this.panel = cardListPanel2;
    }

    /**
     * Ignores changes made from code while updatingSpinner is false.
     */
    public void stateChanged(ChangeEvent e) {//Método para verificar alteração do spinner especifico.
        if (panel.updatingSpinner) {//Verifica se está atualizando.
            this.panel.updateRows();//Atualiza as linhas do panel.
        }
    }
}
