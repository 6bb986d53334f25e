/*
 * Exports every database table to zipped JSON files, bundles them into one archive, and uploads it
 * together with a notification email body to the backup server. sendDatabase asks for confirmation
 * and for the cloud account id and email, then hands control to BackupTask under a TaskOverlay.
 * The package-private steps share state through dbDirectory, zipFile and tableList. So
 * createTempDir must run before exportTables and createArchive, and exportTables must run before
 * uploadArchive for the table list to reach the email.
 */
package app.backup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.html.HTMLDocument;

import accounttype.AccountDao;
import accounttype.User;

import app.AppConfig;
import app.AppFrameProvider;
import app.config.SalonData;
import app.config.SalonDao;
import app.database.PostgresServer;
import app.swing.MessageDialogs;
import app.ui2.ProgressState;
import app.ui2.TaskOverlay;
import logging.ProgramLog;

import org.apache.commons.io.FileUtils;

import web.HttpUtils;

public class DataMigrationSender {

    /**
     * When non-null, this replaces the machine id returned by getId.
     */
    private String customId = null;

    /**
     * Temporary folder holding one zip per table, set by createTempDir.
     */
    private File dbDirectory = null;
    /**
     * Archive of dbDirectory, created by createArchive and deleted by uploadArchive after sending.
     */
    File zipFile = null;
    /**
     * Holds one "- name" line per exported table and is appended to the end of the email body.
     */
    private String tableList = "";

    /**
     * Cloud account id and email entered in CloudLoginDialog, substituted into the email body.
     */
    private String vipId = "";
    private String vipEmail = "";

    public DataMigrationSender() {
    }

    public void sendDatabase() {

        if (!confirmSend()) {
            return;
        }

        CloudLoginDialog cloudLoginDialog = new CloudLoginDialog();
        cloudLoginDialog.show();

        // Both values are required, and an empty one aborts before any file is written.
        if (cloudLoginDialog.getId().isEmpty() || cloudLoginDialog.getEmail().isEmpty()) {
            return;
        }

        vipId = cloudLoginDialog.getId();
        vipEmail = cloudLoginDialog.getEmail();

        ProgressState.setStatus("Preparando para enviar dados...");
        // The remaining steps run inside BackupTask, which receives this object so it can call the
        // package-private steps.
        TaskOverlay.showTask(AppFrameProvider.getFrame(), new BackupTask(this));
    }

    final boolean createArchive() {

        // The timestamp suffix gives each run its own archive name, and any file already using
        // that name is deleted first.
        zipFile = new File(AppConfig.baseDir, "files/jsz" + Calendar.getInstance().getTimeInMillis());

        if (zipFile.exists()) {
            FileUtils.deleteQuietly(zipFile);
        }

        try {
            uteis.ZipUtil.zipDirectory(dbDirectory, zipFile);

            // A failure to set the hidden attribute is printed and otherwise ignored.
            try {
                Files.setAttribute(zipFile.toPath(), "dos:hidden", Boolean.TRUE);

            } catch (IOException x) {
                x.printStackTrace();
            }

        } catch (IOException ex) {
            // If zipping fails the partial archive is removed. The method still returns true, and
            // uploadArchive then finds no file and returns false.
            ex.printStackTrace();
            FileUtils.deleteQuietly(zipFile);
        }

        return true;
    }

