/*
 * Holds one String field and one String array field, both package-private.
 */
package org.eclipse.jdt.internal.jarinjarloader;

class c_2 {
	String a;
	String[] b;
}
