/*
 * Worker that stores the action's boxed result in its TimeoutRunner. On an exception it logs the
 * exception and stores FALSE, so the wait ends at once rather than at the timeout.
 */
package app.database;

import logging.ProgramLog;
import uteis.BooleanSource;

class TimeoutTask implements Runnable {

	final BooleanSource action;
	final TimeoutRunner owner;

	TimeoutTask(TimeoutRunner pai, BooleanSource task) {
		owner = pai;
		action = task;
	}

	@Override
	public void run() {
		try {
			owner.result = action.evaluateBoxed();
		} catch (Exception ex) {
			ProgramLog.logException(ex, "Erro no ExecuteRunnableComTimeout.executeRunnable.");
			owner.result = Boolean.FALSE;
		}
	}

}
