/*
 * Holds the figures of one payment row and builds HTML text explaining how its commission was
 * reached. buildReport picks a layout from kind. TYPE_3 and TYPE_4 fetch one sale item and pass it
 * to buildItemHtml. TYPE_5 fetches the order's items for a given professional id and either
 * explains each one or tabulates each item's share of this payment. buildItemHtml walks the price
 * through discounts, surcharges, costs, quantity and card fees, then adds paid, pending and
 * blocked rows from this object's own fields. getBlockReason separately lists why value is
 * blocked, using the order's installments and the commission preferences.
 */
package commission;

import java.sql.Timestamp;
import java.util.Vector;

import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.payment.Payment2;
import app.payment.PaymentDao;
import app.sales.SaleItem;
import app.sales.SaleRepository;
import uteis.DecimalNumber;
import uteis.Money;
import uteis.Uteis;

public class Payment {

    /**
     * Values for kind; buildReport and getBlockReason produce text only for TYPE_3, TYPE_4 and
     * TYPE_5 and return null for the others.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    
    private Timestamp date;
    private String name;
    private String note;
    /**
     * In TYPE_5 tables this is the figure that item commissions are scaled from; totalValue is
     * what they are scaled to.
     */
    private Money baseValue;
    private Money totalValue;
    private Money paidValue;
    /**
     * A non-zero blocked value is what lets getBlockReason produce text, and buildItemHtml
     * subtracts it from the amount still due.
     */
    private Money blockedValue;
    private String status;
    private String detail;
    /**
     * Identifies the single sale item for TYPE_3 and TYPE_4 reports.
     */
    private int option;
    /**
     * Order whose items (TYPE_5) and installments (getBlockReason) are read; getBlockReason
     * returns null when this is zero or less.
     */
    private int orderId;
    private int kind;
    
    /**
     * Same as the full constructor, with detail left null.
     */
    public Payment(Timestamp date, String name, String note, Money baseValue, Money totalValue, Money paidValue, Money blockedValue, String status, int option, int orderId, int kind) {
        this(date, name, note, baseValue, totalValue, paidValue, blockedValue, status, null, option, orderId, kind);
    }
    
    public Payment(Timestamp date, String name, String note, Money baseValue, Money totalValue, Money paidValue, Money blockedValue, String status, String detail, int option, int orderId, int kind) {
        this.date = date;
        this.name = name;
        this.note = note;
        this.baseValue = baseValue;
        this.totalValue = totalValue;
        this.paidValue = paidValue;
        this.blockedValue = blockedValue;
        this.status = status;
        this.detail = detail;
        this.option = option;
        this.orderId = orderId;
        this.kind = kind;
    }

    public Timestamp getDate() {
        return date;
    }
    
