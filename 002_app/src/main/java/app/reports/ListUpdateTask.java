/*
 * Runnable that asks the owning product list panel to update its buttons.
 */
package app.reports;

class ListUpdateTask implements Runnable {
  
  final ProductListPanel owner;
  
  ListUpdateTask(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void run() {
    this.owner.updateButtons();
  }
}
