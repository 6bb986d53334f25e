/*
 * Holds one stock movement of a product. It can be built from form values, from a sold item, or
 * from a database row whose columns are matched by label. Types -100 and -500 get a balance
 * snapshot at construction, and -999 marks records derived from sales.
 * StockMovementDao.recalculateBalances later overwrites the snapshot of every movement except
 * -100. Type name, product name, partner reference and linked sale id are fetched through the DAOs
 * on first use and cached in fields. The classification helpers combine type id and quantity sign,
 * and the DAO uses them to decide whether the partner is stored as supplier or client.
 */
package app.stock;

import app.catalog.CatalogDao;
import app.database.ResultSetWrapper;
import app.sales.SaleItem;
import app.sales.Sale;
import app.sales.SaleRepository;
import app.customer2.DaoCliProf;
import logging.ProgramLog;
import supplier.SupplierDao;
import uteis.DecimalNumber;
import uteis.Money;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * copy() relies on Cloneable and gives a shallow copy, so the Money, DecimalNumber and Timestamp
 * fields are shared with the original.
 */
public class StockMovement implements Cloneable {

    /**
     * -1 until the movement is stored. For sale-derived records it holds the sale item's id, which
     * getLinkedSaleId uses for its lookup.
     */
    private int id;
    private int productId;
    private int typeId;
    private Date date;
    private Money quantity;
    private DecimalNumber unitCost;
    private int installmentId;
    private int partnerId;
    private String invoiceNumber;
    private String notes;
    private Timestamp timestamp;
    private Timestamp creationTimestamp;
    private int userId;

    /**
     * Caches filled on first need by describeType and getReference. The sale-item constructor and
     * the descricao_tipo column fill them up front instead.
     */
    private String typeName = null;
    private String reference = null;

    private String productName = null;
    /**
     * -1 means not resolved yet. Only getLinkedSaleId changes it, and only for sale records.
     */
    private int linkedSaleId = -1;
    /**
     * Running balance after this movement: quantity, average unit cost and total value.
     */
    private DecimalNumber balanceUnitCost;
    private Money balanceQuantity;
    private DecimalNumber balanceTotal;

    public StockMovement(final int productId,
            final int typeId,
            final Date date,
            final Money quantity,
            final DecimalNumber unitCost,
            final int partnerId,
            final String invoiceNumber,
            final String notes) {
        this.id = -1;
        this.productId = productId;
        this.typeId = typeId;
        this.date = date;
        this.quantity = quantity;
        this.unitCost = unitCost;
        this.installmentId = -1;
        this.partnerId = partnerId;
        this.invoiceNumber = invoiceNumber;
        this.notes = notes;
        this.timestamp = null;
        this.creationTimestamp = null;
        this.userId = -1;
        // Balance entries carry their own snapshot: quantity 10 at unit cost 2.5 gives a total of
        // 25. Other types start with no balance until recalculation.
        if ((typeId == -100) || (typeId == -500)) {
            this.setBalanceQuantity(quantity);
            this.setBalanceUnitCost(unitCost);
            this.setBalanceTotal(quantity.toDecimalNumber().multiply(unitCost));
        }
    }

    /**
     * Turns a sold item into a movement of type -999 so that sales count against stock. The unit
     * cost stays null until recalculateBalances assigns the running average.
     */
    public StockMovement(final SaleItem saleItem) {
        this.id = saleItem.getItemId();
        this.productId = saleItem.getServiceOrProductId();
        this.typeId = -999;
        this.date = saleItem.getOpeningTimestamp();
        // The item quantity is negated and multiplied by 100 for the Money value, so a sale of 3
        // becomes new Money(-300) and lowers the balance when it is added.
        this.quantity = new Money(-saleItem.getQuantity() * 100);
        this.unitCost = null;
        this.installmentId = -1;
        this.partnerId = saleItem.loadClientId();
        this.invoiceNumber = null;
        this.notes = null;
        this.timestamp = saleItem.getOpeningTimestamp();
        this.creationTimestamp = saleItem.getOpeningTimestamp();
        this.typeName = "(- ) Saída - Venda";
        this.reference = saleItem.getClientName();
        this.userId = -1;
    }

