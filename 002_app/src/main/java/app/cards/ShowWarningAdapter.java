/*
 * Pressing the mouse on a linked row's amount field shows its warningHtml in a dialog. Message
 * type 1 is JOptionPane.INFORMATION_MESSAGE.
 */
package app.cards;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import app.MainFrame;

class ShowWarningAdapter
  extends MouseAdapter
{
  final CardPaymentRow row;
  
  ShowWarningAdapter(CardPaymentRow row)
  {
    this.row = row;
  }
  
  @Override
  public void mousePressed(MouseEvent e)
  {
    JOptionPane.showMessageDialog(MainFrame.mainFrame, this.row.warningHtml, "Mensagem", 1);
  }
}
