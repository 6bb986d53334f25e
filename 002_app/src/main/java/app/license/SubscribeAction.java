/*
 * Handles the promo's subscribe button. It opens this machine's subscription page in the browser,
 * hides the promo and shows a confirm dialog with a fallback link. It then asks the server for
 * this machine's serial. A newly reached paid plan gets a congratulation message; otherwise
 * choosing OK opens LicenseDialog.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.HtmlPane;
import uteis.BrowserLauncher;
import uteis.Uteis;

class SubscribeAction implements ActionListener {
	
	final BackupPromoDialog owner;
	
	SubscribeAction(BackupPromoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String ident = VariableStore.getMachineId();
		// The link text shows only the domain, but its target is the full URL that carries the
		// ident.
		String url	= PlanManager.buildSubscriptionUrl(ident), urlBr = "<a href='" + url + "'>www.licensing.example</a>";
		BrowserLauncher.open(url);
		HtmlPane lbSelectedFile = new HtmlPane("<html><body style='width: 300px;'>Você será direcionado para nosso site, de modo que possa concluir a assinatura do plano." + 
				"<br><br>Se isto não acontecer, abra seu navegador de internet, acesse o site " + urlBr +
				" e clique no botão \"Assinar Plano\".</body></html>");
		owner.hide();
		int chosen = JOptionPane.showConfirmDialog(MainFrame.mainFrame, lbSelectedFile , "Mensagem",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE,new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));		
		// The plan is read before and after activateSerial, which waits up to 30 seconds on the
		// network, to detect whether a paid plan was activated.
		int planoAtual = PlanManager.getCurrentPlan();
		PlanManager.activateSerial(ident);
		int planoNovo = PlanManager.getCurrentPlan();
		// If the plan did not change, or is not paid, only choosing OK in the confirm dialog leads
		// on to the license dialog.
		if (PlanManager.isPaidPlan() && (planoNovo != planoAtual)) 
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Parabéns! Assinatura realizada com sucesso!", "Mensagem",JOptionPane.INFORMATION_MESSAGE,new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));
		else if(chosen == JOptionPane.OK_OPTION)
			new LicenseDialog().show();
	}
	
}
