/*
 * Client side of the cloud backup service at AppConfig.backupServerUrl, covering dump upload, a
 * check for and download of a user's remote backup, and the reset-code exchange. sendBackupToCloud
 * first asks whether uploads are wanted and whether local data exists. It then clears leftover
 * temp files, dumps the database or falls back to copying lib/bb.dat, builds an identifying file
 * name and uploads the file. startCloudBackup runs BackupScheduler, which calls sendBackupToCloud
 * repeatedly. The remote lookups turn failures into a status code, null or false instead of
 * throwing.
 */
package app.backup;

import accounttype.AccountDao;
import accounttype.User;

import app.AppConfig;
import app.catalog.CatalogDao;
import app.customer2.DaoCliProf;
import app.database.VariableStore;
import app.ui2.ProgressState;

import logging.ProgramLog;

import uteis.CpfUtil;
import uteis.Uteis;

import web.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class CloudBackup {
    /**
     * Status codes compared with the numeric reply of /existe-bkp-from-email-cpf;
     * checkBackupExists falls back to STATUS_FOUR when no usable reply arrives.
     */
    public static final short STATUS_ONE = 1;
    public static final short STATUS_TWO = 2;
    public static final short STATUS_THREE = 3;
    public static final short STATUS_FOUR = 4;
    public static final short STATUS_FIVE = 5;
    public static final short STATUS_SIX = 6;

    /**
     * A skipped upload (cloud backup disabled, no connection or no local data) returns true. False
     * means the fallback copy failed, no file was on disk, or the server did not answer "success".
     * With showProgressUi the progress window gets a warning text and an indeterminate bar.
     */
    public static boolean sendBackupToCloud(boolean showProgressUi){
        if(!isCloudBackupEnabled())
            return true;
        // Remove leftovers of earlier uploads before creating a new dump
        File dir = new File(AppConfig.baseDir, "files");
        File[] filesToRemove = dir.listFiles(new BackupNameFilter());
        // listFiles gives null when the directory is missing or unreadable; an empty array lets
        // the loop run with nothing to do.
        if (filesToRemove == null)
            filesToRemove = new File[0];
        for (File file : filesToRemove){
            if (file.isDirectory()){
                try{
                    FileUtils.deleteDirectory(file);
                } catch(IOException ex){
                    System.err.println("Can't remove " + file.getAbsolutePath());
                }
            } else if (!file.delete()){
                System.err.println("Can't remove " + file.getAbsolutePath());
            }
        }
        if (showProgressUi){
            ProgressState.setStatus("<html><div style='text-align: center;'><span style='font-weight: bold; color: #AA0000;'>Não desligue</span> o computador,<br>" +
                    "<span style='font-weight: bold; color: #0000AA;'>Enviando Backup para a nuvem...</span></html>");
            ProgressState.setIndeterminate(true);
        }
        // The dump goes to files/nu<current millis>, a name BackupNameFilter matches, so a copy
        // left behind is removed on the next run.
        File bbFile = DumpRestorePg.dumpDatabase(new File(AppConfig.baseDir, "files/nu" + Calendar.getInstance().getTimeInMillis()));
        // A null dump falls back to sending a copy of lib/bb.dat under a fresh nu<millis> name; if
        // that copy throws, the method returns false.
        if (bbFile == null){
            ProgramLog.log("info: enviando bb para nuvem (dump falhou).");
            File source = new File(AppConfig.baseDir, "lib/bb.dat");
            try{
                bbFile = new File(AppConfig.baseDir, "files/nu" + Calendar.getInstance().getTimeInMillis());
                FileUtils.copyFile(source, bbFile);
            } catch(IOException ex){
                ProgramLog.logException(ex, "Erro ao copiar bb para enviar para nuvem.");
                return false;
            }
        }
        // Each placeholder (SIZE, CPF, MAC, EMAIL, SENHA) stays in the name whenever the real
        // value is missing or rejected.
        if (bbFile != null && bbFile.exists()){
            String size = "SIZE";
            String cpfString = "CPF";
            String macString = "MAC";
            String emailTemp = "EMAIL";
            String senhaTemp = "SENHA";
            try{
                long len = bbFile.length();
                // Integer division by 1000: 2,345,678 bytes gives "2345kb". An empty file keeps
                // the SIZE placeholder.
                if (len > 0)
                    size = len / 1000 + "kb";
            } catch(Exception e){
                e.printStackTrace();
            }
            // Only the account with id 1 is read. Its CPF loses dots, dashes and spaces, so
            // "111.222.333-44" becomes "11122233344", and spaces are removed from the other two
            // values.
            User user = AccountDao.findUser(1);
            if (user != null){
                if (user.getCpf() != null && !user.getCpf().isEmpty())
                    cpfString = user.getCpf().replace(".", "").replace("-", "").replace(" ", "");
                if (user.getEmail() != null && !user.getEmail().isEmpty())
                    emailTemp = user.getEmail().replace(" ", "");
                if (user.getPasswordFormatted() != null && !user.getPasswordFormatted().isEmpty())
                    senhaTemp = user.getPasswordFormatted().replace(" ", "");
            }
            String macAddress = Uteis.getMacAddress();
            // The MAC is used only if Uteis.isValidMac accepts it and, once dots, dashes and
            // spaces are gone, it is 6 to 16 characters long; "00-1A-2B-3C-4D-5E" becomes
            // "001A2B3C4D5E" (12 characters) and is kept.
            if (macAddress != null && Uteis.isValidMac(macAddress)){
                macAddress = macAddress.replace(".", "").replace("-", "").replace(" ", "");
                if (macAddress.length() <= 16 && macAddress.length() >= 6)
                    macString = macAddress;
            }
            // The uploaded file name identifies the backup on the server
            String bbFileName = size + " " + macString + " " + cpfString + " " + emailTemp + " " + senhaTemp;
            // The name travels inside the "ident=...&fileName=..." string, where a raw '&' would
            // begin another parameter.
            bbFileName = bbFileName.replace("&", "ECOMER");
            // The limit is 255 - 19 = 236 characters. The first retry puts the SENHA placeholder
            // back in place of the getPasswordFormatted value. A name that is still too long is
            // cut to exactly 236 characters before "-tmpx" is added, giving at most 241.
            if (bbFileName.length() > 255 - 19){
                bbFileName = size + " " + macString + " " + cpfString + " " + emailTemp + " SENHA";
                bbFileName = bbFileName.replace("&", "ECOMER");
            }
            if (bbFileName.length() > 255 - 19)
                bbFileName = bbFileName.substring(0, 236);
            bbFileName += "-tmpx";
            // Only a reply equal to "success", ignoring case, counts as uploaded; a null reply
            // counts as failure.
            String ident = VariableStore.getMachineId();
            String response = HttpUtils.uploadFile(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/upload"), "ident=" + ident + "&fileName=" + bbFileName, bbFile);
            boolean success = response != null && response.equalsIgnoreCase("success");
            // The local dump is deleted whether or not the upload succeeded.
            bbFile.delete();
            return success;
        }
        // Reached only when dumpDatabase returned a file that is not on disk.
        return false;
    }

    /**
     * Each call starts another independent, endless scheduler loop on a new thread.
     */
    public static void startCloudBackup(){
        Thread thread = new Thread(new BackupScheduler());
        thread.start();
    }

    /**
     * Both conditions must hold: a reply containing "true" from /deve-fazer-backup-na-nuvem and at
     * least one active record. A null reply counts as disabled.
     */
    private static boolean isCloudBackupEnabled(){
        String response = HttpUtils.getUrlContent(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/deve-fazer-backup-na-nuvem"));
        boolean enabled = response != null && response.contains("true");
        if (!enabled){
            ProgramLog.log("WARNING: Backup na nuvem desativado ou sem internet.");
            return false;
        }
        return hasLocalBackups();
    }

    /**
     * True when either DAO reports a positive count for either flag value; evaluation stops at the
     * first positive count.
     */
    public static boolean hasLocalBackups(){
        return DaoCliProf.countAtivos(true) > 0 || DaoCliProf.countAtivos(false) > 0 || CatalogDao.countActive(true) > 0 || CatalogDao.countActive(false) > 0;
    }

    /**
     * Reduces the CPF to its digits, URL-encodes all three values as UTF-8 and parses the reply
     * body as a short. A null body, a non-numeric body or any exception (including a null
     * argument) gives STATUS_FOUR.
     */
    public static short checkBackupExists(String cpf, String email, String senha){
        try{
            cpf = CpfUtil.digitsOf(cpf);
            String queryString = "cpf=" + URLEncoder.encode(cpf, StandardCharsets.UTF_8.name()) + "&email=" + URLEncoder.encode(email, StandardCharsets.UTF_8.name()) + "&senha="
                    + URLEncoder.encode(senha, StandardCharsets.UTF_8.name());
            String response = HttpUtils.getWithQueryString(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/existe-bkp-from-email-cpf?" + queryString));
            if (response != null)
                return Short.parseShort(response);
            return CloudBackup.STATUS_FOUR;
        } catch(Exception ex){
            ProgramLog.logException(ex, "Exceção no existeBkpFromCpfEmailSenha().");
            return CloudBackup.STATUS_FOUR;
        }
    }

    /**
     * Downloads into files/bbfe<millis>, creating the files directory first if needed. Returns
     * whatever HttpUtils.downloadFile gives, or null on any exception.
     */
    public static File downloadBackup(String cpf, String email, String senha){
        try{
            cpf = CpfUtil.digitsOf(cpf);
            File directory = new File(AppConfig.baseDir, "files");
            if (!directory.exists())
                directory.mkdirs();
            File bbTempFile = new File(directory, "bbfe" + Calendar.getInstance().getTimeInMillis());
            String queryString = "cpf=" + URLEncoder.encode(cpf, StandardCharsets.UTF_8.name()) + "&email=" + URLEncoder.encode(email, StandardCharsets.UTF_8.name()) + "&senha="
                    + URLEncoder.encode(senha, StandardCharsets.UTF_8.name());
            return HttpUtils.downloadFile(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/bestbkp-from-email-cpf?" + queryString), bbTempFile);
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The CPF is sent as stored, without CpfUtil.digitsOf. The reply body is returned unchanged,
     * or null on any exception.
     */
    public static String requestResetCode(User user){
        try{
            String queryString = "cpf=" + URLEncoder.encode(user.getCpf(), StandardCharsets.UTF_8.name()) + "&email=" + URLEncoder.encode(user.getEmail(), StandardCharsets.UTF_8.name());
            return HttpUtils.getWithQueryString(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/envia-email-5-digitos-ident-reset-senha?" + queryString));
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only for a reply equal to "true", ignoring case; a null reply or any exception gives
     * false.
     */
    public static boolean isResetCodeCorrect(String email, String cpf, String code){
        try{
            String queryString = "cpf=" + URLEncoder.encode(cpf, StandardCharsets.UTF_8.name()) + "&email=" + URLEncoder.encode(email, StandardCharsets.UTF_8.name()) + "&ident5UltDigitos="
                    + URLEncoder.encode(code, StandardCharsets.UTF_8.name());
            String result = HttpUtils.getWithQueryString(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/is-5-digitos-ident-correto?" + queryString));
            return result != null && result.equalsIgnoreCase("true");
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
