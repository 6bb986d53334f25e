package uteis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Immutable-style decimal: arithmetic returns new instances, and every constructor rounds to at
 * most 6 decimal places with trailing zeros stripped. Example: 1.2345678 becomes 1.234568.
 */
public class DecimalNumber implements Cloneable, Comparable {

    private BigDecimal value;

    /**
     * Contrutor para instanciar com um BigDecimal.
     *
     * @param value Valor que deve ser instanciado.
     */
    public DecimalNumber(BigDecimal value) {
        // Defino o valor do atributo
        if (value != null) {
            this.value = value;
        } else {
            // A null value is treated as zero so later arithmetic never meets a null field.
            this.value = new BigDecimal(0);
        }
        normalizeScale(6);
    }

    /**
     * Construtor para criar uma quantidade a partir de um parse de string.
     *
     * @param string texto a ser interpretado
     */
    public DecimalNumber(String string) {
        this.parse(string);
        normalizeScale(6);
    }

    /**
     * Construtor para criar uma quantidade a partir de um parse de string, se string é válido.
     *
     * @param string texto a ser interpretado
     * @param force Ainda que o formato seja inválido, a string deve ser interpretada
     */
    public DecimalNumber(String string, boolean force) throws ParseException {
        // Only format is checked; with force true any text is parsed, and unparsable text becomes
        // zero.
        if (!force && !isValidFormat(string)) {
            throw new ParseException(string, -1);
        }
        this.parse(string);
        normalizeScale(6);
    }

    /**
     * Construtor para transformar um int em um DecimalNumber.
     *
     * @param value valor
     */
    public DecimalNumber(int value) {
        this(new BigDecimal(value));
    }

    /**
     * Construtor para transformar um double em um DecimalNumber.
     *
     * @param value valor
     */
    public DecimalNumber(double value) {
        // new BigDecimal(double) keeps the binary expansion, such as 0.1 becoming
        // 0.1000000000000000055..., which the 6-place normalization then rounds away.
        this(new BigDecimal(value));
    }

    /**
     * Construtor para transformar um Money em um DecimalNumber.
     *
     * @param money money do valor
     */
    public DecimalNumber(Money money) {
        // Cents divided by 100 with 100 digits, then cut to 6 places by the constructor. Example:
        // 1999 cents gives 19.99.
        this(new BigDecimal(money.getCents()).divide(new BigDecimal(100), 100, RoundingMode.HALF_UP));
    }

    /**
     * Interpreta a string segundo os símbolos do Locale padrão: remove um "+" inicial e os
     * separadores de milhar. Se a string for vazia ou inválida, o valor é zero.
     *
     * @param string Deve passar a string sem expoentes (por exemplo E +10) por que a string não é
     * tratada.
     */
    private void parse(String string) {

        // Exceção por valor vazio
        if (string == null || string.length() == 0) {
            value = new BigDecimal(0);
            return;
        }

        // Remove o sinal de mais
        if (string.charAt(0) == '+') {
            string = string.substring(1);
        }

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();

        // Limpando o valor da sting
        string = string.replace(symbols.getGroupingSeparator() + "", "");

        // The pattern uses the default Locale symbols, so the decimal separator follows the
        // Locale, e.g. "1,5" in pt-BR.
        DecimalFormat inputFormat = new DecimalFormat("#.#############################");
        inputFormat.setParseBigDecimal(true);
        try {
            value = (BigDecimal) inputFormat.parse(string);
        } catch (ParseException ex) {
            value = new BigDecimal(0);
        }
    }

    /**
     * Devole a quantidade, arredondada, com o tamanho exato de casas decimais.
     *
     * @return a quantidade arredondada
     */
    public DecimalNumber round(int decimalPlaces) {
        // Rounds through a plain formatted string and parses it back, so the result depends on the
        // default Locale symbols.
        return new DecimalNumber(formatValue(false, decimalPlaces));
    }

    /**
     * Devole a quantidade, arredondada em direção a menos infinito, com o tamanho exato de casas decimais.
     *
     * @return a quantidade arredondada
     */
    public DecimalNumber roundDown(int decimalPlaces) {
        return new DecimalNumber(formatValueWithMode(false, decimalPlaces, RoundingMode.FLOOR));
    }

    /**
     * Valor formatado com separador de milhar e duas casas decimais.
     *
     * @return a string formatada
     */
    @Override
    public String toString() {
        return formatValue(true, 2);
    }

