/*
 * Supplies account types from AccountDao as named items. When a label is given, the list is
 * prefixed with an entry that has id -1 and carries that label. Lookups by name go straight to the
 * DAO.
 */
package accounttype;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class OptionSourceImpl implements ItemProvider {

	final String label;

	OptionSourceImpl(String _label) {
		label = _label;
	}

	@Override
	public Vector getItems() {
		Vector result = AccountDao.listAccountTypeIdNames();
		if(result == null) {
			// A null list from the DAO is passed on without adding the label entry.
			return null;
		}
		if(label != null) {
			result.add(0, new NamedItem(-1, label));
		}

		return result;
	}

	@Override
	public NamedItem findItem(String name) {
		return AccountDao.findAccountTypeItemByName(name);
	}

}
