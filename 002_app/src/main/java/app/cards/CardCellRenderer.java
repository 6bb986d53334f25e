/*
 * Renders the two settlement-day columns of a CardTablePanel. The default label is first styled by
 * the owning table's prepareCell, then its text is rewritten. The cell is blanked when the
 * matching rate column holds null. Otherwise "<br>" becomes " - ", and a stored -1 is turned into
 * a label or removed.
 */
package app.cards;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CardCellRenderer extends DefaultTableCellRenderer {

    CardCellRenderer(CardTablePanel table)
    {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object obj, boolean isSelected, boolean hasFocus, int row, int col)
    {
        JComponent cell = (JComponent)super.getTableCellRendererComponent(t, obj, isSelected, hasFocus, row, col);
        table.prepareCell(cell, isSelected, row, col);
        if(cell instanceof JLabel)
        {
            // Column 4 is paired with model column 1 and column 5 with model column 3, so each
            // settlement cell is blank whenever its rate cell is empty.
            boolean isDebit = col == 4;
            if(t.getModel().getValueAt(row, isDebit ? 1 : 3) == null)
                ((JLabel)cell).setText(null);
            else
            if(isDebit)
                ((JLabel)cell).setText(((JLabel)cell).getText().replace("<br>", " - ").replace("-1", "Mesmo dia do próximo mês"));
            else
                ((JLabel)cell).setText(((JLabel)cell).getText().replace("<br>", " - ").replace("-1", ""));
        }
        return cell;
    }

    final CardTablePanel table;
}
