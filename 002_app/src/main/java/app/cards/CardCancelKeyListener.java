package app.cards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CardCancelKeyListener extends KeyAdapter {//Ouve a tecla do botão de cancelar.

    final CardDialog dialog;

    CardCancelKeyListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Enter on the focused cancel button closes the dialog, since a key press does not fire the
     * button's action.
     */
    public void keyPressed(KeyEvent e) {//Verifica se o botão foi pressionado.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {//Verifica no caso a tecla enter.
            dialog.close();//Fecha.
        }
    }
}
