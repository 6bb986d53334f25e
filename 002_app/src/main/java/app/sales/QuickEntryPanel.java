/*
 * Quick-entry strip that first lists professionals; once one is picked, it ranks services or
 * products for that pick and reports each chosen item through a property change event. Items sit
 * in one left-aligned row as button, strut, bullet, strut, so item i is component 4*i. Paging
 * hides the components before pageStart instead of removing them. The listener classes in this
 * package read and write its package-private fields directly, and after each rebuild or page
 * change updateFocusBounds must run. Fit checks need laid-out widths, which is why several updates
 * are queued with SwingUtilities.invokeLater.
 */
package app.sales;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.customer2.DaoCliProf;
import app.swing.GradientButton;
import app.swing.TransparentPanel;
import app.items.NamedItem;
import uteis.Uteis;

public class QuickEntryPanel extends app.swing.TransparentPanel implements FocusListener {

	/**
	 * Index of the first visible component; 0 means the row is shown from its start.
	 */
	int pageStart = 0;
	/**
	 * Stack of earlier pageStart values, pushed by the next-page action, popped by the
	 * previous-page action and cleared on every rebuild.
	 */
	Vector pageHistory;
	private int professionalId = -1;
	boolean showingServices = true;
	/**
	 * Id picked from the first list. A value of -1 means that list is showing; any other value
	 * makes refreshItems show the catalog ranking.
	 */
	int selectedServiceId = -1;
	GradientButton selectedButton;
	GradientButton serviceToggleButton;
	GradientButton prevButton;
	GradientButton nextButton;
	GradientButton backButton;
	private TransparentPanel headerPanel;
	private TransparentPanel navPanel;
	TransparentPanel itemsPanel;
	private JLabel headerLabel;
	/**
	 * Component indexes of the first and last item buttons lying fully inside the row.
	 */
	int firstFocusIndex;
	int lastFocusIndex;
	/**
	 * True when the last fully visible button is not the final component, so Right arrow at the
	 * row's end pages forward.
	 */
	boolean hasMoreItems;

