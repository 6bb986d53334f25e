/*
 * Wraps a Connection in a dynamic proxy whose close calls do nothing, so code that closes the
 * wrapper cannot release the underlying connection; every other method is forwarded to it by
 * reflection.
 */
package app.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

public class ConnectionProxy implements InvocationHandler {

	private Connection connection;

	private ConnectionProxy(Connection c) {
		connection = c;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
	   throws java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException {
		// Matching is by method name only, and a swallowed close returns null.
		if ("close".equals(method.getName())) {
			// Despreza o método close da classe Connection
			return null;
		}
		//	Mantém os demais métodos
		return method.invoke(connection, args);
	}

	public static Connection wrap(Connection connection) {
		return (Connection) Proxy.newProxyInstance(
		   Connection.class.getClassLoader(),
		   new Class[]{Connection.class},
		   new ConnectionProxy(connection));
	}
}
