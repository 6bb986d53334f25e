/*
 * JPanel whose four constructors each mirror a JPanel constructor, where the boolean is the
 * double-buffering flag. Each then makes the panel non-opaque so the parent's background shows
 * through.
 */
package app.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class TransparentPanel extends JPanel{
	
	public TransparentPanel(){
		setOpaque(false);
	}
	
	public TransparentPanel(boolean b){
		super(b);
		setOpaque(false);
	}
	
	public TransparentPanel(LayoutManager l, boolean b){
		super(l, b);
		setOpaque(false);
	}	

	public TransparentPanel(LayoutManager l){
		super(l);
		setOpaque(false);
	}	

}
