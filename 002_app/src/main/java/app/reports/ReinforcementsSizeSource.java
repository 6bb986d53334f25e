/*
 * Size limits for the reinforcements table panel: height from the panel's available height and
 * width from the content panel's current width.
 */
package app.reports;

import app.grid.SizeProvider;

class ReinforcementsSizeSource implements SizeProvider {
  
  final ReinforcementsPanel owner;
  
  ReinforcementsSizeSource(ReinforcementsPanel owner) {
    this.owner = owner;
  }
  
  public int getMaxHeight() {
    return this.owner.getAvailableHeight();
  }
  
  public int getMaxWidth() {
    return this.owner.getContentPanel().getSize().width;
  }
}
