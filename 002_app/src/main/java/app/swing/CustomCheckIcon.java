/*
 * Metal check box icon that paints the look-and-feel's default check box icon first. It then reads
 * its ColoredCheckBox's fields on each paint and adds a filled square or a thick check mark, in
 * the box's chosen color or its disabled color.
 */
package app.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalCheckBoxIcon;

class CustomCheckIcon extends MetalCheckBoxIcon
{
	private Icon defaultIcon=UIManager.getIcon("CheckBox.icon");
	final ColoredCheckBox checkBox;

	CustomCheckIcon(ColoredCheckBox checkBox)
	{
		this.checkBox=checkBox;
	}
	/**
	 * Two strokes, each drawn twice one pixel apart for 2-pixel thickness, form the check at fixed
	 * offsets from x and y.
	 */
	protected void drawCheck(Component c, Graphics g, int x, int y)
	{
		if (!checkBox.filled)
		{
			if(c.isEnabled())
				g.setColor(checkBox.checkColor);
			else
				g.setColor(checkBox.disabledColor);
			g.drawLine(3+x,5+y,3+x,9+y);
			g.drawLine(3+1+x,5+y,3+1+x,9+y);
			g.drawLine(5+x,7+y,9+x,3+y);
			g.drawLine(5+x,7+1+y,9+x,3+1+y);
		}
	}
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		defaultIcon.paintIcon(c,g,x,y);
		if (checkBox.filled)
		{
			if(c.isEnabled())
				g.setColor(checkBox.fillColor);
			else
				g.setColor(checkBox.disabledColor);

			// Square inset 3 pixels from every edge of the icon, drawn whether or not the box is
			// selected.
			g.fillRect(x+3,y+3,getIconWidth()-6,getIconHeight()-6);
		}
		else
		{
			AbstractButton cb=(AbstractButton)c;
			if (cb.isSelected())
			   drawCheck(cb,g,x,y);
		}
	}
}
