/*
 * Holds one line of a sale, either a service or a product, with its price, discounts, surcharge,
 * quantity, stored total and commission data. Items come from three sources: a catalog lookup that
 * prices a new line, a result-set row whose columns are copied by label, or a bare description for
 * display. Client, item, professional and sale totals are loaded lazily through the DAOs and
 * cached on the object. recalculateCommission rebuilds the commission from the matching rule, the
 * commission preferences and the sale's card payments, using the sale total it is given.
 */
package app.sales;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import app.database.VariableStore;
import app.payment.Payment2;
import app.payment.PaymentDao;
import app.stock.StockBalance;
import app.stock.StockMovementDao;
import commission.CommissionDao;
import commission.CommissionFlags;
import commission.CommissionPreferencesDao;
import commission.CommissionValue;
import uteis.DecimalNumber;
import uteis.Money;

public class SaleItem {

    private int serviceOrProductId;
    private int professionalId;
    /**
     * Selects between the service and product catalogs in every lookup; the first two constructors
     * default it to true before any assignment.
     */
    private boolean isService;
    private int saleId;
    private int itemId;
    private int quantity;
    private DecimalNumber unitCost;
    private Money unitPrice;
    private boolean isPercentDiscount;
    private int discountPercent;
    private Money fixedDiscount;
    private Money fixedSurcharge;
    /**
     * Either stored or computed by computeLineTotal at construction. No setter recomputes it when
     * price, quantity or discounts change.
     */
    private Money totalValue;
    /**
     * getCommission hides this value as zero whenever the item has no professional.
     */
    private Money commission;
    private boolean isPendingCommission;
    /**
     * Backs isCommissionUnlocked and setCommissionUnlocked, and is loaded from the
     * flag_comissao_desbloqueada column.
     */
    private boolean isLockedCommission;
    // Properties used to calculate the commission
    private boolean deductCostsFromCommission;
    private boolean isPercentCommission;
    private Money fixedCommissionValue;
    /**
     * A whole percent: 15 means 15%, and recalculateCommission divides it by 100.
     */
    private int percentCommissionValue;
    /**
     * When set, the percent-commission base is reduced by both discounts. The value is copied from
     * the commission preferences on each recalculation.
     */
    private boolean isDiscountAffectedByCommission;
    private boolean isSurchargeAffectedByCommission;
    /**
     * The card fee expressed as a percent of the card-paid value, set by recalculateCommission; a
     * fee of 3 on 100 gives 3.
     */
    private DecimalNumber creditCardRate;
    private DecimalNumber debitCardRate;
    private Money creditCardValue;
    private Money debitCardValue;
    // Cached values
    private int cachedClientId;
    private Timestamp cachedOpeningTime;
    private String cachedClientName;
    private String cachedItemName;
    private String cachedProfessionalName;
    /**
     * Seeded by recalculateCommission or by the valor_total_venda column; otherwise it is filled
     * on the first getSaleTotal call.
     */
    private Money cachedSaleValue;
    private Money cachedSaleValueAndTip;

    /**
     * Starts a blank service line with itemId -1. Prices, discounts and totals stay null until
     * set.
     */
    public SaleItem(int saleId) {
        this.saleId = saleId;
        this.itemId = -1;
        this.isService = true;
        cachedClientId = Integer.MIN_VALUE;
        cachedOpeningTime = null;
        cachedClientName = null;
        cachedItemName = null;
        cachedProfessionalName = null;
        cachedSaleValue = null;
        cachedSaleValueAndTip = null;
    }

