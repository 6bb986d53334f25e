/*
 * Switches a gradient button's border between its focused and unfocused looks and keeps its
 * focused and pressed flags current; nothing happens when the button has no background color.
 */
package app.swing;

import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import uteis.ColorTint;

class GradientButtonFocusListener
implements FocusListener
{
    final GradientButton button;
    
    GradientButtonFocusListener(GradientButton button)
    {
        this.button = button;
    }
    
    public void focusLost(FocusEvent e)
    {
        if (button.background != null)
        {
            // A null, unpainted or custom border is left as it is; setStateBorder changes the
            // border without marking it custom.
            if ((button.getBorder() != null) && button.isBorderPainted()
                    && ! button.customBorder)
            {
                Insets margin = button.getMargin() == null
                   ? new Insets(2, 2, 2, 2) :
                   new Insets(button.getMargin().top + 2, button.getMargin().left + 2,
                   button.getMargin().bottom + 2, button.getMargin().right + 2);
                button.setStateBorder(BorderUtils.createMarginBorder(
                   ColorTint.tint(button.background, -0.4f), margin));
           }
           // Clearing pressed here stops a press cut short by a focus change from leaving the
           // lighter pressed fill in place.
           button.pressed = false;
           button.focused = false;
           button.repaint();
        }
    }
    
    public void focusGained(FocusEvent e)
    {
        if (button.background != null)
        {
            if ((button.getBorder() != null) && button.isBorderPainted()
                    && ! button.customBorder)
            {
                // Focus uses the margin plus 1 inside a 2-pixel line, so a margin of (2,14,2,14)
                // becomes insets (3,15,3,15); focus loss restores (4,16,4,16).
                Insets margin = button.getMargin() == null
                    ? new Insets(2, 2, 2, 2) :
                    new Insets(button.getMargin().top + 1, button.getMargin().left + 1,
                               button.getMargin().bottom + 1,
                               button.getMargin().right + 1);
                button.setStateBorder(BorderUtils
                   .createLineBorderWithMargin(ColorTint.tint(button
                   .background, -0.4f), 2, margin));
            }

            button.focused = true;
            button.repaint();
        }
    }
}
