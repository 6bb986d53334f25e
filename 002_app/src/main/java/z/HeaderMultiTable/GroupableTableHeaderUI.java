/*
 * Paints a table header with column groups stacked above the ordinary column headers, and sizes
 * the header to fit. paint walks the columns from left to right and asks the GroupableHeader for
 * each column's group chain. Each group gets one rectangle, fixed at the first column that reaches
 * it and reused for the rest. The column's own header fills the height left under its groups.
 * Preferred height is the tallest stack of column header plus groups; preferred width sums the
 * preferred column widths and the margins.
 */
package z.HeaderMultiTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeaderUI extends BasicTableHeaderUI {

   protected GroupableHeader getGroupableHeader() {
      return (GroupableHeader) header;
   }

   public void paint(Graphics g, JComponent c) {
      Rectangle clipBounds = g.getClipBounds();
      if (header.getColumnModel().getColumnCount() == 0) {
         return;
      }
      int column = 0;
      Dimension size = header.getSize();
      Rectangle rx = new Rectangle(0, 0, size.width, size.height);
      // Caches each group's rectangle, so a group that spans several columns starts at its first
      // column and is not moved by later ones.
      Map<ColumnGroup, Rectangle> map = new HashMap<ColumnGroup, Rectangle>();
      Enumeration<TableColumn> enumeration = header.getColumnModel().getColumns();
      while (enumeration.hasMoreElements()) {
         rx.height = size.height;
         rx.y = 0;
         TableColumn aColumn = enumeration.nextElement();
         List<ColumnGroup> cGroups = getGroupableHeader().getColumnGroups(aColumn);
         int h = 0;
         // Each level moves the column cell down by that group's height. For example, a 40-pixel
         // header with one 20-pixel group leaves the column cell at y 20 with height 20.
         for (ColumnGroup cGroup : cGroups) {
            Rectangle r = map.get(cGroup);
            if (r == null) {
               r = new Rectangle(rx);
               Dimension d = cGroup.getHeaderSize(header.getTable());
               r.width = d.width;
               r.height = d.height;
               map.put(cGroup, r);
            }
            // Groups are painted once per column they cover, with no clip test; only column cells
            // outside the clip are skipped.
            paintGroupColumn(g, r, cGroup);
            h += r.height;
            rx.height = size.height - h;
            rx.y = h;
         }
         rx.width = aColumn.getWidth();
         if (rx.intersects(clipBounds)) {
            paintHeaderColumn(g, rx, column);
         }
         // Advances to the next column's left edge.
         rx.x += rx.width;
         column++;
      }
   }

   private void paintHeaderColumn(Graphics g, Rectangle rx, int column) {
      TableColumn aColumn = header.getColumnModel().getColumn(column);
      TableCellRenderer r = aColumn.getHeaderRenderer();
      if (r == null) {
         r = getGroupableHeader().getDefaultRenderer();
      }
      Component cp =
               r.getTableCellRendererComponent(header.getTable(),
                        aColumn.getHeaderValue(),
                        false, false,
                        -1,
                        column);
      // Column cells get the control background colour; group cells keep their renderer's own.
      cp.setBackground(UIManager.getColor("control"));
      rendererPane.paintComponent(g, cp, header, rx.x, rx.y,
               rx.width, rx.height, true);
   }

   private void paintGroupColumn(Graphics g, Rectangle rx, ColumnGroup columnGroup) {
      TableCellRenderer r = columnGroup.getRenderer();
      if (r == null) {
         r = getGroupableHeader().getDefaultRenderer();
      }
      Component cp =
               r.getTableCellRendererComponent(header.getTable(),
                        columnGroup.getName(),
                        false, false,
                        -1, -1);
      rendererPane.paintComponent(g, cp, header, rx.x, rx.y,
               rx.width, rx.height, true);
   }

   /**
    * For each column, adds its header height to the heights of all its groups and keeps the
    * largest total. For example, 18 plus two 20-pixel groups gives 58.
    */
   private int calculateHeaderHeight() {
      int szMax = 0;
      TableColumnModel columnModel = header.getColumnModel();
      for (int column = 0; column < columnModel.getColumnCount(); column++) {
         TableColumn aColumn = columnModel.getColumn(column);
         TableCellRenderer r = aColumn.getHeaderRenderer();
         if (r == null) {
            r = getGroupableHeader().getDefaultRenderer();
         }
         Component c =
                  r.getTableCellRendererComponent(header.getTable(),
                           aColumn.getHeaderValue(),
                           false, false,
                           -1,
                           column);
         int sz = c.getPreferredSize().height;
         for (ColumnGroup cGroup : (List<ColumnGroup>) getGroupableHeader().getColumnGroups(aColumn)) {
            Dimension d = cGroup.getHeaderSize(header.getTable());
            sz += d.height;
         }
         szMax = Math.max(szMax, sz);
      }
      return szMax;
   }

   public Dimension getPreferredSize(JComponent c) {
      int width = 0;

      Enumeration<TableColumn> enumeration = header.getColumnModel().getColumns();
      while (enumeration.hasMoreElements()) {
         TableColumn aColumn = enumeration.nextElement();
         width += aColumn.getPreferredWidth();
      }
      return createPreferredSize(width);
   }

   private Dimension createPreferredSize(int width) {
      TableColumnModel columnModel = header.getColumnModel();
      // Adds one margin per column, so widths summing to 300 with 5 columns and a margin of 1 give
      // 305.
      width += columnModel.getColumnMargin()
               * columnModel.getColumnCount();
      if (width > Integer.MAX_VALUE) {
         width = Integer.MAX_VALUE;
      }
      return new Dimension(width, calculateHeaderHeight());
   }
}
