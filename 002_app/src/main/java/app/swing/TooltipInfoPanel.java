/*
 * Transparent panel showing a fixed info icon whose ToolTipVini tip comes from a
 * ToolTipTextGenerator; the string constructors wrap the text in a StaticTooltipText. The icon
 * sits in an inner BorderLayout panel padded by struts on all four sides.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uteis.Uteis;

/**Create an info panel that has a tool tip text
 * */
public class TooltipInfoPanel extends TransparentPanel
{
	private JLabel infoLabel;
	
	/**
	 * Defaults are top 1, east 0, bottom 0 and west 4.
	 */
	public TooltipInfoPanel(String toolTipText)
	{
		this(1, 0, 0, 4, toolTipText);
	}
	public TooltipInfoPanel(ToolTipTextGenerator gen)
	{
		this(1, 0, 0, 4, gen);
	}
	public TooltipInfoPanel(int westSpace, String toolTipText)
	{
		this(1, 0, 0, westSpace, toolTipText);
	}
	public TooltipInfoPanel(int westSpace, ToolTipTextGenerator gen)
	{
		this(1, 0, 0, westSpace, gen);
	}
	/**
	 * The short overloads take west first, but the full ones take top, east, bottom, west. For
	 * example, (3, 5, text) gives top 1, east 5, bottom 0 and west 3.
	 */
	public TooltipInfoPanel(int westSpace, int eastSpace, String toolTipText)
	{
		this(1, eastSpace, 0, westSpace, toolTipText);
	}
	public TooltipInfoPanel(int westSpace, int eastSpace, ToolTipTextGenerator gen)
	{
		this(1, eastSpace, 0, westSpace, gen);
	}
	public TooltipInfoPanel(int topSpace, int eastSpace, int bottomSpace, int westSpace,String toolTipText)
	{
		this(topSpace, eastSpace, bottomSpace, westSpace, new StaticTooltipText(toolTipText));
	}
	public TooltipInfoPanel(int topSpace, int eastSpace, int bottomSpace, int westSpace, ToolTipTextGenerator gen)
	{
		// A zero-gap left FlowLayout keeps the inner panel at its preferred size, aligned to the
		// left.
		super(new FlowLayout(FlowLayout.LEFT,0,0));
		this.infoLabel = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/info_azul2.png")));
		ToolTipVini.install(infoLabel, gen, 200);
		
		JPanel spacingPanel = new JPanel(new BorderLayout(0,0));
		// Not opaque, so the background behind shows through the padding.
		spacingPanel.setOpaque(false);
		spacingPanel.add(Box.createHorizontalStrut(westSpace),BorderLayout.WEST);	
		spacingPanel.add(infoLabel,BorderLayout.CENTER);
		spacingPanel.add(Box.createHorizontalStrut(eastSpace),BorderLayout.EAST);
		spacingPanel.add(Box.createVerticalStrut(topSpace),BorderLayout.NORTH);
		spacingPanel.add(Box.createVerticalStrut(bottomSpace),BorderLayout.SOUTH);
		add(spacingPanel);
		
		
		
	}
}
