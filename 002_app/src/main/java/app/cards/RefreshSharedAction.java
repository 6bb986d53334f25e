/*
 * Action that closes the main window's currently selected tab through MainFrame.closeSelectedTab
 * when triggered.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class RefreshSharedAction
  implements ActionListener
{
  final CardPanel form;
  
  RefreshSharedAction(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    MainFrame.closeSelectedTab();
  }
}
