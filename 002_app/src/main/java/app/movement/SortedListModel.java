/*
 * List model that keeps elements ordered by their accent-stripped text. Each new element goes
 * before the first existing one that compares greater, so equal elements stay in arrival order.
 */
package app.movement;

import javax.swing.DefaultListModel;

import uteis.CollatorSorter;

class SortedListModel extends DefaultListModel {

    final MovementListDialog owner;

    public SortedListModel(final MovementListDialog owner) {
        this.owner = owner;
    }
    @Override
    public void addElement(final Object element) {
        int i = 0, j = getSize();
        Object elem;
        while (i < j) {
            elem = get(i);
            // String.compareTo is case-sensitive. Inserting "banho" into ["Agua", "Cafe"] puts it
            // last, because lowercase letters sort after uppercase ones.
            if (CollatorSorter.removeAccents("" + elem).compareTo(CollatorSorter.removeAccents("" + element)) > 0) {
                break;
            }
            i++;
        }
        super.add(i, element);
    }
    @Override
    public void insertElementAt(final Object element, final int index) {
        // The requested index is ignored, and the element still goes to its sorted position.
        addElement(element);
    }
}
