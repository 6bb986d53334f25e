/*
 * Frame with the given title that does the normal window-event handling first and then, on a
 * closing event, also closes its preview.
 */
package brabeLio;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class PreviewFrame extends JFrame {

  final PrintPreview preview;

  PreviewFrame(PrintPreview paramPrintPreview, String s) {
    super(s);
    this.preview = paramPrintPreview;
  }

  @Override
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.preview.close();
    }
  }
}
