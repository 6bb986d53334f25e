/*
 * Supplies brand choices to a CardChoice. Items are read from CardDao.listChoices on each call.
 * When emptyName is set, a NamedItem with id -1 is put in front as a placeholder.
 */
package app.cards;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class CardChoiceProvider implements ItemProvider {

    CardChoiceProvider(boolean activeOnly, boolean onlyAllowedForInstallments, String emptyName)
    {
        this.activeOnly = activeOnly;
        this.onlyAllowedForInstallments = onlyAllowedForInstallments;
        this.emptyName = emptyName;
    }

    @Override
    public Vector getItems()
    {
        Vector items = CardDao.listChoices(activeOnly, onlyAllowedForInstallments);
        // A null list means the query failed, and it is passed on as is without a placeholder.
        if(items == null)
            return null;
        if(emptyName != null)
            items.add(0, new NamedItem(-1, emptyName));
        return items;
    }

    @Override
    public NamedItem findItem(String name)
    {
        return CardDao.findChoiceByName(name);
    }

    final boolean activeOnly;
    final boolean onlyAllowedForInstallments;
    final String emptyName;
}
