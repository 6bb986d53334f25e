package app.grid;

import java.awt.Color;

import uteis.Uteis;

/**
 * Shows the flash colour, waits 200 ms, then hands off to blinkCell with one iteration less and
 * the colours swapped.
 */
class HighlightFlashTask implements Runnable {
	final ReportTreeTable table;
	final Color flashColor;
	final Color baseColor;
	final int iterations;
	final int column;
	final int row;

	HighlightFlashTask(ReportTreeTable table, Color flashColor, Color baseColor, int iterations, int column, int row) {
		this.table = table;
		this.flashColor = flashColor;
		this.baseColor = baseColor;
		this.iterations = iterations;
		this.column = column;
		this.row = row;
	}

	public void run() {
		this.table.setHighlightColor(this.flashColor);
		this.table.repaint();
		Uteis.sleep(200L);
		this.table.blinkCell(this.baseColor, this.flashColor, this.iterations - 1, this.column, this.row);
	}
}
