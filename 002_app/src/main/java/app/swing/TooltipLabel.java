/*
 * JLabel whose constructors all end in the four-argument one, which installs the tooltip through
 * ToolTipVini. Text-only labels align LEADING and icon-only labels CENTER.
 */
package app.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A JLabel with a tooltip.
 */
public class TooltipLabel extends JLabel {
	
	public TooltipLabel(String text, String toolTip){
		this(text,null,toolTip,JLabel.LEADING);
	}
	
	public TooltipLabel(Icon icon, String toolTip){
		this(null,icon,toolTip,JLabel.CENTER);
	}
	
	public TooltipLabel(String text, Icon icon, String toolTip, int alignment){
		super(text, icon, alignment);
		ToolTipVini.install(this, toolTip);
	}
	
}
