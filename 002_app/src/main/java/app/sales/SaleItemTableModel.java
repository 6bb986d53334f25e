/*
 * Presents a Vector of SaleItem rows as a read-only table with description, quantity, total and
 * professional columns. rowLimit caps which rows count: getValueAt, getItem and getTotal ignore
 * rows at or past it, although getRowCount still reports the whole vector, so those rows show
 * empty cells. The default constructor sets the limit to 0, so every cell is empty and the total
 * is zero.
 */
package app.sales;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import uteis.Money;

public class SaleItemTableModel extends AbstractTableModel {

    private final String[] columnNames = {"Descrição", "Qtd", "Valor Total", "Profissional"};
    private Vector items;
    private int rowLimit;

    public SaleItemTableModel(Vector items, int limit) {
        this.rowLimit = limit;
        this.items = items;
    }

    public SaleItemTableModel() {
        this.rowLimit = 0;
        this.items = new Vector();
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Columns 1 and 2 report Integer and Money so the table can choose matching renderers; the
     * remaining columns are text.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 1){
            return Integer.class;
        }else if (columnIndex == 2){
            return Money.class;
        }else{
            return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int i, int j) {
        return false;
    }

    @Override
    public Object getValueAt(int i, int j) {
        // Tested before the size check, so rows past the limit read as empty even when the vector
        // holds them.
        if (i >= rowLimit) {
            return null;
        }
        if (items.size() <= i) {
            return null;
        }
        SaleItem saleItem = (SaleItem) items.elementAt(i);
        switch (j) {
            case 0:
                return saleItem.getDisplayName();
            case 1:
                return saleItem.getQuantity();
            case 2:
                return saleItem.getTotalValue();
            case 3:
                return saleItem.getProfessionalName();
        }
        return null;
    }

    /**
     * Returns null for -1, for rows past the vector and for rows past the limit.
     */
    public SaleItem getItem(int selectedRow) {
        SaleItem selectedItem = null;
        if (selectedRow != -1 && selectedRow < items.size() && selectedRow < rowLimit) {
            selectedItem = (SaleItem) items.get(selectedRow);
        }
        return selectedItem;
    }

    /**
     * Matches on both item id and the service flag, so a service and a product sharing an id stay
     * apart. It returns -1 for null or when nothing matches.
     */
    public int indexOfItem(SaleItem selectedItem) {
        if (selectedItem != null) {
            int selectedId = selectedItem.getItemId();
            boolean selectedIsService = selectedItem.isService();
            for (int i = 0; i < items.size(); i++) {
                SaleItem searchedItem = (SaleItem) items.get(i);
                if (searchedItem.getItemId() == selectedId && searchedItem.isService() == selectedIsService) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns true at the first service row within the limit whose professional id is zero or
     * below; product rows never count.
     */
    public boolean hasPendingCommission() {
        for (int i = 0; i < getRowLimit(); i++) {
            if (((SaleItem) items.get(i)).isService()) {
                if (((SaleItem) items.get(i)).getProfessionalId() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums rows within both the vector size and the limit, skipping null totals, so lines built
     * without a catalog price add nothing.
     */
    public Money getTotal() {
        Money total = new Money(0L);
        for (int i = 0; i < items.size() && i < rowLimit; i++) {
            Money v = ((SaleItem) items.get(i)).getTotalValue();
            if (v != null) {
                total = total.add(v);
            }
        }
        return total;
    }

    public int getRowLimit() {
        return rowLimit;
    }

}
