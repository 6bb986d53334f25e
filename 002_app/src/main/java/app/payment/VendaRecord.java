/*
 * Plain data record holding three ids, a timestamp, a Money value and an annulled flag, built
 * either from explicit values or from a database row. The row constructor matches columns by
 * label, not position, so the query may return them in any order and extra columns are skipped.
 * Getters and setters read and write the fields directly, with no checks.
 */
package app.payment;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class VendaRecord
{
    private int id;
    private int idCliente;
    private int idVenda;
    private Timestamp data;
    private Money valor;
    private boolean anulado;

    public VendaRecord( int pId, int pIdCliente, int pIdVenda, Timestamp pData, Money pValor, boolean pAnulado )
    {
        id = pId;
        idCliente = pIdCliente;
        idVenda = pIdVenda;
        data = pData;
        valor = pValor;
        anulado = pAnulado;
    }

    /**
     * Reads only the row the wrapper currently points to and never advances it, so the caller must
     * position the cursor first; a null wrapper or a missing column leaves the matching fields at
     * 0, null or false.
     */
    public VendaRecord( ResultSetWrapper rs )
    {
        if( rs != null )
        {
            try
            {
                ResultSetMetaData md = rs.getMetaData();
                for( int i = 1; i <= md.getColumnCount(); i++ )
                {
                    String columnName = md.getColumnLabel( i );
                    if( columnName.equalsIgnoreCase( "id" ) )
                    {
                        id = rs.getInt( i );
                    }
                    else if( columnName.equalsIgnoreCase( "id_cliente" ) )
                    {
                        idCliente = rs.getInt( i );
                    }
                    else if( columnName.equalsIgnoreCase( "id_venda" ) )
                    {
                        idVenda = rs.getInt( i );
                    }
                    else if( columnName.equalsIgnoreCase( "data" ) )
                    {
                        data = rs.getTimestamp( i );
                    }
                    else if( columnName.equalsIgnoreCase( "valor" ) )
                    {
                        // The value column is read as a long and passed to the Money constructor.
                        this.valor = new Money( rs.getLong( i ) );
                    }
                    else if( columnName.equalsIgnoreCase( "flag_anulado" ) )
                    {
                        anulado = rs.getBoolean( i );
                    }
                }
            }
            catch( SQLException ex )
            {
                // On a SQLException the error is logged and construction still finishes, keeping
                // the fields already read, so the caller gets a partly filled record instead of an
                // exception.
                ProgramLog.logException( ex );
            }
        }
    }

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public int getIdCliente()
    {
        return idCliente;
    }

    public void setIdCliente( int idCliente )
    {
        this.idCliente = idCliente;
    }

    public int getIdVenda()
    {
        return idVenda;
    }

    public void setIdVenda( int idVenda )
    {
        this.idVenda = idVenda;
    }

    public Timestamp getData()
    {
        return data;
    }

    public void setData( Timestamp data )
    {
        this.data = data;
    }

    public Money getValor()
    {
        return valor;
    }

    public void setValor( Money valor )
    {
        this.valor = valor;
    }

    public boolean isAnulado()
    {
        return anulado;
    }

    public void setAnulado( boolean anulado )
    {
        this.anulado = anulado;
    }
}
