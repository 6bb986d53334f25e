/*
 * Combo box over one list's items; the shorter constructors leave the blank entry and the edit
 * entry off.
 */
package app.lists;

import app.items.ItemComboBox;

public class ListComboBox extends ItemComboBox
{
	public ListComboBox( int id )
	{
		this( id, false, false );
	}
	
	public ListComboBox( int id, boolean blank )
	{
		this( id, blank, false );
	}
	
	public ListComboBox( int id, boolean blank, boolean edit )
	{
		super( new ItemListProvider( id, blank, edit ) );
	}
}
