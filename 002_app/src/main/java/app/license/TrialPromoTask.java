/*
 * Fallback queued by PlanManager for an inactive serial when no license-status branch applied;
 * opens SimpleRenewalDialog if showAd.
 */
package app.license;

/** Shows the trial promo dialog */
final class TrialPromoTask implements Runnable {

	final boolean showAd;
	final SerialInfo serial;
	
	TrialPromoTask(boolean showAd, SerialInfo serial) {
		this.showAd = showAd;
		this.serial = serial;
	}

	@Override
	public void run() {
		if(showAd) new SimpleRenewalDialog(serial).show();
	}

}
