/*
 * Combo box of card brands whose items come from an ItemProvider. Most constructors build a
 * CardChoiceProvider; blankFirst=true becomes an empty-string placeholder and false becomes null,
 * meaning no placeholder. The NamedItem constructor instead locks the combo to that single item.
 */
package app.cards;

import java.util.Vector;

import app.items.ItemComboBox;
import app.items.NamedItem;

public class CardChoice extends ItemComboBox
{

    public CardChoice(boolean activeOnly, boolean blankFirst)
    {
        this(activeOnly, blankFirst ? "" : ((String) (null)), false);
    }

    public CardChoice(boolean activeOnly, boolean blankFirst, boolean onlyAllowedForInstallments)
    {
        this(activeOnly, blankFirst ? "" : ((String) (null)), onlyAllowedForInstallments);
    }

    public CardChoice(boolean activeOnly, String emptyName)
    {
        this(activeOnly, emptyName, false);
    }

    public CardChoice(boolean activeOnly, String emptyName, boolean onlyAllowedForInstallments)
    {
        super(new CardChoiceProvider(activeOnly, onlyAllowedForInstallments, emptyName));
    }

    public CardChoice(NamedItem item)
    {
        super(new SingleCardChoiceProvider(item));
    }

    /**
     * Items currently listed in the combo, in order.
     */
    public Vector getItemList()
    {
        Vector list = new Vector();
        // Reads through getItemAt, so any placeholder row added by the provider is included at
        // index 0.
        for(int i = 0; i < getItemCount(); i++)
            list.add(getItemAt(i));
        return list;
    }
}
