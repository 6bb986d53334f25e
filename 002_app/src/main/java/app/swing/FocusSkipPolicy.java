package app.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.text.LimitedPasswordField;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;

/**
 * This focus traversal policy implementation will deliver only such
 * componenst for the traversal implementation that are editable JComponent's.
 *
 * @see FocusSkipPolicy#isSkippable(Component)
 */
public class FocusSkipPolicy
extends FocusTraversalPolicy
{
    /**
     * All traversal order comes from this delegate; this policy only filters out skippable
     * components.
     */
    private FocusTraversalPolicy delegate;
   
    /**
     * Creates a new instance of FocusSkipPolicy
     */
    public FocusSkipPolicy(FocusTraversalPolicy delegate)
    {
        this.delegate = delegate;
    }
   
    /**
     * Returns the component itself when it is not skippable; otherwise searches its children
     * depth-first.
     */
    private Component firstFocusable(Component component)
    {
        if (component == null)
            return null;
        
        if ( ! isSkippable(component))
            return component;
        
        /**
         * go further down...
         */
        if (component instanceof JComponent)
        {
            JComponent c = (JComponent)component;  
            Component[] components = c.getComponents();
            /**
             * we check all kids of this but not this anymre
             */
            for (int i = 0; i < components.length; i++)
            {
                Component comp = firstFocusable(components[i]);
                if (comp != null)
                {
                    // Only a child that is itself not skippable is returned.
                    if ( ! isSkippable(comp))
                        return comp;
                }
            }
        }
        return component;
    }
   
    public static void install(Container container)
    {
        // Wraps the container's current policy, so installing twice nests two filters.
        container.setFocusTraversalPolicy(new FocusSkipPolicy(container.getFocusTraversalPolicy()));
    }
   
    private boolean isTableOrList(Component component)
    {
        return (component instanceof JTable) || (component instanceof JList);
    }
   
    /**
     * This method checks the passed component to be skippable if it is
     * <ul>
     * </li>a JTable or a JList</li>
     * </li>checks an e.g. derived instance of <code>LimitedTextArea</code>, 
     * <code>LimitedTextField</code> or <code>LimitedPasswordField</code> 
     * to be editable. If it is not it gets skipped as well.</li>
     * </li>or it is either derivate of this type of a text field, text area
     * or password field and it is not editable in this case it gets skipped
     * as well</li> 
     * </ul>
     *
     * @param component The component to check
     * @return <code>true</code> if the passed component does not qualify for
     *         the focus traversal implementation, <code>false</code> otherwise
     */
    private boolean isSkippable(Component component)
    {
        boolean skip = false;
      
        // Tables and lists are always skipped, even when focusable and enabled; text components
        // are skipped only while read-only.
        skip = ( ! component.isFocusable()
                || ! component.isEnabled()
                || ! component.isVisible()
                || isTableOrList(component)
                || (component instanceof LimitedTextField
                        && ! ((LimitedTextField)component).isEditable())
                || (component instanceof LimitedTextArea
                        && ! ((LimitedTextArea)component).isEditable())
                || (component instanceof JTextField
                        && ! ((JTextField)component).isEditable()) 
                || (component instanceof JTextArea
                        && ! ((JTextArea)component).isEditable()) 
                || (component instanceof JPasswordField
                        && ! ((JPasswordField)component).isEditable()) 
                || (component instanceof LimitedPasswordField
                        && ! ((LimitedPasswordField)component).isEditable()));
      return skip;
    }
  
    public Component getComponentAfter(Container container, Component component)
    {
        Component after_component = delegate.getComponentAfter(container, component);

        // A null result from the delegate is passed through unchanged.
        if ((after_component != null) && isSkippable(after_component))
        {
            /**
             * Avoid endless loops if we start at a skippable component
             * like a label or text area.
             */
            if (component != after_component)
            {
                component = after_component;
                after_component = delegate.getComponentAfter(container, 
                                                             after_component);
            }
            // Stops on the first non-skippable component, on null, or on coming back round to the
            // marker; in that last case a skippable component is returned.
            while ((after_component != null) && isSkippable(after_component)
                    && (after_component != component))
            {
                /**
                 * And skip it. This may lead us either to a focusable component
                 * or back to our start component.
                 */
                after_component = delegate.getComponentAfter(container, 
                                                             after_component);
            }
        }
        return after_component;
    }

    public Component getComponentBefore(Container container, 
                                        Component component)
    {
        Component before_component = delegate.getComponentBefore(container, 
                                                                 component);
        
        // Mirror of getComponentAfter, walking backwards with the same stop rules.
        if ((before_component != null) && isSkippable(before_component))
        {
            /**
             * Avoid endless loops if we start at a skippable component
             * like a label or text area.
             */
            if (component != before_component)
            {
                component = before_component;
                before_component = delegate.getComponentBefore(container, 
                                                               before_component);
            }
            while ((before_component != null) && isSkippable(before_component)
                    && (before_component != component))
            {
                /**
                 * And skip it. This may lead us either to a focusable component
                 * or back to our start component.
                 */
                before_component = delegate.getComponentBefore(container, 
                                                               before_component);
            }
        }
        return before_component;
    }

    public Component getDefaultComponent(Container container)
    {
        /**
         * Get our default component first
         */
        Component default_component = delegate.getDefaultComponent(container);
      
        if (default_component == null)
            return null;
        
        if (! isSkippable(default_component))
            return default_component;
        
        /**
         * Now it might be a composite component like form
         * so drop down to their components
         */
        if (default_component instanceof JComponent)
        {
            JComponent c = (JComponent)default_component;  
            Component[] components = c.getComponents();
        
            /**
             * we check all kids of this but not this anymre
             */
            for (int i = 0; i < components.length; i++)
            {
                Component component = firstFocusable(components[i]);
                /**
                 * If a focusable kid of the default component is found and 
                 * the default component is not skippable return this kid 
                 * component as the default component of the container.
                 */
                if (component != null)
                {
                    // Same pattern as firstFocusable: only a non-skippable child is returned.
                    if (! isSkippable(component))
                        return component;
                }
            }
        }
        return default_component;
    }

    public Component getLastComponent(Container container)
    {
        // Walks backwards from the delegate's last component until a non-skippable one is found.
        Component last_component = delegate.getLastComponent(container);
        Component start_component = last_component;
	
        while (last_component != null)
        {
            if (isSkippable(last_component))
            {
                /**
                 * Get the next component
                 */
                Component tmp = getComponentBefore(container, last_component);

                /**
                 * If it is the same or the start component, we reached the begin.
                 */
                if (tmp.equals(last_component) || tmp.equals(start_component))
                    return null;
                last_component = tmp;
            }
            else
                return last_component;
        }
        return null;
    }

    public Component getFirstComponent(Container container)
    {
        // Walks forward from the delegate's first component; a null step from getComponentAfter
        // throws on the equals call.
        Component first_component = delegate.getFirstComponent(container);
        Component start_component = first_component;
        
        while (first_component != null)
        {
            if (isSkippable(first_component))
            {
                /** 
                 * Get the next component
                 */
                Component tmp = getComponentAfter(container, first_component);

                /** 
                 * If it is the same or the start component, we reached the end.
                 */
                if (tmp.equals(first_component) || tmp.equals(start_component)) 
                    return null;
                first_component = tmp;
            }
            else
                return first_component;
        }
        return null;
    }
}
