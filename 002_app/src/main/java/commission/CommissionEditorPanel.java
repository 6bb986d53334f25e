/*
 * Swing tab for personalizing commissions: a table whose rows are catalog entries, where the user
 * selects cells and assigns one commission value to all of them or restores defaults. The
 * constructor lays out a title header, a scroll pane made by buildTable and a button row. The
 * personalize button and a left double press in the table both call personalizeSelected. That
 * method validates the selection, asks a CommissionDialog for a value, writes one rule per
 * selected cell through CommissionDao, then rebuilds the table with refreshTable and restores the
 * selection and scroll position. EditorShownListener also calls refreshTable on every showing
 * after the first.
 */
package commission;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.catalog.CatalogDao;
import app.swing.AutoHeightScrollPane;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.swing.TableRowHeader;
import app.swing.TitledPanel;

public class CommissionEditorPanel extends JPanel {

   /**
    * Passed to each new table and to CatalogDao.findById when defaults are restored.
    */
   private boolean editable;
   ProfessionalTable table;
   private JScrollPane scrollPane;
   /**
    * Stays false until the first componentShown; EditorShownListener sets it then and rebuilds the
    * table only on later showings.
    */
   boolean shown = false;
   private int panelWidth;
   private int panelHeight;
   private GradientButton personalizeButton;
   /**
    * Vertical box holding header, scroll pane and buttons in that order; refreshTable relies on
    * the scroll pane sitting at index 1.
    */
   private Box content;

