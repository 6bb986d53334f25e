/*
 * Lets the user pick one of eight receipt printing methods, stored as the integer VariableStore
 * value 38, and try each one. The constructor selects the radio button whose number equals the
 * stored value and puts all eight in one ButtonGroup. Each radio sits beside a "Testar" button
 * whose TestPrintListener prints a sample receipt with that button's fixed method number.
 * savePrintMethod turns the selected radio back into its number. Testing neither reads the radio
 * selection nor saves anything.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.database.VariableStore;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import uteis.Uteis;

public class ReceiptMethodPanel
  extends JPanel
{
  private JRadioButton method1Radio;
  private JRadioButton method2Radio;
  private JRadioButton method3Radio;
  private JRadioButton method4Radio;
  private JRadioButton method5Radio;
  private JRadioButton method6Radio;
  private JRadioButton method7Radio;
  private JRadioButton method8Radio;

  public ReceiptMethodPanel()
  {
    // Each radio is selected when val equals its number. A stored value outside 1 to 8, such as 0,
    // leaves no radio selected until the user clicks one.
    int val = VariableStore.getValue38();

    this.method1Radio = new JRadioButton("<html>Método 1: HTML</html>", val == 1);
    this.method2Radio = new JRadioButton("<html>Método 2: Imagem GIF</html>", val == 2);
    this.method3Radio = new JRadioButton("<html>Método 3: Imagem PNG</html>", val == 3);
    this.method4Radio = new JRadioButton("<html>Método 4: Imagem JPG</html>", val == 4);
    this.method5Radio = new JRadioButton("<html>Método 5: Texto com Line Feed e Carriage Return</html>", 
      val == 5);
    this.method6Radio = new JRadioButton("<html>Método 6: Texto com Carriage Return apenas </html>", 
      val == 6);
    this.method7Radio = new JRadioButton("<html>Método 7: Texto com Line Feed apenas</html>", 
      val == 7);
    this.method8Radio = new JRadioButton("<html>Método 8: Utilizando o Notepad do Windows <br>(Necessário configurar a fonte do Notepad)</html>", 
      val == 8);
    // The same text feeds both the hover tooltip on method 8 and the TooltipInfoPanel placed
    // beside that radio.
    String tpText = "<html>Para que este método funcione corretamente,<br>é necessário configurar o Notepad do Windows.<br><br>Abra o Notepad do Windows, acesse o menu<br>\"Formatar -> Fonte\" e escolha as opções:<ul><li>Fonte: \"Consolas\" ou \"Lucida Console\"</li><li>Tamanho: 8</li></ul></html>";
    ToolTipVini.install(this.method8Radio, tpText);
    TooltipInfoPanel ipPanel = new TooltipInfoPanel(tpText);

    // The ButtonGroup lets at most one of the eight radios be selected at a time, which
    // savePrintMethod relies on when it takes the first match.
    ButtonGroup btnGrp = new ButtonGroup();
    btnGrp.add(this.method1Radio);
    btnGrp.add(this.method2Radio);
    btnGrp.add(this.method3Radio);
    btnGrp.add(this.method4Radio);
    btnGrp.add(this.method5Radio);
    btnGrp.add(this.method6Radio);
    btnGrp.add(this.method7Radio);
    btnGrp.add(this.method8Radio);

    // Each row is a centred FlowLayout (alignment 1) with a 3-pixel horizontal gap and no vertical
    // gap, holding one radio and its test button.
    JPanel btnPanel1 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel2 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel3 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel4 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel5 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel6 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel7 = new JPanel(new FlowLayout(1, 3, 0));
    JPanel btnPanel8 = new JPanel(new FlowLayout(1, 3, 0));

    GradientButton testBtn1 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn2 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn3 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn4 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn5 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn6 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn7 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    GradientButton testBtn8 = new GradientButton("Testar", new ImageIcon(
      Uteis.findResourceUrl("imagens/printer.png")));
    // The number given to each listener is the method that button tests, whatever radio is
    // selected, so it must stay equal to the number of the radio on the same row.
    testBtn1.addActionListener(new TestPrintListener(this, 1));
    testBtn2.addActionListener(new TestPrintListener(this, 2));
    testBtn3.addActionListener(new TestPrintListener(this, 3));
    testBtn4.addActionListener(new TestPrintListener(this, 4));
    testBtn5.addActionListener(new TestPrintListener(this, 5));
    testBtn6.addActionListener(new TestPrintListener(this, 6));
    testBtn7.addActionListener(new TestPrintListener(this, 7));
    testBtn8.addActionListener(new TestPrintListener(this, 8));

    testBtn1.setMargin(new Insets(0, 2, 0, 2));
    testBtn2.setMargin(new Insets(0, 2, 0, 2));
    testBtn3.setMargin(new Insets(0, 2, 0, 2));
    testBtn4.setMargin(new Insets(0, 2, 0, 2));
    testBtn5.setMargin(new Insets(0, 2, 0, 2));
    testBtn6.setMargin(new Insets(0, 2, 0, 2));
    testBtn7.setMargin(new Insets(0, 2, 0, 2));
    testBtn8.setMargin(new Insets(0, 2, 0, 2));

    btnPanel1.add(this.method1Radio);
    btnPanel1.add(testBtn1);
    btnPanel2.add(this.method2Radio);
    btnPanel2.add(testBtn2);
    btnPanel3.add(this.method3Radio);
    btnPanel3.add(testBtn3);
    btnPanel4.add(this.method4Radio);
    btnPanel4.add(testBtn4);
    btnPanel5.add(this.method5Radio);
    btnPanel5.add(testBtn5);
    btnPanel6.add(this.method6Radio);
    btnPanel6.add(testBtn6);
    btnPanel7.add(this.method7Radio);
    btnPanel7.add(testBtn7);
    // Only row 8 carries the info panel, plus a 2-pixel strut between it and the test button.
    btnPanel8.add(this.method8Radio);
    btnPanel8.add(ipPanel);
    btnPanel8.add(Box.createHorizontalStrut(2));
    btnPanel8.add(testBtn8);

    JPanel cbPanel = new JPanel(new GridBagLayout());
    // Eight rows and a 3-pixel strut, each on its own left-anchored row (anchor 17 is WEST,
    // gridwidth 0 is REMAINDER).
    Component[] cbs = new Component[] { btnPanel1, 
        btnPanel2, btnPanel3, btnPanel4, btnPanel5, 
        btnPanel6, btnPanel7, btnPanel8, 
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

    // A left-aligned FlowLayout with zero gaps keeps the grid at its preferred size.
    JPanel cbProtectPanel = new JPanel(new FlowLayout(0, 0, 0));
    cbProtectPanel.add(cbPanel);

    JPanel cbMainPanel = new JPanel(new BorderLayout(0, 8));
    cbMainPanel.add(
      new TitledPanel("Impressão de Comprovante", 14), 
      "North");
    cbMainPanel.add(cbProtectPanel, "Center");

    add(cbMainPanel);
  }

  public void savePrintMethod()
  {
    // Radios 2 to 8 are checked in order, with 1 as the fallback. So 1 is stored both when radio 1
    // is selected and when no radio is; for example, after loading value 0 and saving untouched, 1
    // is written.
    VariableStore.setValue38(this.method2Radio.isSelected() ? 2 : this.method3Radio
      .isSelected() ? 3 : this.method4Radio.isSelected() ? 4 : this.method5Radio
      .isSelected() ? 5 : this.method6Radio.isSelected() ? 6 : this.method7Radio
      .isSelected() ? 7 : this.method8Radio.isSelected() ? 8 : 1);
  }
}
