/*
 * Holds one schedule entry (date, start and end time, client, professional, service, contact text,
 * flags, color and series data) and offers static helpers that sum up a group of such entries for
 * display. An entry is built either from explicit values by one of the constructors or from the
 * current row of a ResultSetWrapper, where the column labels decide which fields are filled. The
 * group helpers take a Vector of entries and reduce it to a count, a joined text or a common
 * service name. Two of them then ask CatalogDao or DaoCliProf for the final text. Date and time
 * text is built on demand from the stored fields.
 */
package app.schedule;

import java.awt.Color;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import app.catalog.CatalogDao;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.ResultSetWrapper;
import uteis.CollatorSorter;
import uteis.Uteis;

/**
 * Identity for equals comes from appointmentId alone, and only when it is positive; no other field
 * takes part in equality.
 */
public class Appointment implements Cloneable {

  /**
   * Stays 0 until it is set or read from an "id" column; equals treats 0 or below as carrying no
   * identity.
   */
  private int appointmentId;
  private Date data;
  private Time horaInicio;
  private Time horaFim;
  private String nome;
  /**
   * Accent-free form of nome, computed by the two short constructors through
   * CollatorSorter.removeAccents; setNome does not refresh it, so a caller that changes nome must
   * update both.
   */
  private String nomeFormat;
  private int idProfissional;
  private int idCliente;
  private int idServico;
  private String telefone;
  private String observacao;
  /**
   * Compared as text against today's month and day in "MM-dd" form by isBirthdayToday, so it
   * matches only if it is stored in that pattern.
   */
  private String aniversario;
  private boolean possuiDivida;
  private boolean flagFaltaSemAviso;
  private boolean flagChegaAtrasado;
  private boolean flagConfirmado;
  /**
   * Null means no color; the database holds it as "R,G,B" text, read in the row constructor and
   * written through getCorText.
   */
  private Color cor;
  private int idSerie;
  private int periodicidadeDias;
  private Timestamp timestamp;

  /**
   * Object.clone gives a shallow copy, so the mutable Date, Time and Timestamp objects are shared
   * with the original. If cloning throws, the exception is logged and this same instance is
   * returned instead of a copy.
   */
  public Appointment copy() {
    try {
      return (Appointment) super.clone();
    } catch (CloneNotSupportedException ex) {
      logging.ProgramLog.logException(ex);
      return this;
    }
  }

  /**
   * Builds an entry with no id, times, client or professional, so those fields stay 0 or null;
   * nomeFormat is derived from nome here.
   */
  public Appointment(String nome, String telefone, int idServico, String observacao, Date data) {
    this.nome = nome;
    this.nomeFormat = CollatorSorter.removeAccents(nome);
    this.telefone = telefone;
    this.idServico = idServico;
    this.observacao = observacao;
    this.data = data;
  }

  /**
   * Same as the five-argument constructor, plus the display color.
   */
  public Appointment(String nome, String telefone, int idServico, String observacao, Date data, Color cor) {
    this.nome = nome;
    this.nomeFormat = CollatorSorter.removeAccents(nome);
    this.telefone = telefone;
    this.idServico = idServico;
    this.observacao = observacao;
    this.data = data;
    this.cor = cor;
  }

  /**
   * Takes every persisted field as given, including nomeFormat, which is not recomputed from nome;
   * aniversario and the four boolean flags keep their defaults of null and false.
   */
  public Appointment(int appointmentId, Date data, Time horaInicio, Time horaFim, int idCliente, int idServico, String nome, String nomeFormat, int idProfissional, String telefone, String observacao, Color cor, int idSerie, int periodicidadeDias, Timestamp timestamp) {
    this.appointmentId = appointmentId;
    this.data = data;
    this.horaInicio = horaInicio;
    this.horaFim = horaFim;
    this.idCliente = idCliente;
    this.idServico = idServico;
    this.nome = nome;
    this.nomeFormat = nomeFormat;
    this.idProfissional = idProfissional;
    this.telefone = telefone;
    this.observacao = observacao;
    this.cor = cor;
    this.idSerie = idSerie;
    this.periodicidadeDias = periodicidadeDias;
    this.timestamp = timestamp;
  }

