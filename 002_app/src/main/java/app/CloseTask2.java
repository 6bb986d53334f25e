/*
 * Task that closes the update dialog, reached through its exit listener.
 */
package app;

class CloseTask2 implements Runnable {
	final ExitListener2 owner;

	CloseTask2(ExitListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.close();
	}
}
