/*
 * Integer spinner that reports value changes to its own SpinnerChangeListeners. A
 * SpinnerHoldListener on the spinner and on each child snapshots the value on press. It starts
 * SpinnerRepeater when the value has changed by release inside the component, or on leaving it
 * with the button held. SpinnerRepeater then calls fireChange and takes a new snapshot.
 */
package spinner;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import uteis.TimedAction;

public class RepeatSpinner extends JSpinner {
    /**
     * Value at the last press or last report; SpinnerHoldListener compares against it.
     */
    int previousValue;
    private Vector changeListeners;
    TimedAction holdRepeater = new SpinnerRepeater(this);

    public RepeatSpinner(int vdefault, int min, int max) {
        super(new SpinnerNumberModel(vdefault, min, max, 1));
        previousValue = 1;
        changeListeners = new Vector();
        setPreferredSize(new Dimension(40, 22));
        ((JSpinner.DefaultEditor)getEditor()).getTextField().setFocusable(false);
        ((JSpinner.DefaultEditor)getEditor()).getTextField().setBackground(UIManager.getColor("TextField.inactiveBackground"));
        attachHoldListeners(this);
    }
    /**
     * Walks only the components present at construction, so components added later get no hold
     * listener.
     */
    private void attachHoldListeners(Component component) {
        component.addMouseListener(new SpinnerHoldListener(this, component));
        if(component instanceof JComponent) {
            Component components[] = ((JComponent)component).getComponents();
            for(int i = 0; i < components.length; i++)
                attachHoldListeners(components[i]);
        }
    }

    public int getIntValue() {
        return((SpinnerNumberModel)getModel()).getNumber().intValue();
    }

    public void setValue2(int i) {
        getModel().setValue(i);
    }

    /**
     * A listener list separate from JSpinner's ChangeListeners; a listener already present by
     * equals is not added twice.
     */
    public void addChangeListener(SpinnerChangeListener changelistener) {
        if(changeListeners.contains(changelistener))
            return;
        changeListeners.addElement(changelistener);
    }

    final void fireChange() {
        SpinnerChangeEvent event = new SpinnerChangeEvent(this, getIntValue());
        // Dispatch walks a copy, so listeners may register others during a change.
        Vector vector = new Vector(changeListeners);
        for(int i = 0; i < vector.size(); i++) {
        	SpinnerChangeListener spinnerchangelistener = null;
            ((SpinnerChangeListener)vector.elementAt(i)).onSpinnerChange(event);
        }
    }


}
