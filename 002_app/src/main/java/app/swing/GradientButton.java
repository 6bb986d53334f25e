package app.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.Theme;
import uteis.ColorTint;

/**
 * A button painted with a two-band vertical gradient from its background color, with borders that
 * follow hover, focus and enabled state.
 */
public class GradientButton
    extends JButton
{
    Color background;

    private GradientPaint gradientPaint1;
    private GradientPaint gradientPaint2;
    private Rectangle2D.Float rect1;
    private Rectangle2D.Float rect2;

    /**
     * flag that indicates the pressed state of
     * the button to make sure it is qualified for
     * scoring an recognition as pressed
     */
    boolean pressed;
    
    /**
     * flag that indicates the focus of this button
     */
    boolean focused;
    
    /**
     * flag that is true while the mouse is outside of the button
     */
    boolean hovered;
    
    /**
     * flag that mirrors the last value passed to
     * <code>setContentAreaFilled(boolean)</code>
     */
    boolean contentAreaFilled = true;
    
    /**
     * indicates the usage of a custom border that is different
     * from the default border of the button
     */
    boolean customBorder = false;
    
    /**
     * indicates that no color was given and the theme's
     * button color is used
     */
    private boolean defaultColor;
    
    /**
     * Clearing this keeps updateUI from resetting the theme color on a look-and-feel change.
     */
    private boolean useDefaultColor = true;

    public GradientButton(Icon icon)
    {
        this(null, null, icon, null);
    }

    public GradientButton(String title, Icon icon)
    {
        this(null, title, icon, null);
    }

    public GradientButton(String title)
    {
        this(null, title, null, null);
    }

    public GradientButton()
    {
        this(null, null, null, null);
    }

    public GradientButton(Color background, Icon icon)
    {
        this(background, null, icon, null);
    }

    public GradientButton(Color background, String title)
    {
        this(background, title, null, null);
    }

    public GradientButton(Color background, String title, Icon icon)
    {
        this(background, title, icon, null);
    }

    public GradientButton(Color background, String title, Font font)
    {
        this(background, title, null, font);
    }

     public GradientButton(Color background, String title, Icon icon, Font font)
    {
        super(title, icon);
        // A null color means the theme color is used and is picked up again by updateUI.
        defaultColor = (background == null);
        if (defaultColor)
            background = Theme.buttonColor;
        setFocusPainted(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        /**
         * initialize the button and its members
         */
        this.background = background;
        pressed = false;
        focused = false;
        // hovered is true while the mouse is outside, so it starts true.
        hovered = true;

        /**
         * adjust the font type.
         */
        if (font == null)
            setFont((Font)UIManager.get("Button.font"));
        else
            setFont(font);

        // Always true here, since null was replaced with the theme color above.
        if (this.background != null)
        {
            super.setContentAreaFilled(false);
            // Border inset is the margin plus 2 on each side; margin 3,5,3,5 gives 5,7,5,7.
            Insets margin = getMargin() == null
                ? new Insets(2, 2, 2, 2) :
                new Insets(getMargin().top + 2, getMargin().left + 2,
                           getMargin().bottom + 2, getMargin().right + 2);

            if ( ! isEnabled())
                super.setBorder(BorderUtils
                   .createMarginBorder(Theme.disabledBorderColor, margin));
            else
                super.setBorder(BorderUtils
                   .createMarginBorder(ColorTint
                   .tint(background, -0.4f), margin));
        }

        // The listeners change border and paint state by writing the package-private fields
        // directly.
        addMouseListener(new GradientButtonMouseListener(this));
        addFocusListener(new GradientButtonFocusListener(this));
    }
    
    /**
     * Updates border and background changes if the application's
     * Look and Feel changes. 
     */
    @Override
    public void updateUI()
    {
        // updateUI runs during the JButton constructor before the fields are assigned, so this
        // block is skipped then.
        if ((defaultColor) && useDefaultColor)
        {
            background = Theme.buttonColor;
                
            super.setContentAreaFilled(false);
            Insets margin = getMargin() == null
                ? new Insets(2, 2, 2, 2) :
                new Insets(getMargin().top + 2, getMargin().left + 2,
                           getMargin().bottom + 2, getMargin().right + 2);

            if ( ! isEnabled())
                super.setBorder(BorderUtils
                   .createMarginBorder(Theme.disabledBorderColor, margin));
            else
                super.setBorder(BorderUtils
                   .createMarginBorder(ColorTint
                   .tint(background, -0.4f), margin));
            super.setForeground(Theme.buttonForeground);
        }
        // Must run after the border change, since the look and feel would otherwise set its own
        // default border.
        super.updateUI();
    }

    public void paintComponent(Graphics g)
    {
        if (background != null)
        {
            Graphics2D g2 = (Graphics2D) g;
            Paint oldPaint = g2.getPaint();

            // A disabled or unfilled button gets a fully transparent fill instead of the gradient.
            if (contentAreaFilled && isEnabled())
            {
                /**
                 * pressed while the mouse is inside the button:
                 * plain lighter fill instead of the gradient
                 */
                if (pressed && ! hovered)
                {
                    g2.setPaint(ColorTint.tint(background, 0.300f));
                    g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));
                }
                else
                {
                    // Lower band runs from the base color at the bottom to a near-white tint at 36
                    // percent height; at height 30 that is y 10.8.
                    gradientPaint1 = new GradientPaint(0, getHeight(),
                                                       background, 0,
                                                       getHeight()*0.36f,
                                                       ColorTint
                                                          .tint(background,
                                                                0.950f));

                    // Starts at 30 percent height, so it overlaps the upper band and leaves no
                    // gap.
                    rect1 = new Rectangle2D.Float(0,
                                                  getHeight() * 0.3f,
                                                  getWidth(),
                                                  getHeight());

                    gradientPaint2 = new GradientPaint(0, 0, ColorTint
                                                       .tint(background,
                                                             0.650f),
                                                       0, getHeight() * 0.3f,
                                                       ColorTint
                                                          .tint(background,
                                                                0.950f));

                    rect2 = new Rectangle2D.Float(0, 0, getWidth(),
                                                  getHeight() * 0.3f);

                    g2.setPaint(gradientPaint1);
                    g2.fill(rect1);
                    g2.setPaint(gradientPaint2);
                    g2.fill(rect2);
                }
            }
            else
            {
                g2.setPaint(new Color(255, 255, 255, 0));
                g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));
            }
            // The paint is restored before super.paintComponent draws the text and icon.
            g2.setPaint(oldPaint);

            /**
             * just paint the text antialiased to make it look
             * better
             */
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            super.paintComponent(g);
        }
        else
            super.paintComponent(g);
    }

    /**
     * Specifies the button color of this JButton. If background was <code>null</code>
     * or <code>color</color> is <code>null</code> a new border will get set
     * to get rid of the old one. If color is not null a new border will also get
     * set to get rid of JDK's default one.
     *
     * @param color the new color for the button. If <code>null</code> the
     *              <code>super.setContentAreaFilled(true)</code> flag
     *              will be set to get the one of this button. In this case
     *              default border and background color will be set again
     *
     * @see JButton#setContentAreaFilled(boolean)
     */
    public void setButtonColor(Color color)
    {
    	// Any explicit call, even with null, stops updateUI from replacing the color with the
    	// theme color.
    	defaultColor = false;
        if (color == null)
            color = UIManager.getColor("Button.background");
        
        // Compares identity, so an equal but different Color object still rebuilds the border.
        if (this.background != color)
        {
            this.background = color;
            
            // Reached only if the look and feel has no Button.background entry; the button then
            // reverts to normal painting.
            if (color == null)
            {
                super.setContentAreaFilled(true);

                /**
                 * update other state variables
                 */
                pressed = false;
                focused = false;
                hovered = true;

                /**
                 * assume the JDK's border was set to allow
                 * getting back the system's default gradient
                 * backgroud
                 */
                super.setBorder(UIManager.getBorder("Button.border"));
            }
            else
            {
                super.setContentAreaFilled(false);
                super.setBorder(BorderFactory
                                .createLineBorder(ColorTint.tint(background, -0.4f), 1));
            }
            revalidate();
            repaint();
        }
    }

    /**
     * This method just dispatches the set margins to the set border.
     * Hence, if the content area fill flag of this button is set to
     * <code>false</code> (i.e. a background got set) this method will
     * get all subsequently set margins and set them to the border of
     * this component. After that setting these margins will not affect in
     * undesired drawings any more.
     *
     * @param insets An Insets object that holds the may margins to set.
     *
     * @see JButton#setContentAreaFilled(boolean)
     * @see GradientButton#setContentAreaFilled(boolean)
     */
    public void setMargin(Insets insets)
    {
       super.setMargin(insets);
        
       // Each branch sets a border matching the current state, because the margin is painted as
       // part of the border.
       if (background != null)
       {
            if ( ! isEnabled())
            { 
                Insets margin = getMargin() == null
                   ? new Insets(2, 2, 2, 2) : 
                      new Insets(getMargin().top + 2, getMargin().left + 2,
                                 getMargin().bottom + 2, getMargin().right + 2);
                super.setBorder(BorderUtils
                   .createMarginBorder(ColorTint
                   .adjustTone(Theme.background, -50, 0),
                   margin));
            }
            else if (hasFocus())
            {
                // The focus border adds 2 pixels of its own, so the margin is used unchanged.
                Insets margin = getMargin() == null ? new Insets(0, 0, 0, 0)
                   : new Insets(getMargin().top,
                                getMargin().left,
                                getMargin().bottom,
                                getMargin().right);
                super.setBorder(BorderUtils
                   .createLineBorderWithMargin(ColorTint
                   .tint(background, -0.4f), 2, margin));
            }
            else if (isMouseOver(this))
            {
                Insets margin = getMargin() == null ? new Insets(0, 0, 0, 0)
                   : new Insets(getMargin().top,
                                getMargin().left,
                                getMargin().bottom,
                                getMargin().right);
                super.setBorder(BorderUtils
                   .createMarginBorder(BorderFactory
                   .createCompoundBorder(
                      BorderFactory.createLineBorder(background, 1),
                      BorderFactory.createLineBorder(ColorTint
                      .tint(background, -0.3f), 1)), margin));
            } 
            else 
            {
                Insets margin = getMargin() == null
                   ? new Insets(2, 2, 2, 2) :
                      new Insets(getMargin().top + 2, getMargin().left + 2,
                                 getMargin().bottom + 2, getMargin().right + 2);
                super.setBorder(BorderUtils
                   .createMarginBorder(ColorTint
                   .tint(background, -0.4f),
                                       margin));
            }
       }
    }
    
    /**
     * Need to update contentAreaFilled to be able to 
     * check this member within the <code>paintComponent()</code> 
     * method in order to know if the content area has to
     * be filled now or has not.
     *
     * @see GradientButton#paintComponent(Graphics)
     */
    public void setContentAreaFilled(boolean b)
    {
        super.setContentAreaFilled(b);
        contentAreaFilled = b;
    }
    
    /**
     * This helper method checks if the mouse cursor
     * is over the given UI component
     */
    private static boolean isMouseOver(Component component) 
    { 
        // getLocationOnScreen throws if the component is not showing, so isShowing is checked
        // first.
        return component != null 
            && component.isShowing()
            && new Rectangle(component.getLocationOnScreen(), component.getSize())
            .contains(MouseInfo.getPointerInfo().getLocation());
    }
    
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);

        // Re-enabling does not restore the enabled border; a later margin, focus or mouse event
        // sets it.
        if ( ! b)
        {
            Insets margin = getMargin() == null
                  ? new Insets(2, 2, 2, 2) :
                     new Insets(getMargin().top + 2, getMargin().left + 2,
                                getMargin().bottom + 2, getMargin().right + 2);
            super.setBorder(BorderUtils
               .createMarginBorder(Theme.disabledBorderColor, margin));

            /**
             ** Update state.
             **/
            repaint();
        }
    }
    
    /**
     * Checks if the border is a customized border and sets the
     * <code>customBorder</code> member.
     */
    public void setBorder(Border border)
    {
        super.setBorder(border);
        // Any outside call counts as custom and turns off the hover and focus border changes from
        // then on.
        customBorder = true;
    }
    
    /**
     * Sets a state border (hover, focus) without marking it
     * as a custom border.
     */
    void setStateBorder(Border border)
    {
        // Used by the listeners so their state borders do not set customBorder.
        super.setBorder(border);
    }
    
    /**
     * Sets the no use default color flag (i.e.
     * disbling <code>updateUI()</code> method's
     * behaviour of setting the button's background
     * to the defaults set in the app's themes classes)
     */
    public void setDefaultColorEnabled(boolean value)
    {
        // false keeps the current color across look-and-feel changes.
        useDefaultColor = value;
    }
}
