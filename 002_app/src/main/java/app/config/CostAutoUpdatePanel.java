/*
 * Edits one stored option, VariableStore flag 36, through a single checkbox. On save it writes the
 * flag back, and if a tab titled "Produtos" exists in MainFrame.tabs, it queues a
 * SelectProductsTabTask for that tab's index on the Swing event thread.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.MainFrame;
import app.database.VariableStore;

public class CostAutoUpdatePanel
  extends JPanel
{
  private JCheckBox costAutoUpdateCheck;

  public CostAutoUpdatePanel()
  {
    boolean flag = VariableStore.isOptionFlag36();

    this.costAutoUpdateCheck = new JCheckBox(
      "<html>Atualizar automaticamente o campo \"Custo\", no<br>cadastro de cada produto, de acordo com o custo<br>médio do produto em estoque.</html>", 
      flag);

    JPanel cbPanel = new JPanel(new GridBagLayout());
    // This uses the same single-column grid as the other option panels: anchor 17 is WEST and
    // gridwidth 0 is REMAINDER, so each component gets its own left-aligned row.
    Component[] cbs = new Component[] { this.costAutoUpdateCheck, 
        Box.createHorizontalStrut(3) };
    GridBagConstraints gbc = new GridBagConstraints();
    for (int i = 0; i < cbs.length; i++) {
      gbc.anchor = 17;
      gbc.gridwidth = 0;
      gbc.fill = 0;
      gbc.weightx = 1.0D;
      gbc.insets = new Insets(2, 0, 2, 0);
      cbPanel.add(cbs[i], gbc);
    }

    JPanel cbProtectPanel = new JPanel(new FlowLayout(0, 0, 0));
    cbProtectPanel.add(cbPanel);

    JPanel cbMainPanel = new JPanel(new BorderLayout(0, 8));
    cbMainPanel.add(cbProtectPanel, "Center");

    add(cbMainPanel);
  }

  public void saveCostOption() {
    VariableStore.setOptionFlag36(this.costAutoUpdateCheck
      .isSelected());
    scheduleTabRefresh();
  }

  // Lets the open "Produtos" tab react to the changed option.
  private void scheduleTabRefresh() {
    // indexOfTab returns -1 when no tab has that title, and the method then ends without queuing
    // anything; the index found here is the one the task uses later.
    int index = MainFrame.tabs.indexOfTab("Produtos");
    if (index < 0) return;
    SwingUtilities.invokeLater(new SelectProductsTabTask(this, index));
  }
}
