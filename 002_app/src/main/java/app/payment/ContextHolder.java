/*
 * Holds an id and a Money amount, and looks up the Professional for that id through DaoCliProf the
 * first time getInfo is called.
 */
package app.payment;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import uteis.Money;

public class ContextHolder
{
    private int contextId;
    private Money amount;
    private boolean loaded = false;
    private Professional info = null;

    public ContextHolder( int pId, Money pAmt )
    {
        contextId = pId;
        amount = pAmt;
    }

    public int getContextId()
    {
        return contextId;
    }

    public Money getAmount()
    {
        return amount;
    }

    public Professional getInfo()
    {
        // The loaded flag stops any second lookup even when the first one returned null, while the
        // null check keeps a found result cached.
        if( !loaded && info == null )
        {
            info = DaoCliProf.findById( true, contextId );
            loaded = true;
        }
        return info;
    }
}