	public QuickEntryPanel() {
		super(new BorderLayout(0, 5));
		pageHistory = new Vector();
		selectedButton = new PanelIconButton(this, new ImageIcon(Uteis.findResourceUrl("imagens/arrow_refresh_small_cinza.png")));
		selectedButton.setBorderPainted(false);
		selectedButton.setFont(new Font("Dialog", 0, 12));
		selectedButton.setFocusPainted(false);
		selectedButton.addFocusListener(this);
		selectedButton.setHorizontalTextPosition(SwingConstants.LEFT);
		selectedButton.setMargin(new Insets(1, 3, 1, 3));
		selectedButton.setSize(new Dimension(selectedButton.getPreferredSize().width, 16));
		selectedButton.setContentAreaFilled(false);
		selectedButton.setIconTextGap(3);
		selectedButton.setVisible(false);
		selectedButton.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		selectedButton.addMouseListener(new RefreshHoverListener(this));
		selectedButton.addActionListener(new RefreshActionListener(this));
		selectedButton.addKeyListener(new RefreshKeyAdapter(this));
		serviceToggleButton = new ServiceToggleButton(this, "Serviços", new ImageIcon(Uteis.findResourceUrl("imagens/arrow_refresh_small_cinza.png")));
		serviceToggleButton.setBorderPainted(false);
		serviceToggleButton.setFont(new Font("Dialog", 0, 12));
		serviceToggleButton.setFocusPainted(false);
		serviceToggleButton.addFocusListener(this);
		serviceToggleButton.setHorizontalTextPosition(SwingConstants.LEFT);
		serviceToggleButton.setMargin(new Insets(1, 3, 1, 3));
		serviceToggleButton.setSize(new Dimension(serviceToggleButton.getPreferredSize().width, 16));
		serviceToggleButton.setContentAreaFilled(false);
		serviceToggleButton.setIconTextGap(3);
		serviceToggleButton.setVisible(false);
		serviceToggleButton.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		serviceToggleButton.addMouseListener(new ServiceToggleMouseListener(this));
		serviceToggleButton.addActionListener(new ServiceProductToggleListener(this));
		serviceToggleButton.addKeyListener(new ServiceToggleKeyAdapter(this));
		backButton = new GradientButton(new Color(230, 230, 230), " Voltar ");
		backButton.setFocusPainted(false);
		backButton.setFont(new Font("Dialog", 0, 10));
		backButton.setMargin(new Insets(0, 0, 0, 0));
		backButton.setPreferredSize(new Dimension(50, 17));
		backButton.addActionListener(new BackButtonListener(this));
		backButton.addKeyListener(new BackButtonKeyAdapter(this));
		prevButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/esquerda.png")));
		prevButton.setMargin(new Insets(1, 1, 1, 1));
		prevButton.setFocusPainted(false);
		prevButton.addFocusListener(this);
		prevButton.setContentAreaFilled(false);
		prevButton.setBorder(null);
		prevButton.setBorderPainted(false);
		// The arrow buttons stay out of the focus cycle; keyboard paging reaches them through
		// doClick in ItemKeyListener.
		prevButton.setFocusable(false);
		prevButton.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		prevButton.addActionListener(new PreviousPageListener(this));
		nextButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/direita.png")));
		nextButton.setMargin(new Insets(1, 1, 1, 1));
		nextButton.setFocusPainted(false);
		nextButton.addFocusListener(this);
		nextButton.setContentAreaFilled(false);
		nextButton.setBorder(null);
		nextButton.setBorderPainted(false);
		nextButton.setFocusable(false);
		nextButton.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		nextButton.addActionListener(new NextPageListener(this));
		headerLabel = new JLabel("<html>Inclusão Rápida: &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp <font color=#555555>(Escolha o profissional)</font></html>");
		headerLabel.setFont(new Font("Dialog", 0, 12));
		headerPanel = new app.swing.TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		headerPanel.add(javax.swing.Box.createHorizontalStrut(2));
		headerPanel.add(headerLabel);
		headerPanel.add(javax.swing.Box.createHorizontalStrut(20));
		headerPanel.add(selectedButton);
		headerPanel.add(javax.swing.Box.createHorizontalStrut(20));
		headerPanel.add(serviceToggleButton);
		headerPanel.add(javax.swing.Box.createHorizontalStrut(20));
		headerPanel.add(backButton);
		// Fixes the header height at the taller of the back and toggle buttons plus 3 pixels, so
		// hiding them in the first list does not change it.
		headerPanel.add(javax.swing.Box.createVerticalStrut(Math.max(backButton.getPreferredSize().height, serviceToggleButton.getPreferredSize().height) + 3));
		itemsPanel = new app.swing.TransparentPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Filled before navPanel is assembled; with selectedServiceId starting at -1, this first
		// fill shows the first list.
		refreshItems();
		navPanel = new app.swing.TransparentPanel(new BorderLayout(8, 0));
		navPanel.add(prevButton, BorderLayout.WEST);
		navPanel.add(nextButton, BorderLayout.EAST);
		navPanel.add(itemsPanel, BorderLayout.CENTER);
		add(headerPanel, BorderLayout.NORTH);
		add(navPanel, BorderLayout.CENTER);
	}

