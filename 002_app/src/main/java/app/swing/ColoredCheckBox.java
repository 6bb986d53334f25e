/*
 * Check box whose icon is a CustomCheckIcon that reads this box's colors and filled flag at paint
 * time, drawing either a check mark or a solid square. Every constructor calls init to install
 * that icon and a ResetFilledListener, which clears the filled flag on each action so a click goes
 * back to a normal check.
 */
package app.swing;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**Create a check box that has color option and can be filled instead of having a check mark
 * */
public class ColoredCheckBox extends JCheckBox
{
	/**
	 * Package-visible so CustomCheckIcon and ResetFilledListener can read and clear it directly.
	 */
	boolean filled;
	Color checkColor = Color.BLACK;
	Color fillColor = new Color(100,100,100);
	Color disabledColor = new Color(122,138,153);
	public ColoredCheckBox()
	{
		super();
		init();
	}
	public ColoredCheckBox(Action a)
	{
		super(a);
		init();
	}
	public ColoredCheckBox(Icon icon, boolean selected)
	{
		super(icon,selected);
		init();
	}
	public ColoredCheckBox(Icon icon)
	{
		super(icon);
		init();
	}
	public ColoredCheckBox(String text, boolean selected)
	{
		super(text,selected);
		init();
	}
	public ColoredCheckBox(String text, Icon icon, boolean selected)
	{
		super(text,icon,selected);
		init();
	}
	public ColoredCheckBox(String text, Icon icon)
	{
		super(text,icon);
		init();
	}
	public ColoredCheckBox(String text)
	{
		super(text);
		init();
	}
	/**
	 * Always drops the filled state, so setSelected(true) after setFilled shows a check mark
	 * rather than a square.
	 */
	public void setSelected(boolean selected)
	{
		filled = false;
		super.setSelected(selected);
		repaint();
	}
	
	public boolean isFilled()
	{
		return filled;
	}
	/**
	 * Also selects the box, so setFilled(false) leaves a selected box showing a check mark.
	 */
	public void setFilled(boolean fill)
	{
		this.filled = fill;
		super.setSelected(true);
		repaint();
	}
	/**
	 * Color changes show at the next repaint, because unlike setSelected and setFilled these
	 * setters do not repaint.
	 */
	public void setCheckColor(Color color)
	{
		this.checkColor = color;
	}
	public void setFillColor(Color color)
	{
		this.fillColor = color;
	}
	private void init()
	{
		setIcon(new CustomCheckIcon(this));
		addActionListener(new ResetFilledListener(this));
		repaint();
	}

}
