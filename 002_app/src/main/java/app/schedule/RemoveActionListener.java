package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.customer2.ChoiceDialog;
import app.customer2.DaoCliProf;
import app.customer2.Professional;

  class RemoveActionListener implements ActionListener {

    RemoveActionListener(ScheduleContextMenu parent) {
      this.view = parent;
    }

    @Override
    public void actionPerformed(ActionEvent evento) {
      if (view.selected != null) {
        // Looks up the client by the selected row's name; the client form returns null when
        // nothing was saved, so the table reloads only after a change.
        Professional professional = DaoCliProf.findByNomeFormat(true, view.selected.getNome());
        String removed = new ChoiceDialog(true, professional).showDialog();
        if (removed != null) {
          view.table.getReservationModel().reload();
          view.table.repaint();
        }
      }
    }

    final ScheduleContextMenu view;

  }
