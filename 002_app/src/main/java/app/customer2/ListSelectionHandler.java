/*
 * Once per finished list selection change, reloads the owner panel's selected entry and hides all
 * ToolTipVini tooltips.
 */
package app.customer2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class ListSelectionHandler implements ListSelectionListener {
  final PersonPanel owner;

  ListSelectionHandler(PersonPanel owner) {
    this.owner = owner;
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Skipping adjusting events keeps loadSelected from running on every intermediate selection
    // step.
    if (!e.getValueIsAdjusting()) {
      owner.loadSelected();
      ToolTipVini.hideAll();
    }
  }
}
