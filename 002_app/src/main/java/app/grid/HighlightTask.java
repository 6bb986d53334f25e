/*
 * Flashes a table cell. It sets the highlight colour to the flash colour, repaints, and waits 200
 * milliseconds. It then calls highlightCell with the base and flash colours, the previous row
 * index, and the same column and length.
 */
package app.grid;

import java.awt.Color;

import uteis.Uteis;

class HighlightTask implements Runnable
{
	final ReportTable table;
	final Color flashColor;
	final Color baseColor;
	final int row;
	final int column;
	final int length;

	HighlightTask(ReportTable table, Color flashColor, Color baseColor, int row, int column, int length) {
		this.table = table;
		this.flashColor = flashColor;
		this.baseColor = baseColor;
		this.row = row;
		this.column = column;
		this.length = length;
	}

	public void run() {
		this.table.setHighlightColor(this.flashColor);
		this.table.repaint();
		Uteis.sleep(200L);
		this.table.highlightCell(this.baseColor, this.flashColor, this.row - 1, this.column, this.length);
	}
}