    public SaleItem(int itemId, int saleId, boolean isService, int serviceOrProductId, int professionalId, int quantity,
            boolean isPercentDiscount, int discountPercent, Money fixedDiscount, Money fixedSurcharge, Date timeStamp) {
        this.saleId = saleId;
        this.isService = isService;
        this.serviceOrProductId = serviceOrProductId;
        this.professionalId = professionalId;
        this.quantity = quantity;
        this.isPercentDiscount = isPercentDiscount;
        this.discountPercent = discountPercent;
        this.fixedDiscount = fixedDiscount;
        this.fixedSurcharge = fixedSurcharge;
        this.itemId = itemId;
        // The catalog is read with a null date. When no item is found, unitCost, unitPrice and
        // totalValue stay null, while the commission and card defaults below are still applied.
        CatalogItem catalogItem = CatalogDao.findByIdAtDate(isService, serviceOrProductId, null);
        if (catalogItem != null) {
            this.unitCost = resolveUnitCost(catalogItem);
            this.unitPrice = catalogItem.getSalePrice();
            this.deductCostsFromCommission = catalogItem.getDeductCost();
            // Runs after the price, discounts and quantity are assigned because computeLineTotal
            // reads all of them.
            this.totalValue = computeLineTotal();
        }
        cachedClientId = Integer.MIN_VALUE;
        cachedOpeningTime = null;
        cachedClientName = null;
        cachedItemName = null;
        cachedProfessionalName = null;
        cachedSaleValue = null;
        cachedSaleValueAndTip = null;
        // Commission
        isPercentCommission = false;
        fixedCommissionValue = new Money(0L);
        percentCommissionValue = 0;
        isDiscountAffectedByCommission = false;
        isSurchargeAffectedByCommission = false;
        // Credit card
        creditCardRate = new DecimalNumber(0);
        debitCardRate = new DecimalNumber(0);
        creditCardValue = new Money(0L);
        debitCardValue = new Money(0L);
        // Commission
        commission = new Money(0L);
        isPendingCommission = false;
        isLockedCommission = false;
    }

