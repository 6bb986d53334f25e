package app.schedule;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Holds the agenda grid in its scroll pane; the pane is hidden while no professional is listed.
 */
public class ScheduleTablePanel extends JPanel {
  private final ReservationTable table;
  private final JScrollPane scroll;

  public ScheduleTablePanel() {
    super(new BorderLayout());
    table = new ReservationTable(new ScheduleTableModel(new Date()));
    scroll = new JScrollPane(table);
    add(scroll, BorderLayout.CENTER);
  }

  public ReservationTable getTable() {
    return table;
  }

  public JScrollPane getScroll() {
    return scroll;
  }

  /** Shows the given professionals as the columns. */
  public void setItems(Vector professionals) {
    // A null list is stored as an empty one, so the model never holds null.
    table.getReservationModel().setResources(professionals == null ? new Vector() : professionals);
    // A structure change makes the table rebuild its columns, one per professional.
    table.getReservationModel().fireTableStructureChanged();
    // The grid stays hidden for both a null and an empty list.
    scroll.setVisible(professionals != null && professionals.size() > 0);
    revalidate();
  }

  /** The day's reservations as a list (professional, times, text, phone, note), printed below the grid. */
  public JTable getExportInfo() {
    ScheduleTableModel model = table.getReservationModel();
    Vector rows = new Vector();
    Vector list = ScheduleRepository.listAppointmentsForDate(model.getDay(), false);
    for (int i = 0; i < list.size(); i++) {
      Appointment a = (Appointment) list.get(i);
      int column = model.resourceIndexById(a.getIdProfissional());
      // Appointments of professionals not shown as columns are left out of the list.
      if (column < 0)
        continue;
      Vector row = new Vector();
      row.add(model.getColumnName(column));
      row.add(a.getHoraInicioText() + " - " + a.getHoraFimText());
      row.add(a.toString());
      row.add(a.getTelefone());
      row.add(a.getObservacao());
      rows.add(row);
    }
    // The header texts must stay in the same order as the cells added to each row above.
    Vector names = new Vector(java.util.Arrays.asList("Profissional", "Hor\u00e1rio", "Reserva", "Telefone", "Observa\u00e7\u00e3o"));
    return new JTable(rows, names);
  }
}
