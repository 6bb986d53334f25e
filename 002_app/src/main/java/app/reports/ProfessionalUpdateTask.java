/*
 * Queued by refresh to recompute which professional list buttons are visible.
 */
package app.reports;

class ProfessionalUpdateTask implements Runnable {
  
  final ProfessionalListPanel owner;
  
  ProfessionalUpdateTask(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void run() {
    this.owner.updateButtons();
  }
}
