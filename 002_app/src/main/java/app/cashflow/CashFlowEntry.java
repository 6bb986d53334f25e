/*
 * Builds one cash-flow row from the current row of a database result. Columns are matched by label
 * without regard to case, and any unknown column is ignored. The constructor fills the fields and
 * the getters expose them. createAction chooses which ImageCell to return from the flow type id
 * and hands it this entry, so the cell can read the detail id back when clicked.
 */
package app.cashflow;

import app.cells.ImageCell;
import app.database.ResultSetWrapper;
import app.payment.Payment2;
import logging.ProgramLog;
import uteis.Money;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CashFlowEntry {

  public static final int KIND_1 = 1;
  public static final int KIND_2 = 2;
  public static final int KIND_3 = 3;
  public static final int KIND_4 = 4;
  public static final int KIND_5 = 5;
  public static final int KIND_6 = 6;
  public static final int KIND_7 = 7;
  public static final int KIND_8 = 8;
  public static final int KIND_9 = 9;
  public static final int KIND_10 = 10;
  public static final int KIND_11 = 11;
  public static final int KIND_12 = 12;
  public static final int KIND_13 = 13;
  public static final int KIND_14 = 14;
  public static final int KIND_15 = 15;
  public static final int KIND_16 = 16;
  public static final int KIND_17 = 17;

  private int flowTypeId;
  private String flowTypeName;
  private Timestamp date;
  private Money value;
  private String involved;
  private String label;
  private Timestamp eventDate;
  private int detailButtonId;
  private int paymentListId;
  private String brandName;
  private Money income;
  private Money expense;

  /**
   * Reads only the row the wrapper is already positioned on and never advances it. With a null
   * wrapper every field keeps its default (0 or null). On SQLException the error is logged and the
   * fields set before the failing column are kept.
   */
  public CashFlowEntry(ResultSetWrapper rs) {
    if (rs != null) {
      try {
        ResultSetMetaData meta = rs.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          String columnName = meta.getColumnLabel(i);
          if (columnName.equalsIgnoreCase("id_tipo_fluxo")) {
            this.flowTypeId = rs.getInt(i);
          } else if (columnName.equalsIgnoreCase("str_tipo_fluxo")) {
            this.flowTypeName = rs.getString(i);
          } else if (columnName.equalsIgnoreCase("data")) {
            this.date = rs.getTimestamp(i);
          } else if (columnName.equalsIgnoreCase("valor")) {
            // The three amount columns are read as longs and wrapped in Money. A column absent
            // from the result leaves its field null, so callers must check before use.
            this.value = new Money(rs.getLong(i));
          } else if (columnName.equalsIgnoreCase("entrada")) {
            this.income = new Money(rs.getLong(i));
          } else if (columnName.equalsIgnoreCase("saida")) {
            this.expense = new Money(rs.getLong(i));
          } else if (columnName.equalsIgnoreCase("envolvido")) {
            this.involved = rs.getString(i);
          } else if (columnName.equalsIgnoreCase("bandeira")) {
            // The bandeira and id_forma_pagamento_lista branches work together across loop
            // iterations and act only while label is still null, so column order decides the
            // result. Example: bandeira "A" then id 3 sets brandName to "A" with no label yet,
            // because paymentListId is still 0. The id branch then sets label to formatLabel("A",
            // 3).
            if (this.label == null) {
              brandName = rs.getString(i);
              if (brandName != null && paymentListId > 0) {
                label = Payment2.formatLabel(brandName, paymentListId);
              }
            }
          } else if (columnName.equalsIgnoreCase("detalhe")) {
            // A non-empty detalhe replaces any label built from brand and payment id, while an
            // empty or null one keeps it.
            if (rs.getString(i) != null && !rs.getString(i).isEmpty()) {
              this.label = rs.getString(i);
            }
            // The prefix is stripped from whichever label is current, including one formatted
            // earlier, so "(+) Entrada - X" becomes "X".
            if (label != null) {
              label = label.replace("(+) Entrada - ", "");
            }
          } else if (columnName.equalsIgnoreCase("data_evento")) {
            this.eventDate = rs.getTimestamp(i);
          } else if (columnName.equalsIgnoreCase("id_botao_detalhe")) {
            this.detailButtonId = rs.getInt(i);
          } else if (columnName.equalsIgnoreCase("id_forma_pagamento_lista")) {
            // Once label is set, including by a detalhe column read earlier, this column is
            // skipped and paymentListId stays 0.
            if (this.label == null) {
              paymentListId = rs.getInt(i);
              if (paymentListId > 0) {
                label = Payment2.formatLabel(brandName, paymentListId);
              }
            }
          }
        }
      } catch (SQLException e) {
        ProgramLog.logException(e);
      }
    }
  }

  /**
   * @return the flowTypeId
   */
  public int getFlowTypeId() {
    return flowTypeId;
  }

  /**
   * @return the flowTypeName
   */
  public String getFlowTypeName() {
    return flowTypeName;
  }

  /**
   * @return the date
   */
  public Timestamp getDate() {
    return date;
  }

  /**
   * @return the value
   */
  public Money getValue() {
    return value;
  }

  /**
   * @return the income
   */
  public Money getIncome() {
    return income;
  }

  /**
   * @return the expense
   */
  public Money getExpense() {
    return expense;
  }

  /**
   * @return the involved
   */
  public String getInvolved() {
    return involved;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return label;
  }

  /**
   * @return the eventDate
   */
  public Timestamp getEventDate() {
    return eventDate;
  }

  /**
   * @return the detailButtonId
   */
  public int getDetailButtonId() {
    return detailButtonId;
  }

  /**
   * Flow types 1, 2, 3, 4, 8, 9 and 17 get a sale-summary cell, and 5, 6 and 7 get a
   * payable-account cell. Any other id, including 0 from a missing column, gets a plain ImageCell.
   */
  public ImageCell createAction() {
    if (getFlowTypeId() == KIND_1 ||
        getFlowTypeId() == KIND_2 ||
        getFlowTypeId() == KIND_3 ||
        getFlowTypeId() == KIND_4 ||
        getFlowTypeId() == KIND_8 ||
        getFlowTypeId() == KIND_9 ||
        getFlowTypeId() == KIND_17) {
      return new EntryDetailAction(this, getDetailButtonId());
    } else if (getFlowTypeId() == KIND_5 ||
        getFlowTypeId() == KIND_6 ||
        getFlowTypeId() == KIND_7) {
      // Unlike the detail action, this cell is given an explicit type, an HTML caption and an icon
      // file name. Both action cells receive detailButtonId as their button id.
      return new EntryOpenAction(this, (short) 10, getDetailButtonId(), "<html>Detalhes</html>", "ppp.png");
    } else {
      return new ImageCell();
    }
  }

}
