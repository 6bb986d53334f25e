/*
 * Shows a rotating banner above a "Remover Anúncios" button, only while a serial is loaded and no
 * plan is active. The constructor builds the layout hidden and starts a BannerRefreshTask thread.
 * That task posts BannerVisibilityUpdater and calls rotateBanner on a timer. rotateBanner
 * schedules BannerRotateTask on the Swing event thread, which advances currentIndex through the
 * static banners array, and BannerClickListener sends clicks to the entry at that index.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.Random;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.swing.ColorButton;
import uteis.Uteis;

public class BannerPanel extends JPanel {
	private String title;

	/**
	 * Shared by all panel instances. The 30 entries repeat one 15-entry pattern twice, and
	 * rotation walks them in array order, wrapping from the last back to the first.
	 */
	static AdSpot[] banners = new AdSpot[] {
		new AdSpot(1), new AdSpot(2),
		
		new ImageMenuItem(3, "banner-premium.png"),
		new ImageMenuItem(4, "banner-rosa.png"),
		new ImageMenuItem(5, "banner-disponivel.png"),
		
		new AdSpot(6),
		
		new ImageMenuItem(7, "banner-premium.png"),
		new ImageMenuItem(8,"banner-baixo-custo.png"),
		
		new AdSpot(9), new AdSpot(10),
		new ImageMenuItem(11, "banner-regador.png"),
		
		new AdSpot(12), 
		new ImageMenuItem(13, "banner-backup-nuvem.png"),
		new AdSpot(14), new ImageMenuItem(15, "banner-excel.png"),
		
		new AdSpot(16), new AdSpot(17),
		new ImageMenuItem(18, "banner-premium.png"),
		new ImageMenuItem(19, "banner-rosa.png"),
		new ImageMenuItem(20, "banner-disponivel.png"),
		
		new AdSpot(21),
		
		new ImageMenuItem(22, "banner-premium.png"),
		new ImageMenuItem(23, "banner-baixo-custo.png"),
		
		new AdSpot(24), new AdSpot(25),
		new ImageMenuItem(26, "banner-regador.png"),
		
		new AdSpot(27),
		new ImageMenuItem(28, "banner-backup-nuvem.png"),
		new AdSpot(29), new ImageMenuItem(30, "banner-excel.png") 
		
	};
	
	/**
	 * Pointing at the last entry makes the next BannerRotateTask wrap to 0 (29 + 1 mod 30 = 0), so
	 * the first banner shows. If the plan check schedules nothing, the index stays on the last
	 * entry.
	 */
	public void resetRotation() {
		currentIndex = banners.length-1;
		rotateBanner(false);		
	}

	

	int currentIndex = new Random().nextInt(banners.length);//Começa de um valor aleatório

	/**
	 * The null and -999 sentinels make the first pass of BannerRefreshTask always see a status
	 * change and post a visibility update.
	 */
	Boolean lastLicensed = null;
	int lastDays = -999;
	/**
	 * BannerRefreshTask clears this once the component stops being displayable, which ends its
	 * loop after that pass.
	 */
	boolean running = true;
	/**
	 * Holds whether the parent was showing on the previous refresh pass. A change from showing to
	 * hidden triggers a rotation, so the next appearance starts on the following banner.
	 */
	boolean wasVisible = true;

	JLabel imageLabel;
	/**
	 * Counted up once per second by BannerRefreshTask. At 120 or more a visible panel rotates, and
	 * rotateBanner sets it back to 0 when it schedules a rotation.
	 */
	int secondsShown=0;

	public BannerPanel(int topGap, int bottomGap, String title, JComponent component) {
		this(topGap, bottomGap, false, title, component);
	}

	public BannerPanel(int topGap, int bottomGap, boolean setFuturisticBackground, String title, JComponent component) {
		super(new BorderLayout(0, 0));
		setVisible(false);
		this.title=title;
		this.parent=component;

		if (setFuturisticBackground) 
			setBackground(backgroundColor);
		
		imageLabel = new JLabel(banners[currentIndex].getIcon());
		imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageLabel.addMouseListener(new BannerClickListener(this));
		if (setFuturisticBackground) 
			imageLabel.setBackground(backgroundColor);

		ColorButton d=new ColorButton("Remover Anúncios", true, false);
		d.setHorizontalTextPosition(SwingUtilities.LEFT);
		d.setIcon(new ImageIcon(Uteis.findResourceUrl("imagens/delMenos.png")));
		d.addActionListener(new RemoveAdsListener(this));

		JPanel bottomArrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		bottomArrowPanel.add(Box.createHorizontalStrut(600));
		bottomArrowPanel.add(d);
		if (setFuturisticBackground)
			bottomArrowPanel.setBackground(backgroundColor);

		// Main panels
		JPanel imageLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		imageLabelPanel.add(imageLabel);
		if (setFuturisticBackground)
			imageLabelPanel.setBackground(backgroundColor);

		JPanel rootPanel = new JPanel(new BorderLayout(0, 5));
		rootPanel.add(imageLabelPanel, BorderLayout.CENTER);//os anuncios
		rootPanel.add(bottomArrowPanel, BorderLayout.SOUTH);
		if (setFuturisticBackground)
			rootPanel.setBackground(backgroundColor);

		if (topGap>0) this.add(Box.createVerticalStrut(topGap), BorderLayout.NORTH);
		this.add(rootPanel, BorderLayout.CENTER);
		if (bottomGap>0) this.add(Box.createVerticalStrut(bottomGap), BorderLayout.SOUTH);
		
		
		// Thread that run refresh task every seconds
		new Thread(new BannerRefreshTask(this,component)).start();
	}

	/**
	 * Does nothing unless a serial is loaded and no plan is active; with onlyIfVisible the parent
	 * must also be showing. When nothing is scheduled, secondsShown is not reset, so the refresh
	 * loop asks again every second.
	 */
	public void rotateBanner(boolean onlyIfVisible) {

		if (PlanManager.serialLoaded && PlanManager.isNoPlan()) {
			if (!onlyIfVisible || this.isParentShowing()) {
				secondsShown=0;
				SwingUtilities.invokeLater(new BannerRotateTask(this));
			}
		}
		
	}

	final boolean isParentShowing(){
		return parent != null && parent.isShowing();
	}

	/**
	 * Applied to this panel and its inner panels only when setFuturisticBackground is true.
	 */
	private Color backgroundColor = new Color(0xdcdcdc);//220

	public String getTitle() {
		return title;
	}
	private JComponent parent;
}
