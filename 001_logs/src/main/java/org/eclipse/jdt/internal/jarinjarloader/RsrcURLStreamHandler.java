/*
 * Builds rsrc URLs with an empty host and no port, and on open passes each URL and the
 * constructor's class loader to d_2.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class RsrcURLStreamHandler extends URLStreamHandler {

	private ClassLoader classLoader;
	
	public RsrcURLStreamHandler(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		return new d_2(u, classLoader);
	}
	
	@Override
	protected void parseURL(URL u, String spec, int start, int limit) {
		String file;
		
		// A spec starting with rsrc: loses that prefix; otherwise a base path ending in a slash,
		// other than ./, is joined with the spec, so lib/ plus a.jar gives lib/a.jar.
		if (spec.startsWith("rsrc:")) {
			file = spec.substring(5);
		}
		else if (u.getFile().equals("./")) {
			file = spec;
		}
		else if(u.getFile().endsWith("/")){
			file = u.getFile()+spec;
		}
		else {
			file = spec;
		}
		
		setURL(u, "rsrc", "", -1, null, null, file, null, null);
	}
}
