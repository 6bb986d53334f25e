package app.lists;

import javax.swing.DefaultListModel;

import uteis.CollatorSorter;

/**
 * List model that inserts every element at its sorted place by accent-free text.
 */
class SortedListModel extends DefaultListModel
{
  final ListDialog dialog;

  public SortedListModel(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void addElement( Object obj )
	{
		int index = 0;

		int size = getSize();

		//Determine where to insert element to keep the list in sorted order
		int f = 0;
		while ( f < size )
		{
			// Equal keys count as smaller, so a new element goes after its equals and ties keep
			// insertion order.
			if ( CollatorSorter.removeAccents( get( f ) + "" ).compareTo( CollatorSorter.removeAccents( obj + "" ) ) <= 0 )
			{
				index++;
			}
			else
			{
				break;
			}

			f++;
		}

		// super.add puts the element at the given index without running this class's addElement
		// again.
		super.add( index, obj );
	}

	public void insertElementAt( Object element, int index )
	{
		// the index is ignored so the list stays sorted
		addElement( element );
	}
}
