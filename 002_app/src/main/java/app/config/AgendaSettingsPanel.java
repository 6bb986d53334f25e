/*
 * Builds the agenda settings form from values held in VariableStore and writes the edited values
 * back there. The constructor loads each stored value into a combo box, color button or check box.
 * It then lays them out as labelled rows above a bordered stack of check boxes. The getters turn
 * each control's current state into the form VariableStore takes, and saveSettings passes every
 * getter's result to the matching setter.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.customer2.DaoCliProf;
import app.database.VariableStore;
import app.swing.ComboBoxVini;
import app.swing.ToolTipVini;
import app.swing.colorchooser.ColorPickerButton;

public class AgendaSettingsPanel extends JPanel {

	private ComboBoxVini durationCombo;
	private ComboBoxVini startCombo;
	private ComboBoxVini endCombo;
	private ColorPickerButton firstColorChooser;
	private ColorPickerButton secondColorChooser;
	private JCheckBox useServiceDuration;
	private JCheckBox allowPastDates;
	private JCheckBox showIntervalOption;
	private JCheckBox showGroupsBox;

	public AgendaSettingsPanel() {
		// The chosen text itself, for example "15 Minutos", is what saveSettings stores, not a
		// count of minutes.
		String[] info = {"10 Minutos", "15 Minutos", "20 Minutos", "25 Minutos", "30 Minutos", "35 Minutos", "40 Minutos", "45 Minutos", "50 Minutos", "55 Minutos", "1 Hora"};
		durationCombo = new ComboBoxVini(info);
		durationCombo.setSelectedItem(VariableStore.getStoredText());
		// Times are shown as hour:minute; getStartTime and getEndTime add seconds when saving,
		// while preselection reads the short form from VariableStore.
		String[] startTimes = {"06:00", "07:00", "08:00", "09:00", "10:00"};
		startCombo = new ComboBoxVini(startTimes);
		startCombo.setMaximumRowCount(10);
		startCombo.setSelectedItem(VariableStore.getHoraInicioShort());
		// The two lists do not overlap (latest start 10:00, earliest end 16:00), so any chosen
		// pair keeps the start before the end.
		String[] endTimes = {"16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
		endCombo = new ComboBoxVini(endTimes);
		endCombo.setMaximumRowCount(10);
		endCombo.setSelectedItem(VariableStore.getHoraFimShort());
		firstColorChooser = new ColorPickerButton(VariableStore.getColorPrimary());
		secondColorChooser = new ColorPickerButton(VariableStore.getColorSecondary());
		useServiceDuration = new JCheckBox("Usar duração do cadastro do serviço ao agendar.");
		useServiceDuration.setSelected(VariableStore.isOptionFlag44());
		allowPastDates = new JCheckBox("Permitir alterar datas passadas na agenda.");
		allowPastDates.setSelected(VariableStore.isOptionFlag07());
		showIntervalOption = new JCheckBox("Exibir opção de mudar intervalo de horário na agenda.");
		showIntervalOption.setSelected(VariableStore.isOptionFlag08());
		showGroupsBox = new JCheckBox("Exibir caixa de grupos de profissionais na agenda.");
		// The groups option is offered only with more than five active professionals, that is six
		// or more. Otherwise it is forced off and disabled, so saveSettings stores false for this
		// flag.
		if (DaoCliProf.countAtivos(false) > 5) {
			showGroupsBox.setSelected(VariableStore.isOptionFlag09());
			ToolTipVini.install(showGroupsBox, (String) null);
		} else {
			showGroupsBox.setSelected(false);
			showGroupsBox.setEnabled(false);
			ToolTipVini.install(showGroupsBox, "Disponível somente se houver 6 ou mais profissionais cadastrados.", 300);
		}
		JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		timePanel.add(startCombo);
		timePanel.add(Box.createRigidArea(new Dimension(4, 0)));
		timePanel.add(new JLabel("às"));
		timePanel.add(Box.createRigidArea(new Dimension(4, 0)));
		timePanel.add(endCombo);
		JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		colorPanel.add(firstColorChooser);
		colorPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		colorPanel.add(secondColorChooser);
		JPanel configPanel = new JPanel();
		configPanel.setLayout(new GridBagLayout());
		configPanel.setBorder(BorderFactory.createTitledBorder(""));
		JLabel[] labels = {new JLabel("Horário inicial e final da agenda:"), new JLabel("Intervalo de horário padrão da agenda:"), new JLabel("Cores automáticas da agenda:")};
		JComponent[] defaultComponents = {timePanel, durationCombo, colorPanel};
		GridBagConstraints gbc = new GridBagConstraints();
		// Each pass adds a label with RELATIVE width and then its control with REMAINDER width,
		// which ends the row, so every label and control pair gets its own row. The two arrays
		// must keep the same length and order. Every constraint field is set again before each add
		// because one GridBagConstraints object is shared and changed between adds.
		for (int i = 0; i < labels.length; i++) {
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gbc.insets = new Insets(2, 4, 1, 8);
			configPanel.add(labels[i], gbc);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			// Only the control column takes extra width, so labels keep their preferred width and
			// the controls stay left-aligned beside them.
			gbc.weightx = 1.0;
			gbc.insets = new Insets(2, 0, 2, 0);
			configPanel.add(defaultComponents[i], gbc);
		}
		// Each check box takes a whole row (REMAINDER), stacking them vertically; the left
		// FlowLayout wrapper keeps the stack at its preferred size.
		JPanel optionsPanel = new JPanel(new GridBagLayout());
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gbc.insets = new Insets(2, 0, 1, 4);
		optionsPanel.add(useServiceDuration, gbc);
		optionsPanel.add(allowPastDates, gbc);
		optionsPanel.add(showIntervalOption, gbc);
		optionsPanel.add(showGroupsBox, gbc);
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		wrapper.add(optionsPanel);
		wrapper.setBorder(BorderFactory.createTitledBorder(""));
		JPanel mainPanel = new JPanel(new BorderLayout(0, 8));
		mainPanel.add(configPanel, BorderLayout.NORTH);
		mainPanel.add(wrapper, BorderLayout.CENTER);
		add(mainPanel);
	}

	public String getDuration() {
		// String concatenation turns the selected item into text; with no selection the result is
		// the text "null".
		return "" + durationCombo.getSelectedItem();
	}

	public String getStartTime() {
		// Appends seconds, so "08:00" becomes "08:00:00".
		return startCombo.getSelectedItem() + ":00";
	}

	public String getEndTime() {
		return endCombo.getSelectedItem() + ":00";
	}

	public Color getFirstColor() {
		return firstColorChooser.getSelectedColor();
	}

	public Color getSecondColor() {
		return secondColorChooser.getSelectedColor();
	}

	public boolean isUseServiceDuration() {
		return useServiceDuration.isSelected();
	}

	public boolean isAllowPastDates() {
		return allowPastDates.isSelected();
	}

	public boolean isShowIntervalOption() {
		return showIntervalOption.isSelected();
	}

	public boolean isShowGroupsBox() {
		return showGroupsBox.isSelected();
	}

	/**
	 * Writes every control to its VariableStore setter without comparing it to the stored value,
	 * so unchanged settings are written too.
	 */
	public void saveSettings() {
		VariableStore.setStoredText(getDuration());
		VariableStore.setHoraInicio(getStartTime());
		VariableStore.setHoraFim(getEndTime());
		VariableStore.setColorPrimary(getFirstColor());
		VariableStore.setColorSecondary(getSecondColor());
		VariableStore.setOptionFlag44(isUseServiceDuration());
		VariableStore.setOptionFlag07(isAllowPastDates());
		VariableStore.setOptionFlag08(isShowIntervalOption());
		VariableStore.setOptionFlag09(isShowGroupsBox());
	}
}
