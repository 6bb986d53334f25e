/*
 * Prints a pre-rendered receipt image as a single page, drawn at the top-left corner of the
 * printable area at its own pixel size with no scaling.
 */
package app.sales;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class ReceiptPage implements Printable {
	final BufferedImage image;
	final ReceiptPrinter receipt;

	ReceiptPage(ReceiptPrinter receipt, BufferedImage image) {
		this.receipt = receipt;
		this.image = image;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int page) {
		if (page != 0)
			return NO_SUCH_PAGE;
		g.drawImage(image, (int) (pf.getImageableX()), (int) (pf.getImageableY()), image.getWidth(), image.getHeight(),
				null);
		return PAGE_EXISTS;
	}
}
