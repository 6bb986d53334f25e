/*
 * Mutable holder for one product's stock summary. StockMovementDao.getLatestMovementSummary
 * returns it, and StockTable.getRows reads it to build a grid row, turning both DecimalNumber
 * costs into Money there.
 */
package app.stock;

import uteis.DecimalNumber;
import uteis.Money;

/**
 * Stock summary of one product, shown as a row of the {@link StockTable}.
 */
public class StockBalance
{
    /**
     * The table wraps the average and total costs in Money.
     */
    public StockBalance(int productId, Money quantity, DecimalNumber averageUnitCost, DecimalNumber totalCost)
    {
        // No argument is checked, so null quantities or costs are stored as given.
        this.productId = productId;
        this.quantity = quantity;
        this.averageUnitCost = averageUnitCost;
        this.totalCost = totalCost;
    }

    public int getProductId()
    {
        return productId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public Money getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Money quantity)
    {
        this.quantity = quantity;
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

    private int productId;
    /**
     * The quantity is a Money even though it counts units, because the grid's Qtd column is
     * declared with type Money.
     */
    private Money quantity;
    private DecimalNumber averageUnitCost;
    private DecimalNumber totalCost;
}
