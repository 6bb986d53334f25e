package app.swing;

import javax.swing.JToolTip;

/**
 * A tooltip not showing the accelerator information.
 */
public class CustomToolTip extends JToolTip{
		
	public CustomToolTip(){
		setUI(new ToolTipUINoAccelerator(this));
	}
	
	/**
	 * Left empty so a look-and-feel change cannot replace the accelerator-free UI.
	 */
	@Override
	public void updateUI(){
		// keeps the UI set in the constructor
	}

}
