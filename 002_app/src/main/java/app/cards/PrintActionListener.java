/*
 * Print button action that calls printTable on its CardListPanel, which prints only while the
 * print button is visible.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener
  implements ActionListener
{
  final CardListPanel panel;
  
  PrintActionListener(CardListPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.printTable();
  }
}
