/*
 * Factory that returns the rsrc handler and passes other protocols to an optional delegate set
 * through a. With no delegate it returns null, which leaves the JVM's default handlers in effect.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class f_2 implements URLStreamHandlerFactory {

	private ClassLoader a;
	private URLStreamHandlerFactory b;

	public f_2(ClassLoader loader) {
		this.a = loader;
	}
	
	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		URLStreamHandler rc = null;
		if ("rsrc".equals(protocol)) {
			rc = new e_2(this.a);
		} else if (this.b != null) {
			rc = this.b.createURLStreamHandler(protocol);
		}
		return rc;
	}

	public void a(URLStreamHandlerFactory delegate) {
		this.b = delegate;
	}
}
