package app.reports;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyListener2 extends KeyAdapter
{
  final ServicesPanel owner;

  ShortcutKeyListener2(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void keyPressed(KeyEvent event)
  {
    if (event.isControlDown() && (event.getKeyCode() == KeyEvent.VK_F || event.getKeyCode() == KeyEvent.VK_L))
    {
      owner.table.showFindDialog();
    } else if (event.getKeyCode() == KeyEvent.VK_F3)
    {
      owner.table.findNext();
    } else if (event.isControlDown() && (event.getKeyCode() == KeyEvent.VK_P || event.getKeyCode() == KeyEvent.VK_I))
    {
      owner.print();
    } else if (event.getKeyCode() == KeyEvent.VK_F2 || event.getKeyCode() == KeyEvent.VK_INSERT || (event.getKeyCode() == KeyEvent.VK_N && event.isControlDown()))
    {
      owner.addNew();
    } else if (event.getKeyCode() == KeyEvent.VK_DELETE)
    {
      owner.delete();
    } else if ((event.getKeyCode() == KeyEvent.VK_SPACE || event.getKeyCode() == KeyEvent.VK_ENTER) && owner.table.hasFocus())
    {
      owner.edit();
    }
  }
}
