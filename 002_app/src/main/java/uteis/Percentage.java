package uteis;

/**
 * Modela um percentual.
 *
 */
public class Percentage implements Comparable {

    /**
     * The DecimalNumber value is kept as given; the Money constructor converts through
     * toDecimalNumber.
     */
    private DecimalNumber value;

    public Percentage(DecimalNumber value) {
        this.value = value;
    }

    public Percentage(Money value) {
        this.value = value.toDecimalNumber();
    }

    public DecimalNumber getValue() {
        return value;
    }

    public void setValue(DecimalNumber value) {
        this.value = value;
    }

    /**
     * Representação em string do percentual para visualização.
     *
     * @return o valor seguido de " %"
     */
    @Override
    public String toString() {
        // Uses DecimalNumber.toString, so the text has grouping and two decimal places in the
        // default Locale.
        return getValue() + " %";
    }

    /**
     * Checagem da igualdade do objeto.
     *
     * @param comparable o outro objeto a ser comparado
     */
    @Override
    public boolean equals(Object comparable) {
        if (comparable instanceof Percentage) {
            // Throws NullPointerException when the other percentage holds a null value; equal
            // values of different scale compare equal.
            return ((Percentage) comparable).getValue().equals(this.getValue());
        } else {
            return false;
        }
    }

    /**
     * Comparando com valores do modelo, -1 se menor que o porametro, 0 se for igual e 1 se for
     * maior
     *
     * @param anotherQuantity Outro Modelo Valor
     */
    public int compareValue(Percentage anotherQuantity) {
        return this.getValue().compareValue(anotherQuantity.getValue());
    }

    /**
     * Método compareTo..
     *
     * @param anotherQuantity quantidade para comparar
     */
    @Override
    public int compareTo(Object anotherQuantity) {
        // Throws ClassCastException when the argument is not a Percentage.
        return this.compareValue((Percentage) anotherQuantity);
    }

}
