/*
 * Compares version strings by normalizing them to zero-padded text, so that plain string
 * comparison decides which is newer.
 */
package updateVersion;

import uteis.Uteis;

public class VersionComparator {

    public static boolean isNewerVersion(String v1, String v2) {
        String n1 = normalizeVersion(v1);
        String n2 = normalizeVersion(v2);
        // Both inputs must be non-empty, because normalizeVersion returns null for them and
        // compareTo then throws.
        return n1.compareTo(n2) > 0;
    }

    /**
     * @param versao
     * @return Versão comparável como texto (cada parte com 4 dígitos), ou null se vazia.
     */
    public static String normalizeVersion(String versao) {

        if ((versao == null) || (versao.length() == 0)) {
            return null;
        }

        String resultado = "";

        // Dots, the letter u, semicolons and commas become separators, and spaces and tabs are
        // dropped; for example, 1.2u3 splits into 1, 2 and 3.
        String[] itens = versao.trim().replace(".", "-").replace("u", "-").replace(";", "-").replace(",", "-").replace(" ", "").replace("\t", "").split("-");
        for (int i = 0, l = itens.length; i < l; i++) {
            if (i > 0) {
                resultado += '-';
            }
            resultado += Uteis.padLeftWith(itens[i], '0', 4);
        }

       return resultado;
    }

}
