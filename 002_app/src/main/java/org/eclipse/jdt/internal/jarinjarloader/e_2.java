/*
 * Stream handler for the rsrc protocol that turns URL specs into resource paths and opens them
 * through d_2 with its class loader.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class e_2 extends URLStreamHandler {

	private ClassLoader a;

	public e_2(ClassLoader loader) {
		this.a = loader;
	}

	@Override
	protected URLConnection openConnection(URL url) {
		return new d_2(url, this.a);
	}
	
	/**
	 * A spec starting with "rsrc:" drops that prefix. Otherwise the spec is appended to a context
	 * path ending in "/", so "lib/" plus "x.jar" gives "lib/x.jar". A context of "./" keeps the
	 * spec alone.
	 */
	@Override
	protected void parseURL(URL url, String spec, int start, int limit) {
		String file = null;
		if (spec.startsWith("rsrc:")) {
			file = spec.substring("rsrc:".length());
		} else if (url.getFile().equals("./")) {
			file = spec;
		} else if (url.getFile().endsWith("/")) {
			file = url.getFile() + spec;
		} else {
			file = spec;
		}
		setURL(url, "rsrc", "", -1, null, null, file, null, null);
	}
}
