/*
 * The program sends a URL-encoded username and password as the body of a request to a fixed HTTPS
 * login page, then prints the response to stdout line by line. The credentials are encoded as
 * UTF-8 and joined as key=value pairs with &.
 */
package web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class InfomoneyLoginExample {

    public static void main(String args[]) throws IOException {

        // Construct data
        String data = "";
        String username = URLEncoder.encode("usuario@mail.example", StandardCharsets.UTF_8.name());
        String password = URLEncoder.encode("senhaaaaa", StandardCharsets.UTF_8.name());
        data += "username=" + username;
        data += "&password=" + password;
        // Send data
        URL url = new URL("https://forum.infomoney.com.br/login.php");

        URLConnection conn = url.openConnection();
        // Enabling output makes the connection send a request body, which turns the HTTP request
        // into a POST.
        conn.setDoOutput(true);

        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

        wr.write(data);
        // Closing the writer flushes the body. getInputStream then completes the request and opens
        // the reply.
        wr.close();
        // Get the response
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        while ((line = rd.readLine()) != null) {
            System.out.println(line);
        }
        rd.close();
    }
}
