package accounttype;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.license.PaidFeatureDialog;
import app.license.PlanManager;
import app.license.PremiumFeatureDialog;

/**
 * Checks of the signed-in user's account type (permission ids of AccountDao) and of the current
 * plan. With showMessage the refusal is told to the user.
 */
public class AccessControl {

	/**
	 * True when the signed-in account type has the permission. With showMessage the refusal names
	 * the permission when findPermission knows the id, otherwise the sentence ends with a period.
	 */
	public static boolean hasPermission(int permissionId, boolean showMessage) {
		if (AccountDao.hasPermission(permissionId))
			return true;
		if (showMessage) {
			MenuOption p = AccountDao.findPermission(permissionId);
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Você não tem permissão para acessar esta funcionalidade"
					+ (p != null ? ":\n" + p.getName() : ".") + "\n\nSolicite a permissão ao administrador do sistema.",
					"Acesso negado", JOptionPane.WARNING_MESSAGE);
		}
		return false;
	}

	/** General access: refused in the limited mode (no plan, trial over). */
	public static boolean checkAccess(boolean showMessage) {
		// Every state except no plan passes, the trial included.
		if (!PlanManager.isNoPlan())
			return true;
		if (showMessage)
			new PaidFeatureDialog(null).show();
		return false;
	}

	/** Paid-plan feature; previewImage names the example shown by the dialog. */
	public static boolean checkPlanReport(boolean showMessage, String previewImage) {
		// The trial opens paid-plan reports too.
		if (PlanManager.isPaidPlan() || PlanManager.isTrial())
			return true;
		if (showMessage)
			new PaidFeatureDialog(previewImage).show();
		return false;
	}

	/** Premium-plan feature (also open during the trial). */
	public static boolean checkPlanFeature(boolean showMessage, String previewImage) {
		// A plan that is not premium is refused here unless it is the trial.
		if (PlanManager.isPremium() || PlanManager.isTrial())
			return true;
		if (showMessage)
			new PremiumFeatureDialog(previewImage).show();
		return false;
	}
}
