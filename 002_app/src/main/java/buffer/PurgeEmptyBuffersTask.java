/*
 * Deletes buffer rows whose counter has run out or whose amount is used up, and returns the
 * deleted count.
 */
package buffer;

import app.database.PostgresServer;
import uteis.IntegerValidator;

final class PurgeEmptyBuffersTask extends IntegerValidator {
	@Override
	public int computeValue() {
		return PostgresServer.executeUpdate("delete from buffers where resta <= 0 or buffer <= 0", null);
	}
}
