/*
 * Moves focus within a JOptionPane by posting a synthetic Tab key press to the system event queue.
 * When keyDown is true it sends a plain Tab, moving focus forward; when false it sends Shift+Tab,
 * moving focus backward.
 */
package app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class KeyPressAction extends AbstractAction {

    private boolean keyDown;

    KeyPressAction(boolean keyDown) {
        this.keyDown = keyDown;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane pane = (JOptionPane) e.getSource();
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new KeyEvent(pane, KeyEvent.KEY_PRESSED, e.getWhen(), (keyDown ? 0 : KeyEvent.SHIFT_DOWN_MASK), KeyEvent.VK_TAB,
                        KeyEvent.CHAR_UNDEFINED, KeyEvent.VK_UNDEFINED));
    }
}