    public void setDate(Timestamp date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public Money getBaseValue() {
        return baseValue;
    }
    
    public void setBaseValue(Money baseValue) {
        this.baseValue = baseValue;
    }
    
    public Money getTotalValue() {
        return totalValue;
    }
    
    public void setTotalValue(Money totalValue) {
        this.totalValue = totalValue;
    }
    
    public Money getPaidValue() {
        return paidValue;
    }
    
    public void setPaidValue(Money paidValue) {
        this.paidValue = paidValue;
    }
    
    public Money getBlockedValue() {
        return blockedValue;
    }
    
    public void setBlockedValue(Money blockedValue) {
        this.blockedValue = blockedValue;
    }

    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getDetail() {
        return detail;
    }
    
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getOption() {
        return option;
    }
    
    public void setOption(int option) {
        this.option = option;
    }

    public int getOrderId() {
        return orderId;
    }
    
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getKind() {
        return kind;
    }
    
    public void setKind(int kind) {
        this.kind = kind;
    }
    
    /**
     * Returns null for kinds other than TYPE_3, TYPE_4 and TYPE_5, and also when the single item
     * is not found. kindId is used only by TYPE_5 to select the professional's items, and isPaid
     * switches the labels between paid and still to pay.
     */
    public String buildReport(boolean isPaid, int kindId) {
        String report = null;
        // The flag passed to findItem is true only for TYPE_3, so TYPE_4 items are looked up with
        // false.
        boolean isVenda = (kind == Payment.TYPE_3);
        if ((kind == Payment.TYPE_3) || (kind == Payment.TYPE_4)) {
            SaleItem item = SaleRepository.findItem(isVenda, option);
            report = buildItemHtml(item, isPaid);
        } else if (kind == Payment.TYPE_5) {
            Vector items = SaleRepository.listItemsBySaleAndProfessional(orderId, kindId);
            String html = "";
            // With zero or one item, the per-item explanation is reused: its own html wrapper is
            // stripped and the pieces are joined inside one wrapper. Zero items give an empty
            // wrapper.
            if (items.size() <= 1) {
                for (int i = 0; i < items.size(); i++) {
                    SaleItem item = (SaleItem)items.get(i);
                    if (i > 0) html += "<br>";
                    String itemHtml = buildItemHtml(item, isPaid);
                    itemHtml = itemHtml.replace("<html>", "");
                    itemHtml = itemHtml.replace("</html>", "");
                    html += itemHtml;
                }
                return "<html>" + html + "</html>";
            } else {
                for (int i = 0; i < items.size(); i++) {
                    SaleItem item = (SaleItem)items.get(i);
                    // Each item's commission is rescaled from baseValue to totalValue. With
                    // baseValue 100, totalValue 120 and an item commission of 30, totalComm is 36
                    // and baseComm is 30, so the cell reads R$ 36 (de R$ 30). The original figure
                    // is shown only when the scaled one is larger.
                    Money totalComm = totalValue.multiply(item.getCommission()).divide(baseValue);
                    Money baseComm = baseValue.multiply(item.getCommission()).divide(baseValue);
                    html += "<tr><td>" + item.getItemName() + "</td>";
                    if (totalComm.isGreaterThan(baseComm)) {
                        html += "<td style='text-align: center;'>R$ " + totalComm + " (de R$ " + baseComm + ")" + "</td></tr>"; 
                    } else {
                        html += "<td style='text-align: center;'>R$ " + totalComm + "</td></tr>"; 
                    }
                }
                String body;
                // When the payment equals its base, the total row shows one figure. Otherwise the
                // header says paid or to pay according to isPaid, and the total row also shows the
                // base in parentheses.
                if (baseValue.equals(totalValue)) {
                    body = "<tr><td><b>Item</b></td><td style='text-align: center;'><b>Valor</b></td></tr>" + html +
                           "<tr><td><b>Total</b></td><td style='text-align: center;'><b>R$ " + totalValue + "</b></td></tr>";
                } else {
                    body = "<tr><td><b>Item</b></td><td style='text-align: left;'><b>Valor " + (isPaid ? "Pago" : "a Pagar") + "</b></td></tr>" + html +
                           "<tr><td><b>Total</b></td><td style='text-align: center;'><b>R$ " + totalValue + " (de R$ " + baseValue + ")</b></td></tr>";
                }

                // The table is followed by a grey note pointing to the detailed report above the
                // table.
                html = "<html><table>" + 
                       body +
                       "</table><font color=#808080 size=2><br>Obs.: Para ver o cálculo das comissões, acesse a<br>" +
                       "opção de relatório detalhado logo acima da tabela.</font></html>";
                return html;
            }
        }
        return report;
    }

    /**
     * Returns the step-by-step commission table for one item wrapped as HTML. It returns null for
     * a null item and an empty string when the item has neither a positive percent nor a non-zero
     * fixed commission. currentValue carries the running amount from row to row.
     */
    private String buildItemHtml(SaleItem item, boolean isPaid) {
        if (item == null) return null;
        String html = "";
        DecimalNumber currentValue = item.getUnitPrice().toDecimalNumber();
        DecimalNumber baseForCalculation;
        String labelForCalculation;
        String cardReport = null;
        html += "<tr><td colspan=2 style='text-align: center;'><b>" + item.getItemName() + "</b></td></tr>";
        // Percent path example: unit price 100, fixed discount 10, surcharge 5, cost 20, quantity
        // 2, card fees of 6 and a 10% commission give rows of 90, 95, 75, 150, 144 and finally
        // 14.4.
        if (item.isPercentCommission() && item.getPercentCommissionValue() > 0) {
            html += "<tr><td style='text-align: right;'>Valor Unitário:</td>" +
                    "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
            // Discounts count only when the item says they affect commission. A non-zero fixed
            // discount is used instead of any percent discount.
            if (item.isDiscountAffectsCommission()) {
                if (item.getFixedDiscount().isNonZero()) {
                    currentValue = currentValue.subtract(item.getFixedDiscount().toDecimalNumber());
                    html += "<tr><td style='text-align: right;'>- Desconto (R$ " + item.getFixedDiscount() + "):</td>" +
                            "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
                } else if (item.getDiscountPercent() > 0) {
                    // A percent discount multiplies by one minus the percentage, so 100 with 15%
                    // becomes 85.
                    currentValue = currentValue.multiply(
                                   (new DecimalNumber(1)).subtract(
                                   (new DecimalNumber(item.getDiscountPercent())).divide2(new DecimalNumber(100))));
                    html += "<tr><td style='text-align: right;'>- Desconto (" + item.getDiscountPercent() + "%):</td>" +
                            "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
                }
            } 
            if (item.isSurchargeAffectsCommission() && item.getFixedSurcharge().isNonZero()) {
                currentValue = currentValue.add(item.getFixedSurcharge().toDecimalNumber());
                html += "<tr><td style='text-align: right;'>+ Acréscimo(R$ " + item.getFixedSurcharge() + "):</td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
            }
            // The card-fee base is taken after discount and surcharge but before costs are
            // deducted. It is later multiplied by quantity along with currentValue, so in the
            // example above it is 95, then 190.
            baseForCalculation = currentValue.copy();
            if (item.isDeductCostsFromCommission() && item.getUnitCost().isPositive()) {
                currentValue = currentValue.subtract(item.getUnitCost());
                html += "<tr><td style='text-align: right;'>- Custo de Produtos (R$ " + item.getUnitCost() + "):</td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
            }
            // A quantity of 1 or less leaves both values unchanged and adds no row.
            if (item.getQuantity() > 1) {
                currentValue = currentValue.multiplyBy(item.getQuantity());
                baseForCalculation = baseForCalculation.multiplyBy(item.getQuantity());
                html += "<tr><td style='text-align: right;'>* Quantidade (" + item.getQuantity() + "): </td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
            }
            // Fees are subtracted only when a detail is returned with a positive value. Its
            // description is kept for the card-fee section appended at the end.
            CommissionDetail detail = CommissionDetail.create(item, baseForCalculation);
            if ((detail != null) && detail.getValue().isPositive()) {
                currentValue = currentValue.subtract(detail.getValue());
                html += "<tr><td style='text-align: right;'>- Taxas de Cartões (R$ " + detail.getValue() + "):</td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
                cardReport = detail.getDescription();
            }
            // The percentage is applied last, to what is left after costs and card fees.
            currentValue = currentValue.multiplyBy(item.getPercentCommissionValue() / 100.0);
            html += "<tr><td style='text-align: right;'>Comissão de " + item.getPercentCommissionValue() + "%: </td>" +
                    "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
        } else if (!item.isPercentCommission() && item.getFixedCommissionValue().isNonZero()) {
            // Fixed path without card fees: the fixed unit commission is multiplied by quantity,
            // so 5 per unit with quantity 3 gives 15.
            currentValue = item.getFixedCommissionValue().toDecimalNumber();
            CommissionDetail detail = CommissionDetail.create(item);
            // With card fees, the fixed amount becomes an equivalent percentage of the unit price
            // and is applied to the total after fees. Unit price 50, fixed 5, quantity 3 and fees
            // 6 give Vpcc 150, Vat 144, CPE 10% and a commission of 14.4.
            if ((detail != null) && detail.getValue().isPositive()) {
                DecimalNumber unitValue = item.getUnitPrice().toDecimalNumber();
                html += "<tr><td style='text-align: right;'>VU (Valor Unitário) = </td>" +
                        "<td style='text-align: right;'>R$ " + unitValue + "</td></tr>";
                if (item.getQuantity() > 1) {
                    baseForCalculation = unitValue.multiplyBy(item.getQuantity());
                    labelForCalculation = "Vpcc";
                    html += "<tr><td style='text-align: right;'>Vpcc (Valor para Cálculo de Comissão) = VU * Qtd = " + unitValue + " * " + item.getQuantity() + " = </td>" +
                            "<td style='text-align: right;'>R$ " + baseForCalculation + "</td></tr>";
                } else {
                    baseForCalculation = unitValue;
                    labelForCalculation = "VU";
                }
                // Here the fee breakdown goes inline and cardReport stays null, so no separate
                // card-fee section is appended later.
                html += detail.getDescription();
                DecimalNumber valueAfterFees = baseForCalculation.subtract(detail.getValue());
                html += "<tr><td style='text-align: right;'>Vat (Valor após taxas) = " + labelForCalculation + " - TCI = " + 
                        baseForCalculation + " - " + detail.getValue() + " = </td>" +
                        "<td style='text-align: right;'>R$ " + valueAfterFees + "</td></tr>";
                DecimalNumber fixedUnitCommission = item.getFixedCommissionValue().toDecimalNumber();
                html += "<tr><td style='text-align: right;'>CFU (Comissão Fixa Unitária) = </td>" +
                        "<td style='text-align: right;'>R$ " + fixedUnitCommission + "</td></tr>";
                DecimalNumber equivalentPercent = fixedUnitCommission.divide2(unitValue);
                html += "<tr><td style='text-align: right;'>CPE (Comissão Percentual Equivalente) = CFU / VU = " + 
                        fixedUnitCommission + " / " + unitValue + " = </td>" +
                        "<td style='text-align: right;'> " + equivalentPercent.multiplyBy(100.0) + "%</td></tr>";
                currentValue = valueAfterFees.multiply(equivalentPercent);
                html += "<tr><td style='text-align: right;'>Comissão = Vat * CPE = " + valueAfterFees + " * " + equivalentPercent.multiplyBy(100.0) + "% = </td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
            } else {
                html += "<tr><td style='text-align: right;'>Comissão Fixa Unitária:</td>" +
                        "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
                if (item.getQuantity() > 1) {
                    currentValue = currentValue.multiplyBy(item.getQuantity());
                    html += "<tr><td style='text-align: right;'>* Quantidade (" + item.getQuantity() + "): </td>" +
                            "<td style='text-align: right;'>R$ " + positiveOrZero(currentValue) + "</td></tr>";
                }
            }
        }
        // The closing rows are added only when a commission row was produced.
        if ((html != null) && (html.length() > 0)) {
            DecimalNumber paidValue = this.getPaidValue().toDecimalNumber();
            // Paid rows appear only when paidValue is positive. Pending is the computed commission
            // minus paidValue, and it replaces currentValue so the blocked row works from what is
            // still due.
            if (paidValue.isPositive()) {
                DecimalNumber pendingValue = currentValue.subtract(paidValue);
                if (isPaid) {
                    // paidValue minus totalValue is the part paid before this payment. With a
                    // commission of 14.4, paidValue 10 and totalValue 4, the rows show 6 earlier,
                    // 4 this time and 10 in total, and the pending row shows 4.4.
                    DecimalNumber previousPaid = paidValue.subtract(this.getTotalValue().toDecimalNumber());
                    if (previousPaid.isPositive()) {
                        html += "<tr><td style='text-align: right;'>Valor pago em outras ocasiões: </td>" +
                                "<td style='text-align: right;'>R$ " + previousPaid + "</td></tr>";
                    }
                    if (this.getTotalValue().toDecimalNumber().isPositive()) {
                        html += "<tr><td style='text-align: right;'>Valor pago desta vez: </td>" +
                                "<td style='text-align: right;'><b>R$ " + this.getTotalValue().toDecimalNumber() + "</b></td></tr>";
                    }
                    if (previousPaid.isPositive()) {
                        html += "<tr><td style='text-align: right;'>Valor total já pago: </td>" +
                                "<td style='text-align: right;'>R$ " + paidValue + "</td></tr>";
                    }
                }        
                // For a paid payment the pending row is dropped once nothing remains; for an
                // unpaid one it is always shown.
                if (!isPaid || !pendingValue.isZero()) {
                    html += "<tr><td style='text-align: right;'>Valor já pago = R$ " + paidValue + ", Comissão a Pagar: </td>" +
                            "<td style='text-align: right;'>R$ " + positiveOrZero(pendingValue) + "</td></tr>";
                }
                currentValue = pendingValue;
            }
            DecimalNumber blockedValue = this.getBlockedValue().toDecimalNumber();
            if (blockedValue.isPositive()) {
                // The blocked amount is subtracted from the running value rounded to two places,
                // after any paid deduction. Pending 4.4 with 1.5 blocked shows 2.9 to pay.
                blockedValue = currentValue.round(2).subtract(blockedValue);
                html += "<tr><td style='text-align: right;'>Valor bloqueado = R$ " + this.getBlockedValue().toDecimalNumber() +
                        ", Comissão a Pagar: </td>" + 
                        "<td style='text-align: right;'>R$ " + positiveOrZero(blockedValue) + "</td></tr>";
            }
            // This runs before the card-fee section is appended, so the bold lands on the amount
            // due rather than on a fee row.
            if (!isPaid) {
                html = boldLastCell(html);
            }
            if ((cardReport != null) && !cardReport.isEmpty()) {
                html += "<tr><td style='text-align: right;'></td>" +
                        "<td style='text-align: right;'></td></tr>";
                html += "<tr><td style='text-align: right;'><b>** Cálculo das Taxas de Cartões **</b></td>" +
                        "<td style='text-align: right;'></td></tr>";
                html += cardReport;
            }
            html = "<html><table>" + html + "</table></html>";
            // Only the last Comissão a Pagar label is renamed, so the final to-pay row reads Valor
            // a Pagar. That row is the blocked one if present, otherwise the pending one.
            html = Uteis.replaceLast(html, "Comissão a Pagar", "Valor a Pagar");
        }
        return html;
    }

    /**
     * Used only for display: negative running values are shown as 0 but flow unchanged into later
     * steps.
     */
    private DecimalNumber positiveOrZero(DecimalNumber n) {
        return n.isNonNegative() ? n : new DecimalNumber(0);
    }

    // Wraps the content of the last right-aligned cell in bold.
    private String boldLastCell(String html) {
        String openLevel = "<td style='text-align: right;'>";
        String closeLevel = "</td>";
        // The last closing cell tag must follow the last right-aligned opening tag, as it does
        // when the final row ends with such a cell. A match at index 0 is left untouched.
        int open = html.lastIndexOf(openLevel);
        int close = html.lastIndexOf(closeLevel);
        if (open > 0) {
            html = html.substring(0, open) + openLevel + "<b>" + html.substring(open + openLevel.length(), close) + "</b>" + html.substring(close);
        }
        return html;
    }

    /**
     * Returns null unless orderId is positive, blockedValue is non-zero and kind is TYPE_3, TYPE_4
     * or TYPE_5. Otherwise it returns HTML listing the reasons found, or just the heading when
     * none apply.
     */
    public String getBlockReason() {
        String reason = null;
        if (!((orderId <= 0) || !getBlockedValue().isNonZero() || ((kind != Payment.TYPE_5) && (kind != Payment.TYPE_4) && (kind != Payment.TYPE_3)))) {
            reason = "Valor bloqueado devido a:";
            // Each of these flags keeps its reason to one appearance however many installments
            // match; hasReason decides whether a separator is needed.
            boolean hasReason = false;
            boolean hasPendingCheque = false;
            boolean hasReturnedCheque = false;
            boolean hasCredit = false;
            boolean hasDebit = false;
            CommissionFlags control = CommissionPreferencesDao.loadPreferences();
            Vector installments = PaymentDao.listByVenda(orderId, false);
            for (int i = 0; i < installments.size(); i++) {
                Payment2 installment = (Payment2)installments.get(i);
                // An effective method id of 6 is checked first and is governed by the
                // cheque-blocking preference.
                if ((installment.getEffectiveMethodId() == 6) && control.getBlockChequeCommissions()) {
                    if (hasReason) reason += ", ";
                    reason += "<br><b>fiado não quitado</b>";
                    hasReason = true;
                } else if (installment.isChequeMethod() && control.getBlockChequeCommissions()) {
                    // Cancelled cheques are ignored, and a returned cheque is reported ahead of
                    // the not-yet-due check. A cheque not in cash counts as pending only while its
                    // due date is after the start of today.
                    Cheque cheque = ChequeDao.findById(installment.getChequeId());
                    if (!cheque.isCancelled()) {
                        if (!hasReturnedCheque && cheque.isReturned()) {
                            if (hasReason) reason += ", ";
                            reason += "<br><b>cheque devolvido</b>";
                            hasReason = true;
                            hasReturnedCheque = true;
                        } else if (!hasPendingCheque 
                                && !cheque.isInCash() 
                                && cheque.getDataVencimento().after(Uteis.getStartOfToday())) { 
                            if (hasReason) reason += ", ";
                            reason += "<br><b>cheque a prazo não vencido</b>";
                            hasReason = true;
                            hasPendingCheque = true;
                        }
                    }
                } else if (!hasCredit && (installment.getEffectiveMethodId() == 2) && control.getBlockCreditCard()) { 
                    if ((installment.getRepassDate() != null) && 
                        installment.getRepassDate().after(Uteis.getStartOfToday())) { 
                        if (hasReason) reason += ", ";
                        reason += "<br><b>Cartão de Crédito ainda não repassado</b>";
                        hasReason = true;
                        hasCredit = true;
                    }
                } else if (!hasDebit && (installment.getEffectiveMethodId() == 3) && control.getBlockDebitCard()) { 
                    if ((installment.getRepassDate() != null) && 
                        installment.getRepassDate().after(Uteis.getStartOfToday())) { 
                        if (hasReason) reason += ", ";
                        reason += "<br><b>Cartão de Débito ainda não repassado</b>";
                        hasReason = true;
                        hasDebit = true;
                    }
                }
            }
            if (reason != null) {
                // Reasons are joined with commas and the last comma becomes e, so three reasons
                // read A, B e C.
                reason = Uteis.replaceLast(reason, ", ", " e ");
                reason = "<html>" + reason + "." + 
                         "<font color=#808080 size=2>" +
                         "<br><br>Clique no botão \"V\" ao lado direito para ver detalhes.</font></html>";
            }
        }
        return reason;
    }
}
