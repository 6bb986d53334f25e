/*
 * Saves the card dialog when Enter is pressed on the focused save button, the keyboard twin of
 * CardSaveListener.
 */
package app.cards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CardSaveKeyListener extends KeyAdapter {//Ouve a tecla do botão de salvar.

    final CardDialog dialog;

    CardSaveKeyListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.save();
        }
    }
}
