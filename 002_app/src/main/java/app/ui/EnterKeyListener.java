package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Enter em campo de texto ou de senha dispara uma propriedade para salvar o
 * registro; nos demais componentes passa o foco adiante.
 */

class EnterKeyListener extends KeyAdapter {
    final ServiceSkillsPanel owner;
    final JComponent component;
    EnterKeyListener(ServiceSkillsPanel owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }
    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (component instanceof JTextField || component instanceof JPasswordField) {
                // Asks owner listeners to save. Passing false then true differs every time, so the
                // event always fires.
                owner.firePropertyChange("enterSave",false,true);
            } else {
                // Enter in a combo moves focus instead of saving.
                component.transferFocus();
            }
        }
    }
}
