/*
 * Border that paints each side as its own stack of 1-pixel lines, each side with its own width,
 * color and dashed flag. It can also add notches at the middle of the top and bottom and marks at
 * the top-left corner. The space it reserves comes only from the insets field, separate from the
 * side widths, so callers keep the two matched. Every constructor ends in the full
 * sixteen-argument Insets one, with omitted flags set to false.
 */
package app.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

import app.Theme;

/**Adds a configurable border on each side
 * */
public class SideBorder extends AbstractBorder
{
	/**
	 * Number of parallel 1-pixel lines drawn on each side; 0 skips that side.
	 */
	protected int rightWidth, leftWidth, topWidth, bottomWidth;
	protected Color rightColor, leftColor, topColor, bottomColor;
	/**
	 * Stored as given, not copied, and returned as is by getBorderInsets, so changing this object
	 * changes the reserved space.
	 */
	protected Insets insets;
	protected boolean rightDashed,leftDashed,topDashed,bottomDashed;
	/**
	 * Notches and corner marks are drawn only when the top or bottom side they sit on is present
	 * and solid.
	 */
	protected boolean bottomNotch,topNotch,cornerMarks;
	
	public SideBorder(Color rightC, Color leftC, Color topC,
			Color bottomC)
	{
		// Each side is 1 pixel wide.
		this(1, new Insets(1,1,1,1), rightC, leftC, topC,bottomC);
	}
	/**
	 * Here width is the line width on every side, passed through the constructor taking width and
	 * Insets, and the insets stay at 1 pixel.
	 */
	public SideBorder(int width, Color rightC, Color leftC, Color topC,
			Color bottomC)
	{
		this(width, new Insets(1,1,1,1), rightC, leftC, topC,bottomC);
	}
	/**
	 * Here width sets uniform insets, while rWidth through bWidth set the line counts.
	 */
	public SideBorder(int width, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC, boolean rightDashed, boolean leftDashed, boolean topDashed, boolean bottomDashed,boolean bottomNotch,boolean topNotch, boolean cornerMarks)
	{
		this(new Insets(width,width,width,width),rWidth,lWidth,tWidth,bWidth,rightC,leftC,topC,bottomC,rightDashed, leftDashed, topDashed, bottomDashed,bottomNotch,topNotch,cornerMarks);
		
	}
	public SideBorder(Insets insets, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC, boolean rightDashed, boolean leftDashed, boolean topDashed, boolean bottomDashed,boolean bottomNotch,boolean topNotch, boolean cornerMarks)
	{
		this.rightWidth = rWidth;
		this.leftWidth = lWidth;
		this.topWidth = tWidth;
		this.bottomWidth = bWidth;
		this.insets = insets;
		this.topColor = topC;
		this.bottomColor = bottomC;
		this.leftColor = leftC;
		this.rightColor = rightC;
		this.rightDashed = rightDashed;
		this.leftDashed = leftDashed;
		this.topDashed = topDashed;
		this.bottomDashed = bottomDashed;
		this.bottomNotch = bottomNotch;
		this.topNotch=topNotch;
		this.cornerMarks=cornerMarks;
	}
	public SideBorder(Insets insets, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC, boolean rightDashed, boolean leftDashed, boolean topDashed, boolean bottomDashed)
	{
		this(insets,rWidth,lWidth,tWidth,bWidth,rightC,leftC,topC,bottomC,rightDashed, leftDashed, topDashed, bottomDashed,false,false,false);
	}
	public SideBorder(int width, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC, boolean rightDashed, boolean leftDashed, boolean topDashed, boolean bottomDashed)
	{
		this(new Insets(width,width,width,width),rWidth,lWidth,tWidth,bWidth,rightC,leftC,topC,bottomC,rightDashed, leftDashed, topDashed, bottomDashed,false,false,false);
	}
	public SideBorder(Insets b, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC)
	{
		this(b,rWidth,lWidth,tWidth,bWidth,rightC,leftC,topC,bottomC,false,false,false,false);
	}
	public SideBorder(int width, int rWidth, int lWidth, int tWidth, int bWidth, Color rightC, Color leftC, Color topC, Color bottomC)
	{
		this(new Insets(width,width,width,width),rWidth,lWidth,tWidth,bWidth,rightC,leftC,topC,bottomC,false,false,false,false);
	}
	
