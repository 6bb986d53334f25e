/*
 * Queued by PlanManager for a serial that expired within CHECK_DAYS_SOON days while the license
 * status is valid and active; opens CardDeclinedDialog if showAd.
 */
package app.license;

/** Shows the card declined dialog */
final class ReminderTask implements Runnable {

	final boolean showAd;
	final LicenseStatus status;
	final SerialInfo serial;
	
	ReminderTask(boolean showAd, LicenseStatus status, SerialInfo serial) {
		this.showAd = showAd;
		this.status = status;
		this.serial = serial;
	}

	@Override
	public void run() {
		if(showAd) new CardDeclinedDialog(status, serial).show();
	}

}
