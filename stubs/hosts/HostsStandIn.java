package hosts;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the maker's hosts and the outside services the program calls (licence server,
 * backup server, update server, address by CEP), as one small HTTP server on this machine. The
 * program is pointed at it with the system property hosts.url (see web.HttpUtils.hostUrl).
 * <ul>
 * <li>Licence: always refuses ("not exists"); it never makes or returns a serial, no paid invoice.</li>
 * <li>Backup: /upload and /upload-json store the file per ident under FOLDER; the recovery calls
 * answer from what was stored; /deve-fazer-backup-na-nuvem answers as for an unpaid account unless
 * setCloudBackup(true) was called; the reset-code "e-mail" goes to stdout and FOLDER/hosts.log;
 * /relatorio-erro stores the report.</li>
 * <li>CEP: answers the consultaCEP SOAP call from ceps.txt beside this file, a fault "CEP NAO
 * ENCONTRADO" for others.</li>
 * <li>Any other GET is a static file of FOLDER at the same path (the update server's files).</li>
 * </ul>
 * Start: java -cp CLASSPATH hosts.HostsStandIn PORT FOLDER
 */
public class HostsStandIn {

    private final int port;
    private final File folder;
    private HttpServer server;
    private volatile boolean cloudBackup = false;

    public HostsStandIn(int port, File folder) {
        this.port = port;
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        new HostsStandIn(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("Hosts stand-in em http://127.0.0.1:" + args[0] + " (pasta " + args[1] + ")");
    }

    public void start() throws IOException {
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The /deve-fazer-backup-na-nuvem answer: off (unpaid) unless a test's own call turns it on. */
    public void setCloudBackup(boolean on) {
        cloudBackup = on;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("get-serial-do-ident.php") || name.equals("get-e-gera-serial-do-preserial.php")
                    || name.equals("get-dados-ult-fatura-do-ident.php")) {
                log("licença recusada: " + path + " " + q);
                reply(ex, 200, "not exists");
            } else if (path.equals("/upload") || path.equals("/upload-json")) {
                Map<String, String> fields = new HashMap<>();
                byte[] file = multipart(ex, fields);
                store(path.substring(1), fields, file);
                reply(ex, 200, "success");
            } else if (path.equals("/deve-fazer-backup-na-nuvem")) {
                reply(ex, 200, String.valueOf(cloudBackup));
            } else if (path.equals("/existe-bkp-from-email-cpf")) {
                reply(ex, 200, best(q) != null ? "1" : matching(q).isEmpty() ? "3" : "2");
            } else if (path.equals("/bestbkp-from-email-cpf")) {
                File best = best(q);
                if (best == null) {
                    reply(ex, 404, "not exists");
                } else {
                    send(ex, 200, Files.readAllBytes(new File(best.getParentFile(), best.getName().replace(".txt", ".bin")).toPath()));
                }
            } else if (path.equals("/envia-email-5-digitos-ident-reset-senha")) {
                List<File> found = matching(q);
                if (found.isEmpty()) {
                    reply(ex, 200, "not exists");
                } else {
                    log("e-mail para " + q.get("email") + ": seu código para redefinir a senha é " + resetCode(found.get(0)));
                    reply(ex, 200, "success");
                }
            } else if (path.equals("/is-5-digitos-ident-correto")) {
                List<File> found = matching(q);
                reply(ex, 200, String.valueOf(!found.isEmpty() && resetCode(found.get(0)).equals(q.get("ident5UltDigitos"))));
            } else if (path.equals("/relatorio-erro")) {
                append(new File(folder, "relatorio-erro.log"), new java.util.Date() + " " + q.get("titulo") + "\n" + q.get("mensagem") + "\n\n");
                reply(ex, 200, "success");
            } else if (path.endsWith("/AtendeCliente")) {
                consultaCep(ex);
            } else {
                File f = new File(folder, path);
                if (!f.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !f.isFile()) {
                    reply(ex, 404, "not found");
                } else {
                    send(ex, 200, Files.readAllBytes(f.toPath()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "erro: " + e);
        }
    }

    // Backup: each upload is FOLDER/<kind>/<ident>/<time>.bin with its form fields in <time>.txt

    private void store(String kind, Map<String, String> fields, byte[] file) throws IOException {
        File dir = new File(folder, kind + "/" + String.valueOf(fields.get("ident")).replaceAll("[^A-Za-z0-9._-]", "_"));
        dir.mkdirs();
        String base = String.valueOf(System.currentTimeMillis());
        Files.write(new File(dir, base + ".bin").toPath(), file);
        Properties p = new Properties();
        p.putAll(fields);
        try (OutputStream out = Files.newOutputStream(new File(dir, base + ".txt").toPath())) {
            p.store(out, kind);
        }
        log("guardado " + kind + " de " + fields.get("ident") + ": " + new File(dir, base + ".bin") + " (" + file.length + " bytes)");
    }

    /**
     * The /upload files of this e-mail or CPF, newest first. Their fileName field is
     * "SIZE MAC CPF EMAIL SENHA-tmpx" as app.backup.CloudBackup builds it.
     */
    private List<File> matching(Map<String, String> q) throws IOException {
        List<File> found = new ArrayList<>();
        File[] idents = new File(folder, "upload").listFiles();
        for (File dir : idents == null ? new File[0] : idents) {
            for (File txt : dir.listFiles((d, n) -> n.endsWith(".txt"))) {
                String[] f = uploadName(txt);
                if (f.length >= 4 && (f[2].equals(q.get("cpf")) || f[3].equalsIgnoreCase(String.valueOf(q.get("email")).replace(" ", "")))) {
                    found.add(txt);
                }
            }
        }
        found.sort((a, b) -> b.getName().compareTo(a.getName()));
        return found;
    }

    private static String[] uploadName(File txt) throws IOException {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(txt.toPath())) {
            p.load(in);
        }
        return p.getProperty("fileName", "").replace("ECOMER", "&").replaceAll("-tmpx$", "").split(" ");
    }

    /**
     * The newest upload of this e-mail/CPF with this password, or null. /existe-bkp-from-email-cpf
     * answers 1 for one, 2 when there are uploads only with another password, 3 for none.
     */
    private File best(Map<String, String> q) throws IOException {
        String senha = String.valueOf(q.get("senha")).replace(" ", "");
        for (File txt : matching(q)) {
            String[] f = uploadName(txt);
            if (f.length >= 5 && f[4].equals(senha)) {
                return txt;
            }
        }
        return null;
    }

    /** The last five characters of the ident the backup was stored under. */
    private static String resetCode(File txt) {
        String ident = txt.getParentFile().getName();
        return ident.substring(Math.max(0, ident.length() - 5));
    }

    // CEP: consultaCEP of the SOAP service, from ceps.txt (CEP;end;bairro;cidade;uf a line)

    private void consultaCep(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<cep>\\s*(\\d+)\\s*</cep>").matcher(body);
        String cep = m.find() ? m.group(1) : "";
        String[] address = null;
        try (InputStream in = HostsStandIn.class.getResourceAsStream("ceps.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split(";");
                if (f.length == 5 && f[0].replaceAll("\\D", "").equals(cep)) {
                    address = f;
                }
            }
        }
        String env = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        if (address == null) {
            send(ex, 500, (env + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>CEP NAO ENCONTRADO</faultstring></soap:Fault>"
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, (env + "<ns2:consultaCEPResponse xmlns:ns2=\"http://cliente.bean.master.sigep.bsb.correios.com.br/\"><return>"
                + "<bairro>" + xml(address[2]) + "</bairro><cep>" + cep + "</cep><cidade>" + xml(address[3]) + "</cidade>"
                + "<end>" + xml(address[1]) + "</end><uf>" + xml(address[4]) + "</uf>"
                + "</return></ns2:consultaCEPResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // HTTP helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** Reads a multipart/form-data body: text fields into 'fields', returns the "file" part. */
    private static byte[] multipart(HttpExchange ex, Map<String, String> fields) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so the file part comes back unchanged
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] file = new byte[0];
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(head + 4, part.length() - 2);
            if (m.group(2) != null) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized void log(String line) {
        System.out.println(line);
        append(new File(folder, "hosts.log"), new java.util.Date() + " " + line + "\n");
    }

    private static synchronized void append(File file, String text) {
        try (PrintWriter w = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8, true))) {
            w.print(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
