package accounttype;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class PlaceholderFocusListener2
implements FocusListener {
    final UserAutoComplete panel;

    PlaceholderFocusListener2(UserAutoComplete panel) {
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (this.panel.getText2().equals("--- Todos ---")) {
            this.panel.getTextField().setText("");
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (this.panel.getText2().equals("")) {
            this.panel.getTextField().setText("--- Todos ---");
        }
    }
}
