/*
 * Shows the stored commission preferences as seven checkboxes and writes them back. The
 * constructor loads one CommissionFlags from CommissionPreferencesDao and sets each box from its
 * getter. saveCommissionOptions builds a new CommissionFlags from the boxes' current state and
 * passes it to the same DAO. The loaded flags are not kept, so whatever is ticked when save is
 * called is what gets stored.
 */
package app.config;

import commission.CommissionFlags;
import commission.CommissionPreferencesDao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CommissionOptionsPanel
  extends JPanel
{
  private JCheckBox discountsCheck;
  private JCheckBox surchargesCheck;
  private JCheckBox blockUnpaidCheck;
  private JCheckBox blockCreditCheck;
  private JCheckBox blockDebitCheck;
  private JCheckBox creditFeesCheck;
  private JCheckBox debitFeesCheck;

  public CommissionOptionsPanel() {
    CommissionFlags preferences = CommissionPreferencesDao.loadPreferences();

    this.discountsCheck = new JCheckBox("<html>Considerar descontos da venda <br> ao calcular comissões percentuais</html>", 
      preferences.getConsiderDiscounts());

    this.surchargesCheck = new JCheckBox("<html>Considerar acréscimos da venda <br> ao calcular comissões percentuais</html>", 
      preferences.getConsiderSurcharges());

    this.blockUnpaidCheck = new JCheckBox("<html>Bloquear comissões de dívidas não quitadas <br> (fiados, cheques pré-datados não vencidos <br> e cheques devolvidos)</html>", 
      preferences.getBlockChequeCommissions());

    this.blockCreditCheck = new JCheckBox("<html>Bloquear comissões de cartões de crédito <br> até que a operadora repasse os valores.</html>", 
      preferences.getBlockCreditCard());

    this.blockDebitCheck = new JCheckBox("<html>Bloquear comissões de cartões de débito <br> até que a operadora repasse os valores.</html>", 
      preferences.getBlockDebitCard());

    this.creditFeesCheck = new JCheckBox("<html>Descontar taxas de cartões de crédito <br> das comissões dos profissionais.</html>", 
      preferences.getDiscountCreditFee());
    this.debitFeesCheck = new JCheckBox("<html>Descontar taxas de cartões de débito <br> das comissões dos profissionais.</html>", 
      preferences.getDiscountDebitFee());

    JPanel cbPanel = new JPanel(new GridBagLayout());
    // Each checkbox sits alone on its own row because anchor 17 is WEST, gridwidth 0 is REMAINDER
    // and fill 0 is NONE; the 3-pixel strut takes the last row.
    Component[] cbs = new Component[] { this.discountsCheck, this.surchargesCheck, 
        this.blockUnpaidCheck, this.blockCreditCheck, 
        this.blockDebitCheck, this.creditFeesCheck, this.debitFeesCheck, 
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

    // A FlowLayout with alignment 0 (LEFT) and no gaps keeps the grid at its preferred size on the
    // left instead of stretching it.
    JPanel cbProtectPanel = new JPanel(new FlowLayout(0, 0, 0));
    cbProtectPanel.add(cbPanel);

    JPanel cbMainPanel = new JPanel(new BorderLayout(0, 8));
    cbMainPanel.add(cbProtectPanel, "Center");

    add(cbMainPanel);
  }

  public void saveCommissionOptions() {
    // The arguments follow a different order from the checkbox fields: discounts, surcharges,
    // unpaid blocking, a literal true, credit fees, debit fees, then credit and debit blocking.
    // The fourth argument is true on every save, since no checkbox feeds it, so adding or moving a
    // checkbox means matching this argument order rather than the field order.
    CommissionFlags flags = new CommissionFlags(
      this.discountsCheck.isSelected(), 
      this.surchargesCheck.isSelected(), 
      this.blockUnpaidCheck.isSelected(), true, 
      this.creditFeesCheck.isSelected(), 
      this.debitFeesCheck.isSelected(), 
      this.blockCreditCheck.isSelected(), 
      this.blockDebitCheck.isSelected());
    CommissionPreferencesDao.updatePreferences(flags);
  }
}
