/*
 * Mutable holder for one report line: an index, a label and six money amounts, A to F, each with a
 * getter and a setter. No values are checked or derived.
 */
package commission;

import uteis.Money;

public class ReportRow {

    /**
     * Set by the constructor and changeable through setIndex. Nothing in this class ties it to a
     * position in any list.
     */
    private int index;
    private String label;
    /**
     * The six amounts are stored exactly as given, with no checks, so any of them may be null.
     */
    private Money valueA;
    private Money valueB;
    private Money valueC;
    private Money valueD;
    private Money valueE;
    private Money valueF;

    /**
     * Arguments map in order to the fields, so the six Money values must be passed in order from A
     * to F.
     */
    public ReportRow(final int index, final String label, final Money valueA, final Money valueB, final Money valueC,
            final Money valueD, final Money valueE, final Money valueF) {
        this.index = index;
        this.label = label;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.valueF = valueF;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Money getValueA() {
        return valueA;
    }

    public void setValueA(final Money valueA) {
        this.valueA = valueA;
    }

    public Money getValueB() {
        return valueB;
    }

    public void setValueB(final Money valueB) {
        this.valueB = valueB;
    }

    public Money getValueC() {
        return valueC;
    }

    public void setValueC(final Money valueC) {
        this.valueC = valueC;
    }

    public Money getValueD() {
        return valueD;
    }

    public void setValueD(final Money valueD) {
        this.valueD = valueD;
    }

    public Money getValueE() {
        return valueE;
    }

    public void setValueE(final Money valueE) {
        this.valueE = valueE;
    }

    public Money getValueF() {
        return valueF;
    }

    public void setValueF(final Money valueF) {
        this.valueF = valueF;
    }
}
