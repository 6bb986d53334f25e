/*
 * Lists active suppliers as id/name items, prepending an id -1 entry with the given label when it
 * is non-null; a null DAO result passes through unchanged.
 */
package supplier;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class SupplierComboModelSource implements ItemProvider {
	final String name;
	
	SupplierComboModelSource(String name) {
		this.name = name;
	}

	@Override
	public Vector getItems() {
		Vector items = SupplierDao.listIdAndNames();
		
		if (items == null) {
			return null;
		}

		if (name != null) {
			items.add(0, new NamedItem(-1, name));
		}

		return items;
	}

	@Override
	public NamedItem findItem(String name) {
		return SupplierDao.findIdAndName(name);
	}
}
