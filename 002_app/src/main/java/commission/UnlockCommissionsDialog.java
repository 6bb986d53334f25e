package commission;

import app.MainFrame;
import app.customer2.DaoCliProf;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

public class UnlockCommissionsDialog {
   private DraggableDialog dialog;
   BlockedSalesTable table;
   JLabel selectionLabel;
   /**
    * Starts false. showDialog returns whatever value it holds once the dialog closes.
    */
   boolean confirmed;

   public UnlockCommissionsDialog(int professionalId, Date date) {
      this.dialog = new DraggableDialog(MainFrame.mainFrame, "Desbloquear Comissões");
      this.table = new BlockedSalesTable(professionalId, date);
      this.confirmed = false;
      // TableScrollPane3 reads this dialog's table to size itself, so the table must be assigned
      // before the scroll pane is laid out.
      TableScrollPane3 scrollPane = new TableScrollPane3(this, this.table);
      GradientButton selectAllButton = new GradientButton("Todos");
      // Not focusable, so clicking it leaves keyboard focus in the table.
      selectAllButton.setFocusable(false);
      selectAllButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      selectAllButton.setMargin(new Insets(1, 1, 1, 1));
      selectAllButton.setPreferredSize(new Dimension(selectAllButton.getPreferredSize().width, 16));
      selectAllButton.addActionListener(new SelectAllListener(this));
      GradientButton deselectAllButton = new GradientButton("Nenhum");
      deselectAllButton.setFocusable(false);
      deselectAllButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      deselectAllButton.setMargin(new Insets(1, 1, 1, 1));
      deselectAllButton.setPreferredSize(new Dimension(deselectAllButton.getPreferredSize().width, 16));
      deselectAllButton.addActionListener(new DeselectAllListener(this));
      JPanel selectPanel = new JPanel(new FlowLayout(0, 0, 0));
      selectPanel.add(Box.createHorizontalStrut(15));
      selectPanel.add(selectAllButton);
      selectPanel.add(Box.createHorizontalStrut(10));
      selectPanel.add(deselectAllButton);
      this.selectionLabel = new JLabel("");
      // The refresh is queued rather than run now, so the label text is filled in after
      // construction finishes.
      this.refreshLabel();
      JPanel labelPanel = new JPanel(new FlowLayout(0, 0, 0));
      labelPanel.add(this.selectionLabel);
      labelPanel.add(Box.createHorizontalStrut(10));
      JPanel bottomPanel = new JPanel(new BorderLayout(0, 0));
      bottomPanel.add(Box.createVerticalStrut(5), "North");
      bottomPanel.add(selectPanel, "West");
      bottomPanel.add(labelPanel, "East");
      bottomPanel.add(Box.createVerticalStrut(10), "South");
      JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
      centerPanel.add(scrollPane, "Center");
      centerPanel.add(Box.createHorizontalStrut(10), "West");
      centerPanel.add(Box.createHorizontalStrut(10), "East");
      centerPanel.add(bottomPanel, "South");
      JPanel buttonPanel = new JPanel(new FlowLayout(1, 15, 5));
      GradientButton confirmButton = new GradientButton("Desbloquear Selecionados");
      GradientButton cancelButton = new GradientButton("Cancelar");
      buttonPanel.add(confirmButton);
      buttonPanel.add(cancelButton);
      JLabel titleLabel = new JLabel("Bloqueios de Comissões");
      titleLabel.setAlignmentX(0.5F);
      titleLabel.setFont(new Font("Dialog", Font.BOLD, 22));
      String professionalName = DaoCliProf.findNomeById(false, professionalId);
      // Names longer than 40 characters are cut: a 45-character name shows its first 40 characters
      // plus '...', which keeps the subtitle width bounded.
      if (professionalName.length() > 40) {
         professionalName = professionalName.substring(0, 40) + "...";
      }

      JLabel subtitleLabel = new JLabel("(Profissional: " + professionalName + ")");
      subtitleLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
      subtitleLabel.setAlignmentX(0.5F);
      Box titleBox = Box.createVerticalBox();
      titleBox.add(Box.createVerticalStrut(10));
      titleBox.add(titleLabel);
      titleBox.add(Box.createVerticalStrut(7));
      titleBox.add(subtitleLabel);
      titleBox.add(Box.createVerticalStrut(18));
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(titleBox, "North");
      mainPanel.add(centerPanel, "Center");
      mainPanel.add(buttonPanel, "South");
      this.dialog.add(mainPanel);
      this.dialog.pack();
      this.dialog.setLocationRelativeTo(MainFrame.mainFrame);
      // 2 is DISPOSE_ON_CLOSE. Closing from the title bar leaves confirmed as it was.
      this.dialog.setDefaultCloseOperation(2);
      confirmButton.addActionListener(new ConfirmActionListener(this));
      cancelButton.addActionListener(new RefreshActionListener(this));
      // Registered last, after the table has been built, so rows loaded during construction do not
      // reach this listener.
      this.table.getDataModel().addTableModelListener(new TableChangeListener(this));
   }

   final void refreshLabel() {
      // invokeLater queues SelectedTotalUpdater on the event thread. When called from a
      // table-model event, the update runs after that event has finished.
      SwingUtilities.invokeLater(new SelectedTotalUpdater(this));
   }

   public boolean showDialog() {
      this.dialog.setVisible(true);
      // Closes again in case the window ended by another route; disposing an already disposed
      // window has no further effect.
      this.close();
      return this.confirmed;
   }

   final void close() {
      if (this.dialog != null) {
         this.dialog.setVisible(false);
         this.dialog.dispose();
      }

   }
}
