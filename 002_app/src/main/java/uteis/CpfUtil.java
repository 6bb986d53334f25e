package uteis;

public class CpfUtil {

    /** Só os dígitos do CPF; null continua null. */
    public static String digitsOf(String cpf) {
        return cpf == null ? null : cpf.replaceAll("[^0-9]", "");
    }

    /** 11 dígitos, não todos iguais, e os 2 verificadores corretos. */
    public static boolean isValidCpf(String cpf) {
        String d = digitsOf(cpf);
        // Numbers with one repeated digit, such as 111.111.111-11, pass the check-digit test, so
        // they are rejected separately.
        return d != null && d.length() == 11 && !d.matches("(\\d)\\1{10}") && CheckDigitUtil.hasValidCheckDigits(d, 2);
    }

    /** 000.000.000-00; com outra quantidade de dígitos devolve o texto como veio. */
    public static String formatCpf(String cpf) {
        String d = digitsOf(cpf);
        if (d == null || d.length() != 11) {
            // The text is returned as typed, punctuation included, not reduced to digits.
            return cpf;
        }
        return d.substring(0, 3) + "." + d.substring(3, 6) + "." + d.substring(6, 9) + "-" + d.substring(9);
    }
}
