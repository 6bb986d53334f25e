/*
 * Supplies a combo box with one list's active items as id and text pairs, optionally headed by a
 * blank entry with id -1 and ended by an edit entry with id -999.
 */
package app.lists;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;

class ItemListProvider implements ItemProvider
{
	final int id;
	final boolean blank, edit;
	
	ItemListProvider( int id, boolean blank, boolean edit )
	{
		this.id     = id;
		this.blank  = blank;
		this.edit   = edit;
	}
	
	public Vector getItems()
	{
		Vector result = ListDao.listPairs( id );
		
		// A failed query gives null, passed on without the extra entries.
		if ( result == null )
		{
			return null;
		}
		
		if ( blank )
		{
			result.insertElementAt( new NamedItem( -1, "" ), 0 );
		}
		
		if ( edit )
		{
			result.addElement( new NamedItem( -999, "- Editar -" ) );
		}
		
		return result;
	}
	
	public NamedItem findItem( String entry )
	{
		return ListDao.findItemPair( id, entry );
	}
}
