/*
 * Builds the HTML tooltip for the reservation table cell under a mouse point. getToolTipText2
 * calls buildTooltip twice, once for regular bookings and once for encaixe bookings, and joins the
 * two texts. It adds an out-of-hours marker when the model reports the cell as not available, then
 * wraps the result in html tags. buildTooltip reads the cell's bookings from the table model and
 * shows full details for a single booking or a short list when there are several.
 */
package app.schedule;

import java.awt.Point;
import java.util.Vector;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.swing.ToolTipTextGenerator;
import uteis.Uteis;

public class AgendaTooltip implements ToolTipTextGenerator {

  /**
   * Table used to turn each mouse point into a row, a column and a model; it is set once in the
   * constructor.
   */
  private ReservationTable reservationTable;

  public AgendaTooltip(ReservationTable table) {
    reservationTable = table;
  }

  @Override
  public String getToolTipText2(Point p) {

    // No tooltip is produced while a schedule context menu built for this table reports that it is
    // showing.
    boolean contextMenuShown = (new ScheduleContextMenu(reservationTable)).isShowing();
    if (contextMenuShown) {
      return null;
    }

    // Regular bookings come first. The encaixe section, which opens with its own separator line,
    // is appended after them.
    String str = buildTooltip(p, false);
    String str2 = buildTooltip(p, true);
    if (str == null || str.trim().length() == 0) {
      str = "";
    }
    if (str2 != null && str2.trim().length() > 0) {
      str = str + str2;
    }

    // The view column is converted to a model column so the availability check matches a moved
    // column. A true value here means the model reports the cell as not available.
    boolean isFree = !reservationTable.getReservationModel().isAvailable(reservationTable.rowAtPoint(p), reservationTable.convertColumnIndexToModel(reservationTable.columnAtPoint(p)));

    if (isFree) {
      if (str == null || str.trim().length() == 0) {
        str = "<b>Fora do Expediente</b>";
      } else {
        // The clock line must start on a new line. buildTooltip texts usually end with "<br>" or
        // "<br></font>", so a break is added only when neither ending is present.
        if (!(str.endsWith("<br>") || str.endsWith("<br></font>"))) {
          str = str + "<br>";
        }
        str = str
            + "<img src=\""
            + Uteis.findResourceUrl("imagens/clock14.png")
            + "\"></img>&nbsp "
            + "<font color=#666666 size=2> = Fora do Expediente<br></font>";
      }
    }

    String s = null;
    // Empty or blank text gives null, so nothing is shown. Otherwise the html wrapper makes Swing
    // render the markup.
    if (str != null && str.trim().length() != 0) {
      s = "<html>" + str + "</html>";
    }
    return s;
  }

