/*
 * Shows whether the program asks for login and password at startup, as one checkbox read from
 * VariableStore flag 37; saveLoginOption writes the checkbox state back to that flag.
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

import app.database.VariableStore;

public class LoginRequiredPanel
  extends JPanel
{
  private JCheckBox loginCheck;

  public LoginRequiredPanel()
  {
    boolean flag = VariableStore.isOptionFlag37();

    this.loginCheck = new JCheckBox(
      "<html>Pedir login e senha ao entrar no programa.<br>Se você desmarcar esta opção, qualquer pessoa<br>poderá entrar no programa e terá acesso a todas<br>as funcionalidades e relatórios.</html>", 
      flag);

    JPanel cbPanel = new JPanel(new GridBagLayout());
    // This is the single-column grid the other option panels use: anchor WEST, gridwidth
    // REMAINDER, no fill, with a 3-pixel strut on a final row. The FlowLayout(LEFT) wrapper below
    // keeps it at preferred size.
    Component[] cbs = new Component[] { this.loginCheck, 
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

  public void saveLoginOption() {
    VariableStore.setOptionFlag37(this.loginCheck
      .isSelected());
  }
}
