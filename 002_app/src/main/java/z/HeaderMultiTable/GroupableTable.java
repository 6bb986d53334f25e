/*
 * JTable whose default header is a GroupableHeader over the table's own column model; the header
 * argument is only stored.
 */
package z.HeaderMultiTable;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class GroupableTable extends JTable {

   final ExemploGroupableHeader header;

   GroupableTable(ExemploGroupableHeader header, TableModel dm) {
      super(dm);
      this.header = header;
   }

   protected JTableHeader createDefaultTableHeader() {
      return new GroupableHeader(columnModel);
   }
}
