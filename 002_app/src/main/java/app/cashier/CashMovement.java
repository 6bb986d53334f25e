/*
 * Holds one cash movement read from a database row. The constructor matches each column label
 * against known names and copies matching values into fields, and the getters return them. A query
 * may select any subset of columns in any order; absent ones stay at zero or null. The user name
 * is the only value that can be fetched later, through AccountDao, when the row did not supply it.
 */
package app.cashier;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import accounttype.AccountDao;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class CashMovement {
    private int id;
    private int idCaixa;
    private int idUsuario;
    private Timestamp data;
    private Money valor;
    private int idCheque;
    private String observacao;
    private String nomeUsuario = null;
    private Timestamp tsCaixa = null;

    /**
     * A null wrapper gives an object with every field at its default. Labels are compared ignoring
     * case, and labels that match no name are skipped. When both aliases of one field are present,
     * the one later in column order wins. An SQLException is logged and not rethrown, so fields
     * read before the failure keep their values and the rest stay at their defaults.
     */
    public CashMovement(ResultSetWrapper rs) {
        if (rs == null) return;

        try {
            ResultSetMetaData md = rs.getMetaData();

            for (int i = 1; i <= md.getColumnCount(); i++) {
                String columnName = md.getColumnLabel(i);

                if (columnName.equalsIgnoreCase("id"))
                    this.id = rs.getInt(i);
                else if (columnName.equalsIgnoreCase("id_caixa"))
                    this.idCaixa = rs.getInt(i);
                else if (columnName.equalsIgnoreCase("id_usuario"))
                    this.idUsuario = rs.getInt(i);
                else if (columnName.equalsIgnoreCase("data"))
                    this.data = rs.getTimestamp(i);
                else if (columnName.equalsIgnoreCase("valor"))
                    this.valor = new Money(rs.getLong(i));
                else if (columnName.equalsIgnoreCase("id_cheque"))
                    this.idCheque = rs.getInt(i);
                else if (columnName.equalsIgnoreCase("observacao"))
                    this.observacao = rs.getString(i);
                else if (columnName.equalsIgnoreCase("ts_caixa") ||
                         columnName.equalsIgnoreCase("data_abertura"))
                    this.tsCaixa = rs.getTimestamp(i);
                else if (columnName.equalsIgnoreCase("nome_usuario") ||
                         columnName.equalsIgnoreCase("login"))
                    this.nomeUsuario = rs.getString(i);
            }
        } catch (SQLException e) {
            ProgramLog.logException(e);
        }
    }

    public int getId() {
        return id;
    }

    public int getIdCaixa() {
        return idCaixa;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public Timestamp getData() {
        return data;
    }

    public Money getValor() {
        return valor;
    }

    public int getIdCheque() {
        return idCheque;
    }

    public String getObservacao() {
        return observacao;
    }

    public String getNomeUsuario() {
        if (nomeUsuario == null) {
            // The lookup runs only while the field is null. Appending "" turns a null login into
            // the text "null", so the lookup happens at most once per object.
            nomeUsuario = AccountDao.getLoginById(idUsuario) + "";
        }
        return nomeUsuario;
    }

    public Timestamp getTsCaixa() {
        return tsCaixa;
    }
}
