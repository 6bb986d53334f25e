/*
 * Builds a window with a two-row sample table whose header groups columns: columns 1 and 2 go
 * under one group, and column 3 plus a group holding columns 4 and 5 go under another. main shows
 * the window with an exit-on-close listener.
 */
package z.HeaderMultiTable;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Exemplo de tabela com cabeçalho em grupos de colunas.
 */
public class ExemploGroupableHeader extends JFrame {

   ExemploGroupableHeader() {
      super("Cabeçalho em grupos");
      DefaultTableModel dm = new DefaultTableModel(
            new Object[][] { { "119", "foo", "bar", "ja", "ko", "zh" }, { "911", "bar", "foo", "en", "fr", "pt" } },
            new Object[] { "SNo.", "1", "2", "Nativo", "2", "3" });
      // getTableHeader is cast to GroupableHeader further down, so the header this table installs
      // must be of that type or the cast throws ClassCastException.
      GroupableTable table = new GroupableTable(this, dm);
      TableColumnModel cm = table.getColumnModel();
      ColumnGroup nome = new ColumnGroup("Nome");
      nome.addColumn(cm.getColumn(1));
      nome.addColumn(cm.getColumn(2));
      ColumnGroup idiomas = new ColumnGroup("Idioma");
      idiomas.addColumn(cm.getColumn(3));
      ColumnGroup outros = new ColumnGroup("Outros");
      outros.addColumn(cm.getColumn(4));
      outros.addColumn(cm.getColumn(5));
      // Adding outros to idiomas makes it a subgroup, so columns 4 and 5 sit under both groups
      // while column 3 sits under idiomas alone.
      idiomas.addGroup(outros);
      GroupableHeader header = (GroupableHeader) table.getTableHeader();
      header.addGroup(nome);
      header.addGroup(idiomas);
      getContentPane().add(new JScrollPane(table));
      setSize(400, 120);
   }

   public static void main(String[] args) {
      ExemploGroupableHeader frame = new ExemploGroupableHeader();
      frame.addWindowListener(new ExitOnCloseAdapter());
      frame.setVisible(true);
   }
}
