/*
 * Holds one person record of contact, address, birthday and scheduling flags, built either from
 * explicit values or from a ResultSetWrapper row matched by column label. Getters and setters are
 * plain, with three exceptions: name and its accent-stripped formattedName stay paired,
 * getRegistrationDate falls back to the current time, and the next birthday is computed once and
 * cached. Derived helpers parse the birthday text as month-day, join phones and address parts into
 * display text, and check blank fields against VariableStore option flags.
 */
package app.customer2;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.database.ResultSetWrapper;
import app.database.VariableStore;
import logging.ProgramLog;
import uteis.CollatorSorter;
import uteis.Uteis;

public class Professional {
  private boolean active;
  private int id;
  private String name;
  /**
   * Accent-stripped copy of name. The value constructors and setName recompute it, but the
   * ResultSetWrapper constructor reads it from the nome_format column instead.
   */
  private String formattedName;
  private String fullName;
  private String phone;
  private String cellPhone;
  /**
   * Month and day as text, split on '-' into month then day; getNextBirthday and isBirthdayToday
   * also treat it as MM-dd.
   */
  private String birthday;
  private String email;
  private String notes;
  private String address;
  private int number;
  private String complement;
  private String neighborhood;
  private String city;
  private String state;
  private String zipCode;
  private Timestamp timestamp;
  private boolean enabled;
  private boolean showInSchedule;
  private boolean onlineScheduling;
  /**
   * May stay null; getRegistrationDate then reports the current time instead of null.
   */
  private java.util.Date registrationDate;
  private boolean noShowFlag;
  private boolean latecomerFlag;
  private int order;
  /**
   * Cache for getNextBirthday. The flag is set before parsing, so an empty or unparsable birthday
   * is never retried. setBirthday resets neither field, so the first computed value persists.
   */
  private java.util.Date nextBirthday = null;
  private boolean nextBirthdayComputed = false;

  /**
   * Short form: id, number and order are -1 and every optional text and date is null. enabled,
   * showInSchedule and onlineScheduling are true, while noShowFlag and latecomerFlag are false.
   */
  public Professional(boolean active, String name, String phone) {
    this(
        active,
        -1,
        name,
        null,
        phone,
        null,
        null,
        null,
        null,
        null,
        -1,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        true,
        true,
        true,
        false,
        false,
        -1);
  }

  public Professional(boolean active, String name) {
    this(active, name, null);
  }

  /**
   * Full constructor: stores each argument as given and derives formattedName from name.
   */
  public Professional(
      boolean active,
      int id,
      String name,
      String fullName,
      String phone,
      String cellPhone,
      String birthday,
      String email,
      String notes,
      String address,
      int number,
      String complement,
      String neighborhood,
      String city,
      String state,
      String zipCode,
      Timestamp timestamp,
      java.util.Date registrationDate,
      boolean enabled,
      boolean showInSchedule,
      boolean onlineScheduling,
      boolean noShowFlag,
      boolean latecomerFlag,
      int order) {
    this.active = active;
    this.id = id;
    this.name = name;
    this.formattedName = CollatorSorter.removeAccents(name);
    this.fullName = fullName;
    this.phone = phone;
    this.cellPhone = cellPhone;
    this.birthday = birthday;
    this.email = email;
    this.notes = notes;
    this.address = address;
    this.number = number;
    this.complement = complement;
    this.neighborhood = neighborhood;
    this.city = city;
    this.state = state;
    this.zipCode = zipCode;
    this.timestamp = timestamp;
    this.registrationDate = registrationDate;
    this.enabled = enabled;
    this.showInSchedule = showInSchedule;
    this.onlineScheduling = onlineScheduling;
    this.noShowFlag = noShowFlag;
    this.latecomerFlag = latecomerFlag;
    this.order = order;
  }

