/*
 * Renders a boolean table cell as a centred check box, reusing this one component for every cell
 * and resetting its colours, tick and border on each call.
 */
package app.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
  private static final Border EMPTY_BORDER = new EmptyBorder(1, 1, 1, 1);
  
  public CheckBoxCellRenderer()
  {
    super();
    setHorizontalAlignment(SwingConstants.CENTER);
    // A check box does not paint its border unless told to, so without this the focus highlight
    // set below would never show.
    setBorderPainted(true);
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      if(isSelected)
      {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else
      {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      // A null value shows unticked; any non-null value must be a Boolean or the cast throws.
      setSelected((value != null && ((Boolean)value).booleanValue()));
      
      if(hasFocus)
      {
        setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      }
      else
      {
        // The 1-pixel empty border keeps unfocused cells from having no border at all.
        setBorder(EMPTY_BORDER);
      }
      
      return this;
    }
}
