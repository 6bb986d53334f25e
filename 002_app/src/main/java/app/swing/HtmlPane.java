/*
 * Read-only, transparent HTML view whose text uses the plain label font and whose activated links
 * open through HyperlinkOpener.
 */
package app.swing;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

/**
 * A JEditorPane with controlled HTML support.
 */
public class HtmlPane extends JEditorPane{
		
	public HtmlPane(String text){
		// JEditorPane sends hyperlink events only when it is not editable, so links depend on this
		// call.
		setEditable(false);
		setOpaque(false);
		setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		setText(text);
		// honorDisplayProperties lets the font set next apply to the HTML text.
		putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		setFont(new JLabel().getFont().deriveFont(Font.PLAIN));
		addHyperlinkListener(new HyperlinkOpener(this));
	}

}