    /**
     * When no commission rule matches the type, item and professional, only the sale total is
     * seeded. Otherwise the rule and preference flags are copied into this item and the commission
     * is rebuilt from scratch.
     */
    public void recalculateCommission(Money total) {
        // Seeding the cache first makes every getSaleTotal call below return this total without a
        // database read.
        this.cachedSaleValue = total;
        CommissionValue commissionDefinition = CommissionDao.findCommissionRule(isService, serviceOrProductId, professionalId);
        if (commissionDefinition != null) {
            // Extract data
            isPercentCommission = commissionDefinition.isPercent();
            fixedCommissionValue = commissionDefinition.getMoney();
            percentCommissionValue = commissionDefinition.getPercentValue();
            CommissionFlags commissionFlags = CommissionPreferencesDao.loadPreferences();
            isDiscountAffectedByCommission = commissionFlags.getConsiderDiscounts();
            isSurchargeAffectedByCommission = commissionFlags.getConsiderSurcharges();

            // value becomes the commission base. costLessValue is the same base before product
            // cost and later fixes this line's share of card fees.
            DecimalNumber value = getUnitPrice().toDecimalNumber();
            DecimalNumber costLessValue = value.copy();
            if (isPercentCommission()) {
                // Discounts, surcharges and cost of products
                // Discount
                if (isDiscountAffectsCommission()) {
                    // Example: price 100, fixed discount 10 and 10% give (100-10)*0.9 = 81. Adding
                    // a surcharge of 5 gives 86, which is kept as costLessValue, and a cost of 20
                    // then leaves 66. Both discount kinds are applied regardless of
                    // isPercentDiscount. For fixed-amount rules none of these adjustments happen,
                    // and both values stay the plain unit price.
                    value = value.subtract(getFixedDiscount().toDecimalNumber()).multiply(new DecimalNumber(1).subtract(new DecimalNumber(getDiscountPercent()).divide2(new DecimalNumber(100))));
                }
                // Surcharge
                if (isSurchargeAffectsCommission()) {
                    value = value.add(getFixedSurcharge().toDecimalNumber());
                }
                costLessValue = value.copy();
                // Cost of products
                if (deductCostsFromCommission) {
                    value = value.subtract(unitCost);
                }
            }

            // Take in account the quantity
            value = value.multiplyBy(quantity);
            // Both bases scale with quantity, so three units at 86 give a costLessValue of 258.
            costLessValue = costLessValue.multiplyBy(quantity);

            // Credit card and debit card
            creditCardRate = new DecimalNumber(0);
            debitCardRate = new DecimalNumber(0);
            creditCardValue = new Money(0L);
            debitCardValue = new Money(0L);
            // Extract data
            DecimalNumber creditCardValue = new DecimalNumber(0);
            DecimalNumber debitCardValue = new DecimalNumber(0);
            DecimalNumber creditCardFeeValue = new DecimalNumber(0);
            DecimalNumber debitCardFeeValue = new DecimalNumber(0);
            DecimalNumber decimalDivisor = new DecimalNumber(0);
            // A null payment list skips all card handling, so the fee values stay zero and nothing
            // is deducted.
            Vector vPayments = PaymentDao.listByVenda(saleId, false);
            if (vPayments != null) {
                // Add credit card and debit card values
                for (int i = 0; i < vPayments.size(); i++) {
                    Payment2 payment = (Payment2) vPayments.get(i);
                    // Credit card
                    if (commissionFlags.getDiscountCreditFee()) {
                        // Only payments with effective method id 2, handled here as credit card,
                        // and carrying a fee value are counted. Id 3 is handled below as debit
                        // card.
                        if (payment.getEffectiveMethodId() == 2 && payment.getFeeValue() != null) {
                            creditCardValue = creditCardValue.add(payment.getValue().toDecimalNumber());
                            // The fee is accumulated as the cents of value times fee percent. For
                            // example, a payment whose cents come out as 30000 after that product
                            // contributes 3 once divided by 10000 below.
                            creditCardFeeValue = creditCardFeeValue.add(new DecimalNumber(payment.getValue().multiply(payment.getFeePercent()).getCents()));
                        }
                    }
                    // Debit card
                    if (commissionFlags.getDiscountDebitFee()) {
                        if (payment.getEffectiveMethodId() == 3 && payment.getFeeValue() != null) {
                            debitCardValue = debitCardValue.add(payment.getValue().toDecimalNumber());
                            debitCardFeeValue = debitCardFeeValue.add(new DecimalNumber(payment.getValue().multiply(payment.getFeePercent()).getCents()));
                        }
                    }
                }
                // Divide fee value to apply to the calculation of the final commission value
                creditCardFeeValue = creditCardFeeValue.divide2(new DecimalNumber(10000));
                debitCardFeeValue = debitCardFeeValue.divide2(new DecimalNumber(10000));
                // If the values in credit and debit cards are greater than the sale total, adjust the proportionality
                DecimalNumber valueInCreditAndDebitCards = creditCardValue.add(debitCardValue);
                DecimalNumber dSaleTotal = getSaleTotal().toDecimalNumber();
                // When card payments exceed the sale total, all four sums are scaled down. Cards
                // of 150 on a sale of 100 give a scale of about 0.667, so a credit of 90 becomes
                // 60 and a debit of 60 becomes 40.
                if (valueInCreditAndDebitCards.isGreaterThan(dSaleTotal)) {
                    DecimalNumber cardScale = dSaleTotal.divide2(valueInCreditAndDebitCards);
                    // Adjust the value proportionally
                    creditCardValue = creditCardValue.multiply(cardScale);
                    creditCardFeeValue = creditCardFeeValue.multiply(cardScale);
                    debitCardValue = debitCardValue.multiply(cardScale);
                    debitCardFeeValue = debitCardFeeValue.multiply(cardScale);
                }
                if (commissionFlags.getDiscountCreditFee() && commissionFlags.getDiscountCreditFee()) {
                    if (creditCardValue.isPositive()) {
                        // The rate is fee over card value times 100, so a fee of 3 on 100 gives 3.
                        // It is stored only for a positive card value, which also keeps the
                        // division away from zero.
                        creditCardRate = creditCardFeeValue.divide2(creditCardValue).multiplyBy(100.0);
                        this.creditCardValue = new Money(creditCardValue);
                    }
                }
                if (commissionFlags.getDiscountDebitFee()) {
                    if (debitCardValue.isPositive()) {
                        debitCardRate = debitCardFeeValue.divide2(debitCardValue).multiplyBy(100.0);
                        this.debitCardValue = new Money(debitCardValue);
                    }
                }
            }
            // decimalDivisor is this line's share of the sale: a line worth 40 in a sale of 100
            // gives 0.4, so 40% of all card fees is deducted. With a zero or negative total the
            // share stays 0 and no fee is deducted.
            if (getSaleTotal().isPositive()) {
                decimalDivisor = costLessValue.divide2(getSaleTotal().toDecimalNumber());
            }
            // Deduct this item's share of the card fees from the value
            value = value.subtract(creditCardFeeValue.add(debitCardFeeValue).multiply(decimalDivisor));
            // If the commission percent is used, then consider the percent
            DecimalNumber percentCommStatic = null;
            if (isPercentCommission()) {
                // A percent rule of 15 becomes the factor 0.15.
                percentCommStatic = new DecimalNumber(getPercentCommissionValue()).divide2(new DecimalNumber(100));
            } else {
                // A fixed commission becomes a rate over the unit price. For example, 10 on a
                // price of 50 gives 0.2, so two units with a base of 100 earn 20 before fee
                // deductions.
                percentCommStatic = getFixedCommissionValue().toDecimalNumber().divide2(getUnitPrice().toDecimalNumber());
            }
            // Set the commission of the item
            if (professionalId > 0) {
                this.commission = new Money(value.multiply(percentCommStatic));
            } else {
                this.commission = new Money(0L);
            }
            // The pending flag follows whether a positive commission resulted, and the unlocked
            // flag is cleared on every recalculation.
            isPendingCommission = this.commission.isPositive();
            isLockedCommission = false;
        }
    }

