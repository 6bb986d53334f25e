/*
 * Adapts a subclass's evaluate() result to Validator: value() returns it boxed, and isValid()
 * takes a Boolean, treating null as false.
 */
package uteis;

import java.io.IOException;

/**
 * Fonte de valor booleano; basta implementar o método evaluate().
 */
public abstract class BooleanSource implements Validator {

    public abstract boolean evaluate() throws IOException;

    public final Boolean evaluateBoxed() throws IOException {
        return evaluate();
    }

    public final boolean toBoolean(Boolean f) {
        return null != f && f;
    }

    @Override
	public boolean isValid(Object o) {
        // A non-Boolean argument makes this cast throw ClassCastException.
        return toBoolean((Boolean)o);
    }

    @Override
	public Object value() throws IOException {
        return evaluateBoxed();
    }

}
