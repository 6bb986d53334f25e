/*
 * JList whose model is a QuietListModel held in mdl. insertSorted and addItems keep that list in
 * descending order, while setItems hands a whole batch of items to a new model. Removals find
 * items by position or by a case-insensitive string match.
 */
package app.swing;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

/**Create a list that auto sorts itself
 * */
public class SortedList extends JList
{
	/**
	 * Must stay the list's model, because every method edits mdl; setItems therefore replaces the
	 * field and the model together.
	 */
	private QuietListModel mdl = new QuietListModel();
	
	public SortedList(Vector items) 
	{
		mdl.setItems(items);		
		this.setModel(mdl);
		setSelectedIndex(-1);
	}
	public SortedList()
	{
		this.setModel(mdl);
		setSelectedIndex(-1);
	}
	
	public void setItems(Vector items)
	{
		mdl = new QuietListModel();
		mdl.setItems(items);		
		this.setModel(mdl);
	}
	public void setItems(Comparable[] items)
	{
		mdl = new QuietListModel();
		mdl.setItems(items);		
		this.setModel(mdl);
	}
	public Enumeration getElements()
	{
		return mdl.elements();
	}
	
	
	public void clearItems()
	{
		mdl.removeAllElements();
	}
	public void removeSelectedItem()
	{
		mdl.remove(getSelectedIndex());
		setSelectedIndex(-1);
	}
	public void removeSelectedValues()
	{
		List l = getSelectedValuesList();
		for (int i = 0; i < l.size(); i++)
			removeAt(indexOfValue((String) l.get(i)));
		setSelectedIndex(-1);
	}	
	public int insertSorted(Comparable e) 
	{ 
		int where = 0; 
		// Places e before the first element that compares less than it, which keeps descending
		// order. For example, inserting 4 into [5,3,1] passes 5, stops at 3 and gives [5,4,3,1].
		// Equal elements are passed, so e lands after them. With no smaller element, e is appended
		// and the return value is the old size.
		for (Enumeration elements = mdl.elements(); elements.hasMoreElements();) 
		{ 
			if (((Comparable) elements.nextElement()).compareTo(e) < 0) 
			{ 
				mdl.add(where, e); 
				return where; 
			} 
			where++; 
			} 
		 mdl.addElement(e); 
		 return where; 
		}
		 public void addItems(Comparable[] items) 
		{ 
			for (int i=0; i<items.length; i++) 
					insertSorted(items[i]); 
		 } 

		 /**
		  * Compares each element's string form, ignoring case, and returns the first matching
		  * index or -1.
		  */
		 public int indexOfValue(String valueInString)
		 {
			 Enumeration e = getElements();
			 int i = -1;
			 while (e.hasMoreElements())
			 {
				 i++;
				 if ((e.nextElement()+"").equalsIgnoreCase(valueInString))
					 return i;
			 }
			 return -1;
		 }
		 public void removeValue(String valueInString)
		 {
			 removeAt(indexOfValue(valueInString));
		 }
		 public void removeAt(int index)
		 {
			 mdl.remove(index);
		 }
}
