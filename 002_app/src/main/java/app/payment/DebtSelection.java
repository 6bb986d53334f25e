/*
 * Carries a client id with two Vectors, fiados holding Payment2 objects and cheques holding Cheque
 * objects. It reports whether either vector has entries and sums their values.
 */
package app.payment;

import java.util.Vector;

import app.cheque.Cheque;
import uteis.Money;

/**
 * Selected fiados and cheques for one client id. The vectors are stored as given, not copied, and
 * are null-tolerant where counted.
 */
public class DebtSelection implements Cloneable {
    private int clientId;

    private Vector fiados;

    private Vector cheques;

    public DebtSelection(int clientId, Vector fiados, Vector cheques) {
        this.clientId = clientId;
        this.fiados = fiados;
        this.cheques = cheques;
    }

    public int getClientId() {
        return clientId;
    }

    public Vector getFiados() {
        return fiados;
    }

    public Vector getCheques() {
        return cheques;
    }

    /**
     * True when at least one vector is non-null and non-empty.
     */
    public boolean hasItems() {
        return ((cheques != null) && (cheques.size() > 0)) || ((fiados != null) && (fiados.size() > 0));
    }

    /**
     * Starts from zero and adds each cheque's valor, then each fiado's value; an element of
     * another type throws ClassCastException.
     */
    public Money getTotal() {
        Money sum = new Money(0L);
        if (cheques != null)
            for (int i = 0; i < cheques.size(); i++) {
                sum.add(((Cheque) cheques.get(i)).getValor());
            }
        if (fiados != null)
            for (int i = 0; i < fiados.size(); i++) {
                sum.add(((Payment2) fiados.get(i)).getValue());
            }
        return sum;
    }

    /**
     * Both copy and clone share the same two Vectors, so a change made through one selection shows
     * in the other.
     */
    protected DebtSelection copy() {
        return new DebtSelection(clientId, fiados, cheques);
    }

    @Override
    protected Object clone() {
        return copy();
    }
}