    /**
     * Removes the temporary folder and everything in it, printing any failure, and returns true in
     * every case.
     */
    final boolean deleteDatabaseDir() {

        if (dbDirectory.exists()) {
            try {
                FileUtils.deleteDirectory(dbDirectory);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return true;
    }

    final boolean createTempDir() {

        // The timestamped name keeps the folder new. Any leftover with the same name is cleared
        // before the folder is created again and marked hidden.
        dbDirectory = new File(AppConfig.baseDir, "files/jsd" + Calendar.getInstance().getTimeInMillis());

        deleteDatabaseDir();

        dbDirectory.mkdirs();

        try {
            Files.setAttribute(dbDirectory.toPath(), "dos:hidden", Boolean.TRUE);
        } catch (IOException x) {
            x.printStackTrace();
        }

        return true;
    }

    final boolean exportTables() {

        ProgressState.setStatus("Gerando arquivos para serem enviados...");

        // The table names are sorted alphabetically so the export order and the emailed list
        // follow the same order.
        Vector tableVector = DatabaseTables.listTables();

        Collections.sort(tableVector);

        tableList = "";

        for (String table : (Vector<String>) tableVector) {

            // The table is added to the list before its export runs, so a table that fails is
            // still listed.
            tableList += "- " + table + "\n";

            File fileJsonNotZipped = new File(dbDirectory, table + ".json");
            // Each table is zipped into a timestamp-named temporary file first, then renamed to
            // the table's name with a .zip extension.
            File fileZipped = new File(dbDirectory, "jnz" + Calendar.getInstance().getTimeInMillis());

            try {

                // Quotes in the path are doubled so the SQL literal stays intact
                String sql = "COPY (SELECT ROW_TO_JSON(t) FROM (SELECT * FROM "
                        + table
                        + ") t) TO '"
                        + fileJsonNotZipped.getCanonicalPath().replace("'", "''")
                        + "'";

                // PostgreSQL's COPY ... TO writes the file on the database server's side, so this
                // step depends on the server seeing the same path.
                PostgresServer.executeUpdate(sql, null);

                uteis.ZipUtil.zipFile(fileJsonNotZipped, fileZipped, false);

                FileUtils.deleteQuietly(fileJsonNotZipped);

                fileZipped.renameTo(new File(dbDirectory, table + ".zip"));

            } catch (IOException ex) {
                // An IOException stops the export at this table and reports false, so the
                // remaining tables are not exported.
                ProgramLog.logException(ex, "Erro ao obter CanonicalPath do fileJsonNotZipped");
                return false;
            }
        }

        return true;
    }

    /**
     * Shows an HTML confirmation that includes the id, and returns true only when the user answers
     * Yes.
     */
    public boolean confirmSend() {

        JEditorPane ep = new JEditorPane("text/html",
                "<html><b>Tem certeza que deseja enviar seu banco de dados para a Orbix?</b>"
                + "<font color=#808080 size=3><br><br>Você só deve fazer isto caso queira migrar seus dados do Studio Agenda"
                + "<br>para outro sistema da Orbix.<br><br>Seu ID = " + getId() + "</font></html>"
        );

        java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
        // Styles the HTML body with the look-and-feel label font and the default label colour so
        // it matches plain message text. The mask drops the alpha byte, so a colour of 0xFF333333
        // is written as #333333.
        String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; color: #" + Integer.toHexString(new javax.swing.JLabel().getForeground().getRGB() & 0x00ffffff) + "; }";
        ((HTMLDocument) ep.getDocument()).getStyleSheet().addRule(bodyRule);

        ep.setEditable(false);
        ep.setOpaque(false);

        return JOptionPane.showConfirmDialog(AppFrameProvider.getFrame(),
                ep,
                "Mensagem",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * Returns false when there is no archive. Otherwise it picks a contact email, posts the
     * archive with the id, email and message body, and deletes the archive whatever the result. It
     * returns true only when the server answers "success" in any letter case.
     */
    final boolean uploadArchive() {

        if (zipFile != null && zipFile.exists()) {

            ProgressState.setStatus("Enviando arquivos (Pode demorar)...");

            String backupResponse = null;

            String email = null;

            // User 1 supplies the email, with spaces removed. A user with a blank email leaves
            // email null, which is sent as the text "null". Without that user, the latest salon
            // record's email is used, or the literal EMAIL.
            User user = AccountDao.findUser(1);

            if (user != null) {

                if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                    email = user.getEmail().replace(" ", "");
                }

            } else {

                SalonData salonData = SalonDao.findLatest();

                email = salonData.getEmail() != null ? salonData.getEmail() : "EMAIL";
            }

            // The body is built after exportTables has filled tableList, and it receives the same
            // user, which may be null.
            String emailText = buildEmailBody(user);

            // '&' would split the form parameters, so it travels as a marker
            backupResponse = HttpUtils.uploadFile(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/upload-json"),
                    "ident=" + getId() + "&email=" + email + "&textoEmailParaAvec=" + emailText.replace("&", "***ECOMER***"),
                    zipFile);

            boolean backupOk = false;

            if (backupResponse != null && backupResponse.equalsIgnoreCase("success")) {

                backupOk = true;
            }

            FileUtils.deleteQuietly(zipFile);

            return backupOk;

        } else {

            return false;
        }
    }

    /**
     * Fills the bracketed placeholders in the template with the cloud account data, the user's and
     * salon's details, and the id. A null user gives "?" for every user field.
     */
    private String buildEmailBody(User user) {

        SalonData salon = SalonDao.findLatest();

        String nomeCliente = user == null ? "?" : user.getFullName();
        String emailCliente = user == null ? "?" : user.getEmail();
        String celularClinte = user == null ? "?" : user.getCellphone();
        String telFixoCliente = user == null ? "?" : user.getPhone();
        String cpfCliente = user == null ? "?" : user.getFormattedCpf();
        // The salon name is trimmed, and a missing salon or missing name gives "?".
        String nomeSalaoCliente = salon == null || salon.getSalonName() == null ? "?" : salon.getSalonName().trim();
        String idBS = getId();

        String textoEmail = """
                            Olá,

                            Este email foi enviado porque o cliente do StudioAgenda clicou na opção "Enviar banco de dados para a Orbix".

                            Dados do SVip que usuário informou:

                            Id Salão Vip: [vipId]
                            Email cadastrado Salão Vip: [vipEmail]

                            - - - - - - - - - - - - - - - - - - - - - - - - - - -

                            Dados do cliente no BS:

                            Nome do responsável: [nomeCliente]
                            Email: [emailCliente]
                            Celular: [celularClinte]
                            Telefone: [telFixoCliente]
                            CPF: [cpfCliente]
                            Nome do salão: [nomeSalaoCliente]
                            Id BS: [idBS]

                            - - - - - - - - - - - - - - - - - - - - - - - - - - -

                            Todas as tabelas do banco de dados foram exportadas para JSON's, que você pode acessar conforme os exemplos abaixo:

                            Exemplo de como obter um arquivo ZIP contendo o JSON da tabela de clientes:
                            https://bkp.studioagenda.example/json/[idBS]?tabela=clientes&zipped=true

                            Exemplo de como obter o conteúdo JSON da tabela de clientes (sem ser zipado):
                            https://bkp.studioagenda.example/json/[idBS]?tabela=clientes&zipped=false

                            Importante: Um JSON de 7 MB não zipado, fica somente com 0,5 MB no formato ZIP, tornando o acesso à URL muito mais rápido.
                            Por isto, é aconselhável trabalhar com o ZIP ou então se assegurar de usar o protocolo HTTP 2.0 em vez de usar HTTP 1.1.
                            O protocolo HTTP 2.0 faz com que os conteúdos sejam automaticamente compactados antes de trafegar e depois descompactados
                            no destino. Veja como fazer o PHP usar o protocolo HTTP 2.0 no seguinte link:
                            https://stackoverflow.com/questions/37140780/make-http-2-request-with-php

                            - - - - - - - - - - - - - - - - - - - - - - - - - - -

                            Veja abaixo a lista de todas as tabelas com JSON disponíveis:

                            """ + tableList;

        // String.valueOf turns a null getter result into the text "null" instead of throwing.
        textoEmail = textoEmail.replace("[vipId]", vipId)
                .replace("[vipEmail]", vipEmail)
                .replace("[nomeCliente]", String.valueOf(nomeCliente))
                .replace("[emailCliente]", String.valueOf(emailCliente))
                .replace("[celularClinte]", String.valueOf(celularClinte))
                .replace("[telFixoCliente]", String.valueOf(telFixoCliente))
                .replace("[cpfCliente]", String.valueOf(cpfCliente))
                .replace("[nomeSalaoCliente]", nomeSalaoCliente)
                .replace("[idBS]", String.valueOf(idBS));

        return textoEmail;
    }

    /**
     * The id shown here is the same one sent as the ident parameter in uploadArchive.
     */
    final void showSuccess() {

        MessageDialogs.showMessage("Seu banco de dados foi enviado com sucesso para a Orbix!"
                + "\n\nTire uma foto desta mensagem e envie para o time da Orbix,"
                + "\npara que eles saibam qual é o seu ID e façam a migração."
                + "\n\nSeu ID = " + getId());
    }

    /**
     * Every message, the email body and the upload all take their identifier from this method, so
     * they agree as long as customId does not change between calls.
     */
    private String getId() {

        if (customId != null) {
            return customId;
        }

        return app.database.VariableStore.getMachineId();
    }
}