	public SideBorder(int width, Insets b, Color rightC, Color leftC, Color topC, Color bottomC)
	{
		this(b,width,width,width,width,rightC,leftC,topC,bottomC);
	}
	/**
	 * Draws one 1-pixel line of bg on all four sides, with 1-pixel insets.
	 */
	public SideBorder(Color bg)
	{
		this(1,new Insets(1,1,1,1),bg,bg,bg,bg);
	}
	public SideBorder(int lWidth, Color bg)
	{
		this(lWidth,new Insets(1,1,1,1),bg,bg,bg,bg);
	}
	public SideBorder(int lWidth, Insets b,Color bg)
	{
		this(lWidth,b,bg,bg,bg,bg);
	}
	/**
	 * Gives the same result as the (int, Color) constructor; only the argument order differs.
	 */
	public SideBorder(Color bg, int lWidth)
	{
		this(lWidth, new Insets(1,1,1,1), bg, bg, bg,bg);
	}
	public SideBorder(Insets b, Color bg, int rWidth,int lWidth, int tWidth, int bWidth)
	{
		this(b, rWidth,lWidth,tWidth,bWidth,bg,bg,bg,bg);
	}
	public SideBorder(Color bg, int rWidth, int lWidth, int tWidth, int bWidth)
	{
		this(new Insets(1,1,1,1), rWidth,lWidth,tWidth,bWidth,bg,bg,bg,bg);
	}

	/**
	 * Each flag maps to a 1- or 0-pixel line. For example, (c, false, false, false, true) draws
	 * only the bottom line, though the insets stay 1 on every side.
	 */
	public SideBorder(Color bg, boolean right, boolean left, boolean top, boolean bottom)
	{
		this(bg, right?1:0, left?1:0, top?1:0, bottom?1:0);
	}
	
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		// The caller's color is saved so it can be restored at the end. The cast is needed because
		// dashing is set through a Stroke.
		Color oldColor = g.getColor();
		Graphics2D g2 = (Graphics2D) g;
		
