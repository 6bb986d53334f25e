/*
 * Background worker that stores PostgresServer.isPostgresUp() in the owner's result, which ends
 * the owner's polling loop.
 */
package app.database;

class DbAvailabilityTask implements Runnable {

	final DbAvailabilityCheck owner;

	DbAvailabilityTask(DbAvailabilityCheck pai) {
		owner = pai;
	}

	@Override
	public void run() {
		owner.result = PostgresServer.isPostgresUp();
	}

}