    /**
     * Matches each column label case-insensitively, so any subset or order of columns works.
     * Columns that are absent leave Java defaults (0 or null), except partnerId, which is preset
     * to -1. An SQLException is logged and leaves the object partly filled.
     */
    public StockMovement(final ResultSetWrapper result) {
        this.partnerId = -1;
        if (result != null) {
            try {
                final ResultSetMetaData metaData = result.getMetaData();
                String label;
                for (int colIndex = 1; colIndex <= metaData
                        .getColumnCount(); ++colIndex) {
                    label = metaData.getColumnLabel(colIndex);
                    if (label.equalsIgnoreCase("id")) {
                        this.id = result.getInt(colIndex);
                    } else if (label.equalsIgnoreCase("id_produto")) {
                        this.productId = result.getInt(colIndex);
                    } else if (label.equalsIgnoreCase("id_tipo")) {
                        this.typeId = result.getInt(colIndex);
                        // A zero or negative stored type becomes -100, which matches
                        // insertMovement writing -100 as null. A stored -500 also becomes -100
                        // here.
                        if (this.typeId <= 0) this.typeId = -100;
                    } else if (label.equalsIgnoreCase("descricao_tipo")) {
                        this.typeName = result.getString(colIndex);
                    } else if (label.equalsIgnoreCase("data")) {
                        this.date = result.getDate(colIndex);
                    } else if (label.equalsIgnoreCase("quantidade")) {
                        this.quantity = new Money(result.getLong(colIndex));
                    } else if (label.equalsIgnoreCase("custo_unitario_medio")) {
                        this.unitCost = new DecimalNumber(result
                                .getBigDecimal(colIndex));
                    } else if (label.equalsIgnoreCase(
                            "id_junta_parcelas_conta_a_pagar")) {
                        this.installmentId = result.getInt(colIndex);
                    } else if ((label.equalsIgnoreCase("id_fornecedor")
                            || label.equalsIgnoreCase("id_cliente"))
                            && (result.getInt(colIndex) > 0)) {
                        this.partnerId = result.getInt(colIndex);
                    } else if (label.equalsIgnoreCase("nota_fiscal")) {
                        this.invoiceNumber = result.getString(colIndex);
                    } else if (label.equalsIgnoreCase("observacao")) {
                        this.notes = result.getString(colIndex);
                    } else if (label.equalsIgnoreCase("timestamp")) {
                        this.timestamp = result.getTimestamp(colIndex);
                    } else if (label.equalsIgnoreCase("ts_criacao")) {
                        this.creationTimestamp = result.getTimestamp(colIndex);
                    } else if (label.equalsIgnoreCase("id_usuario")) {
                        this.userId = result.getInt(colIndex);
                    }
                }
                if ((typeId == -100) || (typeId == -500)) {
                    this.setBalanceQuantity(this.quantity);
                    this.setBalanceUnitCost(this.unitCost);
                    this.setBalanceTotal(quantity.toDecimalNumber().multiply(this.unitCost));
                }
            } catch (final SQLException e) {
                ProgramLog.logException(e);
            }
        }
    }

