/*
 * Holds one schedule booking: its times, client, professional, service, contact data, notes, a
 * colour and a timestamp. It can be filled from explicit values, from a database row read by
 * column label, or from just a date range and a periodicity. toAppointment turns it into an
 * Appointment for a given day. getCorText writes the colour back in the same "r,g,b" text that the
 * row constructor parses.
 */
package app.schedule;

import java.awt.Color;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class Booking {
  private int id;
  private int periodicidade;
  private int semana;
  private Time hora_inicio;
  private Time hora_fim;
  private String nome;
  private String nome_format;
  private int id_profissional;
  private int id_cliente;
  private int id_servico;
  private String telefone;
  private String observacao;
  /**
   * Display colour; null when the row had no colour text.
   */
  private Color cor;
  private Timestamp timestamp;

  /**
   * These six fields have no setters. data_inicio and data_fim are set by the row constructor or
   * the date-range constructor; the other four only by the row constructor.
   */
  private Date data_inicio = null;
  private Date data_fim = null;
  /**
   * Stays -1 when the row has no id_series_datas column.
   */
  private int id_series_datas = -1;
  private String nome_profissional = null;
  private String nome_servico = null;
  private String celular = null;

  public Booking(int id, int periodicidade, int semana, Time hora_inicio, Time hora_fim, String nome,
                 String nome_format,
                 int id_profissional,
                 int id_cliente,
                 int id_servico, String telefone, String observacao, Color cor, Timestamp timestamp) {

    this.id = id;
    this.periodicidade = periodicidade;
    this.semana = semana;
    this.hora_inicio = hora_inicio;
    this.hora_fim = hora_fim;
    this.nome = nome;
    this.nome_format = nome_format;
    this.id_profissional = id_profissional;
    this.id_cliente = id_cliente;
    this.id_servico = id_servico;
    this.telefone = telefone;
    this.observacao = observacao;
    this.cor = cor;
    this.timestamp = timestamp;
  }

  /**
   * Reads each column of the current row by its label, ignoring case, and skips labels it does not
   * know. A null wrapper leaves every field at its default.
   */
  public Booking(ResultSetWrapper result) {

    if (result == null) {
      return;
    }

    try {
      ResultSetMetaData rsmd = null;
      rsmd = result.getMetaData();
      // JDBC columns are numbered from 1, so the loop runs from 1 up to and including the column
      // count.
      for (int i = 1; i <= rsmd.getColumnCount(); i++) {
        String nomeColuna = rsmd.getColumnLabel(i);

        // Checked with its own if, ahead of the else-if chain. "id" matches no label in that
        // chain, so the chain does nothing for it.
        if (nomeColuna.equalsIgnoreCase("id")) {
          id = result.getInt(i);
        }
        if (nomeColuna.equalsIgnoreCase("id_series_datas")) {
          id_series_datas = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("periodicidade_dias")) {
          periodicidade = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("semana")) {
          semana = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("hora_inicio")) {
          hora_inicio = result.getTime(i);
        } else if (nomeColuna.equalsIgnoreCase("hora_fim")) {
          hora_fim = result.getTime(i);
        } else if (nomeColuna.equalsIgnoreCase("nome_cliente")) {
          nome = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("nome_cliente_format")) {
          nome_format = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("nome")) {
          nome = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("nome_format")) {
          nome_format = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("id_profissional")) {
          id_profissional = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("id_cliente")) {
          id_cliente = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("id_servico")) {
          id_servico = result.getInt(i);
        } else if (nomeColuna.equalsIgnoreCase("telefone")) {
          telefone = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("celular")) {
          celular = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("observacao")) {
          observacao = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("cor")) {
          // The colour is stored as comma-separated red, green and blue values, so "255,128,0"
          // becomes Color(255,128,0); null or empty text leaves it null. Errors from parsing this
          // text are not SQLExceptions and are not caught by the handler below.
          cor = null;
          String colorText = result.getString(i);
          if (colorText != null && !colorText.equals("")) {
            String[] colors = colorText.split(",");
            cor = new Color(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
          }
        } else if (nomeColuna.equalsIgnoreCase("timestamp")) {
          timestamp = result.getTimestamp(i);
        } else if (nomeColuna.equalsIgnoreCase("data_inicio")) {
          data_inicio = result.getDate(i);
        } else if (nomeColuna.equalsIgnoreCase("data_fim")) {
          data_fim = result.getDate(i);
        } else if (nomeColuna.equalsIgnoreCase("nome_profissional")) {
          nome_profissional = result.getString(i);
        } else if (nomeColuna.equalsIgnoreCase("nome_servico")) {
          nome_servico = result.getString(i);
        }
      }

    } catch (SQLException e) {
      // Only SQLException is caught. It is logged, and the fields read before the failure keep
      // their values.
      ProgramLog.logException(e);
    }
  }

  /**
   * Leaves every other field at its default, including id_series_datas at -1.
   */
  public Booking(Date data_inicio, Date data_fim, int periodicidade) {
    this.data_inicio=data_inicio;
    this.data_fim=data_fim;
    this.periodicidade=periodicidade;
  }


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getPeriodicidade() {
    return periodicidade;
  }

  public void setPeriodicidade(int periodicidade) {
    this.periodicidade = periodicidade;
  }

  public int getSemana() {
    return semana;
  }

  public void setSemana(int semana) {
    this.semana = semana;
  }

  public Time getHora_inicio() {
    return hora_inicio;
  }

  public void setHora_inicio(Time hora_inicio) {
    this.hora_inicio = hora_inicio;
  }

  public Time getHora_fim() {
    return hora_fim;
  }

  public void setHora_fim(Time hora_fim) {
    this.hora_fim = hora_fim;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public String getNome_format() {
    return nome_format;
  }

  public void setNome_format(String nome_format) {
    this.nome_format = nome_format;
  }

  public int getId_profissional() {
    return id_profissional;
  }

  public void setId_profissional(int id_profissional) {
    this.id_profissional = id_profissional;
  }

  public int getId_cliente() {
    return id_cliente;
  }

  public void setId_cliente(int id_cliente) {
    this.id_cliente = id_cliente;
  }

  public int getId_servico() {
    return id_servico;
  }

  public void setId_servico(int id_servico) {
    this.id_servico = id_servico;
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

  public Color getCor() {
    return cor;
  }

  public void setCor(Color cor) {
    this.cor = cor;
  }

  public Timestamp getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Reverses the row constructor's colour parsing: Color(255,128,0) gives "255,128,0", and a null
   * colour gives null.
   */
  public String getCorText() {
    if (cor != null) {
      return cor.getRed() + "," + cor.getGreen() + "," + cor.getBlue();
    } else {
      return null;
    }
  }


  public int getId_series_datas() {
    return id_series_datas;
  }

  public Date getData_inicio() {
    return data_inicio;
  }

  public Date getData_fim() {
    return data_fim;
  }

  public String getNome_profissional() {
    return nome_profissional;
  }

  public String getNome_servico() {
    return nome_servico;
  }

  public String getCelular() {
    return celular;
  }

  /**
   * Copies the times, client, service, names, professional, phone, notes, colour, this booking's
   * id and its periodicity into a new Appointment for the given day. It passes -1 as the first
   * argument and null as the last.
   */
  public Appointment toAppointment(java.util.Date data) {
    return new Appointment(-1, data, getHora_inicio(), getHora_fim(), getId_cliente(), getId_servico(),
        getNome(), getNome_format(), getId_profissional(),
        getTelefone(),
        getObservacao(),
        getCor(),
        getId(),
        getPeriodicidade(),
        null);
  }
}
