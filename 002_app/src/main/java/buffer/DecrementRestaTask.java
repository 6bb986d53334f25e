/*
 * Lowers resta by one on every buffers row and always returns 1, ignoring the update count.
 */
package buffer;

import app.database.PostgresServer;
import uteis.IntegerValidator;

final class DecrementRestaTask extends IntegerValidator {
	@Override
	public int computeValue() {
		String sql = "update buffers \n"
				  + "set resta = (resta - 1) \n";
		PostgresServer.executeUpdate(sql, null);
		return 1;
	}
}
