/*
 * Edits the default city, state and ZIP code, and chooses which customer fields mark a record as
 * incomplete when empty; every value is kept in VariableStore. The constructor reads each value
 * into a text field, the state combo box or one of nine checkboxes, and lays them out in two
 * titled sections. saveSettings writes each one back under the same key it was read from. In the
 * state combo, the "---" entry at index 0 stands for no stored state.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.border.TitledBorder;

import app.database.VariableStore;
import app.swing.ComboBoxVini;
import app.text.LimitedTextField;

public class CustomerFieldsPanel
  extends JPanel
{
  private JCheckBox addressCheck;
  private JCheckBox neighborhoodCheck;
  private JCheckBox cityCheck;
  private JCheckBox stateCheck;
  private JCheckBox zipCheck;
  private JCheckBox fullNameCheck;
  private JCheckBox phoneCheck;
  private JCheckBox birthdayCheck;
  private JCheckBox emailCheck;
  private LimitedTextField cityField = new LimitedTextField(VariableStore.getText10(), 20, 300);
  private LimitedTextField zipField = new LimitedTextField(VariableStore.getText12(), 6, 8, true);
  private ComboBoxVini stateCombo;

  public CustomerFieldsPanel() {
    // Index 0 holds "---", followed by the 27 Brazilian state codes. That first position matters
    // because saveSettings treats index 0 as no selection.
    String[] states = new String[] { 
        "---", "AC", "AL", "AP", "AM", "BA", "CE", "DF", "ES", "GO", "MA", "MT", 
        "MS", "MG", "PA", "PB", "PR", "PE", "PI", "RR", "RO", "RJ", "RN", "RS", 
        "SC", "SP", "SE", "TO" };
    this.stateCombo = new ComboBoxVini(states);
    this.stateCombo.setMaximumRowCount(15);
    // A null stored state selects the "---" entry; any other stored text is selected by value,
    // matched against the codes above.
    if (VariableStore.getText11() != null)
      this.stateCombo.setSelectedItem(VariableStore.getText11());
    else {
      this.stateCombo.setSelectedIndex(0);
    }
    this.addressCheck = new JCheckBox("Endereço", VariableStore.isOptionFlag13());
    this.neighborhoodCheck = new JCheckBox("Bairro", VariableStore.isOptionFlag14());
    this.cityCheck = new JCheckBox("Cidade", VariableStore.isOptionFlag15());
    this.stateCheck = new JCheckBox("Estado", VariableStore.isOptionFlag16());
    this.zipCheck = new JCheckBox("CEP", VariableStore.isOptionFlag17());
    this.fullNameCheck = new JCheckBox("Nome Completo", VariableStore.isOptionFlag18());
    this.phoneCheck = new JCheckBox("Telefone ou Celular", VariableStore.isOptionFlag19());
    this.birthdayCheck = new JCheckBox("Aniversário", VariableStore.isOptionFlag21());
    this.emailCheck = new JCheckBox("E-mail", VariableStore.isOptionFlag22());

    JPanel cityStatePanel = new JPanel();
    cityStatePanel.setLayout(new GridBagLayout());
    TitledBorder cityStateBorder = BorderFactory.createTitledBorder("Localidade Padrão");
    cityStatePanel.setBorder(cityStateBorder);

    JLabel[] cityStateLabels = new JLabel[] { new JLabel("Cidade Padrão:"), 
        new JLabel("Estado Padrão:"), new JLabel("CEP Padrão:") };
    JComponent[] cityStateFields = new JComponent[] { this.cityField, this.stateCombo, 
        this.zipField };
    GridBagConstraints gbc = new GridBagConstraints();
    // Each row pairs a label with its field. gridwidth -1 (RELATIVE) puts the label next to last
    // in the row, then gridwidth 0 (REMAINDER) ends the row with the field. The constraints object
    // is reused, so every property is set again before each add. The label and field arrays must
    // stay the same length, or the loop indexes past one of them.
    for (int i = 0; i < cityStateLabels.length; i++) {
      gbc.anchor = 17;
      gbc.gridwidth = -1;
      gbc.fill = 0;
      gbc.weightx = 0.0D;
      gbc.insets = new Insets(2, 4, 1, 8);
      cityStatePanel.add(cityStateLabels[i], gbc);
      gbc.anchor = 17;
      gbc.gridwidth = 0;
      gbc.fill = 0;
      gbc.weightx = 1.0D;
      gbc.insets = new Insets(2, 0, 2, 0);
      cityStatePanel.add(cityStateFields[i], gbc);
    }

    TitledBorder requiredFieldsBorder = BorderFactory.createTitledBorder("Campos que alertam cadastro incompleto");
    JPanel crFields = new JPanel(new GridBagLayout());

    JComponent[] crLabels = new JComponent[] { this.addressCheck, 
        this.neighborhoodCheck, this.cityCheck, this.stateCheck, 
        this.zipCheck };
    // This column holds four checkboxes plus a 3-pixel strut, giving five entries to pair with the
    // five checkboxes in crLabels; the fifth row shows zipCheck beside the strut.
    Component[] crFields2 = new Component[] { this.fullNameCheck, 
        this.phoneCheck, this.birthdayCheck, this.emailCheck, 
        Box.createHorizontalStrut(3) };
    for (int i = 0; i < crLabels.length; i++) {
      gbc.anchor = 17;
      gbc.gridwidth = -1;
      gbc.fill = 0;
      gbc.weightx = 0.0D;
      gbc.insets = new Insets(2, 4, 1, 8);
      crFields.add(crLabels[i], gbc);
      gbc.anchor = 17;
      gbc.gridwidth = 0;
      gbc.fill = 0;
      gbc.weightx = 1.0D;
      gbc.insets = new Insets(2, 0, 2, 0);
      crFields.add(crFields2[i], gbc);
    }
    JPanel requiredFieldsPanel = new JPanel(new FlowLayout(0, 0, 0));
    requiredFieldsPanel.add(crFields);

    requiredFieldsPanel.setBorder(requiredFieldsBorder);

    JPanel contentPanel = new JPanel(new BorderLayout(0, 8));

    contentPanel.add(cityStatePanel, "North");
    contentPanel.add(requiredFieldsPanel, "Center");

    add(contentPanel);
  }

  public void saveSettings() {
    VariableStore.setText10(this.cityField.getText());
    VariableStore.setText12(this.zipField.getText());
    // Index 0 is stored as null, which the constructor maps back to index 0. Any other index
    // stores the selected code; for example, choosing "SP" stores "SP".
    VariableStore.setText11(this.stateCombo.getSelectedIndex() == 0 ? null : this.stateCombo
      .getSelectedItem().toString());

    // Each checkbox is written to the same flag it was read from in the constructor, so flags 13
    // to 19, 21 and 22 are saved unchanged when nothing is edited.
    VariableStore.setOptionFlag13(this.addressCheck
      .isSelected());
    VariableStore.setOptionFlag14(this.neighborhoodCheck
      .isSelected());
    VariableStore.setOptionFlag15(this.cityCheck
      .isSelected());
    VariableStore.setOptionFlag16(this.stateCheck
      .isSelected());
    VariableStore.setOptionFlag17(this.zipCheck
      .isSelected());
    VariableStore.setOptionFlag18(this.fullNameCheck
      .isSelected());
    VariableStore.setOptionFlag19(this.phoneCheck
      .isSelected());
    VariableStore.setOptionFlag21(this.birthdayCheck
      .isSelected());
    VariableStore.setOptionFlag22(this.emailCheck.isSelected());
  }
}
