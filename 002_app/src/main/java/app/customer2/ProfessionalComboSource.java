/*
 * Supplies NamedItems from DaoCliProf.listIdNomes(false) and places an id -1 entry first when
 * noRegisterText is non-null. A null list comes back as null with nothing added. findItem resolves
 * text through DaoCliProf.findRefByNomeFormat(false, text).
 */
package app.customer2;

import app.items.ItemProvider;
import app.items.NamedItem;

import java.util.Vector;

class ProfessionalComboSource implements ItemProvider {
  final String noRegisterText;

  ProfessionalComboSource(String noRegisterText) {
    this.noRegisterText = noRegisterText;
  }

  @Override
  public Vector getItems() {
    Vector all = DaoCliProf.listIdNomes(false);

    if (all == null) {
      return null;
    } else {
      if (noRegisterText != null) {
        all.add(0, new NamedItem(-1, noRegisterText));
      }
    }

    return all;
  }

  @Override
  public NamedItem findItem(String text) {
    return DaoCliProf.findRefByNomeFormat(false, text);
  }
}