  /**
   * Fills fields from the wrapper's current row by matching each column label, ignoring case,
   * against known names; unknown columns are skipped and fields with no matching column keep their
   * defaults. A null wrapper yields an all-default entry. Both "nome" and "nome_cliente" write
   * nome, so when both are present the later column wins; the two format columns behave the same
   * way.
   */
  public Appointment(ResultSetWrapper wrapper) {
    if (wrapper != null) {
      try {
        ResultSetMetaData metadata = wrapper.getMetaData();
        // JDBC columns are numbered from 1, hence the start at 1 and the inclusive bound.
        for (int i = 1; i <= metadata.getColumnCount(); i++) {
          String columnName = metadata.getColumnLabel(i);
          if (columnName.equalsIgnoreCase("id")) {
            appointmentId = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("data")) {
            data = wrapper.getDate(i);
          } else if (columnName.equalsIgnoreCase("hora_inicio")) {
            horaInicio = wrapper.getTime(i);
          } else if (columnName.equalsIgnoreCase("hora_fim")) {
            horaFim = wrapper.getTime(i);
          } else if (columnName.equalsIgnoreCase("nome")) {
            nome = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("nome_format")) {
            nomeFormat = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("nome_cliente")) {
            nome = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("nome_cliente_format")) {
            nomeFormat = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("id_profissional")) {
            idProfissional = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("id_cliente")) {
            idCliente = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("id_servico")) {
            idServico = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("telefone")) {
            telefone = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("observacao")) {
            observacao = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("aniversario")) {
            aniversario = wrapper.getString(i);
          } else if (columnName.equalsIgnoreCase("possui_divida")) {
            possuiDivida = wrapper.getBoolean(i);
          } else if (columnName.equalsIgnoreCase("flag_falta_sem_aviso")) {
            flagFaltaSemAviso = wrapper.getBoolean(i);
          } else if (columnName.equalsIgnoreCase("flag_chega_atrasado")) {
            flagChegaAtrasado = wrapper.getBoolean(i);
          } else if (columnName.equalsIgnoreCase("flag_confirmado")) {
            flagConfirmado = wrapper.getBoolean(i);
          } else if (columnName.equalsIgnoreCase("cor")) {
            // The color text is "R,G,B", the same form getCorText writes: "255,128,0" becomes new
            // Color(255, 128, 0). Null or empty text leaves no color. Only SQLException is caught
            // below, so text that does not parse as three valid integers raises its unchecked
            // exception to the caller.
            String corText = wrapper.getString(i);
            if ((corText != null) && !corText.equals("")) {
              String[] split = corText.split(",");
              cor = new Color(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            } else {
              cor = null;
            }
          } else if (columnName.equalsIgnoreCase("id_serie")) {
            idSerie = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("periodicidade_dias")) {
            periodicidadeDias = wrapper.getInt(i);
          } else if (columnName.equalsIgnoreCase("timestamp")) {
            timestamp = wrapper.getTimestamp(i);
          }
        }
      } catch (SQLException ex) {
        // The failure is only logged: fields read before it keep their values and the rest keep
        // their defaults.
        logging.ProgramLog.logException(ex);
      }
    }
  }

  public int getAppointmentId() {
    return appointmentId;
  }

  public void setAppointmentId(int appointmentId) {
    this.appointmentId = appointmentId;
  }

  public Date getData() {
    return data;
  }

  /**
   * Requires data to be set; the result carries the same millisecond value as data.
   */
  public java.sql.Date getSqlDate() {
    return new java.sql.Date(data.getTime());
  }

  public void setData(Date data) {
    this.data = data;
  }

  public Time getHoraInicio() {
    return horaInicio;
  }

  public void setHoraInicio(Time horaInicio) {
    this.horaInicio = horaInicio;
  }

  public Time getHoraFim() {
    return horaFim;
  }

  public void setHoraFim(Time horaFim) {
    this.horaFim = horaFim;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public String getNomeFormat() {
    return nomeFormat;
  }

  public void setNomeFormat(String nomeFormat) {
    this.nomeFormat = nomeFormat;
  }

  public int getIdProfissional() {
    return idProfissional;
  }

  public void setIdProfissional(int idProfissional) {
    this.idProfissional = idProfissional;
  }

  public int getIdCliente() {
    return idCliente;
  }

  public void setIdCliente(int idCliente) {
    this.idCliente = idCliente;
  }

  public int getIdServico() {
    return idServico;
  }

  public void setIdServico(int idServico) {
    this.idServico = idServico;
  }

  public String getTelefone() {
    return telefone;
  }

  public void setTelefone(String telefone) {
    this.telefone = telefone;
  }

  public String getObservacao() {
    return observacao;
  }

  public void setObservacao(String observacao) {
    this.observacao = observacao;
  }

  public String getAniversario() {
    return aniversario;
  }

  public void setAniversario(String aniversario) {
    this.aniversario = aniversario;
  }

  public boolean isPossuiDivida() {
    return possuiDivida;
  }

  public void setPossuiDivida(boolean possuiDivida) {
    this.possuiDivida = possuiDivida;
  }

  public boolean isFlagFaltaSemAviso() {
    return flagFaltaSemAviso;
  }

  public void setFlagFaltaSemAviso(boolean flagFaltaSemAviso) {
    this.flagFaltaSemAviso = flagFaltaSemAviso;
  }

  public boolean isFlagChegaAtrasado() {
    return flagChegaAtrasado;
  }

  public void setFlagChegaAtrasado(boolean flagChegaAtrasado) {
    this.flagChegaAtrasado = flagChegaAtrasado;
  }

  public boolean isFlagConfirmado() {
    return flagConfirmado;
  }

  public void setFlagConfirmado(boolean flagConfirmado) {
    this.flagConfirmado = flagConfirmado;
  }

  public Timestamp getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  public int getIdSerie() {
    return idSerie;
  }

  public void setIdSerie(int idSerie) {
    this.idSerie = idSerie;
  }

  public int getPeriodicidadeDias() {
    return periodicidadeDias;
  }

  public void setPeriodicidadeDias(int periodicidadeDias) {
    this.periodicidadeDias = periodicidadeDias;
  }

  public Color getCor() {
    return cor;
  }

  /**
   * Inverse of the "cor" parsing in the row constructor: Color(255, 128, 0) gives "255,128,0".
   * Returns null, not an empty string, when no color is set.
   */
  public String getCorText() {
    if (cor != null) {
      return cor.getRed() + "," + cor.getGreen() + "," + cor.getBlue();
    }

    return null;
  }

  public void setCor(Color cor) {
    this.cor = cor;
  }

  /**
   * Chooses the display text by priority. First comes the name, used only when the entry is linked
   * to a client (idCliente > 0) and the name is not blank. Next comes the note, with each newline
   * replaced by " . " to keep it on one line, then the phone, and otherwise null. For example, an
   * entry with idCliente 0, a name set and note "a\nb" shows "a . b".
   */
  @Override
  public String toString() {
    if ((getIdCliente() > 0) && (getNome() != null) && !getNome().trim().equals("")) {
      return getNome();
    } else if ((getObservacao() != null) && !getObservacao().trim().equals("")) {
      return getObservacao().replace("\n", " . ");
    } else if ((getTelefone() != null) && !getTelefone().trim().equals("")) {
      return getTelefone();
    } else {
      return null;
    }
  }

  /**
   * Uses the zero-padded year-month-day pattern whatever the locale; requires data to be set.
   */
  public String getDataFormatted() {
    return new SimpleDateFormat("yyyy-MM-dd").format(data);
  }

  public String getDataText() {
    return Uteis.formatDate(data);
  }

  /**
   * Queries DaoCliProf on every call; the name is not kept in this object.
   */
  public String getProfissionalNome() {
    return DaoCliProf.findNomeById(false, idProfissional);
  }

  /**
   * Counts runs of consecutive entries whose accent-free display text differs from that of the
   * entry before. The first entry always counts, and an entry whose accent-free text comes back
   * null never starts a new run. Example: texts A, A, B, A give 3. The cell renderer checks for a
   * result of 1, meaning the whole group shows one name.
   */
  public static int countNameChanges(Vector reservations) {
    if (reservations == null) {
      return 0;
    }
    int count = 0;
    for (int i = 0; i < reservations.size(); i++) {
      Appointment att = (Appointment) reservations.elementAt(i);
      Appointment prev = null;
      if (i > 0) {
        prev = (Appointment) reservations.elementAt(i - 1);
      }

      String attName = CollatorSorter.removeAccents(att.toString());
      if ((prev == null) || ((attName != null) && !attName.equals(CollatorSorter.removeAccents(prev.toString())))) {
        count++;
      }
    }
    return count;
  }

  /**
   * Counts distinct phone values by exact string equality with a linear list lookup. A null phone
   * counts once as a value of its own, and "123" and "123 " count as two.
   */
  public static int countDistinctPhones(Vector reservations) {
    if (reservations == null) {
      return 0;
    }
    int count = 0;
    Vector<String> telefones = new Vector<String>();
    for (int i = 0; i < reservations.size(); i++) {
      Appointment att = (Appointment) reservations.elementAt(i);
      if (!telefones.contains(att.getTelefone())) {
        telefones.add(att.getTelefone());
        count++;
      }
    }
    return count;
  }

  /**
   * Same counting as countDistinctPhones, applied to the notes; null again counts as one value.
   */
  public static int countDistinctNotes(Vector reservations) {
    if (reservations == null) {
      return 0;
    }
    int count = 0;
    Vector<String> observacoes = new Vector<String>();
    for (int i = 0; i < reservations.size(); i++) {
      Appointment compromisso = (Appointment) reservations.elementAt(i);
      if (!observacoes.contains(compromisso.getObservacao())) {
        observacoes.add(compromisso.getObservacao());
        count++;
      }
    }
    return count;
  }

  /**
   * Joins the distinct non-blank notes in list order, with a dashed line on its own line between
   * them. Duplicates must match exactly, so notes that differ only in spacing both appear. Returns
   * "" when no note qualifies, and expects a non-null vector.
   */
  public static String joinNotes(Vector reservations) {
    String text = "";
    Vector<String> usedStrings = new Vector<String>();
    for (int i = 0; i < reservations.size(); i++) {
      Appointment att = (Appointment) reservations.elementAt(i);
      if (((att.getObservacao() != null) && !att.getObservacao().trim().equals("")) && !usedStrings.contains(att.getObservacao())) {
        usedStrings.add(att.getObservacao());
        text = text + (text.length() > 0 ? "\n- - - - - - - - - - - - - - - - -\n" : "") + att.getObservacao();
      }
    }
    reservations = null;
    return text;
  }

  /**
   * Joins the distinct non-blank phones with ", " in list order. At the same time it checks
   * whether every entry with a client id other than -1 has the same id. When that holds and caso
   * is true, the client's phones from DaoCliProf replace the joined text, and a null lookup keeps
   * the joined text. Client id 0 takes part in the check like any other id. If no entry has a
   * client id, the lookup is made with -1.
   */
  public static String joinPhones(Vector reservations, boolean caso) {
    boolean reservationsOnSameClient = true;
    int clientIdInSameGroup = -1;
    String text = "";
    Vector<String> usedPhones = new Vector<String>();

    for (int i = 0; i < reservations.size(); i++) {
      Appointment att = (Appointment) reservations.elementAt(i);
      // clientIdInSameGroup holds the last id seen; comparing each new id with it is enough,
      // because one mismatch clears the flag for good.
      if (att.getIdCliente() != -1) {
        if ((clientIdInSameGroup != -1) && (att.getIdCliente() != clientIdInSameGroup)) {
          reservationsOnSameClient = false;
        }
        clientIdInSameGroup = att.getIdCliente();
      }

      if (((att.getTelefone() != null) && !att.getTelefone().trim().equals("")) && !usedPhones.contains(att.getTelefone())) {
        usedPhones.add(att.getTelefone());
        text = text + (text.length() > 0 ? ", " : "") + att.getTelefone();
      }
    }
    
    reservations = null;

    if (reservationsOnSameClient && caso) {
      Professional cliente = DaoCliProf.findById(true, clientIdInSameGroup);
      if (cliente != null) {
        text = cliente.getPhones();
      }
    }

    return text;
  }

  /**
   * Returns the catalog name of the service shared by every entry with a positive service id, or
   * "" when those ids differ or the lookup returns null. Entries with id 0 or below are ignored,
   * so ids [3, 0, 3] yield the name of service 3 and [3, 5] yield "". With no positive id at all,
   * the lookup is made with -1.
   */
  public static String commonServiceName(Vector reservations) {
    boolean reservationsOnSameService = true;
    int serviceIdInSameGroup = -1;
    String text = "";

    for (int i = 0; i < reservations.size(); i++) {
      Appointment att = (Appointment) reservations.elementAt(i);
      if (att.getIdServico() > 0) {
        if ((serviceIdInSameGroup > 0) && (att.getIdServico() != serviceIdInSameGroup)) {
          reservationsOnSameService = false;
        }

        serviceIdInSameGroup = att.getIdServico();
      }
    }

    if (reservationsOnSameService) {
      text = CatalogDao.findNameById(true, serviceIdInSameGroup);
      if (text == null) {
        text = "";
      }
    }

    return text;
  }

  /**
   * Two entries are equal only when both carry the same positive appointmentId; no other field is
   * compared.
   */
  @Override
  public boolean equals(Object object) {
    if ((object != null) && (object instanceof Appointment)
        && (getAppointmentId() > 0) && (getAppointmentId() == ((Appointment) object).getAppointmentId())) {
      return true;
    }

    return false;
  }

  /**
   * Uses the default time zone and Calendar's numbering, where Calendar.SUNDAY is 1 and
   * Calendar.SATURDAY is 7.
   */
  public int getWeekday() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getData());
    return cal.get(Calendar.DAY_OF_WEEK);
  }

  /**
   * Time.toString gives hh:mm:ss, so the first five characters are hours and minutes: 09:30:00
   * becomes "09:30". Requires horaInicio to be set.
   */
  public String getHoraInicioText() {
    return getHoraInicio().toString().substring(0, 5);
  }

  /**
   * Same hh:mm cut as getHoraInicioText, applied to the end time; requires horaFim to be set.
   */
  public String getHoraFimText() {
    return getHoraFim().toString().substring(0, 5);
  }

  /**
   * Matches only when aniversario holds exactly today's month and day in "MM-dd" form, using the
   * default time zone; the year plays no part.
   */
  public boolean isBirthdayToday() {
    if (aniversario == null) {
      return false;
    }
    return aniversario.equals(new SimpleDateFormat("MM-dd").format(Calendar.getInstance().getTime()));
  }

  /**
   * Delegates to copy, so clone returns the same shallow copy, or this instance if cloning fails.
   */
  @Override
  public Object clone() {
    return copy();
  }

}
