package uteis;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Ordenação alfabética pelas regras do idioma (acentos e maiúsculas não separam as palavras) e a
 * forma sem acentos, em maiúsculas, gravada nas colunas *_format.
 */
public class CollatorSorter {

    public static void sort(Object[] items) {
        // The Collator comes from the default locale, so the order follows the machine's language
        // settings.
        Arrays.sort(items, Collator.getInstance());
    }

    public static void sort(List items) {
        Collections.sort(items, Collator.getInstance());
    }

    /** Ex.: "Salão Água" vira "SALAO AGUA". */
    public static String removeAccents(String text) {
        // NFD splits each accented letter into base letter plus combining mark, and \p{M} removes
        // the marks.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase();
    }
}
