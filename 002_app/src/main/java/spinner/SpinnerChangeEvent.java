/*
 * Event carrying its source and a value; RepeatSpinner passes its int value boxed as an Integer.
 */
package spinner;

import java.util.EventObject;

public class SpinnerChangeEvent extends EventObject {

    private Object value;

    public SpinnerChangeEvent(Object source, Object value) {
        super(source);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
