package app.cards;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.ComboBoxVini;

class EnterKeyAdapter2 extends KeyAdapter {//Ativa um listener que verifica se algo foi pressionado(Enter).

    //Declara o valor do pai.
    final CardListPanel2 panel;

    EnterKeyAdapter2(CardListPanel2 panel) {
        this.panel = panel;
    }

    /**
     * Enter with the combo popup open is left to the combo for choosing an item. Only a closed
     * popup triggers Ok.
     */
    public void keyPressed(KeyEvent e) {//Verifica se alguma tecla foi apertada.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {//Se enter for apertado com a lista do combo fechada, irá "apertar" o okButton.
            Component comp = e.getComponent();
            if (comp instanceof ComboBoxVini && !((ComboBoxVini) comp).isPopupVisible()) {
                panel.okButton.doClick();
            }
        }
    }
}