	/**
	 * Rebuilds the row for the current state: the first list while selectedServiceId is negative,
	 * and otherwise the ranking of services or products for the pick.
	 */
	final void refreshItems() {
		Vector v;
		boolean selectMode = selectedServiceId < 0;
		boolean serviceMode = false;
		boolean productMode = false;
		if (!selectMode) {
			boolean hasServices = app.catalog.CatalogDao.existsActive(true);
			boolean hasProducts = app.catalog.CatalogDao.existsActive(false);
			// With no active service or product, the message is shown and the row is left as it
			// was, without the focus-bounds update.
			if (!hasServices && !hasProducts) {
				JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Cadastre um serviço ou produto antes.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Falls back to the other kind when the chosen kind has no active entries; the case
			// where both are empty was handled above.
			if (showingServices && !hasServices) {
				showingServices = false;
			} else if (!showingServices && !hasProducts) {
				showingServices = true;
			}
			serviceToggleButton.setText(showingServices ? "Serviços" : "Produtos");
			headerLabel.setText("Inclusão Rápida:");
			selectedButton.setVisible(true);
			serviceToggleButton.setVisible(true);
			backButton.setVisible(true);
			v = app.catalog.CatalogDao.listRanking(showingServices, selectedServiceId, professionalId);
			serviceMode = showingServices;
			productMode = !showingServices;
		} else {
			headerLabel.setText("<html>Inclusão Rápida: &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp <font color=#555555>(Escolha o profissional)</font></html>");
			selectedButton.setVisible(false);
			serviceToggleButton.setVisible(false);
			backButton.setVisible(false);
			v = DaoCliProf.listProfissionaisForCliente(professionalId);
			// An extra entry with id 0 is appended, so the first list is never empty.
			NamedItem dummy = new NamedItem(0, "Sem Comissão");
			v.add(dummy);
		}
		buildItems(v, selectMode, serviceMode, productMode);
		// Queued so that focus bounds are computed after the new buttons are laid out.
		SwingUtilities.invokeLater(new PageStateRunnable(this));
	}

	/**
	 * Replaces every component with one button per item and resets paging to the first page.
	 */
	private void buildItems(Vector items, boolean selectMode, boolean serviceMode, boolean productMode) {
		pageStart = 0;
		pageHistory.removeAllElements();
		itemsPanel.removeAll();
		for (int i = 0; i < items.size(); i++) {
			NamedItem item = (NamedItem) items.get(i);
			// Labels longer than 40 characters are cut to their first 40.
			GradientButton button = new ItemTextButton(this, item.getName().length() <= 40 ? item.getName() : item.getName().substring(0, 40));
			button.setMargin(new Insets(3, 3, 3, 3));
			button.setFocusPainted(false);
			button.setBorderPainted(false);
			button.addFocusListener(this);
			button.setFont(new Font("Dialog", 0, 12));
			button.setPreferredSize(new Dimension(button.getPreferredSize().width, 19));
			button.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
			button.setContentAreaFilled(false);
			button.setFocusPainted(false);
			button.addMouseListener(new ItemMouseListener(this, button, item, selectMode, serviceMode, productMode));
			// Key listeners registered on the panel itself are copied onto each button, so they
			// also hear keys pressed on items.
			KeyListener kl[] = getKeyListeners();
			for (int j = 0; j < kl.length; j++) {
				button.addKeyListener(kl[j]);
			}
			int idx = i;
			// With traversal keys disabled, Swing delivers Tab to the key listeners, which
			// ItemKeyListener needs for its own Tab handling.
			button.setFocusTraversalKeysEnabled(false);
			button.addKeyListener(new ItemKeyListener(this, button, item, selectMode, serviceMode, productMode, idx));
			itemsPanel.add(button);
			// The separator trio goes only between items, so n items make 4n-3 components and item
			// i stays at 4*i.
			if (i < items.size() - 1) {
				itemsPanel.add(javax.swing.Box.createHorizontalStrut(5));
				itemsPanel.add(new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_cinza.png"))));
				itemsPanel.add(javax.swing.Box.createHorizontalStrut(5));
			}
			// A button's width is unknown until layout, so the fit check that sets focusability is
			// queued.
			SwingUtilities.invokeLater(new FocusableUpdater(this, button));
		}
		// An empty list leaves a hint label as the only component.
		if (items.size() == 0) {
			JLabel label = new JLabel("Insira habilidades para este profissional no menu \"Cadastros -> Profissionais\".");
			label.setFont(label.getFont().deriveFont(Font.PLAIN));
			itemsPanel.add(label);
		}
		// Queued after the per-button updates, which the event queue runs first, so the arrows and
		// focus bounds see the laid-out row.
		SwingUtilities.invokeLater(new NavigationResetRunnable(this));
	}

	protected void onItemSelected(GradientButton button, NamedItem item, boolean selectMode, boolean serviceMode, boolean productMode) {
		if (selectMode) {
			// A pick from the first list stores its id, shows its name in the header and rebuilds
			// the row as the catalog ranking.
			selectedServiceId = item.getId();
			selectedButton.setText(item.getName().length() <= 40 ? item.getName() : item.getName().substring(0, 40));
			selectedButton.setSize(selectedButton.getPreferredSize());
			refreshItems();
			focusFirstVisible();
		} else if (serviceMode) {
			// The property name carries the picked id after the semicolon, and the new value is
			// the item id. For example, pick 7 and service 12 fire "EscolheuServico;7" from -1 to
			// 12.
			firePropertyChange("EscolheuServico;" + selectedServiceId, -1, item.getId());
			// Resets the blue hover colour set by ItemMouseListener.
			button.setForeground(UIManager.getColor("Button.foreground"));
		} else if (productMode) {
			firePropertyChange("EscolheuProduto;" + selectedServiceId, -1, item.getId());
			button.setForeground(UIManager.getColor("Button.foreground"));
		}
	}

	/**
	 * Stores the id passed to both list queries and returns to the first list in the services
	 * view.
	 */
	public void setProfessional(int id) {
		professionalId = id;
		selectedServiceId = -1;
		showingServices = true;
		serviceToggleButton.setText("Serviços");
		refreshItems();
	}

	/**
	 * Sums the widths from pageStart up to and including c, and c fits when that sum stays within
	 * the panel width. With width 300 and widths 120, 5, 10, 5, 200, the fifth component reaches
	 * 340 and does not fit. A component not met from pageStart on gets the result for everything
	 * scanned.
	 */
	boolean fitsInRow(Component c) {
		int count = itemsPanel.getComponentCount();
		int panelWidth = itemsPanel.getWidth();
		int total = 0;
		for (int i = pageStart; i < count && total <= panelWidth; i++) {
			Component cur = itemsPanel.getComponent(i);
			total += cur.getWidth();
			if (cur == c) {
				break;
			}
		}
		return total <= panelWidth;
	}

	/**
	 * An empty panel returns false.
	 */
	final boolean isLastItemVisible() {
		if (itemsPanel.getComponentCount() == 0) {
			return false;
		}
		return fitsInRow(itemsPanel.getComponent(itemsPanel.getComponentCount() - 1));
	}

	final boolean isFirstPage() {
		return pageStart == 0;
	}

	final void updateFocusBounds() {
		firstFocusIndex = pageStart;
		// The first button is searched for within four components of pageStart, because a page can
		// start on the strut or bullet before it; for example, pageStart 5 gives 8.
		while (firstFocusIndex < pageStart + 4 && firstFocusIndex < itemsPanel.getComponentCount() && !(itemsPanel.getComponent(firstFocusIndex) instanceof GradientButton)) {
			firstFocusIndex++;
		}
		int count = itemsPanel.getComponentCount();
		int width = itemsPanel.getWidth();
		int total = 0;
		lastFocusIndex = pageStart;
		// lastFocusIndex ends on the last button whose right edge still fits, and stays at
		// pageStart when none does.
		for (int i = pageStart; i < count && total <= width; i++) {
			Component cur = itemsPanel.getComponent(i);
			total += cur.getWidth();
			if (total <= width && (cur instanceof GradientButton)) {
				lastFocusIndex = i;
			}
		}
		// count - 1 is the final item button, so any other value means items remain beyond the
		// row.
		hasMoreItems = lastFocusIndex != count - 1;
	}

	final void focusLastVisible() {
		SwingUtilities.invokeLater(new FocusLastVisibleRunnable(this));
	}

	final void focusFirstVisible() {
		SwingUtilities.invokeLater(new FocusFirstVisibleRunnable(this));
	}

	/**
	 * Focus is shown by filling the content area, because focus painting is off on these buttons;
	 * focusLost clears it again.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		if (e.getSource() instanceof GradientButton) {
			((GradientButton) e.getSource()).setContentAreaFilled(true);
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (e.getSource() instanceof GradientButton) {
			((GradientButton) e.getSource()).setContentAreaFilled(false);
		}
	}

	/**
	 * Same as picking from the first list, but by id, with the name looked up through
	 * DaoCliProf.findNomeById.
	 */
	public void setSelectedService(int id) {
		selectedServiceId = id;
		String name = DaoCliProf.findNomeById(false, id);
		selectedButton.setText(name.length() <= 40 ? name : name.substring(0, 40));
		selectedButton.setSize(selectedButton.getPreferredSize());
		refreshItems();
		focusFirstVisible();
	}

}
