/*
 * DecimalNumber whose text form is DecimalNumber's own text with " %" appended, used for the rate
 * columns of the card table.
 */
package app.cards;

import java.math.BigDecimal;

import uteis.DecimalNumber;

public class PercentageValue extends DecimalNumber
{

    public PercentageValue(BigDecimal value)
    {
        super(value);
    }

    public PercentageValue(DecimalNumber number)
    {
        super(number.getValue());
    }

    @Override
    public String toString()
    {
        return super.toString() + " %";
    }
}
