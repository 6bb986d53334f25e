/*
 * Fills the payment-date combo box. Each processing returned by
 * CommissionDao.listProcessings(false) becomes a NamedItem holding the processing id and its name
 * with single quotes escaped.
 */
package commission;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;
import uteis.Uteis;

class DateOptionSource implements ItemProvider {
    
    final PaymentsPanel owner;
    
    DateOptionSource(PaymentsPanel panel) {
        owner = panel;
    }

    @Override
    public Vector getItems() {
        Vector proc = CommissionDao.listProcessings(false);
        // A null or empty processing list gives null rather than an empty Vector.
        if ((proc == null) || (proc.size() == 0)) return null;
        Vector v = new Vector();
        for (int i = 0; i < proc.size(); i++) {
            CommissionProcessing p = (CommissionProcessing)proc.get(i);
            String name = Uteis.escapeSingleQuotes(p.getName());
            v.add(new NamedItem(p.getId(), name));
        }
        return v;
    }

    @Override
    public NamedItem findItem(String name) {
        // Always null, so no entry is ever matched by name.
        return null;
    }

}
