package app.license;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import uteis.Uteis;

class BannerRefreshTask implements Runnable {
	final BannerPanel p;
	final JComponent component;

	BannerRefreshTask(BannerPanel p, JComponent component) {
		this.p=p;
		this.component=component;
	}

	@Override
	public void run() {
		int i=0;
		// espera no máximo 2000 * 200ms (~6,6 minutos) até a licença e o componente estarem prontos
		while (i++ < 2000) {
			if ((PlanManager.serialLoaded && component != null &&  component.isDisplayable()))
				break;
			Uteis.sleep(200L);
		}

		while (p.running) {
			// This pass still completes after the component stops being displayable; the loop ends
			// on the next check.
			p.running = (component != null &&  component.isDisplayable());

			// Se mudou o status, atualiza painel
			if (p.lastDays==-999 || p.lastLicensed == null || p.lastDays != PlanManager.getCurrentPlan() || p.lastLicensed != PlanManager.serialLoaded) {
				p.lastDays = PlanManager.getCurrentPlan();
				p.lastLicensed = PlanManager.serialLoaded;
				SwingUtilities.invokeLater(new BannerVisibilityUpdater(this));
			}
			
			boolean isVisible = p.isParentShowing();

			if (!p.wasVisible && isVisible) {
				p.wasVisible = true;
				
			}else if (p.wasVisible && !isVisible) {
				p.wasVisible = false;
				p.rotateBanner(false);
				
			}
			
			if (!isVisible) {
				p.secondsShown = 0;
			}
			
			// Troca de imagem exatamente com intervalo previsto
			if (p.secondsShown >= 120) {
				// Só vai girar o banner se estiver aparecendo
				p.rotateBanner(true);
			}
			
			Uteis.sleep(1000L);
			p.secondsShown++;
		}
	}
}
