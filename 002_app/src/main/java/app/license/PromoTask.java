/*
 * Queued by PlanManager when an active serial expires soon and ident is null; opens
 * ActivationDialog if showAd.
 */
package app.license;

/** Shows the activation dialog */
final class PromoTask implements Runnable {

	final boolean showAd;
	final SerialInfo serial;
	
	PromoTask(boolean showAd, SerialInfo serial) {
		this.showAd = showAd;
		this.serial = serial;
	}

	@Override
	public void run() {
		if(showAd) new ActivationDialog(serial).show();
	}

}
