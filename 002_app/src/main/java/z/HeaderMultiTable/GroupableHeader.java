/*
 * Table header that keeps a list of top-level column groups and always draws itself with
 * GroupableTableHeaderUI, also after look-and-feel updates.
 */
package z.HeaderMultiTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableHeader extends JTableHeader {

   protected List groups = new ArrayList();

   public GroupableHeader(TableColumnModel model) {
      super(model);
      setUI(new GroupableTableHeaderUI());
      setReorderingAllowed(false);
   }

   public void updateUI() {
      setUI(new GroupableTableHeaderUI());
   }

   /**
    * The argument is ignored, so column reordering stays off whatever callers pass.
    */
   public void setReorderingAllowed(boolean b) {
      super.setReorderingAllowed(false);
   }

   public void addGroup(ColumnGroup group) {
      groups.add(group);
   }

   /**
    * Returns the chain from the first top-level group that contains the column, or an empty list.
    */
   public List getColumnGroups(TableColumn tc) {
      for (ColumnGroup obj : (List<ColumnGroup>) groups) {
         List parents = obj.getGroupsForColumn(tc);
         if (!parents.isEmpty()) {
            return parents;
         }
      }
      return Collections.emptyList();
   }

   /**
    * Needed after the column margin changes, since each group's width reads its own copy of the
    * margin.
    */
   public void updateMargins() {
      TableColumnModel columns = this.getColumnModel();
      int margin = columns.getColumnMargin();
      for (ColumnGroup obj : (List<ColumnGroup>) groups) {
         obj.setMargin(margin);
      }
   }
}
