/*
 * Comparator that puts StockMovement objects in chronological order. The untyped compare() casts
 * both arguments and hands them to compareMovements, which settles the order in three stages:
 * calendar day, then movement kind, then creation timestamp.
 */
package app.stock;

import uteis.Uteis;

/**
 * Orders movements by day. On the same day, purchases and balance
 * adjustments come before sale records; otherwise the creation
 * timestamp decides.
 */
final class MovementComparator implements java.util.Comparator
{
    public int compareMovements(StockMovement left, StockMovement right)
    {
        // Both dates are truncated to the day, so movements on the same date at different hours
        // always reach the tie-break branches below instead of being ordered by their hour.
        long dayLeft = Uteis.truncateToDay(left.getDate()).getTime();
        long dayRight = Uteis.truncateToDay(right.getDate()).getTime();
        if (dayLeft - dayRight > 0)
        {
            return 1;
        }
        else if (dayLeft - dayRight < 0)
        {
            return -1;
        }
        else
        {
            // Example: on the same day with left a sale record and right a purchase, this returns
            // 1, so the purchase sorts first. Two sales, or two purchases, fall through to the
            // timestamp comparison.
            if ((right.isPurchaseType() || right.isBalanceAdjustment())
                    && left.isSaleRecord())
            {
                return 1;
            }
            else if ((left.isPurchaseType() || left.isBalanceAdjustment())
                    && right.isSaleRecord())
            {
                return -1;
            }
            else
            {
                // Last tie-break: the earlier creation timestamp comes first, and equal timestamps
                // give 0.
                long leftTime = left.getCreationTimestamp().getTime();
                long rightTime = right.getCreationTimestamp().getTime();
                if (leftTime - rightTime > 0)
                {
                    return 1;
                }
                else if (leftTime - rightTime < 0)
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            }
        }
    }

    public int compare(Object o1, Object o2)
    {
        // Any argument that is not a StockMovement throws ClassCastException here.
        return compareMovements((StockMovement) o1, (StockMovement) o2);
    }
}
