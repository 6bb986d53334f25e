/*
 * Holds the state of a license's latest invoice: an active flag, an expiration date and an invoice
 * token. The one-argument constructor fetches these over HTTP for the given code. It keeps the
 * defaults null, false and null when the code is null or the reply is missing or malformed. The
 * four-argument constructor takes the values as given, and both payment URLs are built from the
 * token.
 */
package app.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.TestMode;
import uteis.Uteis;
import web.HttpUtils;

public class LicenseStatus {

    private String code;
    private Date expiration;
    private boolean active;
    private String invoiceToken;

    public LicenseStatus(String code) {
        super();
        this.code = code;
        this.expiration = null;
        this.active = false;
        this.invoiceToken = null;

        if (code == null) {
            return;
        }

        String query;
        query = "https://vendor.example/app/get-dados-ult-fatura-do-ident.php?ident=" + code;
        if (TestMode.isTestMode()) {
            // In test mode a modoteste parameter is added; otherwise the query carries only ident.
            query += "&modoteste=" + TestMode.isTestMode();
        }

        // Expected response: "<active> ; <yyyy-MM-dd> ; <invoice token>"
        String resp = HttpUtils.fetchWithTimeout(HttpUtils.hostUrl(query), 50000L);
        // Replies of 30 characters or fewer are ignored, as are replies that do not start with
        // true or false. In either case all fields keep their defaults.
        if (resp != null && resp.length() > 30) {
            if (!resp.startsWith("erro") && (resp.startsWith("true") || resp.startsWith("false"))) {
                // Line breaks are removed first, so a trailing newline does not end up inside the
                // token.
                resp = resp.replace("\n", "").replace("\r", "");
                String[] v = resp.split(" ; ");
                // The separator is space, semicolon, space. Any other number of parts, such as a
                // token that itself contains " ; ", leaves every field at its default.
                if (v.length == 3) {
                    this.active = v[0].equalsIgnoreCase("true");
                    try {
                        // A date that fails to parse leaves expiration null, while active and the
                        // token are still set. isValid then returns false.
                        this.expiration = new SimpleDateFormat("yyyy-MM-dd").parse(v[1]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    this.invoiceToken = v[2];
                }
            }
        }
    }

    public LicenseStatus(String code, Date expiration, boolean active, String invoiceToken) {
        super();
        this.code = code;
        this.expiration = expiration;
        this.active = active;
        this.invoiceToken = invoiceToken;
    }

    public String getCode() {
        return code;
    }

    public Date getExpiration() {
        return expiration;
    }

    public boolean isActive() {
        return active;
    }

    public String getInvoiceToken() {
        return invoiceToken;
    }

    public boolean hasInvoiceToken() {
        // True only when a token was set, either from the reply or by the four-argument
        // constructor.
        return getInvoiceToken() != null;
    }

    public boolean isValid() {
        // A date parsed as yyyy-MM-dd falls at midnight, so a license expiring today compares
        // equal to the start of today and still counts as valid.
        return expiration != null && expiration.compareTo(Uteis.getStartOfToday()) >= 0;
    }

    public long getDaysLeft() {
        return Uteis.daysBetween(Uteis.getStartOfToday(), expiration);
    }

    @Override
    public String toString() {
        return getCode() + "\n" + isActive() + "\n" + getExpiration() + "\n" + getInvoiceToken();
    }

    public String getExpiryText() {
        // Needs a non-null expiration. It formats the date day first, unlike the year-first form
        // parsed from the reply.
        return new SimpleDateFormat("dd-MM-yyyy").format(getExpiration());
    }

    public String getCardPaymentUrl() {
        return "https://faturas.iugu.com/" + getInvoiceToken();
    }

    public String getBoletoUrl() {
        return "https://faturas.iugu.com/" + getInvoiceToken() + "?bs=true";
    }
}
