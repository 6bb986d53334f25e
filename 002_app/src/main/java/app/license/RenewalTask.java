/*
 * Queued by PlanManager for a recently expired serial whose license status is valid but inactive;
 * opens RenewalDialog if showAd.
 */
package app.license;

/** Shows the renewal dialog */
final class RenewalTask implements Runnable {

	final boolean showAd;
	final LicenseStatus status;
	final SerialInfo serial;
	
	RenewalTask(boolean showAd, LicenseStatus status, SerialInfo serial) {
		this.showAd = showAd;
		this.status = status;
		this.serial = serial;
	}

	@Override
	public void run() {
		if(showAd) new RenewalDialog(status, serial).show();
	}

}
