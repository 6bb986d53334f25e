/*
 * Action that divides the preview's scale by 1.1, so one zoom-in followed by one zoom-out returns
 * 1.1 to about 1.0.
 */
package brabeLio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction {

  final PrintPreview preview;

  ZoomOutAction(PrintPreview paramPrintPreview, String name) {
    super(name);
    this.preview = paramPrintPreview;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	this.preview.setScale(this.preview.scale / 1.1);
  }
}
