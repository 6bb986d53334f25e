/*
 * Drives a gradient button's pressed and rollover looks from mouse events. Presses and releases of
 * the left button toggle the pressed flag, while entering and leaving set the hovered flag and
 * swap the border. Every handler does nothing when the button has no background color.
 */
package app.swing;

import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

import uteis.ColorTint;

class GradientButtonMouseListener
extends MouseAdapter
{
    final GradientButton button;
    
    GradientButtonMouseListener(GradientButton button)
    {
        this.button = button;
    }

    public void mousePressed(MouseEvent e)
    {
        if (button.background != null)
        {
            /**
             * try to get the scored flag at this stage in order to
             * change the appearance of the button.
             */
            boolean button2 = (e.getModifiers() & InputEvent.BUTTON1_MASK)
                               == InputEvent.BUTTON1_MASK;
            
            // Only the left button counts; paintComponent draws the lighter pressed fill when
            // pressed is set and hovered is false.
            if (button2)
            {
                button.pressed = true;
                button.repaint();
            }
        }
        
    }
    
    public void mouseReleased(MouseEvent e)
    {
        if (button.background != null)
        {
            boolean button1 = (e.getModifiers() & InputEvent.BUTTON1_MASK)
                               == InputEvent.BUTTON1_MASK;
            if (button1)
            {
                button.pressed = false;
                button.repaint();
            }
        }
    }

    public void mouseEntered(MouseEvent e)
    {
        if (button.background != null)
        {
            // Hovered is false while the pointer is inside the button, which matches how
            // paintComponent reads it.
            button.hovered = false;
            
            // A focused button keeps its focus border. The rollover border also needs a painted,
            // non-null, non-custom border, a filled content area, rollover enabled and the button
            // enabled.
            if (! button.focused)
                if (button.isBorderPainted() && (button.getBorder() != null)
                 && ! button.customBorder
                 && button.contentAreaFilled && button.isRolloverEnabled()
                 && button.isEnabled())
                    {
                        Insets margin = button.getMargin() == null
                            ? new Insets(1, 1, 1, 1) : new Insets(button.getMargin().top + 1,
                                                         button.getMargin().left + 1,
                                                         button.getMargin().bottom + 1,
                                                         button.getMargin().right + 1);
                        // Two 1-pixel lines toned from the background, inside a margin one larger
                        // per side; a margin of (2,14,2,14) gives insets (3,15,3,15).
                        CompoundBorder border = BorderFactory
                            .createCompoundBorder(BorderFactory
                            .createLineBorder(ColorTint.adjustTone(button.background, 30, 10), 1),
                            BorderFactory.createLineBorder(ColorTint.adjustTone(button.background, 30, -30), 1));

                        button.setStateBorder(BorderUtils.createMarginBorder(border, margin));
                    }
            button.repaint();
        }
    }
    
    public void mouseExited(MouseEvent e)
    {
        if (button.background != null)
        {
            button.hovered = true;

            if (! button.focused)
                if (button.isBorderPainted() && (button.getBorder() != null)
                 && ! button.customBorder
                 && button.contentAreaFilled && button.isRolloverEnabled()
                 && button.isEnabled())
                    {
                        // Restores the tinted margin border, with the margin plus 2 per side, that
                        // the button starts with and gets back on focus loss.
                        Insets margin = button.getMargin() == null
                            ? new Insets(2, 2, 2, 2) :
                            new Insets(button.getMargin().top + 2, button.getMargin().left + 2,
                                       button.getMargin().bottom + 2, button.getMargin().right + 2);
                        button.setStateBorder(BorderUtils.createMarginBorder(ColorTint
                                                         .tint(button.background, -0.4f), margin));
                    }
            // Repaints even when the border is kept, since the changed hovered flag affects the
            // pressed fill.
            button.repaint();
        }
    }
}
