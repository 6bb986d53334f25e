package uteis;

/**
 * Dígitos verificadores módulo 11 (pesos 2, 3, 4... da direita para a esquerda), como os do CPF.
 */
public class CheckDigitUtil {

    /** true quando os últimos 'quantidade' dígitos conferem, cada um calculado sobre os anteriores. */
    public static boolean hasValidCheckDigits(String digitos, int quantidade) {
        // At least one digit must come before the check digits; empty text or any non-digit fails.
        if (digitos == null || digitos.length() <= quantidade || !digitos.matches("[0-9]+")) {
            return false;
        }
        int base = digitos.length() - quantidade;
        for (int n = base; n < digitos.length(); n++) {
            // Each check digit covers everything before it, including earlier check digits.
            if (digitos.charAt(n) - '0' != computeDigit(digitos.substring(0, n))) {
                return false;
            }
        }
        return true;
    }

    static int computeDigit(String digitos) {
        int soma = 0;
        for (int i = digitos.length() - 1, peso = 2; i >= 0; i--, peso++) {
            soma += (digitos.charAt(i) - '0') * peso;
        }
        // Example: remainder 1 gives 10 and remainder 0 gives 11; both map to digit 0.
        int resto = 11 - soma % 11;
        return resto >= 10 ? 0 : resto;
    }
}
