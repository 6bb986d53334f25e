/*
 * Distribute button handler that fills every tip field in the grid with an equal share of the
 * available change, then refreshes the collected tips and the change label.
 */
package app.payment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import uteis.Money;

class DistributeTipsListener
    implements ActionListener
{

    DistributeTipsListener(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        Vector vector3 = new Vector();
        Component acomponent[] = owner.tipsPanel.getComponents();
        for(int l = 0; l < acomponent.length; l++)
            if(acomponent[l] instanceof MoneyField)
            {
                MoneyField moneyfield = (MoneyField)acomponent[l];
                vector3.add(moneyfield);
            }

        // Split the change evenly; the remainder goes one unit at a time to the first fields
        Money money2 = owner.payment.divide(vector3.size());
        // This is the remainder left after the equal shares. For example, with 1000 units over 3
        // fields and a share of 333, it is 1, so the fields get 334, 333 and 333.
        Money money3 = owner.payment.minus(money2.multiply(vector3.size()));
        for(int i1 = 0; i1 < vector3.size(); i1++)
        {
            Money money4 = money2;
            if(money3.isPositive())
            {
                money4 = money4.plus(new Money(1L));
                money3 = money3.subtract(new Money(1L));
            }
            ((MoneyField)vector3.get(i1)).setText(money4.format(false, 2));
        }

        owner.collectTips();
        owner.updateChangeLabel();
    }

    final TipsPanel owner;
}