    /**
     * Copies columns by label, ignoring case. A query returning only some of these columns fills
     * only those fields, unknown labels are ignored, and missing ones keep Java defaults. With a
     * null result set, only the caches are reset.
     */
    public SaleItem(ResultSetWrapper rs) {
        cachedClientId = Integer.MIN_VALUE;
        cachedOpeningTime = null;
        cachedClientName = null;
        cachedItemName = null;
        cachedProfessionalName = null;
        cachedSaleValue = null;
        cachedSaleValueAndTip = null;
        if (rs != null) {
            try {
                ResultSetMetaData rsmd = rs.getMetaData();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    String field = rsmd.getColumnLabel(i);
                    // Both id and id_venda_serv_prod fill itemId, and three labels fill
                    // serviceOrProductId. When several of these appear, the later column wins.
                    if (field.equalsIgnoreCase("id")) {
                        this.itemId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("id_venda")) {
                        this.saleId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("id_venda_serv_prod")) {
                        this.itemId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("is_servico")) {
                        this.isService = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("is_serv")) {
                        this.isService = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("id_serv_prod")) {
                        this.serviceOrProductId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("id_servico")) {
                        this.serviceOrProductId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("id_produto")) {
                        this.serviceOrProductId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("id_profissional")) {
                        this.professionalId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("quantidade")) {
                        this.quantity = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("custo_produtos_unitario")) {
                        // Unit cost arrives as a decimal, while money columns are read as long
                        // values and wrapped in Money.
                        this.unitCost = new DecimalNumber(rs.getBigDecimal(i));
                    } else if (field.equalsIgnoreCase("valor_unitario")) {
                        this.unitPrice = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("flag_desconto_percentual")) {
                        this.isPercentDiscount = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("desconto_percentual")) {
                        this.discountPercent = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("desconto_fixo_unitario")) {
                        this.fixedDiscount = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("acrescimo_fixo_unitario")) {
                        this.fixedSurcharge = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("valor_total")) {
                        this.totalValue = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("comissao")) {
                        this.commission = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("flag_comissao_a_processar")) {
                        this.isPendingCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("flag_comissao_desbloqueada")) {
                        this.isLockedCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("flag_desconta_custos_calccomissao")) {
                        this.deductCostsFromCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("flag_foi_percentual_calccomissao")) {
                        this.isPercentCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("valor_fixo_calccomissao")) {
                        this.fixedCommissionValue = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("valor_percentual_calccomissao")) {
                        this.percentCommissionValue = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("flag_desconto_infui_calccomissao")) {
                        this.isDiscountAffectedByCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("flag_acrescimo_infui_calccomissao")) {
                        this.isSurchargeAffectedByCommission = rs.getBoolean(i);
                    } else if (field.equalsIgnoreCase("taxa_percent_cartao_credito_calccomissao")) {
                        this.creditCardRate = new DecimalNumber(rs.getBigDecimal(i));
                    } else if (field.equalsIgnoreCase("taxa_percent_cartao_debito_calccomissao")) {
                        this.debitCardRate = new DecimalNumber(rs.getBigDecimal(i));
                    } else if (field.equalsIgnoreCase("valor_cartao_credito_calccomissao")) {
                        this.creditCardValue = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("valor_cartao_debito_calccomissao")) {
                        this.debitCardValue = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("nome_serv_prod")) {
                        // Columns from joined queries prime the caches, so the name and sale
                        // getters can answer without further lookups.
                        this.cachedItemName = rs.getString(i);
                    } else if (field.equalsIgnoreCase("data_abertura")) {
                        this.cachedOpeningTime = rs.getTimestamp(i);
                    } else if (field.equalsIgnoreCase("valor_total_venda")) {
                        this.cachedSaleValue = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("valor_total_mais_gorj_cred_venda")) {
                        this.cachedSaleValueAndTip = new Money(rs.getLong(i));
                    } else if (field.equalsIgnoreCase("id_cliente")) {
                        this.cachedClientId = rs.getInt(i);
                    } else if (field.equalsIgnoreCase("nome_cliente")) {
                        this.cachedClientName = rs.getString(i);
                    } else if (field.equalsIgnoreCase("nome_profissional")) {
                        this.cachedProfessionalName = rs.getString(i);
                    }
                }
                // Rows without a professional keep no commission, matching getCommission.
                if (this.professionalId <= 0) {
                    this.commission = new Money(0L);
                }
            } catch (SQLException e) {
                logging.ProgramLog.logException(e);
            }
        }
    }

    /**
     * Builds a display-only line with no sale, ids or prices. The cache fields keep Java defaults,
     * so getItemName returns this description, and cachedClientId is 0 rather than the not-loaded
     * marker.
     */
    public SaleItem(String description, int quantity, Money value) {
        this.cachedItemName = description;
        this.quantity = quantity;
        this.totalValue = value;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
        // The cached name belongs to the previous catalog entry, so it is dropped and getItemName
        // reloads it.
        this.cachedItemName = null;
    }

    public int getServiceOrProductId() {
        return serviceOrProductId;
    }

    public void setServiceOrProductId(int serviceOrProductId) {
        this.serviceOrProductId = serviceOrProductId;
        this.cachedItemName = null;
    }

    public int getProfessionalId() {
        return professionalId;
    }

    public void setProfessionalId(int professionalId) {
        this.professionalId = professionalId;
        // The cached name belongs to the previous professional, so getProfessionalName looks it up
        // again.
        this.cachedProfessionalName = null;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public DecimalNumber getUnitCost() {
        return unitCost;
    }

    /**
     * Services use the catalog's product cost. Products use the latest stock movement's average
     * unit cost when option flag 36 is on, or zero when no average exists. Otherwise products also
     * use the catalog cost.
     */
    private DecimalNumber resolveUnitCost(CatalogItem catalogItem) {
        if (catalogItem.getService()) {
            return catalogItem.getProductCost();
        }
        if (VariableStore.isOptionFlag36()) {
            StockBalance stockBalance = StockMovementDao.getLatestMovementSummary(catalogItem.getId());
            if (stockBalance != null && stockBalance.getAverageUnitCost() != null) {
                return stockBalance.getAverageUnitCost();
            }
            return new DecimalNumber(0);
        }
        return catalogItem.getProductCost();
    }

    public void setUnitCost(DecimalNumber unitCost) {
        this.unitCost = unitCost;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Money unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isPercentDiscount() {
        return isPercentDiscount;
    }

    public void setPercentDiscount(boolean percentDiscount) {
        isPercentDiscount = percentDiscount;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Money getFixedDiscount() {
        return fixedDiscount;
    }

    public void setFixedDiscount(Money fixedDiscount) {
        this.fixedDiscount = fixedDiscount;
    }

    public Money getFixedSurcharge() {
        return fixedSurcharge;
    }

    public void setFixedSurcharge(Money fixedSurcharge) {
        this.fixedSurcharge = fixedSurcharge;
    }

    public Money getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Money totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * Reports zero for items without a professional, whatever value is stored.
     */
    public Money getCommission() {
        if (getProfessionalId() > 0) {
            return commission;
        } else {
            return new Money(0L);
        }
    }

    public void setCommission(Money commission) {
        this.commission = commission;
    }

    public boolean isCommissionPending() {
        return isPendingCommission;
    }

    public void setCommissionPending(boolean commissionPending) {
        this.isPendingCommission = commissionPending;
    }

    public boolean isCommissionUnlocked() {
        return isLockedCommission;
    }

    public void setCommissionUnlocked(boolean commissionUnlocked) {
        isLockedCommission = commissionUnlocked;
    }

    public boolean isDeductCostsFromCommission() {
        return deductCostsFromCommission;
    }

    public void setDeductCostsFromCommission(boolean deductCostsFromCommission) {
        this.deductCostsFromCommission = deductCostsFromCommission;
    }

    public boolean isPercentCommission() {
        return isPercentCommission;
    }

    public void setPercentCommission(boolean percentCommission) {
        isPercentCommission = percentCommission;
    }

    public Money getFixedCommissionValue() {
        return fixedCommissionValue;
    }

    public void setFixedCommissionValue(Money fixedCommissionValue) {
        this.fixedCommissionValue = fixedCommissionValue;
    }

    public int getPercentCommissionValue() {
        return percentCommissionValue;
    }

    public void setPercentCommissionValue(int percentCommissionValue) {
        this.percentCommissionValue = percentCommissionValue;
    }

    public boolean isDiscountAffectsCommission() {
        return isDiscountAffectedByCommission;
    }

    public void setDiscountAffectsCommission(boolean discountAffectsCommission) {
        isDiscountAffectedByCommission = discountAffectsCommission;
    }

    public boolean isSurchargeAffectsCommission() {
        return isSurchargeAffectedByCommission;
    }

    public void setSurchargeAffectsCommission(boolean surchargeAffectsCommission) {
        isSurchargeAffectedByCommission = surchargeAffectsCommission;
    }

    public DecimalNumber getCreditCardRate() {
        return creditCardRate;
    }

    public void setCreditCardRate(DecimalNumber creditCardRate) {
        this.creditCardRate = creditCardRate;
    }

    public DecimalNumber getDebitCardRate() {
        return debitCardRate;
    }

    public void setDebitCardRate(DecimalNumber debitCardRate) {
        this.debitCardRate = debitCardRate;
    }

    public Money getCreditCardValue() {
        return creditCardValue;
    }

    public void setCreditCardValue(Money creditCardValue) {
        this.creditCardValue = creditCardValue;
    }

    public Money getDebitCardValue() {
        return debitCardValue;
    }

    public void setDebitCardValue(Money debitCardValue) {
        this.debitCardValue = debitCardValue;
    }

    public String getDisplayName() {
        return getItemName();
    }

    /**
     * Example: price 50, fixed discount 5, 10% and surcharge 2 give (50-5)*0.9+2 = 42.5.
     */
    private Money computeFinalUnitPrice() {
        Money finalUnitPrice = getUnitPrice()
                .minus(getFixedDiscount())
                .multiply(new DecimalNumber(1).subtract(new DecimalNumber(getDiscountPercent()).divide2(new DecimalNumber(100))))
                .add(getFixedSurcharge());
        return finalUnitPrice;
    }

    /**
     * Applies the same formula as computeFinalUnitPrice times quantity, so three units at 42.5
     * give 127.5. It returns null when there is no unit price.
     */
    private Money computeLineTotal() {
        Money unitPrice = getUnitPrice();
        if (unitPrice != null) {
            Money lineTotal = unitPrice
                    .minus(getFixedDiscount())
                    .multiply(new DecimalNumber(1).subtract(new DecimalNumber(getDiscountPercent()).divide2(new DecimalNumber(100))))
                    .add(getFixedSurcharge())
                    .multiply(getQuantity());
            return lineTotal;
        } else {
            return null;
        }
    }

    /**
     * Shows the fixed amount, or the percent with a % sign, according to isPercentDiscount. It
     * returns an empty string when the chosen kind is zero or absent, and the other kind is never
     * shown.
     */
    public String getDiscountText() {
        if (!isPercentDiscount()) {
            if (getFixedDiscount() != null && getFixedDiscount().isPositive()) {
                return getFixedDiscount() + "";
            }
        } else {
            if (getDiscountPercent() > 0) {
                return getDiscountPercent() + "%";
            }
        }
        return "";
    }

    public String getSurchargeText() {
        if (getFixedSurcharge() != null && getFixedSurcharge().isPositive()) {
            return getFixedSurcharge() + "";
        }
        return "";
    }

    /**
     * Builds a three-column HTML table laid out like a written sum. The rows are the unit price,
     * then discount and surcharge when present, the final unit price when adjusted and quantity
     * exceeds 1, the quantity, and the total. The last operand before a result is underlined and
     * padded to six places with padWithNbsp.
     */
    public String getHtmlDescription() {
        String out = "";
        out += "<html>" + "<div align=center>" + "<table>";
        out += "<tr>" +
                "<td><b>Valor Unitário: </b></td>" +
                "<td align=right></td>" +
                "<td align=right><font face='courier new'>" + getUnitPrice() + "</font></td></tr>";
        if (hasDiscount()) {
            out += "<tr>" +
                    "<td><b>Desconto: </b></td>" +
                    "<td align=right>" + "-" + "</td>" +
                    "<td align=right><font face='courier new'>" + (hasSurcharge() ? getDiscountText() : ("<u>" + uteis.Uteis.padWithNbsp(getDiscountText(), 6) + "</u>")) + "</font></td></tr>";
        }
        if (hasSurcharge()) {
            out += "<tr>" +
                    "<td><b>Acréscimo: </b></td>" +
                    "<td align=right>" + "+" + "</td>" +
                    "<td align=right><font face='courier new'>" + "<u>" + uteis.Uteis.padWithNbsp(getSurchargeText(), 6) + "</u></font></td></tr>";
        }
        if ((hasDiscount() || hasSurcharge()) && quantity > 1) {
            out += "<tr>" +
                    "<td><b>Valor Unitário Final: </b></td>" +
                    "<td align=right></td>" +
                    "<td align=right><font face='courier new'>" + computeFinalUnitPrice() + "</font></td></tr>";
        }
        if (quantity > 1) {
            out += "<tr>" +
                    "<td><b>Quantidade: </b></td>" +
                    "<td align=right>" + "*" + "</td>" +
                    "<td align=right><font face='courier new'>" + "<u>" + uteis.Uteis.padWithNbsp(getQuantity() + "", 6) + "</font></u></td></tr>";
        }
        Money nTotal = totalValue;
        // The total row appears only when the stored total differs from the unit price, but its
        // figure comes from computeLineTotal rather than totalValue.
        if (!getUnitPrice().equals(nTotal)) {
            out += "<tr>" +
                    "<td><b>Valor Total: </b></td>" +
                    "<td align=right></td>" +
                    "<td align=right><font face='courier new'><b>" + computeLineTotal() + "</b></font></td></tr>";
        }
        out += "</table>" + "</div>" + "</html>";
        return out;
    }

    public boolean hasSurcharge() {
        return getFixedSurcharge() != null && getFixedSurcharge().isPositive();
    }

    public boolean hasDiscount() {
        // Mirrors getDiscountText: only the discount kind chosen by isPercentDiscount is checked.
        return isPercentDiscount() ? getDiscountPercent() > 0 : (getFixedDiscount() != null && getFixedDiscount().isPositive());
    }

    /**
     * Looks up the sale once and also caches its opening time. A missing sale is cached as -1, so
     * later calls return -1 without a lookup.
     */
    public int loadClientId() {
        if (cachedClientId != Integer.MIN_VALUE) {
            return cachedClientId;
        }
        Sale sale = SaleRepository.findSale(saleId);
        if (sale != null) {
            this.cachedClientId = sale.getClientId();
            this.cachedOpeningTime = sale.getOpenedAt();
            return cachedClientId;
        }
        cachedClientId = -1;
        return -1;
    }

    public String getClientName() {
        if (cachedClientName != null) {
            return cachedClientName;
        }
        // A name is looked up only for a positive client id. A null name is not cached, so later
        // calls query again.
        int cId = loadClientId();
        if (cId > 0) {
            this.cachedClientName = DaoCliProf.findNomeById(true, cId);
        }
        return this.cachedClientName;
    }

    public String getItemName() {
        if (cachedItemName != null) {
            return cachedItemName;
        }
        if (serviceOrProductId > 0) {
            this.cachedItemName = CatalogDao.findNameById(isService, serviceOrProductId);
        }
        return this.cachedItemName;
    }

    public String getProfessionalName() {
        if (cachedProfessionalName != null) {
            return cachedProfessionalName;
        }
        if (professionalId > 0) {
            this.cachedProfessionalName = DaoCliProf.findNomeById(false, professionalId);
        }
        return this.cachedProfessionalName;
    }

    /**
     * Queries the sale only while the client id is still unloaded. Once loadClientId has run, a
     * missing time returns null without another query.
     */
    public Timestamp getOpeningTimestamp() {
        if (cachedOpeningTime != null) {
            return cachedOpeningTime;
        }
        if (cachedClientId == Integer.MIN_VALUE) {
            Sale sale = SaleRepository.findSale(saleId);
            if (sale != null) {
                this.cachedClientId = sale.getClientId();
                this.cachedOpeningTime = sale.getOpenedAt();
                return cachedOpeningTime;
            }
        }
        return null;
    }

    /**
     * Loaded once from the sale record and then reused. recalculateCommission and the
     * valor_total_venda column also seed it, so later changes to the sale are not seen here.
     */
    public Money getSaleTotal() {
        if (cachedSaleValue == null) {
            cachedSaleValue = SaleRepository.findSale(saleId).getTotal();
        }
        return cachedSaleValue;
    }

    /**
     * Cached the same way as getSaleTotal, from the sale's total with tips or the
     * valor_total_mais_gorj_cred_venda column.
     */
    public Money getSaleTotalWithCredit() {
        if (cachedSaleValueAndTip == null) {
            cachedSaleValueAndTip = SaleRepository.findSale(saleId).getTotalWithTips();
        }
        return cachedSaleValueAndTip;
    }

}
