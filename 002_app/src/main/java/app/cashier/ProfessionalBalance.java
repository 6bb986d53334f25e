/*
 * Pairs a professional's id and balance with a name looked up once from DaoCliProf when the object
 * is built; all three are read-only afterwards.
 */
package app.cashier;

import app.customer2.DaoCliProf;
import uteis.Money;

public class ProfessionalBalance {
    private int id;
    private String name;
    private Money balance;

    public ProfessionalBalance(int id, Money balance) {
        this.id = id;
        this.name = DaoCliProf.findNomeById(false, id);
        this.balance = balance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Money getBalance() {
        return balance;
    }
}
