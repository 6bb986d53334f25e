/*
 * Keeps an amount as a long count of cents plus a validity flag. Decimal inputs (BigDecimal,
 * DecimalNumber and double factors) are rounded half up to whole cents, while int multiplication
 * and divide(int) work on the raw cents. equals, hashCode and compareTo look only at cents, so an
 * invalid zero equals a valid zero.
 */
package uteis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

/**
 * Valor monetário guardado em centavos. add e subtract alteram o próprio objeto (e o devolvem);
 * as demais operações devolvem um novo Money.
 */
public class Money implements Comparable {

    private long cents;
    /**
     * Only the String constructor and copy() can make this false. Results built from a long start
     * out valid.
     */
    private boolean valid = true;

    public Money(long cents) {
        this.cents = cents;
    }

    public Money(DecimalNumber value) {
        this.cents = toCents(value.getValue());
    }

    /**
     * Interpreta o texto segundo o Locale padrão (ex.: "1.234,56"); texto vazio ou inválido vale
     * zero e fica marcado como inválido.
     */
    public Money(String text) {
        String s = text == null ? "" : text.trim();
        if (s.startsWith("+")) {
            s = s.substring(1);
        }
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // In a locale where '.' groups thousands and ',' marks decimals, this step turns
        // "1.234,56" into "1234,56" before parsing.
        s = s.replace(symbols.getCurrencySymbol(), "").replace(symbols.getGroupingSeparator() + "", "").trim();
        DecimalFormat inputFormat = new DecimalFormat("#.#############################");
        // Parsing to BigDecimal avoids rounding through double, so "0,005" parses exactly and
        // becomes 1 cent.
        inputFormat.setParseBigDecimal(true);
        ParsePosition pos = new ParsePosition(0);
        BigDecimal parsed = s.length() == 0 ? null : (BigDecimal) inputFormat.parse(s, pos);
        // Parsing stops at the first character it can't use. Comparing the stop index with the
        // length rejects trailing text, so "12,3x" is invalid and worth zero.
        this.valid = parsed != null && pos.getIndex() == s.length();
        this.cents = valid ? toCents(parsed) : 0L;
    }

    private static long toCents(BigDecimal value) {
        // Ex.: 12.345 becomes 1234.5 and rounds half up to 1235 cents. -12.345 rounds away from
        // zero to -1235.
        return value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static long round(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public long getCents() {
        return cents;
    }

    public double doubleValue() {
        return cents / 100.0;
    }

    public DecimalNumber toDecimalNumber() {
        return new DecimalNumber(this);
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInvalid() {
        return !valid;
    }

    /** Soma no próprio objeto. */
    public Money add(Money other) {
        // This object keeps its own validity flag, and any holder of the same reference sees the
        // new total. Use plus() when a separate object is needed.
        cents += other.cents;
        return this;
    }

    /** Subtrai no próprio objeto. */
    public Money subtract(Money other) {
        cents -= other.cents;
        return this;
    }

    public Money plus(Money other) {
        return new Money(cents + other.cents);
    }

    public Money minus(Money other) {
        return new Money(cents - other.cents);
    }

    public Money multiply(int factor) {
        return new Money(cents * factor);
    }

    public Money multiply(double factor) {
        // Rounds the exact product half up: 1001 cents × 0.5 = 500.5, giving 501.
        return new Money(round(BigDecimal.valueOf(cents).multiply(BigDecimal.valueOf(factor))));
    }

    public Money multiply(DecimalNumber factor) {
        return new Money(round(BigDecimal.valueOf(cents).multiply(factor.getValue())));
    }

    /** Produto dos centavos; usado antes de dividir por outro Money. */
    public Money multiply(Money other) {
        return new Money(cents * other.cents);
    }

    public Money divide(Money other) {
        // Divides cents by cents and rounds half up, so on its own the result is a ratio (1000 /
        // 300 gives 3). After multiply(Money), 1000 × 300 / 600 gives 500 cents. A zero divisor
        // throws ArithmeticException.
        return new Money(round(BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(other.cents), 0, RoundingMode.HALF_UP)));
    }

    /** Divisão inteira dos centavos; o resto fica de fora (ex.: 100,00 / 3 = 33,33). */
    public Money divide(int divisor) {
        // Integer division truncates toward zero, so -100 / 3 gives -33.
        return new Money(cents / divisor);
    }

    public Money divideBy(long divisor) {
        // Unlike divide(int), this rounds half up: 500 / 3 = 166.67 gives 167.
        return new Money(round(BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(divisor), 0, RoundingMode.HALF_UP)));
    }

    public Money negate() {
        return new Money(-cents);
    }

    public Money abs() {
        return new Money(Math.abs(cents));
    }

    public Money copy() {
        Money m = new Money(cents);
        // Carries the flag across, because the long constructor would reset it to true.
        m.valid = valid;
        return m;
    }

    public boolean isZero() {
        return cents == 0;
    }

    public boolean isNonZero() {
        return cents != 0;
    }

    public boolean isPositive() {
        return cents > 0;
    }

    public boolean isPositiveOrZero() {
        return cents >= 0;
    }

    public boolean isNegative() {
        return cents < 0;
    }

    public boolean isNotPositive() {
        return cents <= 0;
    }

    public boolean isGreaterThan(Money other) {
        return cents > other.cents;
    }

    public boolean isAtLeast(Money other) {
        return cents >= other.cents;
    }

    public boolean isLessThan(Money other) {
        return cents < other.cents;
    }

    public boolean isLessOrEqualTo(Money other) {
        return cents <= other.cents;
    }

    /** Concordância em "falta"/"faltam": singular para valores positivos abaixo de 2,00. */
    public static boolean isSingular(Money value) {
        // Ex.: 199 cents counts as singular, while 200 cents, zero and negative amounts count as
        // plural.
        return value.cents > 0 && value.cents < 200;
    }

    public String format(boolean useGroupings, int decimals) {
        return toDecimalNumber().formatValue(useGroupings, decimals);
    }

    /** Com separador de milhar e duas casas, sem o símbolo da moeda (ex.: "1.234,56"). */
    @Override
    public String toString() {
        return format(true, 2);
    }

    /** Sem separador de milhar, para campos de edição (ex.: "1234,56"). */
    public String toPlainString() {
        return format(false, 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Money && ((Money) o).cents == cents;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(cents);
    }

    @Override
    public int compareTo(Object other) {
        // The raw Comparable lets any Object in, but a non-Money argument throws
        // ClassCastException.
        return Long.compare(cents, ((Money) other).cents);
    }
}
