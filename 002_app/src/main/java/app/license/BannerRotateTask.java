package app.license;

class BannerRotateTask implements Runnable {
	final BannerPanel p;

	BannerRotateTask(BannerPanel p) {
		this.p=p;
	}

	@Override
	public void run() {
		// Muda para a proxima imagem
		p.currentIndex = (p.currentIndex + 1) % BannerPanel.banners.length;

		// A missing icon hides the panel and clears wasVisible; the next rotation tries the
		// following entry.
		if (!BannerPanel.banners[p.currentIndex].isIconMissing()) {
			//Troca o banner visualizado
			p.imageLabel.setIcon(BannerPanel.banners[p.currentIndex].getIcon());// os anúncios
			//Ver se a nova imagem foi carregada anteriormente, senão, oculto
			boolean isVisible= (PlanManager.serialLoaded && PlanManager.isNoPlan() && !BannerPanel.banners[p.currentIndex].isIconMissing());
			
			p.setVisible(isVisible);

			// onShown is called only for banners that were actually made visible.
			if (isVisible) {//soh vai contabilizar os anuncios, se eles forem visiveis
				BannerPanel.banners[p.currentIndex].onShown();
			}
			
		} else {//se a imagem não existe, oculta o painel
			p.wasVisible = false;
			p.setVisible(false);
		}
		p.firePropertyChange("atualizou", false, true);
		
	}
}
