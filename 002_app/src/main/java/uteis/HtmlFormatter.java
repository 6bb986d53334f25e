package uteis;

import java.text.DateFormat;
import java.util.Date;

/**
 * Header for printed HTML pages: the title centred and the print date and time on the right.
 */
public class HtmlFormatter {

    public static String buildHeader(String title) {
        String when = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
        // A blank title adds no title line. The title is inserted as is, so HTML in it is
        // rendered.
        return "<div align=right style='font-size: 7pt;'>" + when + "</div>"
                + (title != null && !title.trim().isEmpty() ? "<div align=center style='font-size: 14pt;'><b>" + title + "</b></div>" : "");
    }

    /** Puts the header in front of the body of 'html' and returns a whole html document. */
    public static String wrapHtml(String html, String title) {
        // Only lowercase <html> tags are removed, so the body ends up inside the new html element.
        String body = html == null ? "" : html.replace("<html>", "").replace("</html>", "");
        return "<html>" + buildHeader(title) + body + "</html>";
    }
}