  /**
   * Fills fields from the current row by matching each column label case-insensitively. Unlisted
   * labels are ignored and absent columns keep Java defaults, so enabled and the other flags
   * default to false here, unlike in the short constructors. A null rs leaves every field at its
   * default, active included.
   */
  public Professional(boolean active, ResultSetWrapper rs) {
    if (rs != null) {
      this.active = active;

      try {
        ResultSetMetaData rsmd = rs.getMetaData();

        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
          String col = rsmd.getColumnLabel(i);

          if (col.equalsIgnoreCase("id")) {
            this.id = rs.getInt(i);
          } else if (col.equalsIgnoreCase("nome")) {
            this.name = rs.getString(i);
          } else if (col.equalsIgnoreCase("nome_format")) {
            // Taken as stored, not recomputed from name; without a nome_format column
            // formattedName stays null.
            this.formattedName = rs.getString(i);
          } else if (col.equalsIgnoreCase("nome_completo")) {
            this.fullName = rs.getString(i);
          } else if (col.equalsIgnoreCase("telefone")) {
            this.phone = rs.getString(i);
          } else if (col.equalsIgnoreCase("celular")) {
            this.cellPhone = rs.getString(i);
          } else if (col.equalsIgnoreCase("aniversario")) {
            this.birthday = rs.getString(i);
          } else if (col.equalsIgnoreCase("email")) {
            this.email = rs.getString(i);
          } else if (col.equalsIgnoreCase("observacao")) {
            this.notes = rs.getString(i);
          } else if (col.equalsIgnoreCase("endereco")) {
            this.address = rs.getString(i);
          } else if (col.equalsIgnoreCase("numero")) {
            this.number = rs.getInt(i);
          } else if (col.equalsIgnoreCase("complemento")) {
            this.complement = rs.getString(i);
          } else if (col.equalsIgnoreCase("bairro")) {
            this.neighborhood = rs.getString(i);
          } else if (col.equalsIgnoreCase("cidade")) {
            this.city = rs.getString(i);
          } else if (col.equalsIgnoreCase("estado")) {
            this.state = rs.getString(i);
          } else if (col.equalsIgnoreCase("cep")) {
            this.zipCode = rs.getString(i);
          } else if (col.equalsIgnoreCase("timestamp")) {
            this.timestamp = rs.getTimestamp(i);
          } else if (col.equalsIgnoreCase("data_cadastro")) {
            this.registrationDate = rs.getDate(i);
          } else if (col.equalsIgnoreCase("flag_ativo")) {
            this.enabled = rs.getBoolean(i);
          } else if (col.equalsIgnoreCase("flag_mostrar_na_agenda")) {
            this.showInSchedule = rs.getBoolean(i);
          } else if (col.equalsIgnoreCase("flag_utiliza_agenda_online")) {
            this.onlineScheduling = rs.getBoolean(i);
          } else if (col.equalsIgnoreCase("flag_falta_sem_aviso")) {
            this.noShowFlag = rs.getBoolean(i);
          } else if (col.equalsIgnoreCase("flag_chega_atrasado")) {
            this.latecomerFlag = rs.getBoolean(i);
          } else if (col.equalsIgnoreCase("ordem")) {
            this.order = rs.getInt(i);
          }
        }
      } catch (SQLException sqle) {
        // A SQLException is logged and the remaining columns are skipped, leaving a partly filled
        // object.
        ProgramLog.logException(sqle);
      }
    }
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    // Keeps formattedName paired with name, as the value constructors do.
    this.formattedName = CollatorSorter.removeAccents(name);
  }

  public String getFormattedName() {
    return formattedName;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getCellPhone() {
    return cellPhone;
  }

  public void setCellPhone(String cellPhone) {
    this.cellPhone = cellPhone;
  }

  /**
   * Private raw accessor used by the derived birthday helpers; getBirthday returns the same field
   * publicly.
   */
  private String getBirthdayValue() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public String getComplement() {
    return complement;
  }

  public void setComplement(String complement) {
    this.complement = complement;
  }

  public String getNeighborhood() {
    return neighborhood;
  }

  public void setNeighborhood(String neighborhood) {
    this.neighborhood = neighborhood;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public Timestamp getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * A null registrationDate yields a fresh current time on each call, and that time is never
   * stored back.
   */
  public java.util.Date getRegistrationDate() {
    if (registrationDate != null) {
      return registrationDate;
    }

    return java.util.Calendar.getInstance().getTime();
  }

  public void setRegistrationDate(java.util.Date registrationDate) {
    this.registrationDate = registrationDate;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isShowInSchedule() {
    return showInSchedule;
  }

  public void setShowInSchedule(boolean showInSchedule) {
    this.showInSchedule = showInSchedule;
  }

  public boolean isOnlineScheduling() {
    return onlineScheduling;
  }

  public void setOnlineScheduling(boolean onlineScheduling) {
    this.onlineScheduling = onlineScheduling;
  }

  public boolean isNoShowFlag() {
    return noShowFlag;
  }

  public void setNoShowFlag(boolean noShowFlag) {
    this.noShowFlag = noShowFlag;
  }

  public boolean isLatecomerFlag() {
    return latecomerFlag;
  }

  public void setLatecomerFlag(boolean latecomerFlag) {
    this.latecomerFlag = latecomerFlag;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  /**
   * Splits birthday into month and day and returns "day - month name", so month part 3 with day
   * part 15 gives "15 - Março". Anything other than two parts, or a month outside 0..12, yields
   * null.
   */
  public String getBirthdayLabel() {
    if (getBirthdayValue() != null) {
      String meses[] = { "Mês", "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };
      String dtInfo[] = this.getBirthdayValue().split("-");

      if (dtInfo.length == 2) {
        int idx = Integer.parseInt(dtInfo[0]);

        if ((idx) <= 12 && (idx) >= 0) {
          return dtInfo[1] + " - " + meses[(idx)];
        }
      }
    }

    return null;
  }

  public String getTimestampText() {
    return Uteis.formatDateTimeDefault(this.getTimestamp());
  }

  /**
   * Day part of the birthday, or 0 when the birthday is null or does not split into exactly two
   * parts.
   */
  public int getBirthdayDay() {
    if (getBirthdayValue() != null) {
      String dtInfo[] = this.getBirthdayValue().split("-");

      if (dtInfo.length == 2) {
        return Integer.parseInt(dtInfo[1]);
      }
    }

    return 0;
  }

  /**
   * Month part of the birthday when it lies in 0..12, otherwise 0, the same value a missing
   * birthday gives.
   */
  public int getBirthdayMonth() {
    if (getBirthdayValue() != null) {
      String dtInfo[] = this.getBirthdayValue().split("-");

      if (dtInfo.length == 2) {
        int idx = Integer.parseInt(dtInfo[0]);

        if ((idx) <= 12 && (idx) >= 0) {
          return idx;
        }
      }
    }

    return 0;
  }

  public String getBirthday() {
    return this.birthday;
  }

  /**
   * Returns the birthday's next occurrence counted from today, computed on the first call and
   * cached afterwards.
   */
  public Date getNextBirthday() {
    if (!nextBirthdayComputed && (nextBirthday == null)) {
      nextBirthdayComputed = true;
      String dt = this.getBirthday();

      if ((dt != null) && (dt.length() != 0)) {
        Calendar hoje = Calendar.getInstance();
        Uteis.setStartOfDay(hoje);
        // Prefixes the current year to the MM-dd text and parses it as yyyy-MM-dd.
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
        // failing.
        String dtWithYear = hoje.get(Calendar.YEAR) + "-" + dt;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
          // The parsed date is midnight of that day. A birthday falling today stays in this year
          // only when that midnight is not before hoje as adjusted by Uteis.setStartOfDay.
          nextBirthday = sdf.parse(dtWithYear);

          // Birthday already passed this year: use next year's date.
          if (nextBirthday.before(hoje.getTime())) {
            nextBirthday =
                sdf.parse((hoje.get(Calendar.YEAR) + 1) + "-" + dt);
          }

          return nextBirthday;
        } catch (ParseException pe) {
          // After a parse failure the cache stays null, and because the computed flag is already
          // set, later calls return null without retrying.
          ProgramLog.logException(
              pe, "Erro no CliProf.getDtAniversarioProximo()");

          return null;
        }
      } else {
        return null;
      }
    } else {
      return nextBirthday;
    }
  }

  /**
   * True when any field is blank (null or only whitespace) while its VariableStore option flag is
   * on. Phone counts as missing only when both phone and cellPhone are blank. With every flag off
   * the result is always false.
   */
  public boolean hasMissingRequiredField() {
    return (((getAddress() == null) || getAddress().trim().equals("")) &&
    VariableStore.isOptionFlag13()) ||
      (((getNeighborhood() == null) || getNeighborhood().trim().equals("")) &&
      VariableStore.isOptionFlag14()) ||
      (((getCity() == null) || getCity().trim().equals("")) &&
      VariableStore.isOptionFlag15()) ||
      (((getState() == null) || getState().trim().equals("")) &&
      VariableStore.isOptionFlag16()) ||
      (((getZipCode() == null) || getZipCode().trim().equals("")) &&
      VariableStore.isOptionFlag17()) ||
      (((getFullName() == null) || getFullName().trim().equals("")) &&
      VariableStore.isOptionFlag18()) ||
      (((getPhone() == null) || getPhone().trim().equals("")) &&
      ((getCellPhone() == null) || getCellPhone().trim().equals("")) &&
      VariableStore.isOptionFlag19()) ||
      (((getBirthdayValue() == null) || getBirthdayValue().trim().equals("")) &&
      VariableStore.isOptionFlag21()) ||
      (((getEmail() == null) || getEmail().trim().equals("")) &&
      VariableStore.isOptionFlag22());
  }

  /**
   * Compares the stored text with today formatted as MM-dd, so only exactly matching zero-padded
   * month-day text counts.
   */
  public boolean isBirthdayToday() {
    String currentMonthDay = new SimpleDateFormat("MM-dd").format(Calendar
        .getInstance().getTime());

    return (this.getBirthday() != null) &&
    this.getBirthday().equals(currentMonthDay);
  }

  /**
   * An inactive record returns false without a database call; an active one asks
   * DaoCliProf.hasFicha with this id.
   */
  public boolean isAvailableForAgenda() {
    if (this.active) {
      return DaoCliProf.hasFicha(this.id);
    } else {
      return false;
    }
  }

  /**
   * Joins the trimmed phone and cellPhone, adding " / " only when both are non-blank. " 1234 " and
   * "5678" give "1234 / 5678", one blank value gives the other alone, and both blank give "".
   */
  public String getPhones() {
    String phone = this.getPhone();
    String cellPhone = this.getCellPhone();

    return (((phone != null && phone.trim().length() > 0) ? phone.trim() : "") +
    (((phone != null && phone.trim().length() > 0) &&
       (cellPhone != null && cellPhone.trim().length() > 0)) ? " / " : "") +
    ((cellPhone != null && cellPhone.trim().length() > 0) ? cellPhone.trim() : "")).trim();
  }

  /**
   * Builds multi-line display text from trimmed parts: address, then ", number" only when number
   * is above 0 (so the -1 default is left out), then the complement after a space. A "Bairro:"
   * line follows, then a line with city and " - state". Blank parts and their separators are
   * skipped, so address "A", number 10 and city "C" give "A, 10\nC".
   */
  public String getFullAddress() {
    String ret;

    ret =
        ((this.getAddress() != null) ? this.getAddress().trim() : "") +
          ((this.getNumber() > 0) ? ", " + this.getNumber() : "") +
          (((this.getComplement() != null) &&
              !this.getComplement().trim().isEmpty()) ? " " +
           this.getComplement().trim() : "") +
          (((this.getNeighborhood() != null) &&
              !this.getNeighborhood().trim().isEmpty()) ? "\nBairro: " +
           this.getNeighborhood().trim() : "") +
          (((this.getCity() != null) &&
              !this.getCity().trim().isEmpty()) ? "\n" +
           this.getCity().trim() : "") +
          (((this.getState() != null) &&
              !this.getState().trim().isEmpty()) ? " - " +
           this.getState().trim() : "");

    return ret;
  }
}
