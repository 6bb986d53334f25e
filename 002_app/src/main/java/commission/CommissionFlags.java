/*
 * Holds eight boolean switches that steer commission handling: whether discounts and surcharges
 * count, whether cheque commissions are blocked fully or partly, and whether card fees are
 * deducted or card commissions blocked. The switches come either straight from the constructor or
 * from the current row of a database result, matched by column label. getCommissionMode folds the
 * two cheque switches into one of the three mode constants. The other switches are read through
 * getters.
 */
package commission;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class CommissionFlags {

    private boolean considerDiscounts;
    private boolean considerSurcharges;
    private boolean blockChequeCommissions;
    private boolean blockPartial;
    private boolean discountCreditFee;
    private boolean discountDebitFee;
    private boolean blockCreditCard;
    private boolean blockDebitCard;
    /**
     * Mode values returned by getCommissionMode; they must stay 1, 2 and 3.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_BLOCKED = 2;
    public static final int MODE_BLOCKED_PARTIAL = 3;

    /**
     * Arguments map in order to the fields, so callers must keep this exact order of eight
     * booleans.
     */
    public CommissionFlags(final boolean considerDiscounts, final boolean considerSurcharges,
            final boolean blockChequeCommissions, final boolean blockPartial, final boolean discountCreditFee,
            final boolean discountDebitFee, final boolean blockCreditCard, final boolean blockDebitCard) {
        this.considerDiscounts = considerDiscounts;
        this.considerSurcharges = considerSurcharges;
        this.blockChequeCommissions = blockChequeCommissions;
        this.blockPartial = blockPartial;
        this.discountCreditFee = discountCreditFee;
        this.discountDebitFee = discountDebitFee;
        this.blockCreditCard = blockCreditCard;
        this.blockDebitCard = blockDebitCard;
    }

    /**
     * Reads only the current row, so the caller must already have positioned the result set. Each
     * column whose label matches a known flag, ignoring case, sets that flag. Other columns are
     * skipped, and flags with no matching column stay false. A null result set leaves every flag
     * false. If a label repeats, the later column wins.
     */
    public CommissionFlags(final ResultSetWrapper resultSet) {
        if (resultSet != null) {
            try {
                final ResultSetMetaData data = resultSet.getMetaData();
                for (int column = 1; column <= data.getColumnCount(); ++column) {
                    final String columnLabel = data.getColumnLabel(column);
                    if (columnLabel.equalsIgnoreCase("flag_considerar_descontos")) {
                        considerDiscounts = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_considerar_acrescimos")) {
                        considerSurcharges = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_bloquear_comissoes_fiado_cheque")) {
                        blockChequeCommissions = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_bloquear_parcial")) {
                        blockPartial = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_descontar_taxa_cartao_credito")) {
                        discountCreditFee = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_descontar_taxa_cartao_debito")) {
                        discountDebitFee = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_bloquear_cartao_credito")) {
                        blockCreditCard = resultSet.getBoolean(column);
                    } else if (columnLabel.equalsIgnoreCase("flag_bloquear_cartao_debito")) {
                        blockDebitCard = resultSet.getBoolean(column);
                    }
                }
            } catch (SQLException ex) {
                ProgramLog.logException(ex);
            }
        }
    }

    /**
     * blockPartial matters only while cheque commissions are blocked. Both switches set give 3,
     * the block alone gives 2, and no block gives 1 whatever blockPartial holds.
     */
    public int getCommissionMode() {
        if (blockChequeCommissions) {
            if (blockPartial) {
                return MODE_BLOCKED_PARTIAL;
            }
            return MODE_BLOCKED;
        } else {
            return MODE_NORMAL;
        }
    }

    public boolean getConsiderDiscounts() {
        return considerDiscounts;
    }

    public boolean getConsiderSurcharges() {
        return considerSurcharges;
    }

    public boolean getBlockChequeCommissions() {
        return blockChequeCommissions;
    }

    public boolean getBlockPartial() {
        return blockPartial;
    }

    public boolean getDiscountCreditFee() {
        return discountCreditFee;
    }

    public boolean getDiscountDebitFee() {
        return discountDebitFee;
    }

    public boolean getBlockCreditCard() {
        return blockCreditCard;
    }

    public boolean getBlockDebitCard() {
        return blockDebitCard;
    }
}
