/*
 * Responds to a clicked link in the subtitle pane. It writes a bundled HTML page to
 * files/protegendo-sistema.html under AppConfig.baseDir and opens it with the desktop's default
 * handler. The results of SecurityProcessDetector choose which bundled page is used.
 */
package app.swing;

import java.awt.Desktop;
import java.io.File;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.commons.io.FileUtils;

import app.AppConfig;
import logging.ProgramLog;
import uteis.SecurityProcessDetector;
import uteis.Uteis;

class HyperlinkOpenListener implements HyperlinkListener {

    final HtmlTitledPanel titledPanel;

    HyperlinkOpenListener(HtmlTitledPanel painelTitulo) {
        this.titledPanel = painelTitulo;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation (a click) counts; entering and exiting events are ignored, as is any run
        // where the Desktop API is missing.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            if (Desktop.isDesktopSupported()) {
                try {
                    // The old copy is deleted first, and the page is opened only when the write
                    // reports success, so a failed write does not open stale content.
                    File file = new File(AppConfig.baseDir, "files/protegendo-sistema.html");
                    FileUtils.deleteQuietly(file);
                    file.getParentFile().mkdirs();

                    // The first letter is "w" when isWarsawRunning is true or the scan did not
                    // succeed. Otherwise it is "g" when isGbPluginRunning is true, else "n". A "t"
                    // is added when isRapportRunning is true. For example, a good scan with the
                    // GbPlugin and Rapport checks true loads protegendo-sistema-gt.html.
                    String color1 = !SecurityProcessDetector.isWarsawRunning() && SecurityProcessDetector.isScanSucceeded() ? (SecurityProcessDetector.isGbPluginRunning() ? "g" : "n") : "w";
                    String color2 = SecurityProcessDetector.isRapportRunning() ? "t" : "";
                    String resName = "protegendo-sistema-" + color1 + color2 + ".html";

                    if (Uteis.escreveArquivoUTF8(file, Uteis.leituraArquivoUTF8Interno("html/" + resName))) {
                        Desktop.getDesktop().open(file);
                    }
                } catch (Exception exc) {
                    // Any failure in reading, writing or opening is only logged.
                    ProgramLog.logException(exc, "Erro ao abrir link de JEditorPane no PainelTitulo");
                }
            }
        }
    }
}
