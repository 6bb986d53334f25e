/*
 * Edits the salon record: name and e-mail, plus phone, owner name and address when readOnlyMode is
 * true. The constructor builds a vertical Box of label and field pairs and fills every field from
 * SalonDao.findLatest. It also registers a ShowFocusListener that focuses the name field each time
 * the panel is shown. saveSalon passes buildSalon's SalonData to SalonDao.save. buildSalon reads
 * every field, including those not added to the panel, so those carry their loaded values through
 * unchanged.
 */
package app.config;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.swing.CepAddressPanel;
import app.text.LimitedTextField;
import uteis.Uteis;

public class SalonInfoPanel
  extends JPanel
{
  private LimitedTextField ownerField = new LimitedTextField(
    30, 300);
  /**
   * This field is package-visible so ShowFocusListener can focus it directly.
   */
  LimitedTextField nameField = new LimitedTextField(30, 300);

  private LimitedTextField phoneField = new LimitedTextField(
    30, 300);
  private LimitedTextField emailField = new LimitedTextField(
    30, 300);
  private CepAddressPanel addressField = new CepAddressPanel();

  public SalonInfoPanel(boolean readOnlyMode)
  {
    // BoxLayout lines children up by their X alignment, so every field and label is set to 0.0
    // (left) to share one left edge.
    this.ownerField.setAlignmentX(0.0F);
    this.nameField.setAlignmentX(0.0F);
    this.phoneField.setAlignmentX(0.0F);
    this.emailField.setAlignmentX(0.0F);
    this.addressField.setAlignmentX(0.0F);

    Box labels = Box.createVerticalBox();

    labels.add(Box.createVerticalStrut(10));
    JLabel tip = new JLabel("Nome do salão:");
    tip.setAlignmentX(0.0F);
    labels.add(tip);
    labels.add(Box.createVerticalStrut(2));
    labels.add(this.nameField);
    labels.add(Box.createVerticalStrut(10));

    if (readOnlyMode) {
      tip = new JLabel(
        "Telefone do Salão (com DDD):                  Exemplo: (19) 3333-4444");
      tip.setAlignmentX(0.0F);
      labels.add(tip);
      labels.add(Box.createVerticalStrut(2));
      labels.add(this.phoneField);
      labels.add(Box.createVerticalStrut(10));
    }
    if (readOnlyMode) {
      tip = new JLabel("Nome do proprietário:");
      tip.setAlignmentX(0.0F);
      labels.add(tip);
      labels.add(Box.createVerticalStrut(2));
      labels.add(this.ownerField);
      labels.add(Box.createVerticalStrut(10));
    }
    tip = new JLabel("E-mail para contato:");
    tip.setAlignmentX(0.0F);
    labels.add(tip);
    labels.add(Box.createVerticalStrut(2));
    labels.add(this.emailField);
    labels.add(Box.createVerticalStrut(10));
    if (readOnlyMode) {
      // The address panel takes the phone field's border so it matches the text fields above it.
      this.addressField.setBorder(this.phoneField.getBorder());
      tip = new JLabel("Endereço do Salão:");
      tip.setAlignmentX(0.0F);
      labels.add(tip);
      labels.add(Box.createVerticalStrut(2));
      labels.add(this.addressField);
      labels.add(Box.createVerticalStrut(10));
    }

    loadSalon();

    addComponentListener(new ShowFocusListener(this));

    add(labels);
  }

  private void loadSalon() {
    // When findLatest returns null, every field keeps its empty initial text.
    SalonData salon = SalonDao.findLatest();
    if (salon != null) {
      this.ownerField.setText(salon.getName());
      this.nameField.setText(salon.getSalonName());
      this.phoneField.setText(salon.getPhone());
      this.emailField.setText(salon.getEmail());
      this.addressField.setStreet(salon.getAddress());
      // A number of 0 or less shows as an empty field; for example, 0 gives "" and 120 gives
      // "120".
      this.addressField.setNumber(salon.getNumber() > 0 ? "" + salon.getNumber() : "");
      this.addressField.setComplement(salon.getComplement());
      this.addressField.setNeighborhood(salon.getNeighborhood());
      this.addressField.setCity(salon.getCity());
      this.addressField.setState(salon.getState());
      this.addressField.setCep(salon.getZipCode());
    }
  }

  public void saveSalon() {
    SalonData salon = buildSalon();
    SalonDao.save(salon);
  }

  public SalonData buildSalon() {
    // The owner field maps to the record's name and the fourth argument is always null. The e-mail
    // text goes through Uteis.normalizeEmailDomain before it is stored.
    return new SalonData(
      this.ownerField.getText(), 
      this.nameField.getText(),
      this.phoneField.getText(), null, 
      Uteis.normalizeEmailDomain(this.emailField.getText()), 
      this.addressField.getStreet(), 
      this.addressField.getNumber(), 
      this.addressField.getComplement(), 
      this.addressField.getNeighborhood(), 
      this.addressField.getCity(), 
      this.addressField.getState(), 
      this.addressField.getCep());
  }

  public LimitedTextField getNameField() {
    return this.nameField;
  }

  public LimitedTextField getEmailField() {
    return this.emailField;
  }
}
