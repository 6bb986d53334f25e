/*
 * Makes a button with a help icon that loads the given HTML page into a read-only editor. On each
 * click it shows the page in a scrolled 650x450 dialog.
 */
package app.swing;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import logging.ProgramLog;
import uteis.Uteis;

/**
 * Button that shows a help page (HTML) in a dialog.
 */
public class HelpButton extends GradientButton {

    public HelpButton(String text, URL page, String title) {
        super(text, new ImageIcon(Uteis.findResourceUrl("imagens/help.png")));
        addActionListener(e -> {
            try {
                // The page is loaded again on every click, on the event thread.
                JEditorPane pane = new JEditorPane(page);
                pane.setEditable(false);
                JScrollPane scroll = new JScrollPane(pane);
                scroll.setPreferredSize(new Dimension(650, 450));
                new DialogShower(scroll, title).show();
            } catch (IOException ex) {
                ProgramLog.logException(ex, "Erro ao abrir a ajuda: " + page);
            }
        });
    }
}