    /**
     * Apresenta a quantidade como string.
     *
     * @return valor
     */
    public String toPlainString() {
        // BigDecimal is immutable and this result is discarded; the value is already stripped by
        // normalizeScale.
        value.stripTrailingZeros();
        return formatValue(false, -1);
    }
    
    /**
     * Keeps at least two decimal places but shows more when there are more. Example: 1.5 gives
     * "1.50", 1.2345 gives "1.2345".
     */
    public String toDisplayString() {
        String pl = toPlainString();
        String p2 = formatValue(false, 2);
        if (pl.length() > p2.length()) {
            return pl;
        }
        return p2;
    }

    /**
     * Retorna a apresentracao mais resumida para apresentar uma quantidade.
     *
     * @return valor normalmente com 2 casas.
     */
    public String toShortString() {
        // Both separators become "." so the split works in any Locale; the grouping separator is
        // absent because display strings are ungrouped.
        String[] strings = toDisplayString().replace(",", ".").split("\\.");
        // For small fractions starting with "00", keeps all leading zeros plus one significant
        // digit. Example: 0.000456 gives "0.0004"; this digit is truncated, not rounded.
        if (strings != null && strings.length == 2 && strings[1].length() >= 2 && strings[1].charAt(0) == '0' && strings[1].charAt(1) == '0') {
            // tem pelo menos 2 zeros... aumentar
            int p;
            for (p = 2; p < strings[1].length() && strings[1].charAt(p) == '0'; p++) {

            }
            char separator;
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            separator = symbols.getDecimalSeparator();
            return strings[0] + separator + strings[1].substring(0, Math.min(strings[1].length(), p + 1));
        } else {
            return formatValue(false, 2);
        }
    }

    /**
     * Devolve uma string formatada com a/s casa/s decimais deseajadas.
     *
     * @param useGroupings separa milhares
     * @param decimals número de casas decimais
     * @return Valor formatado com decimal posicionados
     */
    public String formatValue(boolean useGroupings, int decimals) {
        return formatValueWithMode(useGroupings, decimals, RoundingMode.HALF_UP);
    }

    public String formatValueWithMode(boolean useGroupings, int decimals, RoundingMode mode) {
        if (value == null) {
            return "";
        }
        DecimalFormat df;
        if (useGroupings) {
            if (decimals > 0) {
                df = new DecimalFormat("#,##0." + zeros(decimals));
            } else if (decimals == 0) {
                df = new DecimalFormat("#,##0");
            } else { // not rounding
                df = new DecimalFormat("#,##0.#############################");
            }
        } else if (decimals > 0) {
            df = new DecimalFormat("0." + zeros(decimals));
        } else if (decimals == 0) {
            df = new DecimalFormat("0");
        } else {
            // The "#" integer pattern prints zero as "0" but pure fractions without a leading
            // zero, e.g. ".5".
            df = new DecimalFormat("#.#############################");
        }
        df.setRoundingMode(mode);
        df.setParseBigDecimal(true);
        return df.format(this.value);
    }

    private String zeros(int decimals) {
        if (decimals <= 0) {
            return "";
        }
        String z = "";
        for (int i = 0; i < decimals; i++) {
            z += "0";
        }
        return z;
    }

