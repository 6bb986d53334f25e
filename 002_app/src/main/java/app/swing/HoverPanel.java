/*
 * Right-aligned transparent panel that shows an info icon followed by a caption. The icon is
 * highlighted at rest and unhighlighted while the mouse is over the panel or any component passed
 * to addHoverListenerRecursive.
 */
package app.swing;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class HoverPanel extends TransparentPanel {
	JLabel caption;
	
	InfoIconPanel hoverToggle;
	
	public HoverPanel(String caption, String tip){
		super(new FlowLayout(FlowLayout.RIGHT,0,0));
		this.caption = new JLabel(caption);
		
		hoverToggle = new InfoIconPanel(4,4,tip);
		hoverToggle.setHighlighted(true);
		
		add(hoverToggle);
		add(this.caption);

		addMouseListener(new HoverPanelListener(this));
	}
	
	public void addHoverListenerRecursive(Component c){
		// Walks the component tree depth-first and adds a fresh listener to each node. Components
		// added later are not covered, and calling it twice on the same tree adds a second
		// listener to each node.
		c.addMouseListener(new HoverChildListener(this));
		if(c instanceof JComponent) {
			Component[] comps = ((JComponent) c).getComponents();
			for(int i=0; i<comps.length; i++){
				addHoverListenerRecursive(comps[i]);
			}
		}
	}
	
	public void setCaption(String str){
		caption.setText(str);
	}
	
}
