/*
 * Keeps rows of the buffers table, each holding an amount in buffer and a counter in resta. It
 * offers summing, inserting, decrementing, purging and draining. drainBuffers takes a value away
 * from rows ordered by ascending resta, so rows with the smallest counter are emptied first.
 * Clear, purge and decrement run through PostgresServer.executeSemGravar using the task classes in
 * this package.
 */
package buffer;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class BufferManager {

	public static int sumBuffers() {
		String sql = "select sum(buffer) from buffers \r\n"
				  + "where resta > 0 \r\n";

		ResultSetWrapper result = null;
		try {
			result = PostgresServer.query(sql, null);
			// Only rows with resta above 0 count. Any exception is logged and reported as 0.
			if (result != null && result.next()) {
				return result.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return 0;
		} finally {
			if (result != null) {
				try {
					result.closeAll();
				} catch (Exception e) {
					ProgramLog.logException(e, sql);
				}
			}
		}
	}

	public static int insertBuffer(int buffer, int resta) {
		// Zero or negative inputs are rejected with -1 before the database is touched.
		if (buffer <= 0 || resta <= 0) {
			return -1;
		}

		String sql = "insert into buffers(buffer, resta) \n"
					+"values (?, ?)";
		return PostgresServer.executeUpdate(sql, new Object[]{buffer, resta});
	}

	public static void clearBuffers() {
		PostgresServer.executeSemGravar(new ClearBuffersTask());
	}

	public static void purgeEmpty() {
		PostgresServer.executeSemGravar(new PurgeEmptyBuffersTask());
	}

	public static void decrementResta() {
		PostgresServer.executeSemGravar(new DecrementRestaTask());
	}

	// drena (sangra) o buffer;
	// retorna false se o trabalho nao foi concluido, true se a separacao foi positiva.
	public static boolean drainBuffers(int value) {
		int sum = sumBuffers();
		// Refuses when the live sum is below the request. Example: buffers of 30 and 50 give a sum
		// of 80, so draining 100 returns false.
		if (sum <= 0 || value <= 0 || sum < value) {
			return false;
		}

		String sql = "select id, buffer, resta from buffers order by resta";

		ResultSetWrapper result = null;
		try {
			result = PostgresServer.query(sql, null);

			while (value > 0 && result.next()) {
				int id = result.getInt(1);
				int buffer = result.getInt(2);
				int resta = result.getInt(3);

				// Example: a value of 40 over rows with buffer 30 and then 50 sets the first row
				// to 0 and the second to 40.
				int subtraia = Math.min(buffer, value);

				updateBuffer(id, buffer - subtraia, resta);
				
				value -= subtraia;
			}
			// Returns true once the loop ends, without checking the updateBuffer results. Emptied
			// rows remain until purgeEmpty removes them.
			return true;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return false;
		} finally {
			if (result != null) {
				try {
					result.closeAll();
				} catch (Exception e) {
					ProgramLog.logException(e, sql);
				}
			}
		}
	}

	private static void updateBuffer(int id, int buffer, int resta) {
		String sql = "update buffers \n"
				   + "set buffer = ?, \n"
				   + "    resta = ? \n"
				   + "where id = ?";
		PostgresServer.executeUpdate(sql, new Object[]{buffer, resta, id});
	}
}
