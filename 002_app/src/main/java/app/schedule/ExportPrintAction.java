/*
 * Action listener that prints the agenda table as HTML through TableHtmlPrinter. It passes a
 * titled header naming the model's current day and the schedule view's export info.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

class ExportPrintAction implements ActionListener {
  final AgendaPanel panel;

  ExportPrintAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {

    ReservationTable jtable = panel.scheduleView.getTable();
    try {
      // Printing works on a clone of the table; if cloning fails, only the stack trace is printed
      // and nothing reaches the printer.
      JTable jtable1 = (JTable) jtable.clone();

      TableHtmlPrinter.printTable(
          jtable1,
          "Agenda",
          new TitledPanel(
              "Agenda",
              "(Do dia: "
                  + Uteis.formatDate(panel.scheduleView.getTable().getReservationModel().getDay())
                  + ")"
          ),
          null,
          panel.scheduleView.getExportInfo(),
          true
      );
    } catch (CloneNotSupportedException clonenotsupportedexception) {
      clonenotsupportedexception.printStackTrace();
    }
  }
}