   public CommissionEditorPanel(boolean editable) {
      super(new BorderLayout(0, 0));

      this.editable = editable;

      this.setOpaque(true);

      content = Box.createVerticalBox();

      TitledPanel titleHeader = new TitledPanel("Personalizar Comissões",
              "<html>"
              + "Os valores em cinza claro são os que estão iguais"
              + " ao cadastro do serviço.<br>"
              + "Os valores em <b>negrito</b> são os que estão diferentes"
              + " do cadastro do serviço.<br>"
              + "Quando estão diferentes, os valores considerados são os desta"
              + " tabela."
              + "</html>",
              22,
              12);

      personalizeButton = new GradientButton("Personalizar Comissões "
              + "Selecionadas");
      personalizeButton.addActionListener(new PersonalizeSelectedListener(this));
      GradientButton closeButton = new GradientButton("Fechar");
      closeButton.addActionListener(new CloseEditorListener(this));
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 10));
      buttonPanel.add(personalizeButton);
      buttonPanel.add(closeButton);

      // Fixed width of 200 plus 3; the scroll pane gets the full value and the row header gets
      // panelWidth - 3, that is 200.
      panelWidth = 200 + 3;

      // Height used by the header and button row plus 3, given to AutoHeightScrollPane; both sizes
      // must be set before buildTable reads them.
      panelHeight = titleHeader.getPreferredSize().height
              + buttonPanel.getPreferredSize().height
              + 3;

      buildTable();

      // From the second showing on, each showing rebuilds the table so rules saved elsewhere
      // appear when the tab comes back.
      this.addComponentListener(new EditorShownListener(this));

      content.add(titleHeader);
      content.add(scrollPane);
      content.add(buttonPanel);
      this.add(content, BorderLayout.NORTH);

   }

   /**
    * Replaces both the table and scroll pane fields with new objects and fresh listeners; the
    * previous table's selection is not carried over, which is why personalizeSelected reselects
    * afterwards.
    */
   private void buildTable() {
      table = new ProfessionalTable(editable);

      table.addMouseListener(new TableMouseListener(this));
      table.getTableHeader().setReorderingAllowed(false);
      table.addKeyListener(new TableKeyListener(this));
      scrollPane = new AutoHeightScrollPane(table,
              panelWidth,
              this,
              panelHeight);
      TableRowHeader.createRowHeader(scrollPane, table, 1, panelWidth - 3);
   }

   /**
    * Swaps the old scroll pane for a newly built one and repaints and revalidates so the layout
    * picks up the new component.
    */
   final void refreshTable() {
      content.remove(scrollPane);
      buildTable();
      // Index 1 puts it back between the title header and the button panel.
      content.add(scrollPane, 1);
      this.repaint();
      this.revalidate();
      // Focus goes to the personalize button, since the table that may have held focus was just
      // replaced.
      personalizeButton.requestFocus();
   }

   public Color getBackground() {
      return app.Theme.background;
   }

   public ProfessionalTable getTable() {
      return table;
   }

   public JScrollPane getScrollPane() {
      return scrollPane;
   }

   /**
    * Selected rows and columns are combined as a full cross product: selecting rows 2 and 5 and
    * columns 1 and 3 writes four rules. Needs at least one row and one column selected.
    */
   public void personalizeSelected() {
      int[] rows = table.getSelectedRows();
      int[] cols = table.getSelectedColumns();
      if ((rows.length == 0) || (cols.length == 0)) {
         JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                 "Selecione algumas células da tabela antes de"
                 + " clicar no botão.",
                 "Mensagem",
                 JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      // A single unavailable cell anywhere in the selection stops the whole operation, and that
      // cell is then selected so the user sees which one blocked it.
      Point cell = table.findUnavailableCell(rows, cols);
      if (cell != null) {
         MessageDialogs.showMessage(""
                 + "Você selecionou células preenchidas com \"- - -\", que "
                 + "indica que o profissional"
                 + "\nnão tem habilidade para realizar o serviço.\n"
                 + "\nNão é possível personalizar comissões em serviços em que o profissional"
                 + "\nnão é habilitado."
                 + "\n"
                 + "\nObservação: Para dar habilidades para os profissionais, acesse o menu:"
                 + "\n\"Cadastros -> Profissionais -> Aba Habilidades\".");
         table.selectCell(cell.y, cell.x);
         return;
      }

      CommissionDialog cd = new CommissionDialog();
      CommissionValue chosenValue = cd.showDialog();
      // The dialog yields either a value or the restore flag; a null value without the flag ends
      // the method with nothing written.
      boolean flagRestore = cd.isRestoreDefaults();
      if ((chosenValue == null) && (!flagRestore)) {
         return;
      }
      // Captured before the rebuild so the same region can be scrolled back into view once the new
      // table exists.
      Rectangle visRect = table.getVisibleRect();
      int modelRow;
      for (int i = 0; i < rows.length; i++) {
         int r = rows[i];
         // View row indexes are turned into model rows before the catalog lookup and the write, so
         // rules land on the right model cell even when view and model order differ.
         modelRow = table.getModelRow(r);
         CommissionValue valueToSend;
         // When restoring, each row gets the commission from its own catalog entry, so different
         // rows can receive different values.
         if (flagRestore) {
            // restoring takes the commission from the catalog entry of the row
            valueToSend = CatalogDao.findById(CommissionEditorPanel.this.editable,
                    modelRow).getCommission();
         }
         else {
            valueToSend = chosenValue;
         }
         for (int j = 0; j < cols.length; j++) {
            int c = cols[j];
            // One insertRule call per selected cell, with the model column, the model row and the
            // value for that row.
            CommissionDao.insertRule(true,
                    table.getModelColumn(c),
                    modelRow,
                    valueToSend);
         }
      }

      // The rebuild drops the selection, so the next two loops re-add each previously selected
      // column and row by its view index.
      refreshTable();
      for (int i = 0; i < cols.length; i++) {
         int colNumber = cols[i];
         table.getColumnModel().getSelectionModel().
                 addSelectionInterval(colNumber, colNumber);
      }
      for (int j = 0; j < rows.length; j++) {
         int rowNumber = rows[j];
         table.getSelectionModel().addSelectionInterval(rowNumber, rowNumber);
      }
      // Deferred with invokeLater so the scroll runs after pending events, including the layout
      // queued by revalidate.
      SwingUtilities.invokeLater(new ScrollToRectTask(this, visRect));
   }

}
