/*
 * Button listener that holds the preview and editor pane it was given. Each click calls print on
 * that preview with the same pane, whatever the pane holds at that moment.
 */
package brabeLio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;

class PrintListener implements ActionListener {

	final PreviewWindowCreator builder;
	final PrintPreview preview;
	final JEditorPane pane;

	PrintListener(PreviewWindowCreator paramPreviewWindowCreator,
			PrintPreview paramPrintPreview, JEditorPane paramJEditorPane) {
		this.builder = paramPreviewWindowCreator;
		this.preview = paramPrintPreview;
		this.pane = paramJEditorPane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.preview.print(pane);
	}
}
