/*
 * Holds two shared nullable Boolean flags, both null until some code sets them.
 */
package app.database;

public class CachedFlags {

    public static Boolean cacheNivelResultado = null;
    public static Boolean cacheNivelRetornoExcecao = null;
}
