/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.eclipse.jdt.internal.jarinjarloader;

class b_2{}
