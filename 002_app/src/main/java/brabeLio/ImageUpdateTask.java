/*
 * Runnable that passes one fixed image to the preview's updateImage when run, so the call can be
 * queued on another thread.
 */
package brabeLio;

import java.awt.Image;

class ImageUpdateTask implements Runnable {

  final Image image;
  final PrintPreview preview;

  ImageUpdateTask(PrintPreview paramPrintPreview, Image paramImage) {
	this.preview = paramPrintPreview;
	this.image = paramImage;
  }

  @Override
  public void run() {
	this.preview.updateImage(this.image);
  }
}