    // ------------------------------------------------------------------------

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductId(final int productId) {
        this.productId = productId;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setTypeId(final int typeId) {
        this.typeId = typeId;
    }

    /**
     * Special ids get fixed labels. Any other type is looked up once through
     * StockMovementDao.findStockType, prefixed with an entry or exit marker according to
     * OperationType.getEntry(), and cached.
     */
    public String describeType() {
        if (this.typeId == -100) return "Ajuste de Saldo";
        if (this.typeId == -500) return "Saldo Anterior";
        if (this.typeId == -999) return "Venda";
        if (this.typeName == null) {
            final OperationType operation = StockMovementDao
                    .findStockType(this.getTypeId());
            final String qualifier =
                    operation.getEntry() ? "(+) Entrada - "
                            : "(- ) Saída - ";
            this.typeName = qualifier + operation.getDescription();
        }
        return this.typeName;
    }

    /**
     * Fetched through CatalogDao on the first call and cached; a null result is fetched again on
     * the next call.
     */
    public String getProductName() {
        if (this.productName == null) {
            this.productName = CatalogDao.findNameById(
                    false, this.productId);
        }
        return this.productName;
    }

    /**
     * Sale records keep the client name set by their constructor. For other records, isOutgoing
     * selects the supplier lookup and isIncoming the DaoCliProf lookup. A record that is neither,
     * such as type 6 with no positive quantity, returns null.
     */
    public String getReference() {
        if (this.reference == null) {
            if (!this.isSaleRecord()) {
                if (this.isOutgoing()) {
                    this.reference = SupplierDao.getNameById(this.getPartnerId());
                } else if (this.isIncoming()) {
                    this.reference = DaoCliProf
                            .findNomeById(true, this.getPartnerId());
                }
            }
        }
        return this.reference;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public Money getQuantity() {
        return this.quantity;
    }

    public void setQuantity(final Money quantity) {
        this.quantity = quantity != null ? quantity.copy() : null;
    }

    public DecimalNumber getUnitCost() {
        return this.unitCost;
    }

    public void setUnitCost(final DecimalNumber unitCost) {
        // The value is copied by a round trip through the display string, so what is stored is
        // whatever DecimalNumber parses back from toDisplayString().
        this.unitCost = unitCost != null ? new DecimalNumber(unitCost.toDisplayString()) : null;
    }

    public int getInstallmentId() {
        return this.installmentId;
    }

    public void setInstallmentId(final int installmentId) {
        this.installmentId = installmentId;
    }

    public int getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(final int partnerId) {
        this.partnerId = partnerId;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(final String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public Timestamp getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(final Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public Timestamp getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public void setCreationTimestamp(final Timestamp creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    /**
     * Only a positive quantity counts, and null counts as none; hasQuantityBalance is the negative
     * counterpart.
     */
    public boolean hasQuantity() {
        return (quantity != null) && quantity.isPositive();
    }

    public boolean hasQuantityBalance() {
        return (quantity != null) && quantity.isNegative();
    }

    public boolean isPurchaseType() {
        return this.getTypeId() == 1;
    }

    public boolean isSaleType() {
        return this.getTypeId() == 2;
    }

    public boolean isTransferType() {
        return this.getTypeId() == 3;
    }

    public boolean isReturnType() {
        return this.getTypeId() == 5;
    }

    public boolean isLossType() {
        return this.getTypeId() == 6;
    }

    /**
     * The expression parses as (hasQuantity && !isSaleType) || isReturnType. A type 1 movement of
     * +5 is outgoing, a type 2 movement of +5 is not, and type 5 is outgoing whatever its
     * quantity.
     */
    public boolean isOutgoing() {
        return this.hasQuantity() && !this.isSaleType() || this.isReturnType();
    }

    /**
     * A sale record with a negative quantity is incoming. A type 6 movement with a negative
     * quantity is neither incoming nor outgoing.
     */
    public boolean isIncoming() {
        return !this.isOutgoing() && !this.isLossType();
    }

    public boolean isBalanceAdjustment() {
        return this.getTypeId() == -100;
    }

    public boolean isPreviousBalance() {
        return this.getTypeId() == -500;
    }

    public boolean isSaleRecord() {
        return (this.typeId == -999);
    }

    public DecimalNumber getBalanceUnitCost() {
        return this.balanceUnitCost;
    }

    /**
     * Each of the three balance setters stores a copy, so every movement keeps its own snapshot
     * while recalculateBalances keeps changing the running totals.
     */
    public void setBalanceUnitCost(final DecimalNumber balanceUnitCost) {
        if (balanceUnitCost != null) {
            this.balanceUnitCost = new DecimalNumber(
                    balanceUnitCost.toDisplayString());
        } else {
            this.balanceUnitCost = null;
        }
    }

    public Money getBalanceQuantity() {
        return this.balanceQuantity;
    }

    public void setBalanceQuantity(final Money balanceQuantity) {
        if (balanceQuantity != null) {
            this.balanceQuantity = balanceQuantity.copy();
        } else {
            this.balanceQuantity = null;
        }
    }

    public DecimalNumber getBalanceTotal() {
        return this.balanceTotal;
    }

    public void setBalanceTotal(final DecimalNumber balanceTotal) {
        if (balanceTotal != null) {
            this.balanceTotal = new DecimalNumber(balanceTotal.toDisplayString());
        } else {
            this.balanceTotal = null;
        }
    }

    /**
     * For sale records, the owning sale is found through SaleRepository.findItem with this.id on
     * first use. If the item is missing, the value stays -1 and is looked up again on the next
     * call. Other types always get -1.
     */
    public int getLinkedSaleId() {
        if (this.isSaleRecord() && (this.linkedSaleId == -1)) {
            final SaleItem saleItem = SaleRepository
                    .findItem(false, this.id);
            if (saleItem != null) {
                this.linkedSaleId = saleItem.getSaleId();
            }
        }
        return this.linkedSaleId;
    }

    public Sale getLinkedSale() {
        if (this.isSaleRecord()) {
            final int saleId = this.getLinkedSaleId();
            if (saleId != -1) {
                return SaleRepository.findSale(saleId);
            }
        }
        return null;
    }

    /**
     * Unit cost times quantity, for example 2.50 × 4 = 10.00. The result is null when either value
     * is missing, as with a sale record before recalculation.
     */
    public DecimalNumber getTotalCost() {
        if ((this.getUnitCost() != null) && (this.getQuantity() != null)) {
            return this.getUnitCost().multiply(this.getQuantity().toDecimalNumber());
        } else {
            return null;
        }
    }

    // ------------------------------------------------------------------------

    public StockMovement copy() {
        try {
            return (StockMovement) super.clone();
        } catch (final CloneNotSupportedException e) {
            ProgramLog.logException(e);
            return null;
        }
    }

    @Override
    public Object clone() {
        return this.copy();
    }

}
