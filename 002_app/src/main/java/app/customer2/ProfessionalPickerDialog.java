/*
 * Dialog that shows a caller-supplied table between a bold subtitle and Ok/Cancel buttons so the
 * user can pick a row. Ok with a row selected, Enter or Space on a selected row, and a double
 * click all dispose it and keep the selection. Cancel and closing the window clear the selection
 * first, so an empty selection after disposal means nothing was picked.
 */
package app.customer2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.grid.TableContainerPanel;

public class ProfessionalPickerDialog extends DraggableDialog {
  /**
   * Read by the listener classes to check and clear the selection.
   */
  TableContainerPanel table;

  public ProfessionalPickerDialog(TableContainerPanel tableContainer, String title, String subtitle) {
    super(MainFrame.mainFrame, title, false);
    table = tableContainer;

    JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JLabel label = new JLabel("<html><b>" + subtitle + "</b></html>");
    northPanel.add(label);

    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    GradientButton b1 = new GradientButton("Ok");
    GradientButton b2 = new GradientButton("Cancelar");
    southPanel.add(b1);
    southPanel.add(b2);

    b1.addActionListener(new OkButtonListener(this));
    b2.addActionListener(new CancelButtonListener(this));
    table.getTable().addKeyListener(new EnterKeyListener2(this));
    table.getTable().addMouseListener(new DoubleClickListener(this));

    JPanel p = new JPanel(new BorderLayout());
    p.add(northPanel, BorderLayout.NORTH);
    p.add(table, BorderLayout.CENTER);
    p.add(southPanel, BorderLayout.SOUTH);
    this.add(p);

    // Width is fixed at 700. Height is the table's preferred height plus 100, capped at 523, so
    // 300 gives 400 and 600 gives 523.
    this.setSize(700, Math.min(523, table.getPreferredHeight() + 100));
    this.setLocationRelativeTo(MainFrame.mainFrame);
    this.addWindowListener(new WindowCloseListener(this));
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  }
}
