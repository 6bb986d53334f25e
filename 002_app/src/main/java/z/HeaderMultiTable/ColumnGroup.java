/*
 * Describes one node of a tree of header groups. Each group holds table columns directly and can
 * also hold nested subgroups. A group finds the chain of groups above a column and measures its
 * own header cell from its renderer, its subgroups and its columns.
 */
package z.HeaderMultiTable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ColumnGroup {

   protected TableCellRenderer renderer;
   protected List columns;
   protected List children;
   protected String name;
   protected int margin = 0;

   public ColumnGroup(String name) {
      this(name, null);
   }

   public ColumnGroup(String name, TableCellRenderer renderer) {
      this.name = name;
      this.renderer = renderer;
      columns = new ArrayList();
      children = new ArrayList();
   }

   public void addColumn(TableColumn tc) {
      columns.add(tc);
   }

   public void addGroup(ColumnGroup group) {
      children.add(group);
   }

   /**
    * Returns the groups from this one down to the group holding the column, outermost first, or an
    * empty list if the column is not below this group. For example, A with child B holding column
    * c gives [A, B].
    */
   public List getGroupsForColumn(TableColumn aColumn) {
      if (!this.containsColumn(aColumn)) {
         return Collections.emptyList();
      }
      List groups = new ArrayList();
      groups.add(this);
      // A column held directly ends the chain here, without searching the subgroups.
      if (columns.contains(aColumn)) {
         return groups;
      }
      for (ColumnGroup subGroup : (List<ColumnGroup>) children) {
         groups.addAll(subGroup.getGroupsForColumn(aColumn));
      }
      return groups;
   }

   private boolean containsColumn(TableColumn aColumn) {
      if (columns.contains(aColumn)) {
         return true;
      }
      for (ColumnGroup subGroup : (List<ColumnGroup>) children) {
         if (subGroup.containsColumn(aColumn)) {
            return true;
         }
      }
      return false;
   }

   public TableCellRenderer getRenderer() {
      return renderer;
   }

   public void setRenderer(TableCellRenderer renderer) {
      this.renderer = renderer;
   }

   public String getName() {
      return name;
   }

   public Dimension getHeaderSize(JTable table) {
      TableCellRenderer render = renderer;
      if (render == null) {
         render = table.getTableHeader().getDefaultRenderer();
      }
      // A blank or null name is measured as a single space, so the renderer always gets some text.
      String txt = (getName() == null || getName().trim().isEmpty() ? " " : getName());
      Component comp = render.getTableCellRendererComponent(table,
               txt,
               false, false,
               -1, -1);
      int height = comp.getPreferredSize().height;
      int width = 0;
      for (ColumnGroup obj : (List<ColumnGroup>) children) {
         width += obj.getHeaderSize(table).width;
      }
      // Each direct column adds its width plus the margin, so widths 80 and 100 with margin 1 give
      // 182.
      for (TableColumn obj : (List<TableColumn>) columns) {
         width += obj.getWidth() + margin;
      }
      return new Dimension(width, height);
   }

   public void setMargin(int margin) {
      this.margin = margin;
      for (ColumnGroup obj : (List<ColumnGroup>) children) {
         obj.setMargin(margin);
      }
   }
}
