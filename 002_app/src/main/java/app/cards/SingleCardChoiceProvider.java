/*
 * ItemProvider fixed to a single NamedItem. findItem returns it whatever name is given, and a null
 * item yields a null list instead of an empty one.
 */
package app.cards;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class SingleCardChoiceProvider implements ItemProvider {

    SingleCardChoiceProvider(NamedItem item)
    {
        fixedChoice = item;
    }

    @Override
    public Vector getItems()
    {
        if(fixedChoice == null)
        {
            return null;
        } else
        {
            Vector v = new Vector();
            v.add(fixedChoice);
            return v;
        }
    }

    @Override
    public NamedItem findItem(String name)
    {
        return fixedChoice;
    }

    final NamedItem fixedChoice;
}
