package app.cards;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CardDialogCloseListener extends WindowAdapter {//Fecha o dialog quando a janela é fechada.

    final CardDialog dialog;

    CardDialogCloseListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Window close only closes the dialog; result stays whatever the last save left.
     */
    public void windowClosing(WindowEvent e) {
        dialog.close();//Da dispose fechando.
    }
}
