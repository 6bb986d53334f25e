/*
 * Runs on the Swing event thread after a cost-option save, and calls selectFromList on the
 * ItemEditPanel at the tab index captured when the task was queued.
 */
package app.config;

import app.MainFrame;
import app.catalog.ItemEditPanel;

class SelectProductsTabTask
  implements Runnable
{
  final int tabIndex;
  final CostAutoUpdatePanel ownerPanel;
  
  SelectProductsTabTask(CostAutoUpdatePanel panel, int index) {
    this.ownerPanel = panel;
    this.tabIndex = index;
  }
  
  @Override
  public void run() { if (this.tabIndex >= 0) {
      ItemEditPanel comp = (ItemEditPanel)MainFrame.tabs.getComponentAt(this.tabIndex);
      if (comp != null) {
        comp.selectFromList();
      }
    }
  }
}
