/*
 * Orders Account installments for the rows of the installment dialog.
 */
package app.payable;

import java.util.Comparator;

class InstallmentRowComparator implements Comparator {

    InstallmentRowComparator(InstallmentDialog panel) {
        this.panel = panel;
    }

    // Installments tied to a cash register come first, then by number
    public int compareInstallments(Account account1, Account account2) {
        if (account1.getCashBoxId() != -1 && account2.getCashBoxId() == -1) {
            return -1;
        }
        if (account1.getCashBoxId() == -1 && account2.getCashBoxId() != -1) {
            return 1;
        }
        // A cash box id of -1 means no register; when both sides match on that test, installment
        // numbers decide, so numbers 2 and 5 give -3 and 2 sorts first.
        return account1.getNumber() - account2.getNumber();
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareInstallments((Account) object1, (Account) object2);
    }

    final InstallmentDialog panel;
}
