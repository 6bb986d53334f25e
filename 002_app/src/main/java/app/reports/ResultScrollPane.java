/*
 * Scroll pane for the services table whose preferred size fits the table. The height is the
 * table's minimum height plus its header plus 3, capped by the panel's available height. The width
 * is the content panel width minus 10, capped at 1000.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ResultScrollPane extends JScrollPane
{
  final ServicesPanel owner;

  ResultScrollPane(ServicesPanel owner, Component c)
  {
    super(c);
    this.owner = owner;
  }

  @Override
  public Dimension getPreferredSize()
  {
    int height = owner.table.getMinimumSize().height + owner.table.getTableHeader().getPreferredSize().height + 3;
    int width = owner.getContentPanel().getSize().width - 10;

    int maxHeight = owner.getAvailableHeight();
    int maxWidth = 1000;

    // For example, a table of 400 plus a header of 20 plus 3 gives 423, which is capped to 300
    // when 300 is available. A content width of 1200 minus 10 gives 1190, which is capped to 1000.
    return new Dimension(Math.min(width, maxWidth), Math.min(height, maxHeight));
  }
}
