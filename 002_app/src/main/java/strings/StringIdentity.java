/*
 * Returns its argument unchanged, acting as an identity function on strings.
 */
package strings;

public class StringIdentity {

    public static String passThrough(String arg) {
        return arg;
    }

}
