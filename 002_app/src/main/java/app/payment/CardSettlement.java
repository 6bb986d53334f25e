package app.payment;

import java.sql.SQLException;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * One card charge (or one installment of it) passed on by the card company, with the sales and
 * customers that share it, as read by PaymentDao.listCardSettlements.
 */
public class CardSettlement {
    private Timestamp creationDate;
    private Timestamp repassDate;
    private int paymentMethodListId;
    private String brand;
    private int installment;
    private int installmentCount;
    private Money grossAmount;
    private DecimalNumber cardFeePercent;
    private Money cardFeeValue;
    private String saleIds;
    private String customerNames;

    /** Reads a row selected with the columns in the order of the fields above. */
    public CardSettlement(ResultSetWrapper rs) throws SQLException {
        creationDate = rs.getTimestamp(1);
        repassDate = rs.getTimestamp(2);
        paymentMethodListId = rs.getInt(3);
        brand = rs.getString(4);
        installment = rs.getInt(5);
        installmentCount = rs.getInt(6);
        grossAmount = new Money(rs.getLong(7));
        cardFeePercent = new DecimalNumber(rs.getBigDecimal(8));
        cardFeeValue = new Money(rs.getLong(9));
        saleIds = rs.getString(10);
        customerNames = rs.getString(11);
    }

    public Timestamp getCreationDate() { return creationDate; }
    public Timestamp getRepassDate() { return repassDate; }
    public int getPaymentMethodListId() { return paymentMethodListId; }
    public String getBrand() { return brand; }
    public int getInstallment() { return installment; }
    public int getInstallmentCount() { return installmentCount; }
    public Money getGrossAmount() { return grossAmount; }
    public DecimalNumber getCardFeePercent() { return cardFeePercent; }
    public Money getCardFeeValue() { return cardFeeValue; }
    public String getSaleIds() { return saleIds; }
    public String getCustomerNames() { return customerNames; }
}
