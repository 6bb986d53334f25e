/*
 * Tracks a press on one component of a RepeatSpinner. It starts the spinner's repeater when the
 * value changed, either on release inside that component or on leaving it with the first button
 * held.
 */
package spinner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Listener que contem o comportamento para implementar a repeticao em spinners */
class SpinnerHoldListener extends MouseAdapter {

    final Component component;
    final RepeatSpinner spinner;

    SpinnerHoldListener(RepeatSpinner spinner, Component component) {
        this.spinner = spinner;
        this.component = component;
    }

    public void mousePressed(MouseEvent mouseevent) {
        spinner.previousValue = spinner.getIntValue();
    }

    public void mouseReleased(MouseEvent mouseevent) {
        // A screen x of -1 marks the synthetic release sent by mouseEntered, which must not start
        // the repeater.
        if(mouseevent.getXOnScreen() == -1)
            return;
        if(spinner.getIntValue() != spinner.previousValue && 
        new Rectangle(component.getLocationOnScreen(), new Dimension(component.getWidth(), component.getHeight())).
        contains(mouseevent.getLocationOnScreen()))
            spinner.holdRepeater.start();
    }

    public void mouseExited(MouseEvent mouseevent) {
        // Bit 16 is InputEvent.BUTTON1_MASK, set while the first mouse button is down.
        if((mouseevent.getModifiers() & 16) == 16 && spinner.getIntValue() != spinner.previousValue)
            spinner.holdRepeater.start();
    }

    public void mouseEntered(MouseEvent mouseevent) {
        // Coming back with the button up sends the component a MOUSE_RELEASED (502) event with
        // screen coordinates of -1, so its other listeners see the press end.
        if((mouseevent.getModifiers() & 16) != 16)
            component.dispatchEvent(new MouseEvent(component, 502, 0L, 0, -1, -1, -1, -1, 1, false, 0));
    }
}
