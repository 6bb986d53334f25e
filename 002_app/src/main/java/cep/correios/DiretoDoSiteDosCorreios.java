/*
 * Looks up the address for a postal code by posting it as a form to the Correios web search and
 * scraping the reply. fetchAddress gets the page from fetchHtml and finds the table cell holding
 * the hyphenated code. It reads the text of that row before the cell as street, district and
 * city/state lines. A null page gives EnderecoDoCep(false, false); a page without the code gives
 * EnderecoDoCep(true, true).
 */
package cep.correios;

import cep.EnderecoDoCep;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringEscapeUtils;

import uteis.Uteis;

public class DiretoDoSiteDosCorreios {

  public static void main(String[] args) {
    String cep = "38411-099";
    System.out.println(fetchAddress(cep));
    System.exit(0);
  }

  public static EnderecoDoCep fetchAddress(String cep) {

    // For example, "38411-099" becomes "38411099".
    cep = cep.replaceAll("\\D*", ""); // Pega somente dígitos do CEP

    // Access the webpage and get the html code from Correios website
    String postText = fetchHtml(cep);
    
    // fetchHtml returns null unless the code has exactly eight digits, and also returns null when
    // the request fails.
    if (postText == null) {
      return new EnderecoDoCep(false, false);
    }

    // This is reached only with eight digits, so both substrings are in range.
    String formattedCep = cep.substring(0, 5) + "-" + cep.substring(5);
    String cepTagStart = "<td width=\"55\">" + formattedCep;

    // --- Return a not-found result if the CEP is not in the page ---
    int cepStart = postText.indexOf(cepTagStart);
    if (cepStart < 0) {
      return new EnderecoDoCep(true, true);
    }

    // ---- Look for initial tag ---
    String beforeCep = postText.substring(0, cepStart);
    // The row runs from its opening <tr up to the code's own cell, so only the cells before the
    // code remain.
    int tagStart = beforeCep.lastIndexOf("<tr");

    // ---- Cut the row up to the CEP cell ----
    String infoBlocks = beforeCep.substring(tagStart);

    // ---- Strip HTML tags ----
    infoBlocks = Uteis.stripHtmlTags(infoBlocks);

    

    // ---- Dismiss unnecessary data ---
    infoBlocks = infoBlocks.replace("\r", "\n");
    infoBlocks = infoBlocks.replace("\n\n", "\n");

    // ---- Convert HTML specific cases ----
    infoBlocks = infoBlocks.replace("&nbsp;", " ");
    infoBlocks = StringEscapeUtils.unescapeHtml3(infoBlocks);

    // ---- Dismiss unnecessary blanks ----
    String[] lines = infoBlocks.split("\n");
    String cleanInfo = "";
    for (int i = 0; i < lines.length; ++i) {
      String line = lines[i].trim();
      if (line.isEmpty()) {
        continue;
      }
      cleanInfo += line + "\n";
    }

    // ---- Look for address lines ----
    lines = cleanInfo.split("\n");
    int n = lines.length;
    // Line roles depend on the count: three or more lines give street, district and city/state,
    // two give street and city/state, and one gives only city/state. Splitting an empty string
    // yields one element, so n is at least 1.
    String address = n > 1 ? lines[0].trim() : "";
    String bairro = n > 2 ? lines[1].trim() : "";
    String cidadeUf = lines[Math.min(2, n - 1)];
    // For example, "Cidade/MG" gives city "Cidade" and state "MG". Without a slash, the whole line
    // is the city and the state is empty.
    int slash = cidadeUf.lastIndexOf("/");
    String cidade = (slash >= 0 ? cidadeUf.substring(0, slash) : cidadeUf).trim();
    String uf = slash >= 0 ? cidadeUf.substring(slash + 1).trim() : "";

    int m;
    // Cuts a numbering-range suffix, for example "Rua A - de 1/2" becomes "Rua A". A " - até "
    // suffix is cut the same way.
    m = address.lastIndexOf(" - de ");
    if (m >= 0) {
      address = address.substring(0, m);
    }
    m = address.lastIndexOf(" - até ");
    if (m >= 0) {
      address = address.substring(0, m);
    }

    return new EnderecoDoCep(cep, address, bairro, cidade, uf);
  }

  /**
   * Returns the response lines joined by \r\n, or null when the code lacks exactly eight digits or
   * the request or read throws.
   */
  private static String fetchHtml(String cep) {
    String html;
    if (cep == null || cep.length() < 8) {
      return null;
    }
    cep = cep.replaceAll("\\D*", ""); // Pega somente dígitos do CEP
    if (cep.length() != 8) {
      return null;
    }
    cep = cep.substring(0, 5) + "-" + cep.substring(5);
    try {
      // Form data posted to the Correios website
      String data = URLEncoder.encode("relaxation", StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode(cep, StandardCharsets.UTF_8.name());
      data += "&" + URLEncoder.encode("tipoCEP", StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode("LOG", StandardCharsets.UTF_8.name());
      data += "&" + URLEncoder.encode("semelhante", StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode("N", StandardCharsets.UTF_8.name());

      // Make a request to server
      URL url = new URL("http://www.buscacep.correios.com.br/sistemas/buscacep/resultadoBuscaCepEndereco.cfm");

      URLConnection conn = url.openConnection();
      conn.setDoOutput(true);
      OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

      wr.write(data);
      wr.flush();

      // Get response HTML code
      BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      html = "";
      String line;
      while ((line = rd.readLine()) != null) {
        html += line + "\r\n";
      }

      wr.close();
      rd.close();

    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    return html;
  }

}
