/*
 * Bulk-loads a list model while holding back the per-element change events that addElement would
 * fire, then announces the whole batch as one added interval. The three overridden fire methods
 * consult a shared flag, so any event raised while it is off is dropped.
 */
package app.swing;

import java.util.Vector;

import javax.swing.DefaultListModel;

@SuppressWarnings("serial")
public class QuietListModel extends DefaultListModel
{
  private boolean eventsEnabled = true;
  
  private boolean isEventsEnabled()
  {
    return eventsEnabled;
  }
  
  private void setEventsEnabled(boolean eventsEnabled)
  {
    this.eventsEnabled = eventsEnabled;
  }
  
  @SuppressWarnings("unchecked")
  public void setItems(Vector items)
  {
    // Each addElement below would otherwise fire its own interval-added event; they are suppressed
    // here.
    setEventsEnabled(false);
    
    for(int i = 0; i < items.size(); i++)
      addElement(items.get(i));
    
    setEventsEnabled(true);
    // The flag must be back on before this call, or the overridden fireIntervalAdded would drop
    // this event too. Items are appended after any existing elements.
    fireIntervalAdded(this, 0, items.size() - 1);
  }
  
  public void setItems(Object[] items)
  {
    setEventsEnabled(false);
    
    for(int i = 0; i < items.length; i++)
      addElement(items[i]);
    
    setEventsEnabled(true);
    fireIntervalAdded(this, 0, items.length - 1);
  }
  
  /**
   * These three overrides are where the flag takes effect.
   */
  public void fireContentsChanged(Object source, int index0, int index1)
  {
    if(isEventsEnabled())
      super.fireContentsChanged(source, index0, index1);
  }
  
  public void fireIntervalAdded(Object source, int index0, int index1)
  {
    if(isEventsEnabled())
      super.fireIntervalAdded(source, index0, index1);
  }
  
  public void fireIntervalRemoved(Object source, int index0, int index1)
  {
    if(isEventsEnabled())
      super.fireIntervalRemoved(source, index0, index1);
  }
}
