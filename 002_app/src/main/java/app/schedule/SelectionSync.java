/*
 * List selection listener that resets the model's lead index to its anchor index whenever a change
 * leaves them apart, so the lead stays where the selection started.
 */
package app.schedule;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionSync implements ListSelectionListener {
  final ListSelectionModel selectionModel;
  final ReservationTable table;

  SelectionSync(ReservationTable autotable, ListSelectionModel model) {
    table = autotable;
    selectionModel = model;
  }

  public void valueChanged(ListSelectionEvent combolistselectionevent) {
    // If setting the lead fires another event, both indices already match then, so nothing more is
    // set.
    if (selectionModel.getLeadSelectionIndex() != selectionModel.getAnchorSelectionIndex()) {
      selectionModel.setLeadSelectionIndex(selectionModel.getAnchorSelectionIndex());
    }
  }
}