  /**
   * Returns null when the model has no booking list for the cell, and an empty string when a
   * single booking has no name, notes or phone. Otherwise it returns an HTML fragment without the
   * html wrapper.
   */
  private String buildTooltip(Point p, boolean isEncaixe) {

    int linha = reservationTable.rowAtPoint(p);
    int coluna = reservationTable.columnAtPoint(p);
    ScheduleTableModel scheduleModel = reservationTable.getReservationModel();
    coluna = reservationTable.convertColumnIndexToModel(coluna);
    Vector marcacoes = scheduleModel.getBookings(linha, coluna, isEncaixe);

    if (marcacoes == null) {
      return null;
    }

    String resultado = "";
    //somente um resultado
    if (marcacoes.size() == 1 || Appointment.countNameChanges(marcacoes) == 1) {

      if (isEncaixe) {
        resultado = resultado
            + "<b>______________________________<br><br><img src=\""
            + Uteis.findResourceUrl("imagens/brick.png")
            + "\"></img>&nbsp Encaixe:</b><br>";
      }

      String observacoes = Appointment.joinNotes(marcacoes);
      String telefones = Appointment.joinPhones(marcacoes, true);
      String nomesServicos = Appointment.commonServiceName(marcacoes);

      // Only the first five characters of the block start and end are kept, so a value like
      // "09:30:00" is shown as "09:30".
      String horarioInicioTexto = scheduleModel.findBlockStart(linha, coluna, 0, isEncaixe).substring(0, 5);
      String horarioFinalTexto = scheduleModel.findBlockEnd(linha, coluna, 0, isEncaixe).substring(0, 5);

      Appointment primeira = (Appointment) marcacoes.firstElement();

      // The heading is chosen in this order: the first booking's name, then a notes label, then a
      // phone label. With none of them, the cell has nothing to show.
      if (primeira.getNome() != null && !primeira.getNome().trim().equals("")) {
        resultado += "<b>" + primeira.getNome() + "</b>";
      } else if (observacoes != null && !observacoes.trim().equals("")) {
        resultado += "<b>Observa\u00e7\u00e3o:</b>";
      } else if (telefones != null && !telefones.trim().equals("")) {
        resultado += "<b>Telefone:</b>";
      } else {
        return "";
      }

      // The time range is left out for encaixe bookings.
      if (!isEncaixe) {
        resultado += "<font color=#666666 size=2>&nbsp&nbsp&nbsp&nbsp(" + horarioInicioTexto + " \u00e0s " + horarioFinalTexto + ")</font>";
      }
      resultado += "<br>";

      if (telefones != null && !telefones.trim().equals("")) {
        resultado += "<font color=blue>" + telefones + "</font><br>";
      }

      if (nomesServicos != null && !nomesServicos.trim().equals("")) {
        resultado += "<font>" + nomesServicos + "</font><br>";
      }

      if (observacoes != null && !observacoes.trim().equals("")) {
        // Trailing newlines are removed before each remaining newline becomes "<br>", so the notes
        // do not end in blank lines.
        while (observacoes.endsWith("\n")) {
          observacoes = observacoes.substring(0, observacoes.length() - 1);
        }
        // When a name is the heading, the notes appear as a grey italic line. Otherwise they are
        // the body under the notes label.
        if (primeira.getNome() != null && !primeira.getNome().trim().equals("")) {
          resultado += "<font color=#666666><i>* " + observacoes.replace("\n", "<br>") + "</i></font><br>";
        } else {
          resultado += observacoes.replace("\n", "<br>") + "<br>";
        }
      }

      // Records whether the blank separator before the icon legend has been written, so the
      // birthday and incomplete-registration lines share one break.
      boolean printedSomething = false;
      if (primeira.getNome() != null && !primeira.getNome().trim().equals("")) {
        if (primeira.isBirthdayToday()) {
          resultado = resultado
              + "<br><img src=\""
              + Uteis.findResourceUrl("imagens/cake4.png")
              + "\"></img>&nbsp "
              + "<font color=#666666 size=2> = Faz anivers\u00e1rio hoje<br></font>";
          printedSomething = true;
        }

        // Looks up the client record by the first booking's client id. A missing record, or one
        // with a missing required field, adds the incomplete-registration marker.
        Professional cp = DaoCliProf.findById(true, primeira.getIdCliente());

        if (cp == null || cp.hasMissingRequiredField()) {
          if (!printedSomething) {
            resultado += "<br>";
            printedSomething = true;
          }
          resultado = resultado
              + "<img src=\""
              + Uteis.findResourceUrl("imagens/vcard.png")
              + "\"></img>&nbsp "
              + "<font color=#666666 size=2> = Cadastro incompleto<br></font>";
          printedSomething = true;
        }
      }
    }
    //mais de um resultado
    else {

      String lista = "";
      for (int j = 0; j < marcacoes.size(); j++) {
        Appointment marc = (Appointment) marcacoes.elementAt(j);
        String nome = marc.getNome();

        // A booking without a name is labelled by its notes or its phone, cut to 20 characters
        // plus "..." when longer. For example, a 25-character note shows its first 20 characters;
        // newlines in notes become spaces.
        if (nome == null || nome.trim().equals("")) {

          if (marc.getObservacao() != null && !marc.getObservacao().trim().equals("")) {

            String resObservacao;
            if (marc.getObservacao().length() > 20) {
              resObservacao = marc.getObservacao().substring(0, 20).replace("\n", " ");
              resObservacao += "...";
            } else {
              resObservacao = marc.getObservacao().replace("\n", " ");
            }

            nome = "Obs: " + resObservacao;

          } else if (marc.getTelefone() != null && !marc.getTelefone().trim().equals("")) {

            String resTelefone;
            if (marc.getTelefone().length() > 20) {
              resTelefone = marc.getTelefone().substring(0, 20);
              resTelefone += "...";
            } else {
              resTelefone = marc.getTelefone();
            }

            nome = "Tel: " + resTelefone;
          }
        }

        // Index j picks this booking's block, so each list entry carries its own time range.
        String horarioInicioTexto = scheduleModel.findBlockStart(linha, coluna, j, isEncaixe).substring(0, 5);
        String horarioFinalTexto = scheduleModel.findBlockEnd(linha, coluna, j, isEncaixe).substring(0, 5);

        // An entry whose exact text, name plus time range, is already in the list is not added
        // again.
        if (!lista.contains("<br>- " + nome + ((isEncaixe) ? "" : "<font color=#666666 size=2>&nbsp&nbsp&nbsp&nbsp(" + horarioInicioTexto + " \u00e0s " + horarioFinalTexto + ")</font>"))) {
          lista = lista
              + "<br>- " + nome
              + ((isEncaixe) ? "" : "<font color=#666666 size=2>&nbsp&nbsp&nbsp&nbsp(" + horarioInicioTexto + " \u00e0s " + horarioFinalTexto + ")</font>");
        }
      }

      resultado = resultado
          + "<b>"
          + ((isEncaixe) ? "M\u00faltiplos Encaixes" : "M\u00faltiplas Reservas")
          + ":</b>"
          + lista;

      // Both hints tell the user to choose a smaller time interval, such as 10 minutes, to see
      // details. The regular-booking hint also mentions editing.
      if (isEncaixe) {
        resultado = resultado
            + "<font color=#808040 size=2><br><br>(Se quiser ver detalhes, mude para"
            + "<br>um Intervalo de Hor\u00e1rio menor. Por"
            + "<br>exemplo o de 10 minutos)</font>"
            + "<br>";
      } else {
        resultado += "<font color=#808040 size=2><br><br>(Se quiser ver detalhes ou editar,"
            + "<br>mude para um Intervalo de Hor\u00e1rio"
            + "<br>menor. Por exemplo, o de 10 minutos)</font>"
            + "<br>";
      }
    }
    return resultado;
  }
}
