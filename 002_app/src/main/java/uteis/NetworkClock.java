package uteis;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Date and time taken from the "Date" header of a web server, kept as an offset from the local
 * clock. getDate() is null while no network time is known.
 */
public class NetworkClock {

    /**
     * Network time minus local time, in milliseconds. The offset keeps the time advancing with the
     * local clock between refreshes.
     */
    private static Long offset = null;

    public static Date getDate() {
        return getDate(false);
    }

    /** With refresh true the time is read from the network again. */
    public static synchronized Date getDate(boolean refresh) {
        // While no offset is known, every call tries the network again and can block up to the
        // timeouts.
        if (offset == null || refresh) {
            refreshDate();
        }
        return offset == null ? null : new Date(System.currentTimeMillis() + offset);
    }

    /** Network time when known, else the local clock. */
    public static Date getCurrentDate() {
        Date date = getDate();
        return date != null ? date : new Date();
    }

    public static synchronized void refreshDate() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("https://www.google.com").openConnection();
            con.setRequestMethod("HEAD");
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            long before = System.currentTimeMillis();
            con.getResponseCode();
            long serverTime = con.getDate();
            con.disconnect();
            // The midpoint of the request and the response estimates when the server stamped the
            // header. A missing Date header (0) leaves the offset null.
            offset = serverTime > 0 ? serverTime - (before + System.currentTimeMillis()) / 2 : null;
        } catch (IOException e) {
            // A failure also forgets any earlier offset, so getDate returns null afterwards.
            offset = null;
        }
    }
}
