/*
 * Runnable queued by PlanManager.setCurrentPlan. It shows the trial menu only during the trial and
 * hides the cloud backup item for premium; each item is null-checked.
 */
package app.license;

import app.MainFrame;

/** Updates trial label and premium option visibility */
final class PlanLabelUpdater implements Runnable {

	@Override
	public void run() {
		if(MainFrame.menuBar.getTrialMenu() != null){
			MainFrame.menuBar.getTrialMenu().setText("<html><font style='color: #DD0000;'><b>Teste Grátis</b></font></html>");
			MainFrame.menuBar.getTrialMenu().setVisible(PlanManager.isTrial());
		}
		if(MainFrame.menuBar.getCloudBackupItem() != null)
			MainFrame.menuBar.getCloudBackupItem().setVisible(!PlanManager.isPremium());
	}

}
