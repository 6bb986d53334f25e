/*
 * Deletes every row of the buffers table and returns the update count.
 */
package buffer;

import app.database.PostgresServer;
import uteis.IntegerValidator;

final class ClearBuffersTask extends IntegerValidator {
	@Override
	public int computeValue() {
		return PostgresServer.executeUpdate("delete from buffers", null);
	}
}
