/*
 * Feeds ItemComboBox with movement types as NamedItem entries whose text carries the entry or exit
 * prefix. It maps such text back to an item by stripping the prefix and looking it up in
 * MovementDao.
 */
package app.movement;

import java.util.Vector;

import app.stock.OperationType;
import app.items.ItemProvider;
import app.items.NamedItem;

class MovementItemSource implements ItemProvider {

    final boolean includeBlank;

    MovementItemSource(boolean includeBlank) {
        this.includeBlank = includeBlank;
    }

    @Override
    public Vector getItems() {
        Vector movements = MovementDao.listActive();

        // A failed listing is passed on as null instead of an empty list.
        if (movements == null) return null;

        Vector items = new Vector();

        for (int index = 0; index < movements.size(); index++) {
            OperationType movementType = (OperationType) movements.get(index);
            String prefix = movementType.getEntry() ? "(+) Entrada - " : "(- ) Saída - ";
            items.add(new NamedItem(movementType.getId(), prefix + movementType.getDescription()));
        }

        // The blank choice goes first, with id -1.
        if (includeBlank) items.add(0, new NamedItem(-1, ""));

        return items;
    }

    @Override
    public NamedItem findItem(String text) {
        if (text == null) return null;

        boolean entry = false;

        // Uses startsWith, so the prefix counts only at the start; text with neither prefix is
        // looked up as an exit type.
        if (text.startsWith("(+) Entrada - ")) {
            text = text.replace("(+) Entrada - ", "");
            entry = true;
        }

        if (text.startsWith("(- ) Saída - ")) {
            text = text.replace("(- ) Saída - ", "");
            entry = false;
        }

        return MovementDao.findItem(text, entry);
    }
}
