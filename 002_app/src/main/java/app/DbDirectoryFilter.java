/*
 * Accepts only directories whose names are numeric.
 */
package app;

import uteis.Uteis;

final class DbDirectoryFilter implements java.io.FileFilter {

    @Override
    public boolean accept(java.io.File pathname) {
        return pathname.isDirectory() && Uteis.isNumeric(pathname.getName());
    }
}