		if (rightWidth > 0)
		{
			g.setColor(rightColor);
			Stroke oldStroke = g2.getStroke();
			// Dashed sides use a 1-pixel stroke with a dash array of 2, giving 2 pixels on and 2
			// off; the old stroke is put back after the side.
			if (rightDashed)
				g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] { 2, }, 0));
			// Lines step inward from the right edge at x+w-1. They start at y when a top side
			// exists and at y-1 otherwise, and end at y+h-1 when a bottom side exists and at y+h
			// otherwise.
			for (int i = 0; i < rightWidth; i++)
				g.drawLine(x + w - i - 1, y - (topWidth > 0 ? 0 : 1), x + w - i - 1, y + h
						- (bottomWidth > 0 ? 1 : 0));
			g2.setStroke(oldStroke);
		}
		if (leftWidth > 0)
		{
			g.setColor(leftColor);
			Stroke oldStroke = g2.getStroke();
			if (leftDashed)
				g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] { 2, }, 0));
			for (int i = 0; i < leftWidth; i++)
				g.drawLine(x + i, y - (topWidth > 0 ? 0 : 1), x + i, y + h - (bottomWidth > 0 ? 1 : 0));
			g2.setStroke(oldStroke);
		}
		if (topWidth > 0)
		{
			g.setColor(topColor);
			Stroke oldStroke = g2.getStroke();
			if (topDashed)
				g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] { 2, }, 0));
			// Top and bottom lines run from x+1 to x+w-2; with w=10 a top line covers x+1 to x+8.
			// Because they are drawn later, they overdraw inner side lines they cross, such as the
			// second line of a 2-pixel right side at x+8.
			for (int i = 0; i < topWidth; i++)
				g.drawLine(x + 1, y + i, x + w - 2, y + i);
			g2.setStroke(oldStroke);
			if(!topDashed)
			{
				Color c2 = g.getColor();
				// Draws a 3x3 black square at the top-left corner, with two 2-pixel light gray
				// ticks just right of it and just below it.
				if(cornerMarks)
				{
					g.setColor(Color.BLACK);
					g.fillRect(x,y,3,3);
					g.setColor(new Color(218,218,218));
					g.drawLine(x+3,y,x+3,y+1);
					g.drawLine(x,y+3,x+1,y+3);
					g.setColor(c2);
				}
				// Draws two single pixels, one column either side of the middle, leaving the
				// middle pixel in the top color; with w=20 they fall at x+9 and x+11.
				if(topNotch)
				{
					g.setColor(Theme.notchColor);
					g.drawLine(x+w/2-1,y,x+w/2-1,y);
					g.drawLine(x+w/2+1,y,x+w/2+1,y);
				}
				g.setColor(c2);
				
			}
			
		}

		if (bottomWidth > 0)
		{
			g.setColor(bottomColor);
			Stroke oldStroke = g2.getStroke();
			if (bottomDashed)
				g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] { 2, }, 0));
			for (int i = 0; i < bottomWidth; i++)
				g.drawLine(x + 1, y + h - i - 1, x + w - 2, y + h - i - 1);

			if (bottomNotch && !bottomDashed)
			{
				Color oldColor2 = g.getColor();
				g.setColor(Theme.notchColor);
				g.drawLine(x + w / 2 - 1, y + h - 1, x + w / 2 - 1, y + h - 1);
				g.drawLine(x + w / 2 + 1, y + h - 1, x + w / 2 + 1, y + h - 1);
				g.setColor(oldColor2);
			}

			g2.setStroke(oldStroke);
		}

		g.setColor(oldColor);
	}
	
	public Insets getBorderInsets(Component c)
	{
	    return insets;
	}

	/**
	 * Returns the border's own insets object and leaves i untouched, so callers must use the
	 * return value.
	 */
	public Insets getBorderInsets(Component c, Insets i)
	{
        i = insets;

        return insets;
	}
	
	/**
	 * false tells Swing the border does not cover its whole area, so whatever lies under its
	 * unpainted pixels shows through.
	 */
	public boolean isBorderOpaque()
	{
		return false;
	}
	public Insets getInsets()
	{
		return insets;
	}
	public void setAllDashed(boolean dashed)
	{
		this.rightDashed=this.leftDashed=this.topDashed=this.bottomDashed=dashed;
	}
	/**
	 * Matches by reference, so only sides holding the Color.BLACK constant itself change, and a
	 * separately built Color(0,0,0) is skipped.
	 */
	public void markBlackSidesDashed()
	{
		if(this.bottomColor==Color.BLACK)
			bottomDashed=true;
		if(this.topColor==Color.BLACK)
			topDashed=true;
		if(this.rightColor==Color.BLACK)
			rightDashed=true;
		if(this.leftColor==Color.BLACK)
			leftDashed=true;
	}
	
	/**
	 * Hides every side whose color is not the Color.BLACK constant, using the same reference test,
	 * by setting its width to zero; insets stay as they are.
	 */
	public void clearNonBlackWidths()
	{
		if(this.bottomColor!=Color.BLACK)
			bottomWidth=0;
		if(this.topColor!=Color.BLACK)
			topWidth=0;
		if(this.rightColor!=Color.BLACK)
			rightWidth=0;
		if(this.leftColor!=Color.BLACK)
			leftWidth=0;
	}
	public int getRightWidth()
	{
		return rightWidth;
	}
	/**
	 * Setters do not repaint; a change shows at the next paint of a component using this border.
	 */
	public void setRightWidth(int rightWidth)
	{
		this.rightWidth=rightWidth;
	}
	public int getLeftWidth()
	{
		return leftWidth;
	}
	public void setLeftWidth(int leftWidth)
	{
		this.leftWidth=leftWidth;
	}
	public int getTopWidth()
	{
		return this.topWidth;
	}
	public void setTopWidth(int topWidth)
	{
		this.topWidth = topWidth;
	}
	public int getBottomWidth()
	{
		return this.bottomWidth;
	}
	public void setBottomWidth(int bottomWidth)
	{
		this.bottomWidth = bottomWidth;
	}
	public Color getRightColor()
	{
		return this.rightColor;
	}
	public void setRightColor(Color rightColor)
	{
		this.rightColor = rightColor;
	}
	public Color getLeftColor()
	{
		return this.leftColor;
	}
	public void setLeftColor(Color leftColor)
	{
		this.leftColor = leftColor;
	}
	public Color getTopColor()
	{
		return topColor;
	}
	public void setTopColor(Color topColor)
	{
		this.topColor = topColor;
	}
	public Color getBottomColor()
	{
		return this.bottomColor;
	}
	public void setBottomColor(Color bottomColor)
	{
		this.bottomColor = bottomColor;
	}
	public boolean isRightDashed()
	{
		return rightDashed;
	}
	public void setRightDashed(boolean rightDashed)
	{
		this.rightDashed = rightDashed;
	}
	public boolean isLeftDashed()
	{
		return leftDashed;
	}
	public void setLeftDashed(boolean leftDashed)
	{
		this.leftDashed = leftDashed;
	}
	public boolean isTopDashed()
	{
		return topDashed;
	}
	public void setTopDashed(boolean topDashed)
	{
		this.topDashed = topDashed;
	}
	public boolean isBottomDashed()
	{
		return bottomDashed;
	}
	public void setBottomDashed(boolean bottomDashed)
	{
		this.bottomDashed = bottomDashed;
	}
	public boolean isBottomNotch()
	{
		return bottomNotch;
	}
	public void setBottomNotch(boolean bottomNotch)
	{
		this.bottomNotch = bottomNotch;
	}
	public boolean isTopNotch()
	{
		return topNotch;
	}
	public void setTopNotch(boolean topNotch)
	{
		this.topNotch = topNotch;
	}
	public boolean hasCornerMarks()
	{
		return cornerMarks;
	}
	public void setCornerMarks(boolean cornerMarks)
	{
		this.cornerMarks = cornerMarks;
	}
	public void setInsets(Insets insets)
	{
		this.insets = insets;
	}
}
