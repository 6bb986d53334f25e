/*
 * Gathers the settings sub-panels into one tabbed panel and saves them together. The constructor
 * builds every sub-panel, adds them as tabs and selects the tab named by initialTab. saveAll then
 * calls each sub-panel's save method in a fixed order.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import accounttype.AccessControl;
import app.MainFrame;

public class SettingsPanel extends JPanel {

	private AgendaSettingsPanel agendaPanel;
	private CustomerFieldsPanel registrationPanel;
	private CommissionOptionsPanel commissionPanel;
	private SalonInfoPanel salonPanel;
	private CostAutoUpdatePanel stockPanel;
	private UpdatePanel advancedPanel;
	private ReceiptMethodPanel printPanel;
	private LoginRequiredPanel loginPanel;

	public SettingsPanel() {
		this(null);
	}

	public SettingsPanel(String initialTab) {
		super(new BorderLayout());
		// Without this permission the panel stays empty and every sub-panel field stays null, so
		// saveAll needs a panel built past this check.
		if (!AccessControl.hasPermission(46, false)) {
			return;
		}
		agendaPanel = new AgendaSettingsPanel();
		registrationPanel = new CustomerFieldsPanel();
		commissionPanel = new CommissionOptionsPanel();
		salonPanel = new SalonInfoPanel(true);
		stockPanel = new CostAutoUpdatePanel();
		advancedPanel = new UpdatePanel();
		printPanel = new ReceiptMethodPanel();
		loginPanel = new LoginRequiredPanel();
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
		tabbedPane.addTab("Dados do Salão", salonPanel);
		tabbedPane.addTab("Comissões", commissionPanel);
		tabbedPane.addTab("Agenda", agendaPanel);
		tabbedPane.addTab("Cadastros", registrationPanel);
		tabbedPane.addTab("Estoque", stockPanel);
		tabbedPane.addTab("Impressão", printPanel);
		tabbedPane.addTab("Login", loginPanel);
		// The advanced panel is always built and saved by saveAll, but it is shown as a tab only
		// when userId is 1 or less. Otherwise its check box keeps the state it was built with.
		if (MainFrame.userId <= 1) {
			tabbedPane.addTab("Avançado", advancedPanel);
		}
		int selectedIndex = 0;
		// Matches initialTab against the tab titles, ignoring case. For example, "agenda" selects
		// the third tab, and null or an unknown title leaves the first tab selected.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getTitleAt(i).equalsIgnoreCase(initialTab)) {
				selectedIndex = i;
				break;
			}
		}
		tabbedPane.setSelectedIndex(selectedIndex);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		add(tabbedPane, BorderLayout.CENTER);
		// Adds 40 pixels to the preferred width computed after the tabs were added.
		setPreferredSize(new Dimension(getPreferredSize().width + 40, getPreferredSize().height));
	}

	public void saveAll() {
		agendaPanel.saveSettings();
		registrationPanel.saveSettings();
		commissionPanel.saveCommissionOptions();
		salonPanel.saveSalon();
		stockPanel.saveCostOption();
		advancedPanel.saveAutoUpdateFlag();
		printPanel.savePrintMethod();
		loginPanel.saveLoginOption();
	}
}
