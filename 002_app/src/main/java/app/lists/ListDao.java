/*
 * Reads and writes rows of the listas table, where id_lista ties each row to one list and
 * valor_format holds an accent-stripped copy of valor used for ordering and lookups. Items are not
 * removed: deleteItem marks a row inactive and appends a suffix with its id, and findDeletedId
 * with reactivateItem bring such rows back. Each query method logs failures through ProgramLog and
 * returns null, false or -1 instead of throwing, closing its result set in finally.
 */
package app.lists;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.items.NamedItem;
import logging.ProgramLog;
import uteis.CollatorSorter;

public class ListDao
{
  public static final int FIRST_LIST_ID = 1;

  public static final int SECOND_LIST_ID = 2;

  public static final int THIRD_LIST_ID = 3;

  public static int insertItem( int id, String item )
  {
    // The id comes from the sequence first so it can be returned; -1 means no row was written, and
    // new rows start active.
    int newId = PostgresServer.nextSequenceValue( "listas" );
    int result = PostgresServer.executeUpdate( "insert into listas(id,id_lista,valor,valor_format,flag_ativo) values(?,?,?,?,true)", new Object[] { Integer.valueOf( newId ), Integer.valueOf( id ), item, CollatorSorter.removeAccents( item ) } );

    if ( result > 0 )
    {
      return (newId);
    }

    return (-1);
  }

  /**
   * Only active items, ordered by the accent-stripped copy so accented words sort beside their
   * plain forms; null if the query fails.
   */
  public static Vector listItems( int id )
  {
    ResultSetWrapper rs = null;
    String s = "select valor from listas where flag_ativo = true and id_lista = ? order by valor_format";

    try
    {
      rs = PostgresServer.query( s, new Object[] { Integer.valueOf( id ) } );

      Vector result = new Vector();

      while ( rs.next() )
      {
        result.addElement( rs.getString( 1 ) );
      }

      return (result);
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (null);
  }

  /**
   * Matches on accent-stripped text and, unlike listItems, does not check flag_ativo; an error
   * reads as false.
   */
  public static boolean existsItem( int id, String item )
  {
    ResultSetWrapper rs = null;
    String s = "select 1 from listas where id_lista = ? and valor_format = ?";

    try
    {
      rs = PostgresServer.query( s, new Object[] { Integer.valueOf( id ), CollatorSorter.removeAccents( item ) } );

      if ( rs.next() )
      {
        return (true);
      }
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (false);
  }

  /**
   * Soft delete by row id: both text columns are cut so that, with the suffix appended, they stay
   * within 100 characters, and the row becomes inactive. For id 42 the suffix " (excluido42)" has
   * 13 characters, so each column keeps its first 87 before it. The id in the suffix keeps deleted
   * texts from matching the plain text on exact lookups. Returns the update count.
   */
  public static int deleteItem( int id )
  {
    String appendix = " (excluido" + id + ")";
    int size = appendix.length();

    String sql = "update listas \n" + "set valor = left(valor,100-" + size + ") || ' (excluido' || '" + id + ")', \n" + "    valor_format = left(valor_format,100-" + size + ") || ' (excluido' || '" + id + ")', \n" + "    flag_ativo = false \n" + "where id = ?";

    return (PostgresServer.executeUpdate( sql, new Object[] { Integer.valueOf( id ) } ));
  }

  public static int findIdByValue( int idLista, String value )
  {
    // Matches accent-stripped text within one list and ignores flag_ativo; gives -1 when nothing
    // matches or the query fails.
    String s = "select id from listas \n" + "where valor_format = ? \n" + "  and id_lista = ?";

    ResultSetWrapper rs = null;

    try
    {
      rs = PostgresServer.query( s, new Object[] { CollatorSorter.removeAccents( value ), Integer.valueOf( idLista ) } );

      if ( (rs != null) && rs.next() )
      {
        return (rs.getInt( 1 ));
      }
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (-1);
  }

  public static int findDeletedId( int idLista, String value )
  {
    String s = "select id from listas \n" + "where (valor_format like ? or valor_format like ?)\n" + "  and id_lista = ?";

    ResultSetWrapper rs = null;

    try
    {
      // For "Box" the pattern becomes "Box (excluido%", matching a row saved by deleteItem as "Box
      // (excluido42)"; the upper-cased pattern is tried as a second alternative.
      value = CollatorSorter.removeAccents( value ) + " (excluido%";

      rs = PostgresServer.query( s, new Object[] { value, value.toUpperCase(), Integer.valueOf( idLista ) } );

      if ( (rs != null) && rs.next() )
      {
        return (rs.getInt( 1 ));
      }
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (-1);
  }

  public static void reactivateItem( int id, String newEntry )
  {
    // Overwriting the suffixed text with the new entry restores a plain value before the row is
    // made active again.
    String s = "update listas set valor = ?, valor_format = ?, flag_ativo = true where id = ?";
    PostgresServer.executeUpdate( s, new Object[] { newEntry, CollatorSorter.removeAccents( newEntry ), Integer.valueOf( id ) } );
  }

  public static void renameItem( int id, String oldEntry, String newEntry )
  {
    // Finds the row by list id and the old text, accent-stripped, not by row id, and also marks it
    // active.
    String s = "update listas set valor = ?, valor_format = ?, flag_ativo = true where id_lista = ? and valor_format = ?";
    PostgresServer.executeUpdate( s, new Object[] { newEntry, CollatorSorter.removeAccents( newEntry ), Integer.valueOf( id ), CollatorSorter.removeAccents( oldEntry ) } );
  }

  public static String getValue( int id )
  {
    ResultSetWrapper rs = null;
    // Text of one row whether active or not; null when absent or on error.
    String s = "select valor from listas where id = ?";

    try
    {
      rs = PostgresServer.query( s, new Object[] { Integer.valueOf( id ) } );

      if ( (rs != null) && rs.next() )
      {
        return (rs.getString( 1 ));
      }
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (null);
  }

  /**
   * Like listItems but pairs each text with its row id, for combo boxes.
   */
  public static Vector listPairs( int id )
  {
    String s = "select id, valor from listas where flag_ativo = true and id_lista=? order by valor_format";
    ResultSetWrapper rs = null;

    try
    {
      rs = PostgresServer.query( s, new Object[] { Integer.valueOf( id ) } );

      Vector result = new Vector();

      while ( rs.next() )
      {
        result.addElement( new NamedItem( rs.getInt( 1 ), rs.getString( 2 ) ) );
      }

      return (result);
    }
    catch ( Exception ex )
    {
      ProgramLog.logException( ex, s );
    }
    finally
    {
      if ( rs != null )
      {
        try
        {
          rs.closeAll();
        }
        catch ( Exception ex )
        {
          ProgramLog.logException( ex, s );
        }
      }
    }

    return (null);
  }

  public static NamedItem findItemPair( int id, String item )
  {
    // The result carries the caller's text, which may differ in accents from the stored valor;
    // null when findIdByValue gives -1.
    int result = findIdByValue( id, item );

    if ( result != -1 )
    {
      return (new NamedItem( result, item ));
    }

    return (null);
  }
}
