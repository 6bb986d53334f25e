package app.cards;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.MainFrame;

class ResizeListener implements PropertyChangeListener {

    final CardDialog dialog;

    ResizeListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Repacks and re-centres whenever the editor fires "redimensionou", for example after fields
     * are shown or hidden.
     */
    public void propertyChange(PropertyChangeEvent evt) {//Método para mudar o tamanho.
        dialog.pack();//Arruma o dialog.
        dialog.setLocationRelativeTo(MainFrame.mainFrame);//Arruma o dialog na MainFrame.
    }
}
