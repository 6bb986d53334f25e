package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSaveListener implements ActionListener {//Ouve se o botão de salvar foi pressionado.

    final CardDialog dialog;

    CardSaveListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Validation and duplicate checks happen inside save, so a click can leave the dialog open.
     */
    public void actionPerformed(ActionEvent evt) {
        dialog.save();
    }
}