    /**
     * Valor bruto n quantidade.
     *
     * @return valor
     */
    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
        normalizeScale(6);
    }

    /**
     * Soma de valores.
     *
     * @param anotherValue a soma do valor
     */
    public DecimalNumber add(DecimalNumber anotherValue) {
        return new DecimalNumber(value.add(anotherValue.getValue()));
    }

    /**
     * Subtracao de valores.
     *
     * @param anotherValue a subtracao do valor
     */
    public DecimalNumber subtract(DecimalNumber anotherValue) {
        return new DecimalNumber(value.subtract(anotherValue.getValue()));
    }

    /**
     * Divisao de valores.
     *
     * @param anotherValue a divisao do valor
     */
    public DecimalNumber divide2(DecimalNumber anotherValue) {
        // Scale 100 avoids the exception BigDecimal throws on non-shuttingDown quotients; a zero
        // divisor still throws ArithmeticException.
        return new DecimalNumber(value.divide(anotherValue.getValue(), 100, RoundingMode.HALF_UP));
    }

    /**
     * Multiplicacao de valores.
     *
     * @param anotherValue a multiplicacao do valor
     */
    public DecimalNumber multiply(DecimalNumber anotherValue) {
        return new DecimalNumber(value.multiply(anotherValue.getValue()));
    }

    /**
     * Multiplica por um valor do tipo double.
     *
     * @param anotherValue a multiplicacao do valor
     */
    public DecimalNumber multiplyBy(double anotherValue) {
        return new DecimalNumber(value.multiply(new BigDecimal(anotherValue)));
        // Warning: ao transformar um double em um BigDecimal, os valores mais decimais variam, tratar o display, para n ter problems
    }

    /**
     * Resto da divisao por outro valor.
     *
     * @param anotherValue o divisor
     */
    public DecimalNumber remainder(DecimalNumber anotherValue) {
        return new DecimalNumber(value.remainder(anotherValue.getValue()));
    }

    /**
     * Calcula a pontencia.
     *
     * @param potencia a pontencia da formula
     */
    public DecimalNumber pow(int potencia) {
        return new DecimalNumber(value.pow(potencia));
    }

    /**
     * Calcula o modulo de um valor.
     *
     */
    public DecimalNumber abs() {
        return new DecimalNumber(this.value.abs());
    }

    /**
     * Escolhe o maior valor.
     *
     * @param anotherValue valor que será comparado
     */
    public DecimalNumber max(DecimalNumber anotherValue) {
        return new DecimalNumber(value.max(anotherValue.getValue()));
    }

    /**
     * Escolhe o menor valor.
     *
     * @param anotherValue valor que será comparado
     */
    public DecimalNumber min(DecimalNumber anotherValue) {
        return new DecimalNumber(value.min(anotherValue.getValue()));
    }

    /**
     * Mover o pont decimal para a esquerda.
     *
     * @param posicoes o numero de posicoes para mover o ponto
     */
    public DecimalNumber movePointLeft(int posicoes) {
        return new DecimalNumber(value.movePointLeft(posicoes));
    }

    /**
     * Mover o ponto decimal para a direita.
     *
     * @param posicoes o numero de posicoes para mover o ponto
     */
    public DecimalNumber movePointRight(int posicoes) {
        return new DecimalNumber(value.movePointRight(posicoes));
    }

    /**
     * Retonar o valor negativo do atal.
     *
     */
    public DecimalNumber negate() {
        return new DecimalNumber(value.negate());
    }

    /**
     * Retornar o valor bruto.
     *
     */
    public DecimalNumber plus() {
        return new DecimalNumber(value.plus());
    }

    /**
     * Converte para um float primitivo.
     *
     */
    public float floatValue() {
        return value.floatValue();
    }

    /**
     * Retorna o signo do valor [-1, 0 ou 1].
     *
     */
    public int signum() {
        return value.signum();
    }

    /**
     * Comparando com valores do modelo, -1 se menor que o porametro, 0 se for igual e 1 se for
     * maior
     *
     * @param anotherValue Outro Modelo Valor
     */
    public int compareValue(DecimalNumber anotherValue) {
        return value.compareTo(anotherValue.getValue());
    }

    /**
     * Comparando com valores do modelo.
     *
     * @param o Outro Modelo Valor
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DecimalNumber) {
            // compareTo ignores scale, so 1.0 equals 1.00; hashCode is not overridden to match.
            return value.compareTo(((DecimalNumber) o).getValue()) == 0;
        } else {
            return false;
        }
    }

    /**
     * Função para validar uma string baseado no Locale default.
     *
     * Pode ter ou não o sinal de mais "+" ou negativo "-" no início. Deve começar com dígito ou
     * com o separador decimal e terminar com dígito. Só pode conter dígitos, separadores de
     * milhar e no máximo um separador decimal.
     *
     * Se a parte inteira tiver separadores de milhar, eles devem separar grupos do tamanho
     * definido pelo Locale. A parte decimal não pode ter separador de milhar.
     *
     * Exemplos (Locale pt-BR): +11.74.04.000,00 Falso - 11.774.049,69 Verdadeiro - 11.74.04
     * Falso - 1.174,04 Verdadeiro - 117.404,04 Verdadeiro
     *
     * @param string Parte decimal
     * @return verdadeiro ou falso
     */
    private static boolean isValidFormat(String string) {

        if (string != null && string.length() > 0) {
            if (string.charAt(0) == '+' || string.charAt(0) == '-') {
                string = string.substring(1);
            }
        }

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();

        char groupingSeparator = symbols.getGroupingSeparator();
        char decimalSeparator = symbols.getDecimalSeparator();

        // After one optional sign the text must start with a digit or decimal separator and end
        // with a digit, so "1," and "-" are rejected.
        if (string == null || string.length() == 0 || !Character.isDigit(string.charAt(0)) && !(string.charAt(0) == decimalSeparator) || !Character.isDigit(string.charAt(string.length() - 1))) {
            return false;
        } else {
            // Condições para verificar strings: 
            // - Só dígitos e separadores, no máximo um separador decimal
            // - Verifica a separação dos grupos da parte inteira
            int decimalSeparatorLocation = -1;
            for (int i = 0; i < string.length(); i++) {
                char ch = string.charAt(i);
                if (!Character.isDigit(ch) && !(ch == groupingSeparator) && !(ch == decimalSeparator)) {
                    return false;
                }
                if (ch == decimalSeparator) {
                    if (decimalSeparatorLocation == -1) {
                        decimalSeparatorLocation = i;
                    } else {
                        return false;
                    }
                }
            }

            String intergerPart;
            String decimalPart;
            if (decimalSeparatorLocation != -1) {
                intergerPart = string.substring(0, decimalSeparatorLocation);
                decimalPart = string.substring(decimalSeparatorLocation + 1);
            } else {
                intergerPart = string;
                decimalPart = "";
            }

            // - groupingSeperator está na parte inteira
            // - Contando a separação dos grupos de dígitos 
            if (intergerPart.contains(groupingSeparator + "")) {
                // Every grouping-size+1 position from the right must be a separator and no other
                // position may be. Example with size 3: "11.774.049" passes, "11.74.04" fails.
                int length = ((DecimalFormat) NumberFormat.getInstance()).getGroupingSize() + 1;
                int i = 1;
                for (int x = intergerPart.length() - 1; x >= 0; x--) {
                    char ch = intergerPart.charAt(x);
                    if ((i % length) == 0) {
                        if (!(ch == groupingSeparator)) {
                            return false;
                        }
                    } else if (ch == groupingSeparator) {
                        return false;
                    }
                    i++;
                }
            }

            // Parte decimal não pode ter separador de milhar
            if (decimalPart.contains(groupingSeparator + "")) {
                return false;
            }

            return true;
        }
    }

    /**
     * Testar se é positivo, neste de ser maior que zero.
     *
     * @return true se validar
     */
    public boolean isPositive() {
        return this.compareValue(new DecimalNumber(0)) > 0;
    }

   /**
     * Testar se é positivo ou é igual a zerp.
     *
     * @return true se validar
     */
    public boolean isNonNegative() {
        return this.compareValue(new DecimalNumber(0)) >= 0;
    }

    /**
     * Testar se é negativo.
     *
     * @return true se validar
     */
    public boolean isNegative() {
        return this.compareValue(new DecimalNumber(0)) < 0;
    }

    /**
     * Testar se é negativo ou igual a zero.
     *
     * @return true se validar
     */
    public boolean isNonPositive() {
        return this.compareValue(new DecimalNumber(0)) <= 0;
    }

    /**
     * Testar se é zero.
     *
     * @return true se validar
     */
    public boolean isZero() {
        return this.compareValue(new DecimalNumber(0)) == 0;
    }

    /**
     * Converte para o tipo primitivo.
     */
    public long longValue() {
        return this.value.longValue();
    }

    /**
     * Define toda a quantidade para uma escala de casas.
     *
     * @param size The amount of scaled decimal places
     */
    private void normalizeScale(int size) {
        value = value.setScale(size, RoundingMode.HALF_UP);
        value = value.stripTrailingZeros();
    }

    /**
     * Retorna uma nova uqantidade com o valor igual a que chamou.
     *
     * @return retorna uma copia
     */
    public DecimalNumber copy() {
        return new DecimalNumber(this.getValue());
    }

    /**
     * Verifica se uma quantidade é maior que outra.
     *
     * @param anothervalue aquantity que vai ser testada se é menor que a atua
     * @return true se validar
     */
    public boolean isGreaterThan(DecimalNumber anothervalue) {
        return this.compareValue(anothervalue) > 0;
    }

    /**
     * Verifica se uma quantidade é menor que outra.
     *
     * @param anothervalue aquantity que vai ser testada se é maior que a atual
     * @return true se validar
     */
    public boolean isLessThan(DecimalNumber anothervalue) {
        return this.compareValue(anothervalue) < 0;
    }

    /**
     * Retorna uma nova uqantidade com o valor igual a que chamou.
     *
     * @return retorna uma copia
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Retorno o valor de comaragao, 0 se o valor for igual, 1 se for maior e -1 se for menor então
     * o valor de comparador
     *
     * @param anotherQuantity o valor futuro
     */
    @Override
    public int compareTo(Object anotherQuantity) {
        // Throws ClassCastException when the argument is not a DecimalNumber.
        return this.compareValue((DecimalNumber) anotherQuantity);
    }

}
