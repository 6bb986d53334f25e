/*
 * Runs on the event thread when BannerRefreshTask sees a status change. It shows the panel only
 * for a loaded serial, no plan and a present icon, then fires "atualizou".
 */
package app.license;

class BannerVisibilityUpdater implements Runnable {
	final BannerRefreshTask task;

	BannerVisibilityUpdater(BannerRefreshTask bannerPanel) {
		task=bannerPanel;
	}

	@Override
	public void run() {
		task.p.setVisible((PlanManager.serialLoaded && PlanManager.isNoPlan() && !BannerPanel.banners[task.p.currentIndex].isIconMissing()));
		task.p.firePropertyChange("atualizou", false, true);
	}
}
