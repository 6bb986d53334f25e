/*
 * Performs the deferred first refresh of a ReinforcementsPanel built with con set to true: the
 * first shown event while the panel is showing sets shownOnce and refreshes.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ReinforcementsShownListener extends ComponentAdapter {
  
  final ReinforcementsPanel owner;
  
  ReinforcementsShownListener(ReinforcementsPanel owner) {
    this.owner = owner;
  }
  
  public void componentShown(ComponentEvent e) {
    if ((this.owner.isShowing()) && (!this.owner.shownOnce)) {
    	this.owner.shownOnce = true;
    	this.owner.refresh();
    }
  }
}
