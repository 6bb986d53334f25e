package app.license;

import app.MainFrame;

/** Updates trial label and premium option visibility */
final class PlanLabelUpdater implements Runnable {

	@Override
	public void run() {
		if(MainFrame.menuBar.getTrialLabel() != null){
			MainFrame.menuBar.getTrialLabel().setText("<html><font style='color: #DD0000;'><b>Teste Grátis</b></font></html>");
			MainFrame.menuBar.getTrialLabel().setVisible(PlanManager.isTrial());
		}
		if(MainFrame.menuBar.getPremiumMenuItem() != null)
			MainFrame.menuBar.getPremiumMenuItem().setVisible(!PlanManager.isPremium());
	}

}
