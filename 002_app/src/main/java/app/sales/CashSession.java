/*
 * Holds one sale item's editable values in mutable fields, filled all at once by the constructor
 * and changed one at a time by the setters. The two has-methods read these fields to decide
 * whether a discount or a surcharge applies. The percentDiscount flag picks which of the two
 * discount fields is consulted.
 */
package app.sales;

import uteis.Money;

/**
 * Sale-item form draft: service flag, service, product and professional names, quantity, and the
 * discount and surcharge.
 */
public class CashSession {
    private int id;
    private String code;
    private boolean service;
    private String serviceName;
    private String productName;
    private String professionalName;
    private int quantity;
    /**
     * Decides which discount field hasDiscount reads: true means discountPercent, false means
     * fixedDiscount, and the other field is then ignored.
     */
    private boolean percentDiscount;
    /**
     * An int percentage; only a value above zero counts as a discount, so 0 or a negative value
     * reads as none.
     */
    private int discountPercent;
    /**
     * Read by hasDiscount only when percentDiscount is false, and must be non-null at that point.
     */
    private Money fixedDiscount;
    private Money surcharge;

    /**
     * Stores each argument as given, with no checks, so null Money values are accepted here and
     * only fail later in the has-methods.
     */
    public CashSession(int id, String code, boolean service, String serviceName, String productName, String professionalName, int quantity, boolean percentDiscount, int discountPercent, Money fixedDiscount,
            Money surcharge) {
        super();
        this.id = id;
        this.code = code;
        this.service = service;
        this.serviceName = serviceName;
        this.productName = productName;
        this.professionalName = professionalName;
        this.quantity = quantity;
        this.percentDiscount = percentDiscount;
        this.discountPercent = discountPercent;
        this.fixedDiscount = fixedDiscount;
        this.surcharge = surcharge;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public boolean isService() {
        return service;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isPercentDiscount() {
        return percentDiscount;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public Money getFixedDiscount() {
        return fixedDiscount;
    }

    public Money getSurcharge() {
        return surcharge;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public void setFixedDiscount(Money fixedDiscount) {
        this.fixedDiscount = fixedDiscount;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPercentDiscount(boolean percentDiscount) {
        this.percentDiscount = percentDiscount;
    }

    public void setSurcharge(Money surcharge) {
        this.surcharge = surcharge;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    /**
     * A percent discount counts only when the percentage is positive; a fixed one needs a value.
     * Throws if the fixed discount is null and the discount is not a percentage.
     */
    public boolean hasDiscount() {
        // Example: with percentDiscount true and discountPercent 0 this returns false even if
        // fixedDiscount is non-zero, because the fixed value is never read in that case; with 15
        // it returns true.
        return isPercentDiscount() ? getDiscountPercent() > 0 : getFixedDiscount().isNonZero();
    }

    /**
     * A surcharge counts when it has a value; a null surcharge throws here.
     */
    public boolean hasSurcharge() {
        return getSurcharge().isNonZero();
    }

}
