package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardCancelListener implements ActionListener {//Verifica se o botão de cancelar foi precionado.

    final CardDialog dialog;

    CardCancelListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancel leaves result unchanged, so it stays null unless a save already succeeded.
     */
    public void actionPerformed(ActionEvent e) {
        dialog.close();//Fecha.
    }
}
