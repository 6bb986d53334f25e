/*
 * Opens the subscription page for this machine's id in the browser, then shows an OK/Cancel
 * message repeating the link in case the browser did not open. After the message closes, it
 * re-applies the serial and compares plans to decide whether the trial-end dialog can close.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;
import uteis.BrowserLauncher;
import uteis.Uteis;

class SubscribeActionListener implements ActionListener {
	final TrialEndDialog p;

	SubscribeActionListener(TrialEndDialog trialDaysLeftDialog) {
		this.p=trialDaysLeftDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String machineId = VariableStore.getMachineId();
		String url = PlanManager.buildSubscriptionUrl(machineId);
		BrowserLauncher.open(url);

		HtmlPane msg = new HtmlPane(
				"<html><body style='width: 300px;'>Você será direcionado para nosso site, de modo que possa concluir a assinatura do plano."
						+ "<br><br>Se isto não acontecer, abra seu navegador de internet, acesse o site <a href='" + url
						+ "'>www.studioprime.example</a> e clique no botão \"Assinar Plano\"." + "</body></html>");
		int res = JOptionPane.showConfirmDialog(MessageDialogs.getOwnerFrame(), msg, "Mensagem",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
				new ImageIcon(Uteis.findResourceUrl("imagens/premium-small.png")));
		// The plan is read only after the message closes, so the comparison covers just the next
		// applySerial call. An unchanged paid plan does not count as a new subscription.
		int plano = PlanManager.getCurrentPlan();
		PlanManager.applySerial(machineId, false, false);
		int novoPlano = PlanManager.getCurrentPlan();

		if (PlanManager.isPaidPlan() && novoPlano != plano) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Parabéns! Assinatura realizada com sucesso!", "Mensagem",
					JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/premium-small.png")));
			p.dispose();
		} else if (res == 0) {
			new LicenseDialog().show();
			PlanManager.applySerial(machineId, false, false);
			if (PlanManager.isPaidPlan())
				p.dispose();
		}
	}
}
