/*
 * Runnable that calls refresh on its preview each time it runs.
 */
package brabeLio;

class RefreshTask implements Runnable {

  final PrintPreview preview;

  RefreshTask(PrintPreview paramPrintPreview) {
	this.preview = paramPrintPreview;
  }

  @Override
  public void run() {
	this.preview.refresh();
  }
}
