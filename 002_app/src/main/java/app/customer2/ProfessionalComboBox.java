/*
 * Item combo box over ProfessionalComboSource; true adds an empty-text no-register entry, while
 * false or no argument adds none.
 */
package app.customer2;

import app.items.ItemComboBox;

public class ProfessionalComboBox extends ItemComboBox {
  public ProfessionalComboBox(boolean addNoRegisterOption) {
    this(addNoRegisterOption ? "" : null);
  }

  public ProfessionalComboBox() {
    this(null);
  }

  public ProfessionalComboBox(String noRegisterText) {
    super(new ProfessionalComboSource(noRegisterText));
  }
}
