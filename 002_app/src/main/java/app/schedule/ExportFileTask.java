/*
 * Runnable that exports the agenda table for the model's current day to an Excel file through
 * ExcelExport. It works on a clone of the table and passes the schedule view's export info.
 */
package app.schedule;

import javax.swing.JTable;

import app.excel.ExcelExport;
import uteis.Uteis;

class ExportFileTask implements Runnable {
  final AgendaPanel panel;

  ExportFileTask(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void run() {
    ReservationTable jtable = panel.scheduleView.getTable();
    try {
      JTable jtable1 = (JTable) jtable.clone();

      String nomeArquivo = "Agenda do dia "
          + Uteis.formatDate(panel.scheduleView.getTable().getReservationModel().getDay());
      // Colons and slashes from the formatted date become dashes, since slashes separate path
      // parts and colons are not allowed in file names on some systems.
      nomeArquivo = nomeArquivo.replace(":", "-");
      nomeArquivo = nomeArquivo.replace("/", "-");

      ExcelExport.exportToFile(jtable1, nomeArquivo, panel.scheduleView.getExportInfo(), null, null);
    } catch (CloneNotSupportedException clonenotsupportedexception) {
      clonenotsupportedexception.printStackTrace();
    }
  }
}
