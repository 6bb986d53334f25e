/*
 * URL connection for rsrc URLs that reads the resource through the supplied class loader. connect
 * does nothing, so all the work happens in getInputStream.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class d_2 extends URLConnection {

	private ClassLoader a;

	public d_2(URL url, ClassLoader loader) {
		super(url);
		this.a = loader;
	}
	
	@Override
	public void connect() {}

	@Override
	public InputStream getInputStream() throws UnsupportedEncodingException, MalformedURLException {
	    // The path is URL-decoded as UTF-8 first, so "lib/a%20b.jar" is looked up as "lib/a
	    // b.jar". A missing resource raises MalformedURLException naming the URL.
	    String file = URLDecoder.decode(url.getFile(), "UTF-8");
	    InputStream is = a.getResourceAsStream(file);
	    if (is == null) {
	    	throw new MalformedURLException("Could not open InputStream for URL '" + url + "'");
	    }
	    return is;
	}
}
