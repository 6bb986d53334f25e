package uteis;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Codificação reversível própria do programa para os valores que ele grava (variáveis, senhas,
 * marcadores). O texto codificado começa com MARCA; um texto fora desse formato volta como veio.
 */
public class StringCipher {

    private static final String MARCA = "~c1~";
    private static final byte[] CHAVE_PADRAO = "variaveis-do-salao".getBytes(StandardCharsets.UTF_8);
    private static final StringCipher padrao = new StringCipher();

    public static String encryptWithDefaultKey(String texto) {
        return padrao.encrypt(texto);
    }

    public static String decryptWithDefaultKey(String texto) {
        return padrao.decrypt(texto);
    }

    /** Sempre o mesmo resultado para o mesmo texto, pois há buscas pelo valor codificado. */
    public String encrypt(String texto) {
        if (texto == null) {
            return null;
        }
        return MARCA + Base64.getUrlEncoder().withoutPadding().encodeToString(misturar(texto.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String texto) {
        if (texto == null || !texto.startsWith(MARCA)) {
            return texto;
        }
        try {
            return new String(misturar(Base64.getUrlDecoder().decode(texto.substring(MARCA.length()))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return texto;
        }
    }

    /**
     * Confere os 2 dígitos verificadores finais do código numérico e os retira. Devolve null
     * quando não conferem.
     */
    public String removeCheckDigits(String codigo) {
        if (codigo == null || codigo.length() < 3 || !CheckDigitUtil.hasValidCheckDigits(codigo, 2)) {
            return null;
        }
        return codigo.substring(0, codigo.length() - 2);
    }

    private static byte[] misturar(byte[] dados) {
        for (int i = 0; i < dados.length; i++) {
            dados[i] = (byte) (dados[i] ^ CHAVE_PADRAO[i % CHAVE_PADRAO.length] ^ (i * 31));
        }
        return dados;
    }
}
