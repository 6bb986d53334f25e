/*
 * Action that multiplies the preview's scale by 1.1 each time it fires, so 1.0 becomes 1.1 and
 * then 1.21.
 */
package brabeLio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {

  final PrintPreview preview;

  ZoomInAction(PrintPreview paramPrintPreview, String name) {
    super(name);
    this.preview = paramPrintPreview;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	this.preview.setScale(this.preview.scale * 1.1);
  }
}
