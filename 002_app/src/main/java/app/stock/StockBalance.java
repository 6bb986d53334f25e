package app.stock;

import uteis.DecimalNumber;
import uteis.Money;

/**
 * Stock summary of one product, shown as a row of the {@link StockTable}.
 */
public class StockBalance
{
    /**
     * The table reads getLastUnitCost for the quantity column and wraps the average and total
     * costs in Money.
     */
    public StockBalance(int quantity, Money lastUnitCost, DecimalNumber averageUnitCost, DecimalNumber totalCost)
    {
        this.quantity = quantity;
        this.lastUnitCost = lastUnitCost;
        this.averageUnitCost = averageUnitCost;
        this.totalCost = totalCost;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public Money getLastUnitCost()
    {
        return lastUnitCost;
    }

    public void setLastUnitCost(Money lastUnitCost)
    {
        this.lastUnitCost = lastUnitCost;
    }

    public DecimalNumber getAverageUnitCost()
    {
        return averageUnitCost;
    }

    public void setAverageUnitCost(DecimalNumber averageUnitCost)
    {
        this.averageUnitCost = averageUnitCost;
    }

    public void setTotalCost(DecimalNumber totalCost)
    {
        this.totalCost = totalCost;
    }

    public DecimalNumber getTotalCost()
    {
        return totalCost;
    }

    private int quantity;
    private Money lastUnitCost;
    private DecimalNumber averageUnitCost;
    private DecimalNumber totalCost;
}
