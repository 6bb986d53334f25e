/*
 * Queued by PlanManager for an inactive serial once the earlier expiry branches did not return and
 * the license status is valid; opens RenewalDialog2 if showAd.
 */
package app.license;

/** Shows the subscription warning dialog */
final class WarningTask implements Runnable {

	final boolean showAd;
	final LicenseStatus status;
	final SerialInfo serial;
	
	WarningTask(boolean showAd, LicenseStatus status, SerialInfo serial) {
		this.showAd = showAd;
		this.status = status;
		this.serial = serial;
	}

	@Override
	public void run() {
		if(showAd) new RenewalDialog2(status, serial).show();
	}

}
